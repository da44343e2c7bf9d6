/*
 * Carries a script's setComponentFloatValue macro call to the GUI: the component id picks a slot
 * of driver.Mount and the decimal goes to that component's setDoubleValue.
 */
package fenrolio.process.graphics.gui.function;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * Script-callable function that sets a component's decimal value, e.g. the position of a decimal
 * slider.
 */
public class Function_setComponentFloatValue extends ExternalFunctionCallKernel{

	public GUIProcessDriver driver;

	public Function_setComponentFloatValue(GUIProcessDriver driver){

		this.driver = driver;

		// Slot order is the script's argument order, id first and value second, as
		// GUIProcessLibrary's macro passes them.
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();//component id
		argumentUnit[1] = new DecimalUnit();//new value
		returnUnit = new BooleanUnit();
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFloatValue");

	}

	public void call(){

		int mountID = (int)argumentUnit[0].getIntegerValue();
		double value = argumentUnit[1].getDecimalValue();
		driver.Mount[mountID].setDoubleValue(value);

	}

}
