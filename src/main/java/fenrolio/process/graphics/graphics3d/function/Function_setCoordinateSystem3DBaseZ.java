/*
 * External function that overwrites the third base vector of a coordinate system. It writes the
 * three decimal arguments into row 2 of system3D[index].Evector, one per column.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setCoordinateSystem3DBaseZ extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_setCoordinateSystem3DBaseZ(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();
		argumentUnit[2] = new DecimalUnit();
		argumentUnit[3] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DBaseZ");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = (int)argumentUnit[0].getIntegerValue();
		double vector1 = argumentUnit[1].getDecimalValue();
		double vector2 = argumentUnit[2].getDecimalValue();
		double vector3 = argumentUnit[3].getDecimalValue();
		// These are direct field writes, so rows 0 and 1 keep their old values and no normalising
		// happens. Slots 1, 2 and 3 land in columns 0, 1 and 2, so (0, 0, 1) sets row 2 to 0, 0,
		// 1.
		driver.system3D[index].Evector[2][0] = vector1;
		driver.system3D[index].Evector[2][1] = vector2;
		driver.system3D[index].Evector[2][2] = vector3;
	}
}
