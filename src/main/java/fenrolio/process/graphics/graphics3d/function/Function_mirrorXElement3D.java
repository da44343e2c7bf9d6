/*
 * Lets a script mirror an Element3D across X by index. The element is taken from the driver's
 * element3D table and changed in place through its own mirrorX method, so no new table slot is
 * created.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_mirrorXElement3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_mirrorXElement3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		
		this.argumentUnit = new ProcessUnit[1];
		argumentUnit[ 0 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorXElement3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Element3D
		
		int elementIndex = -1;
		
		elementIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		
		// The index is used unchecked, so a value outside the table throws
		// ArrayIndexOutOfBoundsException and an empty slot throws NullPointerException.
		driver.element3D[ elementIndex ].mirrorX();
	}
}
