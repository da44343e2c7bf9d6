/*
 * Returns only the Y coordinate of the origin of one coordinate system in the driver's system3D
 * table, as a single decimal rather than the three-element array of the full origin function. The
 * constructor sets one integer argument and a decimal result. call uses the argument as the table
 * index and writes getOriginY to the result.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * 3次元座標系の原点座標のY座標を返す。
 * 引数System3D[n]
 * 返り値Decimal
 * */

public class Function_getCoordinateSystem3DOriginY extends ExternalFunctionCallKernel{
	public Graphics3DProcessDriver driver;
	public Function_getCoordinateSystem3DOriginY(Graphics3DProcessDriver driver){
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[1];
		this.argumentUnit[0] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DOriginY");
		this.returnUnit = new DecimalUnit();
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		int System3DReferenceNumber = (int)this.argumentUnit[0].getIntegerValue();
		this.returnUnit.setDecimalValue(this.driver.system3D[System3DReferenceNumber].getOriginY());
	}
}
