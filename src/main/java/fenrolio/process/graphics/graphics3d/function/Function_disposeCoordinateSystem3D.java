/*
 * Exposes a function that releases the coordinate system at the given index, empties its slot in
 * the driver's system3D table and returns the same index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_disposeCoordinateSystem3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_disposeCoordinateSystem3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[1];

		argumentUnit[0]=new IntegerUnit(); //arg0:coordinateSystem3D

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeCoordinateSystem3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

			int arg0;

			arg0=(int)argumentUnit[0].getIntegerValue();

			// Resources are released before the slot is cleared, because the reference is gone
			// afterwards. An already empty slot throws a NullPointerException here.
			driver.system3D[arg0].disposeResource();

			driver.system3D[arg0]=null;

			// The driver's SYSTEM_3D_LAST_AVAILABLE field is set to 0 on every disposal.
			driver.SYSTEM_3D_LAST_AVAILABLE=0;

		returnUnit.setIntegerValue(arg0);

	}

}
