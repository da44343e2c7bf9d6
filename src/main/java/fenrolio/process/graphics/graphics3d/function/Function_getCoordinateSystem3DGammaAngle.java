/*
 * Returns a gamma angle of one coordinate system in the driver's system3D table, read through
 * getGammaAngle rather than getEulerAngleGamma. It is registered under a function name ending in
 * _REGACY, so a process reaches it by that name, apart from the Euler gamma function. call turns
 * the integer argument into a table index and writes the angle to the decimal result.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * 3次元座標系のガンマ傾斜角を返す。
 * 引数System3D[n]
 * 返り値Decimal
 * */

public class Function_getCoordinateSystem3DGammaAngle extends ExternalFunctionCallKernel{
	public Graphics3DProcessDriver driver;
	public Function_getCoordinateSystem3DGammaAngle(Graphics3DProcessDriver driver){
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[1];
		this.argumentUnit[0] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DGammaAngle_REGACY");
		this.returnUnit = new DecimalUnit();
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		int System3DReferenceNumber = (int)this.argumentUnit[0].getIntegerValue();
		double gammaAngle = this.driver.system3D[System3DReferenceNumber].getGammaAngle();
		this.returnUnit.setDecimalValue(gammaAngle);
	}
}
