/*
 * Exposes a script-callable function that combines existing models into one, reading model slot
 * indices from an integer-array argument. Each index is looked up in the driver's model table, and
 * the array of models is passed to the Model3DEG constructor. The combined model is stored in the
 * next free model slot and its index is returned.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Model3DEG;

public class Function_createModel3DM extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createModel3DM(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[1];
		
		argumentUnit[0] = new IntegerArrayUnit();
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createModel3DM");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		int length = argumentUnit[0].getCapacity();
		
		Model3DEG[] model3D = new Model3DEG[length];
		int[] index = new int[1];
		
		for(int i = 0; i < length; i++) {
			
			index[0] = i;
			argumentUnit[0].setIndex(index);
			argumentUnit[0].setIndexedValue();
			
			// The entries are references to the models already in their slots, so a repeated index
			// places the same model twice. The new slot is requested only after all the lookups.
			model3D[i] = driver.model3D[((int)argumentUnit[0].getIntegerValue())];
			
		}
		
		Model3DEG modelM = new Model3DEG(model3D);
		
		int ID = driver.getAvailableModel3DIndex();
		
		driver.model3D[ID] = modelM;
		driver.model3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
