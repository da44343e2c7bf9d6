/*
 * Exposes a script-callable function that creates a cylinder model from two integer sizes, stores
 * it in the next free model slot of the shared 3D driver and returns that slot index. The model
 * takes the driver's default element color and model size, and its processID is set to the slot
 * index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.model.CylinderModel3DEG;

public class Function_createCylinderModel3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createCylinderModel3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[2];
		
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createCylinderModel3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		final int defaultValue1 = 10;
		final int defaultValue2 = 10;
		
		int ID = driver.getAvailableModel3DIndex();
		
		int size1 = (int)argumentUnit[0].getIntegerValue();
		int size2 = (int)argumentUnit[1].getIntegerValue();
		
		// The two sizes go to the cylinder constructor in argument order, first argument first.
		driver.model3D[ID] = new CylinderModel3DEG(size1, size2);
		driver.model3D[ID].setColor(driver.defaultElementColor);
		driver.model3D[ID].setSize(driver.defaultModelSize3);
		driver.model3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
