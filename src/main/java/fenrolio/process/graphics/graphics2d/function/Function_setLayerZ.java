/*
 * External function, registered by name, that sets the z value of the 2D layer stored at the given
 * process ID; call takes the integer ID and a decimal and writes the decimal into
 * driver.layer[processID].z.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerZ extends ExternalFunctionCallKernel {

	public Graphics2DProcessDriver driver;
	
	public Function_setLayerZ(Graphics2DProcessDriver driver){
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();//processID
		argumentUnit[1] = new DecimalUnit();//new z
		returnUnit = new IntegerUnit();
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerZ");
		
	}
	
	public void call(){
		
		int processID = (int)argumentUnit[0].getIntegerValue();
		// The decimal is kept as a double, with no rounding to an integer.
		double z = argumentUnit[1].getDecimalValue();

		driver.layer[processID].z = z;
		
	}

}
