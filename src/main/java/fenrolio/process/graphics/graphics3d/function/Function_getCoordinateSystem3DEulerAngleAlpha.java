/*
 * Exposes a function that returns getEulerAngleAlpha of the coordinate system at an integer index
 * as a decimal value. Its name carries no _REGACY suffix, unlike the separate AlphaAngle function.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_getCoordinateSystem3DEulerAngleAlpha extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_getCoordinateSystem3DEulerAngleAlpha(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[1];

		argumentUnit[0]=new IntegerUnit(); //arg0:coordinateSystem3D

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DEulerAngleAlpha");

		returnUnit=new DecimalUnit();

	}

	public void call(){

			double value=0.0;

			// The argument unit's value is cast to int and used directly as the system3D index.
			int arg0=(int)argumentUnit[0].getIntegerValue();

			// The 0.0 default is only returned if this call does not complete, and in that case an
			// exception propagates instead.
			value=driver.system3D[arg0].getEulerAngleAlpha();

		returnUnit.setDecimalValue(value);

	}

}
