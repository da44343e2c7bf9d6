/*
 * Returns the Z component of one vector in the driver's vector3D table as a decimal. The
 * constructor fixes one integer argument and a decimal result. call uses the argument as the table
 * index, reads getZ from that vector and writes it to the result, with the argument needing to
 * fall within vector3D.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * 3次元ベクトルのZ軸位置を返す。
 * 引数Vector3D[n]
 * 返り値Decimal
 * */

public class Function_getVector3DZ extends ExternalFunctionCallKernel{
	public Graphics3DProcessDriver driver;
	public Function_getVector3DZ(Graphics3DProcessDriver driver){
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[1];
		this.argumentUnit[0] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getVector3DZ");
		this.returnUnit = new DecimalUnit();
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		int vectorReferenceNumber = (int)this.argumentUnit[0].getIntegerValue();
		double z = this.driver.vector3D[vectorReferenceNumber].getZ();
		this.returnUnit.setDecimalValue(z);
	}
}
