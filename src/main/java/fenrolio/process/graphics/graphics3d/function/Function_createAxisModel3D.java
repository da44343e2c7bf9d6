/*
 * External function, registered by name, that creates a 3D axis model. call reserves a model slot
 * with getAvailableModel3DIndex and builds an AxisModel3DEG colored red, green and blue, with
 * ambient reflection 1.0 and shiny reflection 0.0. It stores the model in driver.model3D, gives it
 * three empty text labels and the driver's default model size, sets its processID to the slot, and
 * returns the slot number.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.model.AxisModel3DEG;

public class Function_createAxisModel3D extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;
	
	public Function_createAxisModel3D(Graphics3DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();//look
		argumentUnit[1] = new IntegerUnit();//nail
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createAxisModel3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call(){
		
		int id;
		
		
		/*----- initialize total state -----*/
		
		int totalX = 10;
		int totalY = 10;
		
		
		/*----- get available model3D-----*/
		
		id = driver.getAvailableModel3DIndex();
		
		
		/*----- get args -----*/
		
		int length = (int)argumentUnit[0].getIntegerValue();
		int width = (int)argumentUnit[1].getIntegerValue();
		
		
		/*----- instance of the model -----*/
		
		AxisModel3DEG model3D = new AxisModel3DEG();
		model3D.setColor(Color.red, Color.green, Color.blue);
		model3D.setAmbientReflection(1.0);
		model3D.setShinyReflection(0.0);
		
		// The model goes into the table before the text, size and processID steps, because those
		// steps reach it through driver.model3D[id].
		driver.model3D[id] = model3D;
		
		/*----- set texts -----*/
		
		driver.model3D[id].setText(new String[]{"", "", ""});
		
		
		/*----- set size -----*/
		
		driver.model3D[id].setSize(driver.defaultModelSize3);
		
		/*----- processID -----*/
		
		driver.model3D[id].processID = id;
		
		
		/*----- return the model process ID -----*/
		
		((IntegerUnit)returnUnit).setIntegerValue(id);

	}

}
