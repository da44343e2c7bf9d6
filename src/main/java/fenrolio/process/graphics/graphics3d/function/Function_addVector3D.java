/*
 * External function, registered by name, that adds the 3D vector stored at the given process ID to
 * the coordinate system at the given system ID, by passing driver.vector3D[processID] to add on
 * driver.system3D[systemID].
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_addVector3D extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;
	
	public Function_addVector3D(Graphics3DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();//processID
		argumentUnit[1] = new IntegerUnit();//engine ID
		argumentUnit[2] = new IntegerUnit();//system ID
	
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_addVector3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call(){
		
		int processID = -1;//process ID (target)
		int engineID = -1;//target
		int systemID = -1;//target
			
		processID = (int)argumentUnit[0].getIntegerValue();//process ID (target)
		engineID = (int)argumentUnit[1].getIntegerValue();//target
		systemID = (int)argumentUnit[2].getIntegerValue();//target
			
		// Only the system receives the vector; no engine request follows here, unlike with
		// elements and models.
		driver.system3D[systemID].add(driver.vector3D[processID]);
		
	}

}
