/*
 * Exposes a script-callable function with no arguments that creates a new coordinate system,
 * stores it in the next free system slot of the 3D driver and returns the slot index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.CoordinateSystem3DEG;

public class Function_createCoordinateSystem3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createCoordinateSystem3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[0];
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createCoordinateSystem3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		int ID = driver.getAvailableSystem3DIndex();
		
		// No processID is set here, so the returned slot index is the only handle the caller gets
		// to this system.
		driver.system3D[ID] = new CoordinateSystem3DEG();
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
