/*
 * Exposes a script-callable function that allocates a new geometric element, built with its
 * no-argument constructor, in the next free element slot of the 3D driver. It sets the element's
 * processID to that slot and returns the slot index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Element3DEG;

public class Function_createElement3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createElement3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[1];
		
		argumentUnit[0] = new IntegerArrayUnit();
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createElement3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		int ID = driver.getAvailableElement3DIndex();
		
		driver.element3D[ID] = new Element3DEG();
		driver.element3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
