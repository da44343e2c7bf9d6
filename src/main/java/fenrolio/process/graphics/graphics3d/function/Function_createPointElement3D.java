/*
 * Exposes a script-callable function with no arguments that creates a point element at the origin
 * with the value 1.0 and the driver's default element color. It stores the element in the next
 * free element slot and returns that slot index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.renderer.PointElement3DEG;

public class Function_createPointElement3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createPointElement3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[0];
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createPointElement3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		int ID = driver.getAvailableElement3DIndex();
		
		driver.element3D[ID] = new PointElement3DEG(0.0, 0.0, 0.0, 1.0, driver.defaultElementColor);
		driver.element3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
