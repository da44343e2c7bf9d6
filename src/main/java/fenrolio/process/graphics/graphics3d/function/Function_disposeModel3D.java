/*
 * Exposes a function that disposes of the model at a given model3D index. It passes the model
 * object to the driver's nullModel3D, releases its resources, then sets MODEL_3D_LAST_AVAILABLE to
 * 0. Nothing is written to the return unit.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Model3DEG;

public class Function_disposeModel3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_disposeModel3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[1];

		argumentUnit[0]=new IntegerUnit(); //arg0:model

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeModel3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

			int id=-1;

			id=(int)argumentUnit[0].getIntegerValue();

			// The model is read into a local first, so its resources can still be released after
			// nullModel3D runs.
			Model3DEG model=driver.model3D[id];

			driver.nullModel3D(model);

			model.disposeResource();

			model=null;

			// The marker is reset to 0 after every model disposal.
			driver.MODEL_3D_LAST_AVAILABLE=0;

	}

}
