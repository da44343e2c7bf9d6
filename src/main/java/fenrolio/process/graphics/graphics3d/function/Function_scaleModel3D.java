/*
 * External function that scales a 3D model separately on each axis. It reads a model index from
 * slot 0 and the x, y and z factors from slots 1 to 3, then hands them to scale on the driver's
 * model3D[index].
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_scaleModel3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_scaleModel3D(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();
		argumentUnit[2] = new DecimalUnit();
		argumentUnit[3] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_scaleModel3D");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = -1;
		// The 1.0 starting factors are replaced by the argument values below, so they never reach
		// scale.
		double ax = 1.0;
		double ay = 1.0;
		double az = 1.0;
		index = (int)argumentUnit[0].getIntegerValue();
		ax = argumentUnit[1].getDecimalValue();
		ay = argumentUnit[2].getDecimalValue();
		az = argumentUnit[3].getDecimalValue();

		driver.model3D[index].scale(ax, ay, az);
	}
}
