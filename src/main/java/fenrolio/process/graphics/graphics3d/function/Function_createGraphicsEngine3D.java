/*
 * Exposes a script-callable function that creates a 3D rendering engine tied to one image slot of
 * the graphics driver, using a screen width and height given by the caller. call wires the engine
 * to the GUI and graphics drivers and paints its screen. It then carries any existing image in the
 * chosen slot onto that screen and puts the engine's screen image into the slot. Last, it
 * registers the engine's screen and world systems in two new system slots and returns the engine
 * index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.driver.GraphicsProcessDriver;
import fenrolio.process.graphics.Graphics3DProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_createGraphicsEngine3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public GraphicsProcessDriver graphicsDriver;
	
	public GUIProcessDriver guiDriver;
	
	public Function_createGraphicsEngine3D(Graphics3DProcessDriver driver, GraphicsProcessDriver graphicsDriver, GUIProcessDriver guiDriver) {
		
		super();
		
		this.driver = driver;
		this.guiDriver = guiDriver;
		this.graphicsDriver = graphicsDriver;
		
		argumentUnit = new ProcessUnit[3];
		
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		argumentUnit[2] = new IntegerUnit();
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		final int initialIndex = -1;
		final int initialWidth = 50;
		final int initialHeight = 50;
		
		int imageIndex = (int)argumentUnit[0].getIntegerValue();
		int screenWidth = (int)argumentUnit[1].getIntegerValue();
		int screenHeight = (int)argumentUnit[2].getIntegerValue();
		
		int engineID = driver.getAvailableEngine3DIndex();
		
		driver.engine3D[engineID] = new Graphics3DProcessEngine();
		driver.engine3D[engineID].guiDriver = guiDriver;
		driver.engine3D[engineID].driver = graphicsDriver;
		driver.engine3D[engineID].setScreenSize(screenWidth, screenHeight);
		driver.engine3D[engineID].getScreenSystem().setBackground(driver.defaultScreenColor);
		driver.engine3D[engineID].getScreenSystem().repaint3D();
		
		// Any image already in the slot is drawn at the origin, at its own width and height, over
		// the freshly painted background, so its content carries over. A null slot is skipped, and
		// an index outside the image array throws.
		if(driver.graphicsDriver.image[imageIndex] != null) {
			
			driver.engine3D[engineID].getScreenSystem().canvasGraphics.drawImage(driver.graphicsDriver.image[imageIndex], 0, 0,
			driver.graphicsDriver.image[imageIndex].getWidth(null), driver.graphicsDriver.image[imageIndex].getHeight(null), null);
			
		}
		
		driver.engine3D[engineID].imageID = imageIndex;
		// From here the slot refers to the engine's screen image, so anything that reads
		// image[imageIndex] gets the 3D output.
		driver.graphicsDriver.image[imageIndex] = driver.engine3D[engineID].getScreenImage();
		
		int screenSystemID = driver.getAvailableSystem3DIndex();
		
		driver.engine3D[engineID].screenSystemID = screenSystemID;
		// The screen system's slot is filled before the world system's index is requested, and the
		// engine keeps both indices.
		driver.system3D[screenSystemID] = driver.engine3D[engineID].getScreenSystem();
		
		int worldSystemID = driver.getAvailableSystem3DIndex();
		
		driver.engine3D[engineID].worldSystemID = worldSystemID;
		driver.system3D[worldSystemID] = driver.engine3D[engineID].getWorldSystem();
		
		returnUnit.setIntegerValue(engineID);
		
	}
	
}
