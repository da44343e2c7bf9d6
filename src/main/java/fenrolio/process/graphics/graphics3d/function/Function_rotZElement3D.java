/*
 * External function that rotates an element about Z. It takes an element index from argument slot
 * 0 and an angle from slot 1, then applies rotZ to the driver's element3D[index].
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_rotZElement3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_rotZElement3D(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		// There are two arguments: slot 0 is the integer index and slot 1 the decimal angle.
		// call() reads them by these positions, so reordering the slots here breaks it.
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_rotZElement3D");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = -1;
		index = (int)argumentUnit[0].getIntegerValue();
		double degree = argumentUnit[1].getDecimalValue();
		driver.element3D[index].rotZ(degree);
	}
}
