/*
 * Sets the font size of one layer. call reads a layer index and a size from two integer slots,
 * casts both to int, and passes the size to that layer's setFontSize.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerFontSize extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setLayerFontSize(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[2];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();

		returnUnit=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFontSize");

	}

	public void call(){

		// The index must name an existing entry of driver.layer.
		int ID=(int)argumentUnit[0].getIntegerValue();

		// This local holds the size from slot 1, passed on as read.
		int font=(int)argumentUnit[1].getIntegerValue();

		driver.layer[ID].setFontSize(font);
		

	}

}
