/*
 * Returns the W row of one coordinate system's projection transform as a four-element decimal
 * array. The constructor fixes a single integer argument and sizes the array result to 4. call
 * looks up the system in the driver's system3D table, sets that length again and copies elements 0
 * to 3 of getWTransform into the matching result slots, in order.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * 3次元座標系の射影変換行列のW行を返す。
 * 引数System3D[n]
 * 返り値DecimalArray[4]
 * */

public class Function_getCoordinateSystem3DWTransformLine extends ExternalFunctionCallKernel{
	public Graphics3DProcessDriver driver;
	public Function_getCoordinateSystem3DWTransformLine(Graphics3DProcessDriver driver){
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[1];
		this.argumentUnit[0] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DWTransformLine");
		this.returnUnit = new DecimalArrayUnit();
		int[] returnUnitLength = {4};
		this.returnUnit.setLength(returnUnitLength);
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		int System3DReferenceNumber = (int)this.argumentUnit[0].getIntegerValue();
		int[] returnUnitLength = {4};
		this.returnUnit.setLength(returnUnitLength);
		// index chooses which result slot the following setDecimalValue writes, so each assignment
		// must come just before its write. getWTransform is called once per slot and must hold at
		// least four elements.
		this.returnUnit.index = 0;
		this.returnUnit.setDecimalValue(this.driver.system3D[System3DReferenceNumber].getWTransform()[0]);
		this.returnUnit.index = 1;
		this.returnUnit.setDecimalValue(this.driver.system3D[System3DReferenceNumber].getWTransform()[1]);
		this.returnUnit.index = 2;
		this.returnUnit.setDecimalValue(this.driver.system3D[System3DReferenceNumber].getWTransform()[2]);
		this.returnUnit.index = 3;
		this.returnUnit.setDecimalValue(this.driver.system3D[System3DReferenceNumber].getWTransform()[3]);
	}
}
