/*
 * Registers a script-callable function that builds a box model from three integer size arguments
 * and stores it in the next free model slot of the shared 3D driver. The constructor fixes the
 * argument layout and the return unit, and call reads the arguments, takes a slot, fills it and
 * returns that slot index to the script.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.model.BoxModel3DEG;

public class Function_createBoxModel3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createBoxModel3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[3];
		
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		argumentUnit[2] = new IntegerUnit();
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createBoxModel3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		final int defaultValue1 = 1;
		final int defaultValue2 = 1;
		final int defaultValue3 = 1;
		
		int ID = driver.getAvailableModel3DIndex();
		
		// Each argument value is cast to int before it is passed to the box constructor as one of
		// its three dimensions.
		int size1 = (int)argumentUnit[0].getIntegerValue();
		int size2 = (int)argumentUnit[1].getIntegerValue();
		int size3 = (int)argumentUnit[2].getIntegerValue();
		
		driver.model3D[ID] = new BoxModel3DEG(size1, size2, size3);
		driver.model3D[ID].setColor(driver.defaultElementColor);
		driver.model3D[ID].setSize(driver.defaultModelSize3);
		// processID holds the same number as the slot index that is returned, so the model can be
		// matched to its slot.
		driver.model3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
