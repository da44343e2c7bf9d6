package fenrolio.process.graphics.gui.function;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

/**
 * Script-callable function that sets a component's text: the title of a window, the caption of a
 * button or label, the content of a text field, or the selected item of a select field.
 */
public class Function_setComponentText extends ExternalFunctionCallKernel{

	public GUIProcessDriver driver;

	public Function_setComponentText(GUIProcessDriver driver){

		this.driver = driver;

		// Slot order is the call's argument order: the id first, then the text, as the library's
		// macro passes them.
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();//component id
		argumentUnit[1] = new StringUnit();//new text
		returnUnit = new BooleanUnit();
		// This must match the call in the GUI library's setComponentText macro.
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentText");

	}

	public void call(){

		int mountID = (int)argumentUnit[0].getIntegerValue();
		String text = argumentUnit[1].getStringValue();
		// The id indexes driver.Mount directly, so it must be one a create call returned.
		// returnUnit is left as it is.
		driver.Mount[mountID].setText(text);

	}

}
