/*
 * Returns the dot product of two vectors, chosen by integer index from the driver's vector3D
 * table, to the calling script as a decimal value. Unlike the cross-product function, it adds
 * nothing to the table.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_getVectorInnerProduct3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_getVectorInnerProduct3D( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[2];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_getVectorInnerProduct3D" );
		
		this.returnUnit = new DecimalUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to vector1 to be inner producted
		//ARGUMENT2: Index to vector2 to be inner producted
		
		int vec1 = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		int vec2 = ( int ) this.argumentUnit[ 1 ].getIntegerValue();
		
		// An out-of-range index throws ArrayIndexOutOfBoundsException, and an empty slot throws
		// NullPointerException, in both cases before the return unit is touched.
		double innerProduct = driver.vector3D[ vec1 ].dot( driver.vector3D[ vec2 ] );
		
		this.returnUnit.setDecimalValue( innerProduct );
	}
}
