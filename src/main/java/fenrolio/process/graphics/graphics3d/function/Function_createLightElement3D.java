/*
 * Exposes a script-callable function with no arguments that creates a light element with the fixed
 * values 1.0, 1.0, 1.0, 0.6 and a white color. It stores the element in the next free element slot
 * of the 3D driver and returns that slot index.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.renderer.LightElement3DEG;

public class Function_createLightElement3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createLightElement3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[0];
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createLightElement3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		int ID = driver.getAvailableElement3DIndex();
		
		driver.element3D[ID] = new LightElement3DEG(1.0, 1.0, 1.0, 0.6, Color.white);
		// processID holds the same number as the returned slot index.
		driver.element3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
