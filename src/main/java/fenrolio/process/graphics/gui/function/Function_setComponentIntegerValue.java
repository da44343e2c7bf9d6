package fenrolio.process.graphics.gui.function;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * Script-callable function that sets a component's integer value, e.g. the position of an integer
 * slider.
 */
public class Function_setComponentIntegerValue extends ExternalFunctionCallKernel{

	public GUIProcessDriver driver;

	public Function_setComponentIntegerValue(GUIProcessDriver driver){

		this.driver = driver;

		// Slot order is the call's argument order: the id first, then the value, as the library's
		// macro passes them.
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();//component id
		argumentUnit[1] = new IntegerUnit();//new value
		returnUnit = new BooleanUnit();
		// This must match the call in the GUI library's setComponentIntegerValue macro.
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentIntegerValue");

	}

	public void call(){

		int mountID = (int)argumentUnit[0].getIntegerValue();
		int value = (int)argumentUnit[1].getIntegerValue();
		// The id indexes driver.Mount directly. returnUnit is left as it is.
		driver.Mount[mountID].setIntValue(value);

	}

}
