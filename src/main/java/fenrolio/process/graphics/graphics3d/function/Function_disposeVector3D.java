/*
 * Exposes a function that releases the vector at a given index, clears its vector3D slot and sets
 * VECTOR_3D_LAST_AVAILABLE to 0. No return value is written.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_disposeVector3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_disposeVector3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[1];

		argumentUnit[0]=new IntegerUnit(); //arg0:vector3D

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeVector3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

			int id=-1;

			id=(int)argumentUnit[0].getIntegerValue();

			// Resources are released while the slot still holds the vector. An empty slot throws a
			// NullPointerException here.
			driver.vector3D[id].disposeResource();

			driver.vector3D[id]=null;

			// The marker is reset on each disposal, the same way as for elements and models.
			driver.VECTOR_3D_LAST_AVAILABLE=0;

	}

}
