/*
 * Sets the font size of one 2D drawing engine. Both argument slots are integers: the engine index
 * and then the size. call casts each to int before passing the size to that engine's setFontSize.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setDrawFontSize extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setDrawFontSize(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[2];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setDrawFontSize");
		returnUnit=new BooleanUnit();

	}

	public void call(){

		int ID = -1;

		int size = 0;

		String fontName = "Dialog";


		// The index must name an existing entry of driver.engine2D.
		ID=(int)argumentUnit[0].getIntegerValue();



		// The size goes to setFontSize as read, so a zero or negative value reaches it unchanged.
		size=(int)argumentUnit[1].getIntegerValue();


		driver.engine2D[ID].setFontSize( size);


	}

}
