/*
 * Answers the GUI library's getComponentText routine: the script's component id indexes
 * driver.Mount, and that component's getText comes back through a StringUnit.
 */
package fenrolio.process.graphics.gui.function;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

/**
 * Script-callable function that returns a component's text. Mounts without text give "".
 */
public class Function_getComponentText extends ExternalFunctionCallKernel{

	public GUIProcessDriver driver;

	public Function_getComponentText(GUIProcessDriver driver){

		this.driver = driver;

		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();//component id
		returnUnit = new StringUnit();
		// GUIProcessLibrary's getComponentText routine calls this exact name, so renaming one side
		// means renaming the other.
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentText");

	}

	public void call(){

		int mountID = (int)argumentUnit[0].getIntegerValue();
		returnUnit.setStringValue(driver.Mount[mountID].getText());

	}

}
