/*
 * Registers a script function that resizes one engine in engine3D, then stores that engine's
 * screen image in the graphics driver's image array. The slot it fills is the one named by the
 * engine's imageID.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setGraphicsSize3D extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3D Engineに画面サイズを設定する
	public Graphics3DProcessDriver driver;
	public Function_setGraphicsSize3D(Graphics3DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Engine index
		argumentUnit[1] = new IntegerUnit();			//[1]:IntegerUnit		width(pixel)
		argumentUnit[2] = new IntegerUnit();			//[2]:IntegerUnit		height(pixel)
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphicsSize3D");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int textEngineIndex = -1;
		int textEngineWidth = -1;
		int textEngineHeight = -1;
		textEngineIndex = (int)(argumentUnit[0].getIntegerValue());
		textEngineWidth = (int)(argumentUnit[1].getIntegerValue());
		textEngineHeight = (int)(argumentUnit[2].getIntegerValue());
		// setScreenSize runs before getScreenImage, so the stored image is the one the engine
		// holds after resizing. A NullPointerException in any step is swallowed and skips the
		// steps after it, while a bad engine index still throws.
		try{
			driver.engine3D[textEngineIndex].setScreenSize(textEngineWidth,textEngineHeight);
			int imageIndex = driver.engine3D[textEngineIndex].imageID;
			driver.graphicsDriver.image[imageIndex] = driver.engine3D[textEngineIndex].getScreenImage();
		}
		catch(NullPointerException e){
			
		}
	}
}
