/*
 * Lists, as an integer array, the driver table indices of a model's children so a process can name
 * them later. call resolves the model from its integer argument and resizes the array result to
 * the number of children. It then fills each slot with the index that findModel3DID finds for that
 * child, which is -1 when the child sits in no slot of model3D.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Model3DEG;

/**
 * 幾何モデルの子をIDの配列で返す。
 * このIDは名前解決に使う。
 * 引数Model3D[n]
 * 返り値RegInt[]
 * */

public class Function_getModel3DChildren  extends ExternalFunctionCallKernel{
	public Graphics3DProcessDriver driver;
	public Function_getModel3DChildren(Graphics3DProcessDriver driver){
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[1];
		this.argumentUnit[0] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getModel3DChildren");
		this.returnUnit = new IntegerArrayUnit();
		int[] initializeLength = {1};
		this.returnUnit.setLength(initializeLength);
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		Model3DEG model0 = this.driver.model3D[(int)this.argumentUnit[0].getIntegerValue()];
		Model3DEG[] children = model0.getChildren();
		// A model not built from children has none: the result is then an empty array.
		if(children == null){
			children = new Model3DEG[0];
		}
		int[] ids = new int[children.length];
		int[] setLength = {ids.length};
		this.returnUnit.setLength(setLength);
		for(int i = 0; i < ids.length; i++){
			ids[i] = this.findModel3DID(children[i]);
			this.returnUnit.index = i;
			this.returnUnit.setIntegerValue(ids[i]);
		}
	}

	/**
	 * モデルからこのオブジェクトのID（Process配列の要番）を逆引きする。
	 * **/
	public int findModel3DID(Model3DEG model3D){
		// processID is trusted only when it is in range and that slot holds this very object.
		// Otherwise, for example with processID 7, slot 7 holding another model and the child in
		// slot 2, the scan returns 2, the first matching slot.
		int ID = model3D.processID;
		if( 0 <= ID && ID < this.driver.model3D.length ){
			if(model3D == this.driver.model3D[ID]){
				return ID;
			}
		}
		for(int i = 0; i < this.driver.model3D.length; i++){
			if(model3D == this.driver.model3D[i]){
				return i;
			}
		}
		return -1;
	}
}
