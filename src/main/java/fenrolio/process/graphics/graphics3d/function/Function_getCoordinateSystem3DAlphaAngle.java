/*
 * Exposes a function that looks up a coordinate system by integer index and returns its
 * getAlphaAngle result as a decimal. It is registered under a function name that ends in _REGACY.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_getCoordinateSystem3DAlphaAngle extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_getCoordinateSystem3DAlphaAngle(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[1];

		argumentUnit[0]=new IntegerUnit(); //arg0:coordinateSystem3D

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DAlphaAngle_REGACY");

		returnUnit=new DecimalUnit();

	}

	public void call(){

			double value=0.0;

			// The index is cast to int and used directly, so an out-of-range or empty slot fails
			// on the next line.
			int arg0=(int)argumentUnit[0].getIntegerValue();

			// value starts at 0.0 but is always overwritten here before it is returned.
			value=driver.system3D[arg0].getAlphaAngle();

		returnUnit.setDecimalValue(value);

	}

}
