/*
 * Rotates one vector using the four-value form of rot. Argument 0 picks an entry of the driver's
 * vector3D array. Arguments 1 to 4 are decimals passed unchanged, in order, to that entry's rot.
 * The eight-argument counterpart registers the same function name and forwards seven decimals
 * instead.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_rotVector3DV
	extends ExternalFunctionCallKernel{

	public Graphics3DProcessDriver driver;

	public Function_rotVector3DV(Graphics3DProcessDriver driver) {
		super();
		this.driver = driver;
		// Five slots: an integer index at position 0, then four decimals at positions 1 to 4. call
		// reads them by these positions, so any reordering here must be mirrored there.
		argumentUnit = new ProcessUnit[5];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();
		argumentUnit[2] = new DecimalUnit();
		argumentUnit[3] = new DecimalUnit();
		argumentUnit[4] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_rotVector3D");
		returnUnit = new IntegerUnit();

	}

	public void call() {

		int argument1 = (int)argumentUnit[0].getIntegerValue();
		double argument2 = argumentUnit[1].getDecimalValue();
		double argument3 = argumentUnit[2].getDecimalValue();
		double argument4 = argumentUnit[3].getDecimalValue();
		double argument5 = argumentUnit[4].getDecimalValue();
		// No conversion or range check is applied to the decimals. For example, (2, a, b, c, d)
		// calls vector3D[2].rot(a, b, c, d). An index out of range throws
		// ArrayIndexOutOfBoundsException.
		driver.vector3D[argument1].rot(argument2, argument3, argument4, argument5);
	}
}
