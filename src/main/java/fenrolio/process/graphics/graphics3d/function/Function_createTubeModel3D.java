/*
 * Exposes a function that creates a tube model from two integer arguments and returns its model3D
 * slot index. The sequence matches the other model creators: claim a slot, construct the model,
 * apply the default color and size, record processID, then return the index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.model.TubeModel3DEG;

public class Function_createTubeModel3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_createTubeModel3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[2];

		argumentUnit[0]=new IntegerUnit(); //arg0:number[0]

		argumentUnit[1]=new IntegerUnit(); //arg1:number[1]

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTubeModel3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

			int arg0;
			int arg1;

			// The index comes from the driver before construction, so if the constructor fails,
			// nothing has been stored.
			int id=driver.getAvailableModel3DIndex();

			arg0=(int)argumentUnit[0].getIntegerValue();

			arg1=(int)argumentUnit[1].getIntegerValue();

			// The two arguments are passed to the tube constructor in the order they were
			// declared.
			driver.model3D[id]=new TubeModel3DEG(arg0,arg1);

			driver.model3D[id].setColor(driver.defaultElementColor);

			driver.model3D[id].setSize(driver.defaultModelSize3);

		// processID matches the slot, for example 2 when the tube sits in model3D[2].
		driver.model3D[id].processID=id;

		returnUnit.setIntegerValue(id);

	}

}
