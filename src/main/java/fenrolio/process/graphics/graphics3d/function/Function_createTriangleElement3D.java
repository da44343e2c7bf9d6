/*
 * Exposes a function that takes no arguments, stores a new triangle element in the next available
 * element3D slot and returns that slot number. Every triangle it makes starts from the same fixed
 * coordinates.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.renderer.TriangleElement3DEG;

public class Function_createTriangleElement3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_createTriangleElement3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[0];

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTriangleElement3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

		int id=driver.getAvailableElement3DIndex();

		// The nine coordinates are constants, only 0.0 and 1.0, so two newly created triangles
		// differ only in the slot they occupy. Color comes from the driver's default element
		// color.
		driver.element3D[id]=new TriangleElement3DEG(0.0,0.0,0.0,1.0,0.0,0.0,1.0,1.0,0.0,driver.defaultElementColor);

		// processID is set to the same value as the returned index.
		driver.element3D[id].processID=id;

		returnUnit.setIntegerValue(id);

	}

}
