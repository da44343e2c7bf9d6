/*
 * External function, registered by name, that duplicates a 3D model. call copies
 * driver.model3D[processID] with its copy method, stores the copy at the slot returned by
 * getAvailableModel3DIndex, sets the copy's processID to that slot, and returns the slot number.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Model3DEG;

public class Function_copyModel3D extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;
	
	public Function_copyModel3D(Graphics3DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();//processID
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_copyModel3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call(){
		
		int processID = -1;//process ID (target)
		int id = -1;
			
		processID = (int)argumentUnit[0].getIntegerValue();//process ID (target)
		
		Model3DEG model3D = driver.model3D[processID].copy();
		id = driver.getAvailableModel3DIndex();
		
		driver.model3D[id] = model3D;
		
		// The copy carries its new slot as processID, not the source's ID.
		model3D.processID = id;
		
		((IntegerUnit)returnUnit).setIntegerValue(id);
		
	}

}
