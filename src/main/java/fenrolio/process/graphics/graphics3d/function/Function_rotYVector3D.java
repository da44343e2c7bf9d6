/*
 * External function that rotates one of the driver's stored vectors about Y. Slot 0 selects the
 * entry of vector3D, and slot 1 gives the angle handed to rotY.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_rotYVector3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_rotYVector3D(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		// call() reads slot 0 with getIntegerValue and slot 1 with getDecimalValue, so the unit
		// types created here must stay in this order.
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_rotYVector3D");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = -1;
		double degree = 0.0;
		index = (int)argumentUnit[0].getIntegerValue();
		degree = argumentUnit[1].getDecimalValue();
		driver.vector3D[index].rotY(degree);
	}
}
