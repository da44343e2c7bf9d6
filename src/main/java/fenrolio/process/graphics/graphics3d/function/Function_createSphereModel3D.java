/*
 * Exposes a function that creates a sphere model from two integer arguments in the next available
 * model3D slot. It gives the model the driver's default element color and default size, and
 * returns the slot index as an integer. The flow is the same as for the other model creators.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.model.SphereModel3DEG;

public class Function_createSphereModel3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_createSphereModel3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[2];

		argumentUnit[0]=new IntegerUnit(); //arg0:number[0]

		argumentUnit[1]=new IntegerUnit(); //arg1:number[1]

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createSphereModel3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

			int arg0;
			int arg1;

			// The slot is claimed first, and the returned index is the only handle the caller gets
			// to the new sphere.
			int id=driver.getAvailableModel3DIndex();

			arg0=(int)argumentUnit[0].getIntegerValue();

			arg1=(int)argumentUnit[1].getIntegerValue();

			// Both arguments are cast to int and passed straight to the constructor, with no range
			// checks here.
			driver.model3D[id]=new SphereModel3DEG(arg0,arg1);

			driver.model3D[id].setColor(driver.defaultElementColor);

			driver.model3D[id].setSize(driver.defaultModelSize3);

		// processID matches the slot index, for example 4 for a sphere stored in model3D[4].
		driver.model3D[id].processID=id;

		returnUnit.setIntegerValue(id);

	}

}
