/*
 * Exposes a function that returns row 2 of a coordinate system's Evector as a three-element
 * decimal array, indexed by an integer argument. It follows the same pattern as the BaseX and
 * BaseY functions, differing only in the row read.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_getCoordinateSystem3DBaseZ extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_getCoordinateSystem3DBaseZ(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[1];

		argumentUnit[0]=new IntegerUnit(); //arg0:coordinateSystem3D

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DBaseZ");

		returnUnit=new DecimalArrayUnit();

		int[] arrayLength={3};

		returnUnit.setLength(arrayLength);

	}

	public void call(){

			int arg0=(int)argumentUnit[0].getIntegerValue();

		int[] arrayLength={3};

		// The length is set to 3 on each call, before any element is written.
		returnUnit.setLength(arrayLength);

		//set value

		returnUnit.index=0;

		returnUnit.setDecimalValue(driver.system3D[arg0].Evector[2][0]);

		returnUnit.index=1;

		returnUnit.setDecimalValue(driver.system3D[arg0].Evector[2][1]);

		returnUnit.index=2;

		// For example, if Evector[2] is {0.0, 0.0, 1.0}, the returned array is [0.0, 0.0, 1.0].
		returnUnit.setDecimalValue(driver.system3D[arg0].Evector[2][2]);

	}

}
