/*
 * Points one layer at an image. call reads a layer index and an image id from two integer slots
 * and stores the id in that layer's imageID field.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerGraphics extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setLayerGraphics(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[2];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();

		returnUnit=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerGraphics");

	}

	public void call(){

		int ID=(int)argumentUnit[0].getIntegerValue();

		// Only the id number is stored; this function neither looks up nor checks the image
		// itself.
		int id=(int)argumentUnit[1].getIntegerValue();

		driver.layer[ID].imageID=id;
		

	}

}
