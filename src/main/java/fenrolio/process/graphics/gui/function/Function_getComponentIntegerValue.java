/*
 * Answers the GUI library's getComponentIntegerValue routine by reading getIntValue from the
 * driver.Mount slot whose index is the script's component id, and passing it back through an
 * IntegerUnit.
 */
package fenrolio.process.graphics.gui.function;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * Script-callable function that returns a component's integer value. Mounts without one give 0.
 */
public class Function_getComponentIntegerValue extends ExternalFunctionCallKernel{

	public GUIProcessDriver driver;

	public Function_getComponentIntegerValue(GUIProcessDriver driver){

		this.driver = driver;

		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();//component id
		returnUnit = new IntegerUnit();
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentIntegerValue");

	}

	public void call(){

		int mountID = (int)argumentUnit[0].getIntegerValue();
		// An id below 0 or past the end of driver.Mount throws ArrayIndexOutOfBoundsException
		// before any value is set.
		returnUnit.setIntegerValue(driver.Mount[mountID].getIntValue());

	}

}
