/*
 * External function that scales a stored vector one component at a time. call() reads the vector's
 * current x, y and z, multiplies each by its factor, and writes the products back into the same
 * vector3D entry.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_scaleVector3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_scaleVector3D(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();
		argumentUnit[2] = new DecimalUnit();
		argumentUnit[3] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_scaleVector3D");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = -1;

		index = (int)argumentUnit[0].getIntegerValue();
		double ax = argumentUnit[1].getDecimalValue();
		double ay = argumentUnit[2].getDecimalValue();
		double az = argumentUnit[3].getDecimalValue();

		double px = driver.vector3D[index].getX();
		double py = driver.vector3D[index].getY();
		double pz = driver.vector3D[index].getZ();

		// All three components are read before any is set, so each product uses the old value. For
		// example, (2, 3, 4) with factors (0.5, 1, 2) becomes (1, 3, 8).
		driver.vector3D[index].setX(px*ax);
		driver.vector3D[index].setY(py*ay);
		driver.vector3D[index].setZ(pz*az);
	}
}
