/*
 * Sets the width and height of one layer from integer arguments and then raises that layer's
 * resizing flag.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerSize extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setLayerSize(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[3];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();
		argumentUnit[2]=new IntegerUnit();

		returnUnit=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerSize");

	}

	public void call(){

		// The index must name an existing entry of driver.layer.
		int ID=(int)argumentUnit[0].getIntegerValue();

		int W=(int)argumentUnit[1].getIntegerValue();
		int H=(int)argumentUnit[2].getIntegerValue();

		// Width and height are stored before resizing is set to true, so the flag is up only once
		// both new values are in place; this function never lowers it.
		driver.layer[ID].width=W;
		driver.layer[ID].height=H;

		driver.layer[ID].resizing=true;
		

	}

}
