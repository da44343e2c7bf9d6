/*
 * Moves one layer. call reads a layer index and integer x and y values from its three argument
 * slots and writes them to the layer's x and y fields.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerLocation extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setLayerLocation(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[3];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();
		argumentUnit[2]=new IntegerUnit();

		returnUnit=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerLocation");

	}

	public void call(){

		// The index must name an existing entry of driver.layer.
		int ID=(int)argumentUnit[0].getIntegerValue();

		int X=(int)argumentUnit[1].getIntegerValue();
		int Y=(int)argumentUnit[2].getIntegerValue();

		// Both coordinates are stored on every call, so moving along one axis still needs the
		// current value of the other.
		driver.layer[ID].x=X;
		driver.layer[ID].y=Y;
		

	}

}
