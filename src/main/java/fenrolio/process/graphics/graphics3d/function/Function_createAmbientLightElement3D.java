/*
 * External function, registered by name, that takes no arguments and creates a white ambient light
 * 3D element. It stores the element in driver.element3D at the slot from
 * getAvailableElement3DIndex, sets its processID to that slot, and returns the slot number.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.renderer.AmbientLightElement3DEG;

public class Function_createAmbientLightElement3D extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;
	
	public Function_createAmbientLightElement3D(Graphics3DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[0];
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createAmbientLightElement3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call(){
		
		int id;

		id = driver.getAvailableElement3DIndex();

		// All four numeric parameters are fixed at 1.0 and the color is fixed at white; a caller
		// cannot choose them through this function.
		AmbientLightElement3DEG ambientLightElement3D = new AmbientLightElement3DEG(1.0,
				1.0,
				1.0,
				1.0,
				Color.WHITE);
		
		driver.element3D[id] = ambientLightElement3D;
		
		driver.element3D[id].processID = id;
		

		((IntegerUnit)returnUnit).setIntegerValue(id);

	}

}
