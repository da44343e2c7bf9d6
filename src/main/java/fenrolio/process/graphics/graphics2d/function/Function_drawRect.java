/*
 * Lets a script draw a rectangle outline or a filled rectangle on a chosen engine of the shared
 * driver. Six slots hold the engine index, the x and y position, the two extents and a boolean
 * fill flag. call() reads them in slot order and passes the four integers unchanged to the engine.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_drawRect extends ExternalFunctionCallKernel {

	public Graphics2DProcessDriver driver;
	public Function_drawRect(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[6];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		argumentUnit[2] = new IntegerUnit();
		argumentUnit[3] = new IntegerUnit();
		argumentUnit[4] = new IntegerUnit();
		argumentUnit[5] = new BooleanUnit();
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_drawRect" );
		returnUnit = new BooleanUnit();
	}

	public void call() {
		int layer = -1;

		int xPosition = -1;
		int yPostition = -1;
		int xLength = -1;
		int yLength = -1;
		boolean fill = false;

		int layerIndex = (int)argumentUnit[0].getIntegerValue();
		xPosition = (int)argumentUnit[1].getIntegerValue();
		yPostition = (int)argumentUnit[2].getIntegerValue();
		xLength = (int)argumentUnit[3].getIntegerValue();
		yLength = (int)argumentUnit[4].getIntegerValue();
		fill = argumentUnit[5].getBooleanValue();

		if(fill){
			// When slot 5 is true, fillRect is called instead of drawRect. Both receive the same
			// values in the same order, the position first and then the extent.
			driver.engine2D[layerIndex].fillRect( xPosition , yPostition , xLength , yLength );
		}else{
			driver.engine2D[layerIndex].drawRect( xPosition , yPostition , xLength , yLength );
		}
	}

}
