/*
 * External function that moves a coordinate system's origin. call() reads a system3D index from
 * slot 0 and the x, y and z coordinates from slots 1 to 3, then passes them to setOrigin on
 * system3D[index].
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setCoordinateSystem3DOrigin extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_setCoordinateSystem3DOrigin(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();
		argumentUnit[2] = new DecimalUnit();
		argumentUnit[3] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DOrigin");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = (int)argumentUnit[0].getIntegerValue();
		double cx = argumentUnit[1].getDecimalValue();
		double cy = argumentUnit[2].getDecimalValue();
		double cz = argumentUnit[3].getDecimalValue();
		// The coordinates are passed as read. An index outside system3D throws
		// ArrayIndexOutOfBoundsException.
		driver.system3D[index].setOrigin(cx, cy, cz);
	}
}
