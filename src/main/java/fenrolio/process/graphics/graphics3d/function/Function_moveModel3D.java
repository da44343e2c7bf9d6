package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * Script-callable wrapper that shifts the Model3D at the given index by three decimal offsets,
 * using the model's own move method.
 */
public class Function_moveModel3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_moveModel3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		
		this.argumentUnit = new ProcessUnit[4];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new DecimalUnit();
		argumentUnit[ 2 ] = new DecimalUnit();
		argumentUnit[ 3 ] = new DecimalUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_moveModel3D" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Model3D
		//ARGUMENT2: Move unit for x, positive means gets larger
		//ARGUMENT3: Move unit for y, positive means gets larger
		//ARGUMENT4: Move unit for z, positive means gets larger
		
		double dx = 1, dy = 1, dz = 1;
		int modelIndex = -1;
		
		modelIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		
		// The initial values of 1 never reach move. All three offsets are always overwritten from
		// the arguments, so only the script decides each axis.
		dx = this.argumentUnit[ 1 ].getDecimalValue();
		dy = this.argumentUnit[ 2 ].getDecimalValue();
		dz = this.argumentUnit[ 3 ].getDecimalValue();
		
		driver.model3D[ modelIndex ].move( dx, dy, dz );
	}
}
