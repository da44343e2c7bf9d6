/*
 * Reads the worldSystemID field of the engine at the given index in the driver's engine3D table
 * and returns it to the script as an integer.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_getWorldSystem3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_getWorldSystem3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[1];
		argumentUnit[ 0 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_getWorldSystem3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to engine
		
		int system = -1;
		int systemIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		
		// The ID is copied out at call time, so a value a script already received does not follow
		// later changes to the engine's field.
		int worldSystemID = driver.engine3D[ systemIndex ].worldSystemID;
		
		this.returnUnit.setIntegerValue( worldSystemID );
	}
}
