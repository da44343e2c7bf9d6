/*
 * Removes one of the driver's layer objects from one of its engines. Slot 0 picks the entry in
 * driver.layer, and slot 1 picks the engine in driver.engine2D.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_removeLayer extends ExternalFunctionCallKernel {
	public Graphics2DProcessDriver driver;
	public Function_removeLayer(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		returnUnit = new IntegerUnit();
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_removeLayer" );
	}

	public void call() {
		int ID = (int)argumentUnit[0].getIntegerValue();
		int layerIndex = (int)argumentUnit[1].getIntegerValue();
		// Both integers are used directly as array positions, so either one out of range throws
		// ArrayIndexOutOfBoundsException.
		driver.engine2D[layerIndex].removeLayer(driver.layer[ID]);
	}

}
