package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Model3DEG;

/**
 * 幾何モデルの子のIDを返す。
 * このIDは名前解決に使う。
 * 引数Model3D[n]
 * 引数RegInt
 * 返り値RegInt
 * */

public class Function_getModel3DChild extends ExternalFunctionCallKernel{
	/**
	 * Driver whose model3D table is searched to turn the child model into an index.
	 */
	public Graphics3DProcessDriver driver;
	public Function_getModel3DChild(Graphics3DProcessDriver driver){
		this.driver = driver;
		// The first argument is the parent model index and the second selects which child to
		// fetch.
		this.argumentUnit = new ProcessUnit[2];
		this.argumentUnit[0] = new IntegerUnit();
		this.argumentUnit[1] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getModel3DChild");
		this.returnUnit = new IntegerUnit();
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		Model3DEG model = this.driver.model3D[(int)this.argumentUnit[0].getIntegerValue()];
		int note = (int)this.argumentUnit[1].getIntegerValue();
		int length = this.argumentUnit[0].getCapacity();
		Model3DEG model0 = this.driver.model3D[(int)this.argumentUnit[0].getIntegerValue()];
		// A model not built from children has none to give: -1, as for a child not in the table.
		if(model0.getChildren() == null){
			this.returnUnit.setIntegerValue(-1);
			return;
		}
		// getChild receives the second argument directly as the child selector.
		Model3DEG child = model0.getChild((int)this.argumentUnit[1].getIntegerValue());
		int childID = child.processID;
		// processID is used only when it is in range and model3D at that index really is this
		// child; otherwise the whole table is scanned by identity.
		if( (child.processID < 0 || child.processID >= this.driver.model3D.length) || this.driver.model3D[childID] != child ){
			// If more than one slot holds the child, the last match wins; if none does, -1 is
			// returned.
			childID = -1;
			for(int i = 0; i < this.driver.model3D.length; i++){
				if(this.driver.model3D[i] == child){
					childID = i;
				}
			}
		}
		this.returnUnit.setIntegerValue(childID);
	}
}
