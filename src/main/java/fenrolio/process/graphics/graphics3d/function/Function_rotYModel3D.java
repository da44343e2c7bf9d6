/*
 * External function that rotates a 3D model about Y. It reads a model index from argument slot 0
 * and an angle from slot 1, then applies rotY to the driver's model3D[index].
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_rotYModel3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_rotYModel3D(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_rotYModel3D");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = -1;
		double degree = 0.0;
		// These reads overwrite the -1 and 0.0 starting values, so only the argument units decide
		// the target and the angle.
		index = (int)argumentUnit[0].getIntegerValue();
		degree = argumentUnit[1].getDecimalValue();
		driver.model3D[index].rotY(degree);
	}
}
