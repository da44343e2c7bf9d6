/*
 * Turns italic on or off for one layer. call reads a layer index and a boolean from its argument
 * slots and passes the boolean to that layer's setFontItalic.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerFontItalic extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setLayerFontItalic(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[2];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new BooleanUnit();

		returnUnit=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFontItalic");

	}

	public void call(){

		// The index picks the entry of driver.layer and must lie within it.
		int ID=(int)argumentUnit[0].getIntegerValue();

		// Despite its name, this local holds the italic flag from slot 1, not a font.
		boolean font=argumentUnit[1].getBooleanValue();

		driver.layer[ID].setFontItalic(font);
		

	}

}
