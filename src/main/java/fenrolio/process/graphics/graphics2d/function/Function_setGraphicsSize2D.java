/*
 * Resizes the canvas of one 2D drawing engine from an engine index, a width and a height. It then
 * writes that engine's current image back into the graphics driver's shared image table at the
 * engine's imageID.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setGraphicsSize2D extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setGraphicsSize2D(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[3];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();
		argumentUnit[2]=new IntegerUnit();


		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphicsSize2D");
		returnUnit=new BooleanUnit();

	}

	public void call(){

		int ID = -1;

		int W = 50;
		int H = 50;


		ID=(int)argumentUnit[0].getIntegerValue();



		W=(int)argumentUnit[1].getIntegerValue();
		H=(int)argumentUnit[2].getIntegerValue();


		// Resizing runs first, so the image field read below is the one left after setCanvasSize.
		driver.engine2D[ID].setCanvasSize(W, H);

		int imageID=driver.engine2D[ID].imageID;

		// Storing the engine's image at its imageID keeps that table entry in step with the
		// engine, so if the resize swapped the image object, readers of the table see the new one.
		driver.graphicsDriver.image[imageID]=driver.engine2D[ID].image;


	}

}
