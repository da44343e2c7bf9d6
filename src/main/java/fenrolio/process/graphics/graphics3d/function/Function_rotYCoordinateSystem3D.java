/*
 * External function that rotates a coordinate system about Y. call() reads the index from argument
 * slot 0 and the angle from slot 1, then passes that angle unchanged to rotY on the driver's
 * system3D[index].
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_rotYCoordinateSystem3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_rotYCoordinateSystem3D(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_rotYCoordinateSystem3D");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = (int)argumentUnit[0].getIntegerValue();
		double degree = argumentUnit[1].getDecimalValue();
		// Nothing checks the index range here, so an index outside system3D throws
		// ArrayIndexOutOfBoundsException.
		driver.system3D[index].rotY(degree);
	}
}
