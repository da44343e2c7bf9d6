/*
 * Sets a clip rectangle on one layer of the graphics driver. call reads a layer index, x, y, width
 * and height from five integer slots. It stores the four bounds in the layer's clipping fields and
 * then turns clipping on.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerClipping extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setLayerClipping(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[5];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();
		argumentUnit[2]=new IntegerUnit();
		argumentUnit[3]=new IntegerUnit();
		argumentUnit[4]=new IntegerUnit();

		returnUnit=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerClipping");

	}

	public void call(){

		// The index must name an existing entry of driver.layer.
		int ID=(int)argumentUnit[0].getIntegerValue();


		int X=(int)argumentUnit[1].getIntegerValue();
		int Y=(int)argumentUnit[2].getIntegerValue();
		int W=(int)argumentUnit[3].getIntegerValue();
		int H=(int)argumentUnit[4].getIntegerValue();


		// The bounds are written before the flag is set, so clipping is raised only once the whole
		// rectangle is in place; this function sets the flag but never clears it.
		driver.layer[ID].clippingX=X;
		driver.layer[ID].clippingY=Y;
		driver.layer[ID].clippingWidth=W;
		driver.layer[ID].clippingHeight=H;
		driver.layer[ID].clipping=true;

	}

}
