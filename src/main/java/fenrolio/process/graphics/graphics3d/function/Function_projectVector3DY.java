/*
 * Turns one vector from the driver's vector3D table into a vertical pixel coordinate on a chosen
 * engine's screen. It follows the same pattern as the X projection, with transformAll into a
 * buffer and then a divide by W. The Y scaling uses half the screen height and subtracts from oy,
 * then the whole value is subtracted from the height.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Vector3DEG;
import fenrolio.system3d.renderer.ScreenSystem3DEG;

public class Function_projectVector3DY extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	/**
	 * A scratch vector for transformAll, reused and overwritten by every call of this function
	 * object.
	 */
	Vector3DEG bufferVector;
	public Function_projectVector3DY( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		this.bufferVector = new Vector3DEG();
		this.argumentUnit = new ProcessUnit[2];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_projectVector3DY" );
		
		this.returnUnit = new IntegerUnit();
	}
	
	public void call() {
		//ARGUMENT1: Index to Vector3D
		//ARGUMENT2: Index to Engine3D
		
		int vectorIndex = -1;
		int engineIndex = -1;
		
		vectorIndex = ( int ) this.argumentUnit[ 0 ].getIntegerValue();
		engineIndex = ( int ) this.argumentUnit[ 1 ].getIntegerValue();
		
		ScreenSystem3DEG screen = driver.engine3D[ engineIndex ].screen;
		
		screen.transformAll( driver.vector3D[ vectorIndex ], bufferVector );
		// Only Y is divided by W, since only Y is used afterwards. A zero W yields an infinite or
		// NaN double before the cast.
		bufferVector.y /= bufferVector.w;
		
		// Example: with height 480, oy 240 and y/w of 0.5, the result is 480 - (int)(240 - 0.5 *
		// 480 * 0.5) = 480 - 120 = 360. A larger y/w gives a larger result.
		int screenY = screen.height - (int)( screen.oy - bufferVector.y * screen.height * 0.5); 
		
		this.returnUnit.setIntegerValue( screenY );
		}
}
