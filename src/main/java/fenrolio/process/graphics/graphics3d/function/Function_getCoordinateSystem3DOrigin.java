/*
 * Returns the origin of one coordinate system in the driver's system3D table as a three-element
 * decimal array in the order X, Y, Z. The constructor fixes one integer argument and sizes the
 * array result to 3. call looks up the system by the argument and fills the elements one at a
 * time, choosing each slot through the result's index field before writing it.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * 3次元座標系の原点座標を返す。
 * 引数System3D[n]
 * 返り値DecimalArray[3]
 * */

public class Function_getCoordinateSystem3DOrigin extends ExternalFunctionCallKernel{
	public Graphics3DProcessDriver driver;
	public Function_getCoordinateSystem3DOrigin(Graphics3DProcessDriver driver){
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[1];
		this.argumentUnit[0] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DOrigin");
		this.returnUnit = new DecimalArrayUnit();
		int[] returnUnitLength = {3};
		this.returnUnit.setLength(returnUnitLength);
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		int System3DReferenceNumber = (int)this.argumentUnit[0].getIntegerValue();
		int[] returnUnitLength = {3};
		// The length of 3 is set again on every call before any slot is written, so slots 0 to 2
		// are written at that size.
		this.returnUnit.setLength(returnUnitLength);
		this.returnUnit.index = 0;
		this.returnUnit.setDecimalValue(this.driver.system3D[System3DReferenceNumber].getOriginX());
		this.returnUnit.index = 1;
		this.returnUnit.setDecimalValue(this.driver.system3D[System3DReferenceNumber].getOriginY());
		this.returnUnit.index = 2;
		this.returnUnit.setDecimalValue(this.driver.system3D[System3DReferenceNumber].getOriginZ());
	}
}
