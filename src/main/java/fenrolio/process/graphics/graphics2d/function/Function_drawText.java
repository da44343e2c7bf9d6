/*
 * Draws a script string on a chosen engine of the shared driver and passes along two extra
 * integers beyond the position. There are six slots: the engine index, the string, x and y, then
 * two integers named length and space. call() hands all of these unchanged to the five-argument
 * drawString of the engine.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_drawText extends ExternalFunctionCallKernel {

	public Graphics2DProcessDriver driver;
	public Function_drawText(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[6];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new StringUnit();
		argumentUnit[2] = new IntegerUnit();
		argumentUnit[3] = new IntegerUnit();
		argumentUnit[4] = new IntegerUnit();
		argumentUnit[5] = new IntegerUnit();
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_drawText" );
		returnUnit = new BooleanUnit();
	}

	public void call() {
		int layer = -1;
		String string = "";
		int xPosition = -1;
		int yPostition = -1;
		int length = -1;
		int space = -1;

		int layerIndex = (int)argumentUnit[0].getIntegerValue();
		string = argumentUnit[1].getStringValue();
		xPosition = (int)argumentUnit[2].getIntegerValue();
		yPostition = (int)argumentUnit[3].getIntegerValue();
		length = (int)argumentUnit[4].getIntegerValue();
		space = (int)argumentUnit[5].getIntegerValue();


		// No value is adjusted here; how length and space affect the text is decided entirely by
		// the engine's drawString.
		driver.engine2D[layerIndex].drawString( string , xPosition , yPostition , length , space );
	}

}
