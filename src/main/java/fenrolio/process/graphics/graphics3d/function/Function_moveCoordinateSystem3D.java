package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * Script-callable wrapper that shifts the coordinate system at the given index of driver.system3D
 * by three decimal offsets, using its own move method.
 */
public class Function_moveCoordinateSystem3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_moveCoordinateSystem3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		
		this.argumentUnit = new ProcessUnit[4];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new DecimalUnit();
		argumentUnit[ 2 ] = new DecimalUnit();
		argumentUnit[ 3 ] = new DecimalUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_moveCoordinateSystem3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Coordinate System
		//ARGUMENT2: Move unit for x, positive means gets larger
		//ARGUMENT3: Move unit for y, positive means gets larger
		//ARGUMENT4: Move unit for z, positive means gets larger
		
		double dx = 1, dy = 1, dz = 1;
		int systemIndex = -1;
		
		systemIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		
		// The initial values of 1 never reach move. All three offsets are always overwritten from
		// the arguments, so only the script decides each axis.
		dx = this.argumentUnit[ 1 ].getDecimalValue();
		dy = this.argumentUnit[ 2 ].getDecimalValue();
		dz = this.argumentUnit[ 3 ].getDecimalValue();
		
		driver.system3D[ systemIndex ].move( dx, dy, dz );
	}
}
