/*
 * Takes an element out of a scene in two steps. First the coordinate system at the third index
 * drops it through remove. Then the engine at the second index drops it through cancel. All three
 * objects are looked up in the driver's system3D, engine3D and element3D tables.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_removeElement3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_removeElement3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		
		this.argumentUnit = new ProcessUnit[3];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new IntegerUnit();
		argumentUnit[ 2 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_removeElement3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Element3D
		//ARGUMENT2: Index to Engine3D
		//ARGUMENT3: Index to Coordinate System where designated Element resides.
		
		int elementIndex = -1;
		int engineIndex = -1;
		int systemIndex = -1;
		
		elementIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		engineIndex = ( int ) this.argumentUnit[ 1 ].getIntegerValue();
		systemIndex = ( int ) this.argumentUnit[ 2 ].getIntegerValue();
		
		// An exception here, such as from an out-of-range system index, ends the method before
		// cancel runs, so the engine still holds the element.
		driver.system3D[ systemIndex ].remove( driver.element3D[ elementIndex ] );
		driver.engine3D[ engineIndex ].cancel( driver.element3D[ elementIndex ] );
	}
}
