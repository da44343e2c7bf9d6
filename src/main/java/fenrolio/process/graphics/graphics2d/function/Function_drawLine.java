/*
 * Exposes a line-drawing call to scripts on the process kernel. The constructor declares five
 * integer argument slots and a boolean return slot under a fixed function name, and call() reads
 * the filled slots and forwards the two endpoints to one engine of the shared Graphics2D driver.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_drawLine extends ExternalFunctionCallKernel {
	public Graphics2DProcessDriver driver;
	/**
	 * Slot 0 selects the engine in driver.engine2D, and slots 1 to 4 carry x1, y1, x2, y2 in that
	 * order.
	 */
	public Function_drawLine(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[5];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		argumentUnit[2] = new IntegerUnit();
		argumentUnit[3] = new IntegerUnit();
		argumentUnit[4] = new IntegerUnit();
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_drawLine" );
		returnUnit = new BooleanUnit();
	}

	public void call() {
		int layer = -1;

		int x1 = -1;
		int y1 = -1;
		int x2 = -1;
		int y2 = -1;

		int layerIndex = (int)argumentUnit[0].getIntegerValue();
		x1 = (int)argumentUnit[1].getIntegerValue();
		y1 = (int)argumentUnit[2].getIntegerValue();
		x2 = (int)argumentUnit[3].getIntegerValue();
		y2 = (int)argumentUnit[4].getIntegerValue();

		driver.engine2D[layerIndex].drawLine( x1 , y1 , x2 , y2 );
	}
}
