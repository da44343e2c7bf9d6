/*
 * Lets a script draw an ellipse outline or a filled ellipse on a chosen engine of the shared
 * driver. The constructor lays out six argument slots: the engine index, then x, y, width and
 * height as integers, then a boolean fill flag. call() reads them in that order and picks the fill
 * or outline method.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_drawOval extends ExternalFunctionCallKernel {
public Graphics2DProcessDriver driver;
	public Function_drawOval(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[6];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		argumentUnit[2] = new IntegerUnit();
		argumentUnit[3] = new IntegerUnit();
		argumentUnit[4] = new IntegerUnit();
		argumentUnit[5] = new BooleanUnit();
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_drawOval" );
		returnUnit = new BooleanUnit();
	}

	public void call() {
		int layer = -1;

		int x1 = -1;
		int y1 = -1;
		int width = -1;
		int height = -1;

		boolean fill = false;
		int layerIndex = (int)argumentUnit[0].getIntegerValue();
		x1 = (int)argumentUnit[1].getIntegerValue();
		y1 = (int)argumentUnit[2].getIntegerValue();
		width = (int)argumentUnit[3].getIntegerValue();
		height = (int)argumentUnit[4].getIntegerValue();
		fill = argumentUnit[5].getBooleanValue();

		// A true flag in slot 5 selects fillOval; false draws only the outline with the same four
		// bounds.
		if(fill){
			driver.engine2D[layerIndex].fillOval( x1 , y1 , width , height );
		}else{
			driver.engine2D[layerIndex].drawOval( x1 , y1 , width , height );
		}
	}

}
