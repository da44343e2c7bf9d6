/*
 * External function that sets a coordinate system's orientation from three angles. call() reads a
 * system3D index from slot 0 and phi, theta and psi from slots 1 to 3, then passes them in that
 * order to setEulerAngle.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setCoordinateSystem3DEulerAngle extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_setCoordinateSystem3DEulerAngle(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();
		argumentUnit[2] = new DecimalUnit();
		argumentUnit[3] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DEulerAngle");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = (int)argumentUnit[0].getIntegerValue();
		double phi = argumentUnit[1].getDecimalValue();
		double theta = argumentUnit[2].getDecimalValue();
		double psi = argumentUnit[3].getDecimalValue();
		// Swapping argument slots swaps which value setEulerAngle receives as phi, theta or psi.
		// The values are not converted here.
		driver.system3D[index].setEulerAngle(phi, theta, psi);
	}
}
