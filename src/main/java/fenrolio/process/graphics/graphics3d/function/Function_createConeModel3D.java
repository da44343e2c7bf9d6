/*
 * Exposes a script-callable function that creates a cone model from two integer sizes, places it
 * in the next free model slot of the shared 3D driver and returns that slot index. Before its slot
 * index is written into processID, the new model takes the driver's default element color and
 * default model size.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.model.ConeModel3DEG;

public class Function_createConeModel3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createConeModel3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[2];
		
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createConeModel3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		final int defaultValue1 = 10;
		final int defaultValue2 = 10;
		
		int ID = driver.getAvailableModel3DIndex();
		
		int size1 = (int)argumentUnit[0].getIntegerValue();
		int size2 = (int)argumentUnit[1].getIntegerValue();
		
		driver.model3D[ID] = new ConeModel3DEG(size1, size2);
		driver.model3D[ID].setColor(driver.defaultElementColor);
		driver.model3D[ID].setSize(driver.defaultModelSize3);
		driver.model3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
