/*
 * Turns bold on or off for one 2D drawing engine. The constructor declares an integer engine index
 * and a boolean flag as the call's arguments. call reads both and passes the flag to that engine's
 * setFontBold.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setDrawFontBold extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setDrawFontBold(Graphics2DProcessDriver driver){

		this.driver=driver;

		// Slot 0 holds the engine index and slot 1 the flag, and call reads them by these
		// positions.
		argumentUnit=new ProcessUnit[2];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new BooleanUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setDrawFontBold");
		returnUnit=new BooleanUnit();

	}

	public void call(){

		int ID = -1;

		int size = 0;


		// The cast result indexes driver.engine2D directly, so it must lie within that array.
		ID=(int)argumentUnit[0].getIntegerValue();



		boolean bold=argumentUnit[1].getBooleanValue();


		driver.engine2D[ID].setFontBold( bold);


	}

}
