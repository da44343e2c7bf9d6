/*
 * External function, registered by name, that duplicates a 3D vector. call copies
 * driver.vector3D[processID] with its copy method, stores the copy at the slot returned by
 * getAvailableVector3DIndex, and returns that slot number.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Vector3DEG;

public class Function_copyVector3D extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;
	
	public Function_copyVector3D(Graphics3DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();//processID
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_copyVector3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call(){
		
		int processID = -1;//process ID (target)
		int id = -1;
			
		processID = (int)argumentUnit[0].getIntegerValue();//process ID (target)
		
		Vector3DEG vector3D = driver.vector3D[processID].copy();
		// The chosen slot is both where the copy is written and the return value; for example, a
		// copy placed in slot 4 returns 4.
		id = driver.getAvailableVector3DIndex();
		
		driver.vector3D[id] = vector3D;
		
		((IntegerUnit)returnUnit).setIntegerValue(id);
		
	}

}
