/*
 * Rotates one element using the seven-value form of rot. Argument 0 is an index into the driver's
 * element3D array, and arguments 1 to 7 are decimals forwarded in order. It registers the same
 * function name as the five-argument variant and differs from it in declaring eight argument
 * units. returnUnit is left as constructed.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_rotElement3DVP
	extends ExternalFunctionCallKernel{

	public Graphics3DProcessDriver driver;

	public Function_rotElement3DVP(Graphics3DProcessDriver driver) {
		super();
		this.driver = driver;
		// Eight slots: one integer index followed by seven decimals. These positions must match
		// the getDecimalValue reads in call.
		argumentUnit = new ProcessUnit[8];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new DecimalUnit();
		argumentUnit[2] = new DecimalUnit();
		argumentUnit[3] = new DecimalUnit();
		argumentUnit[4] = new DecimalUnit();
		argumentUnit[5] = new DecimalUnit();
		argumentUnit[6] = new DecimalUnit();
		argumentUnit[7] = new DecimalUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_rotElement3D");
		returnUnit = new IntegerUnit();

	}

	public void call() {

		int argument1 = -1;
		argument1 = (int)argumentUnit[0].getIntegerValue();
		double argument2 = argumentUnit[1].getDecimalValue();
		double argument3 = argumentUnit[2].getDecimalValue();
		double argument4 = argumentUnit[3].getDecimalValue();
		double argument5 = argumentUnit[4].getDecimalValue();
		double argument6 = argumentUnit[5].getDecimalValue();
		double argument7 = argumentUnit[6].getDecimalValue();
		double argument8 = argumentUnit[7].getDecimalValue();
		// The seven decimals pass through unchanged. For example, arguments (4, a, b, c, d, e, f,
		// g) call element3D[4].rot(a, b, c, d, e, f, g). A bad index throws
		// ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException.
		driver.element3D[argument1].rot(argument2, argument3, argument4, argument5,argument6,argument7,argument8);
	}
}
