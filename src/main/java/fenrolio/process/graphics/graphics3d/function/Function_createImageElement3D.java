/*
 * Exposes a script-callable function with no arguments that creates an image element at the origin
 * with a null image and the values 1.0, 1.0. It stores the element in the next free element slot
 * of the 3D driver and returns that slot index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.renderer.ImageElement3DEG;

public class Function_createImageElement3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createImageElement3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[0];
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createImageElement3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		int ID = driver.getAvailableElement3DIndex();
		
		ImageElement3DEG element3D = new ImageElement3DEG(0.0, 0.0, 0.0, null, 1.0, 1.0);
		// autoReloading and the graphics driver are both set before the element is placed in its
		// slot, so it is fully set up when stored.
		element3D.autoReloading = true;
		element3D.driver = driver.graphicsDriver;
		
		driver.element3D[ID] = element3D;
		driver.element3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
