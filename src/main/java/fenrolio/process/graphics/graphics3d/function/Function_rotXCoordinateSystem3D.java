/*
 * Applies rotX to one coordinate system. An integer index at position 0 selects the entry in the
 * driver's system3D array, and the single decimal at position 1 is passed to its rotX. returnUnit
 * is never set.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_rotXCoordinateSystem3D
	extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;

	public Function_rotXCoordinateSystem3D(Graphics3DProcessDriver driver) {
		super();
		this.driver = driver;
		// Two slots: the index at position 0 and the decimal rotX value at position 1.
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_rotXCoordinateSystem3D");
		returnUnit = new IntegerUnit();
	}

	public void call() {
		int argument1 = (int)argumentUnit[0].getIntegerValue();
		double argument2 = argumentUnit[1].getDecimalValue();

		// The decimal goes through unchanged. An index outside system3D throws
		// ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException.
		driver.system3D[argument1].rotX(argument2);
	}
}
