/*
 * Lets a script mirror a Model3D across Z by index. The model is taken from the driver's model3D
 * table and changed in place through its own mirrorZ method, so no new table slot is created.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_mirrorZModel3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_mirrorZModel3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		
		this.argumentUnit = new ProcessUnit[1];
		argumentUnit[ 0 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorZModel3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Model3D
		
		int modelIndex = -1;
		
		modelIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		
		// An index outside the table throws ArrayIndexOutOfBoundsException, and an empty slot
		// throws NullPointerException.
		driver.model3D[ modelIndex ].mirrorZ();
	}
}
