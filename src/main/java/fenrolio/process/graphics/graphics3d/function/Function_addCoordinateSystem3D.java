/*
 * External function, registered by name, that nests one 3D coordinate system inside another: call
 * reads three integer IDs and passes driver.system3D[processID] to the add method of
 * driver.system3D[systemID].
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_addCoordinateSystem3D extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;
	
	public Function_addCoordinateSystem3D(Graphics3DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();//processID
		argumentUnit[1] = new IntegerUnit();//engine ID
		argumentUnit[2] = new IntegerUnit();//system ID
	
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_addCoordinateSystem3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call(){
		
		int processID = (int)argumentUnit[0].getIntegerValue();//process ID (target)
		int engineID = (int)argumentUnit[1].getIntegerValue();//target
		int systemID = (int)argumentUnit[2].getIntegerValue();//target
			
		// Both indices address the same system3D table, so the first argument names the system
		// being added and the third names the system that receives it.
		driver.system3D[systemID].add(driver.system3D[processID]);
		
	}

}
