/*
 * Exposes a script-callable function that groups existing elements into a new model, reading
 * element slot indices from an integer-array argument. Each index is looked up in the driver's
 * element table, and the resulting array becomes the model's element list. The new model takes the
 * next free model slot, whose index is returned.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Model3DEG;

public class Function_createModel3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createModel3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[1];
		
		argumentUnit[0] = new IntegerArrayUnit();
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createModel3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		int length = argumentUnit[0].getCapacity();
		
		Element3DEG[] element = new Element3DEG[length];
		int[] index = new int[1];
		
		for(int i = 0; i < length; i++) {
			
			index[0] = i;
			// Selecting position i before setIndexedValue makes getIntegerValue yield entry i. For
			// example, the argument {4, 7} gives {element3D[4], element3D[7]}, and an empty array
			// gives a model with no elements.
			argumentUnit[0].setIndex(index);
			argumentUnit[0].setIndexedValue();
			
			// The model shares the driver's element objects by reference, so a repeated index puts
			// the same element in twice.
			element[i] = driver.element3D[((int)argumentUnit[0].getIntegerValue())];
			
		}
		
		Model3DEG model3D = new Model3DEG();
		model3D.element = element;
		
		int ID = driver.getAvailableModel3DIndex();
		
		driver.model3D[ID] = model3D;
		driver.model3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
