/*
 * Exposes a function that takes an engine index, releases that engine's resources and clears its
 * slot in the driver's engine3D table. No value is written to the return unit.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_disposeGraphicsEngine3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_disposeGraphicsEngine3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[1];

		argumentUnit[0]=new IntegerUnit(); //arg0:engine

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

			int id=-1;

			id=(int)argumentUnit[0].getIntegerValue();

			// disposeResource must come before the slot is cleared. If the slot is already null,
			// the call throws a NullPointerException.
			driver.engine3D[id].disposeResource();

			// Unlike the other disposers, no last-available marker is reset here.
			driver.engine3D[id]=null;

	}

}
