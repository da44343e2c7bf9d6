/*
 * Asks one engine of the shared driver to repaint, with the engine index as its only argument.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_repaintGraphics2D extends ExternalFunctionCallKernel {
	public Graphics2DProcessDriver driver;
	public Function_repaintGraphics2D(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_repaintGraphics2D" );
		returnUnit = new BooleanUnit();
	}

	public void call() {
		int layer = -1;

		int layerIndex = (int)argumentUnit[0].getIntegerValue();
		// The index goes straight into engine2D, so a value outside the array throws
		// ArrayIndexOutOfBoundsException before any repaint happens.
		driver.engine2D[layerIndex].repaint2D();
	}

}
