/*
 * External function, registered by name, that places an existing 3D model into a coordinate system
 * and submits it to an engine. call reads the model's process ID, an engine ID and a system ID,
 * and uses them to index driver.model3D, driver.engine3D and driver.system3D.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_addModel3D extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;
	
	public Function_addModel3D(Graphics3DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();//processID
		argumentUnit[1] = new IntegerUnit();//engine ID
		argumentUnit[2] = new IntegerUnit();//system ID
	
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_addModel3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call(){
		
		int processID = -1;//process ID (target)
		int engineID = -1;//target
		int systemID = -1;//target
			
		processID = (int)argumentUnit[0].getIntegerValue();//process ID (target)
		engineID = (int)argumentUnit[1].getIntegerValue();//target
		systemID = (int)argumentUnit[2].getIntegerValue();//target
			
		// The order matches the element function: the system receives the model first, then the
		// same model object goes to the engine's request.
		driver.system3D[systemID].add(driver.model3D[processID]);
		
		driver.engine3D[engineID].request(driver.model3D[processID]);
		
	}

}
