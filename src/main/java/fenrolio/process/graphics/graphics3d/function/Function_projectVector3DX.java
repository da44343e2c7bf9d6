/*
 * Turns one vector from the driver's vector3D table into a horizontal pixel coordinate on a chosen
 * engine's screen. First the screen's transformAll writes the transformed point into a buffer
 * vector. Then X is divided by W. Finally the result is scaled by half the screen width and offset
 * by ox.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Vector3DEG;
import fenrolio.system3d.renderer.ScreenSystem3DEG;

public class Function_projectVector3DX extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	/**
	 * A scratch target for transformAll that is created once per function object and overwritten
	 * on every call, so calls do not allocate a new vector.
	 */
	Vector3DEG bufferVector;
	
	public Function_projectVector3DX( Graphics3DProcessDriver driver ) {
		this.driver = driver;
		this.bufferVector = new Vector3DEG();
		this.argumentUnit = new ProcessUnit[2];
		argumentUnit[ 0 ] = new IntegerUnit();
		argumentUnit[ 1 ] = new IntegerUnit();
		
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_projectVector3DX" );
		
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
		// Only X is divided by W, because only X is read afterwards. A W of zero gives an infinite
		// or NaN double, which the int cast below turns into Integer.MAX_VALUE, Integer.MIN_VALUE
		// or 0.
		bufferVector.x /= bufferVector.w;
		
		// Example: with ox 320, width 640 and x/w of 0.5, the result is 320 + 0.5 * 640 * 0.5 =
		// 480. The cast truncates toward zero.
		int screenX = ( int ) ( screen.ox + bufferVector.x * screen.width * 0.5 );
		
		this.returnUnit.setIntegerValue( screenX );
		}
}
