/*
 * Returns, as an integer, the screenSystemID field of one engine in the driver's engine3D table.
 * The single integer argument is the engine index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * 仮想グラフィックエンジンの座標系を返す。
 * 引数Engine3D[n]
 * 返り値RegInt
 * */

public class Function_getScreenSystem3D extends ExternalFunctionCallKernel{
	public Graphics3DProcessDriver driver;
	public Function_getScreenSystem3D(Graphics3DProcessDriver driver){
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[1];
		this.argumentUnit[0] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getScreenSystem3D");
		this.returnUnit = new IntegerUnit();
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		// The starting -1 is always replaced by the engine's field two lines below, so the result
		// is whatever that field holds, including any negative value.
		int coordinateSystemID = -1;
		int enginePortID = (int)this.argumentUnit[0].getIntegerValue();
		coordinateSystemID = this.driver.engine3D[enginePortID].screenSystemID;
		this.returnUnit.setIntegerValue(coordinateSystemID);
	}
}
