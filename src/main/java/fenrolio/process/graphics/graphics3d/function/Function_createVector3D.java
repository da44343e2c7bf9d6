/*
 * Exposes a function that takes no arguments, creates a Vector3DEG in the driver's next available
 * vector3D slot and returns that slot index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Vector3DEG;

public class Function_createVector3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_createVector3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[0];

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVector3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

		int id=driver.getAvailableVector3DIndex();

		// Unlike the model and element creators, this one assigns no processID and no color. The
		// vector is built with its no-argument constructor, and only the index is returned.
		driver.vector3D[id]=new Vector3DEG();

		returnUnit.setIntegerValue(id);

	}

}
