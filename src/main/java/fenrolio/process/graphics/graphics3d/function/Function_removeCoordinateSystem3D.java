/*
 * Detaches one coordinate system from another, with both taken by index from the driver's system3D
 * table, by calling the owner's remove method. The script passes three integers. The first and
 * third decide what is removed and from where.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_removeCoordinateSystem3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_removeCoordinateSystem3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		
		this.argumentUnit = new ProcessUnit[3];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new IntegerUnit();
		argumentUnit[ 2 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_removeCoordinateSystem3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Coordinate System to be removed
		//ARGUMENT2: Dummy
		//ARGUMENT3: Index to Coordinate System where designated System is resided.
		
		int removedSystemIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		int dummy = ( int ) this.argumentUnit[ 1 ].getIntegerValue();
		int ownerSystemIndex = ( int ) this.argumentUnit[ 2 ].getIntegerValue();
		
		// The owner index is the third argument, not the second. A script that puts the owner
		// second and something else third removes from whatever system the third value names.
		driver.system3D[ ownerSystemIndex ].remove( driver.system3D[ removedSystemIndex ] );
	}
}
