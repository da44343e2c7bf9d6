/*
 * A shorter text call with four slots: the engine index, the string, and an x, y position. call()
 * forwards them to the three-argument drawString of the chosen engine. It registers under the same
 * function name string as Function_drawText.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_drawTextSL extends ExternalFunctionCallKernel {

	public Graphics2DProcessDriver driver;
	/**
	 * The argument array has two fewer slots than Function_drawText, so callers supply only the
	 * engine, the string and the position.
	 */
	public Function_drawTextSL(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new StringUnit();
		argumentUnit[2] = new IntegerUnit();
		argumentUnit[3] = new IntegerUnit();
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_drawText" );
		returnUnit = new BooleanUnit();
	}

	public void call() {
		int layer = -1;
		String string = "";
		int xPosition = -1;
		int yPostition = -1;

		int layerIndex = (int)argumentUnit[0].getIntegerValue();
		string = argumentUnit[1].getStringValue();
		xPosition = (int)argumentUnit[2].getIntegerValue();
		yPostition = (int)argumentUnit[3].getIntegerValue();

		driver.engine2D[layerIndex].drawString( string , xPosition , yPostition );
	}

}
