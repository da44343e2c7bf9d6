package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * Translates a stored vector in place by adding an offset to each component. No new vector slot is
 * taken.
 */
public class Function_moveVector3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_moveVector3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		
		this.argumentUnit = new ProcessUnit[4];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new DecimalUnit();
		argumentUnit[ 2 ] = new DecimalUnit();
		argumentUnit[ 3 ] = new DecimalUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_moveVector3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Vector3D
		//ARGUMENT2: Move unit for x, positive means right direction
		//ARGUMENT3: Move unit for y, positive means upping direction
		//ARGUMENT4: Move unit for z, positive means backing direction
		
		double dx = 1, dy = 1, dz = 1;
		double x, y, z;
		int vectorIndex = -1;
		
		vectorIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		
		dx = this.argumentUnit[ 1 ].getDecimalValue();
		dy = this.argumentUnit[ 2 ].getDecimalValue();
		dz = this.argumentUnit[ 3 ].getDecimalValue();
		
		x = driver.vector3D[ vectorIndex ].getX();
		y = driver.vector3D[ vectorIndex ].getY();
		z = driver.vector3D[ vectorIndex ].getZ();
		
		// Each offset is added to its own component. Example: (1, 2, 3) moved by (0.5, -2, 0)
		// becomes (1.5, 0, 3). Per the argument notes, positive values move right, up and
		// backward.
		driver.vector3D[ vectorIndex ].setX( x + dx );
		driver.vector3D[ vectorIndex ].setY( y + dy );
		driver.vector3D[ vectorIndex ].setZ( z + dz );
	}
}
