/*
 * External function, registered by name, that duplicates a 3D element. call copies
 * driver.element3D[processID] with its copy method, stores the copy at the slot returned by
 * getAvailableElement3DIndex, gives the copy that slot number as its processID, and returns the
 * slot number.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Element3DEG;

public class Function_copyElement3D extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;
	
	public Function_copyElement3D(Graphics3DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();//processID
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_copyElement3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call(){
		
		int processID = -1;//process ID (target)
		int id = -1;
			
		processID = (int)argumentUnit[0].getIntegerValue();//process ID (target)
		
		Element3DEG element3D = driver.element3D[processID].copy();
		id = driver.getAvailableElement3DIndex();
		
		driver.element3D[id] = element3D;
		
		// This keeps the copy's own processID equal to the slot it now occupies, not the source's
		// ID.
		element3D.processID = id;
		
		((IntegerUnit)returnUnit).setIntegerValue(id);
		
	}

}
