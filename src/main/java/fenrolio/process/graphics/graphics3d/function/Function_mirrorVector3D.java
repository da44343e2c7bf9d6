/*
 * Flips the sign of selected components of one vector in the driver's vector3D table, in place.
 * The first argument is the vector's index, and three booleans choose whether X, Y and Z are
 * negated. The vector keeps its slot, so no new index is produced.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_mirrorVector3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_mirrorVector3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		
		this.argumentUnit = new ProcessUnit[4];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new BooleanUnit();
		argumentUnit[ 2 ] = new BooleanUnit();
		argumentUnit[ 3 ] = new BooleanUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorVector3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Vector3D
		//ARGUMENT2: Whether to mirror X
		//ARGUMENT3: Whether to mirror Y
		//ARGUMENT4: Whether to mirror Z
		
		boolean mirrorX = false;
		boolean mirrorY = false;
		boolean mirrorZ = false;
		
		double x, y, z;
		
		int vectorIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		
		mirrorX = this.argumentUnit[ 1 ].getBooleanValue();
		mirrorY = this.argumentUnit[ 2 ].getBooleanValue();
		mirrorZ = this.argumentUnit[ 3 ].getBooleanValue();
		
		// All three components are read before any setter runs, so each flip works from the
		// original value. Mirroring only X and Z on (2, -3, 4) gives (-2, -3, 4) becoming (-2, -3,
		// -4).
		x = driver.vector3D[ vectorIndex ].getX();
		y = driver.vector3D[ vectorIndex ].getY();
		z = driver.vector3D[ vectorIndex ].getZ();
		
		// Each flag is tested on its own. With all three false the vector is unchanged, and a
		// second call with the same flags restores the first state.
		if( mirrorX ) {
			driver.vector3D[ vectorIndex ].setX( -x );
		}
		if( mirrorY ) {
			driver.vector3D[ vectorIndex ].setY( -y );
		}
		if( mirrorZ ) {
			driver.vector3D[ vectorIndex ].setZ( -z );
		}
	}
}
