/*
 * External function that scales an element separately on each axis. call() reads an element index
 * from argument slot 0 and three decimal factors from slots 1 to 3. It passes the factors in x, y,
 * z order to scale on the driver's element3D[index].
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_scaleElement3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_scaleElement3D(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();
		argumentUnit[2] = new DecimalUnit();
		argumentUnit[3] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_scaleElement3D");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = -1;
		index = (int)argumentUnit[0].getIntegerValue();
		double ax = argumentUnit[1].getDecimalValue();
		double ay = argumentUnit[2].getDecimalValue();
		double az = argumentUnit[3].getDecimalValue();

		// The factors reach scale in the order they were read, so swapping argument slots swaps
		// which axis each factor affects.
		driver.element3D[index].scale(ax, ay, az);
	}
}
