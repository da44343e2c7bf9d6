/*
 * Lets a script repaint one GUI component: the GUI library's repaintComponent macro passes a
 * component id, and call uses it to index driver.Mount and invokes that component's repaint.
 */
package fenrolio.process.graphics.gui.function;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * Script-callable repaint of one GUI component. Slot 0 must be a valid index into driver.Mount.
 */
public class Function_repaintComponent extends ExternalFunctionCallKernel{

	public GUIProcessDriver driver;

	public Function_repaintComponent(GUIProcessDriver driver){

		this.driver = driver;

		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();//component id
		returnUnit = new BooleanUnit();
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_repaintComponent");

	}

	public void call(){

		// The cast turns the script integer into an array index.
		int mountID = (int)argumentUnit[0].getIntegerValue();
		driver.Mount[mountID].repaint();

	}

}
