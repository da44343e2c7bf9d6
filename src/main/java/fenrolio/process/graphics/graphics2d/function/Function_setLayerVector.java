/*
 * External function, registered by name, that replaces a 2D layer's point lists. call reads a
 * process ID and two integer arrays, copies them element by element into new int arrays, and
 * stores them as vectorX and vectorY of driver.layer at that ID.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerVector extends ExternalFunctionCallKernel {

	public Graphics2DProcessDriver driver;
	
	public Function_setLayerVector(Graphics2DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();//processID
		argumentUnit[1] = new IntegerArrayUnit();//x set
		argumentUnit[2] = new IntegerArrayUnit();//y set
		returnUnit = new IntegerUnit();
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerVector");
		
	}
	
	public void call(){
		
		int processID = (int)argumentUnit[0].getIntegerValue();
		int x = (int)argumentUnit[1].getIntegerValue();
		int y = (int)argumentUnit[2].getIntegerValue();
		
		int length = argumentUnit[1].getLength()[0];
		// When the two lengths differ, the method returns before anything is written, so the layer
		// keeps its old points; for example, 3 x values and 2 y values change nothing.
		if(length != argumentUnit[2].getLength()[0])return;
		int[] vectorX = new int[length];
		int[] vectorY = new int[length];
		
		for(int i=0;i<length;i++) {
			
			// Each unit's index is set and then setIndexedValue is called, so getIntegerValue
			// returns element i of that array.
			argumentUnit[1].index = i;
			argumentUnit[2].index = i;
			
			argumentUnit[1].setIndexedValue();
			argumentUnit[2].setIndexedValue();
			
			vectorX[i] = (int)argumentUnit[1].getIntegerValue();
			vectorY[i] = (int)argumentUnit[2].getIntegerValue();
			
		}
		
		driver.layer[processID].vectorX = vectorX;
		driver.layer[processID].vectorY = vectorY;
		
	}

}
