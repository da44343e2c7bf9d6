/*
 * Exposes a cross product of two vectors to scripts as a named external function. The two integer
 * arguments select vectors in the driver's shared vector3D table. The product is stored in a newly
 * obtained slot of that same table, and the script receives that slot's index rather than the
 * vector itself.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Vector3DEG;

public class Function_getVectorCrossProduct3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_getVectorCrossProduct3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[2];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_getVectorCrossProduct3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to vector1 to be cross producted
		//ARGUMENT2: Index to vector2 to be cross producted
		
		int vec1 = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		int vec2 = ( int ) this.argumentUnit[ 1 ].getIntegerValue();
		
		// Both indices go straight into the array with no range check, so an index outside the
		// table throws ArrayIndexOutOfBoundsException, and an empty slot throws
		// NullPointerException.
		Vector3DEG vector3d = driver.vector3D[ vec1 ].cross( driver.vector3D[ vec2 ] );
		
		// The slot is requested only after the product exists. For inputs at slots 3 and 5, if the
		// driver hands back 7, the result is written to slot 7 and 7 is returned.
		int retIndex = driver.getAvailableVector3DIndex();
		driver.vector3D[ retIndex ] = vector3d;
		this.returnUnit.setIntegerValue( retIndex );
	}
}
