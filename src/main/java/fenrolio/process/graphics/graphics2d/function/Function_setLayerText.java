/*
 * Sets the text of one layer. call reads a layer index and a string and stores the string in that
 * layer's text field, replacing any earlier text.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_setLayerText extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setLayerText(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[2];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new StringUnit();

		returnUnit=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerText");

	}

	public void call(){

		// The index must name an existing entry of driver.layer.
		int ID=(int)argumentUnit[0].getIntegerValue();

		// The string is stored as read, with no check on its content.
		String text=argumentUnit[1].getStringValue();

		driver.layer[ID].text=text;
		

	}

}
