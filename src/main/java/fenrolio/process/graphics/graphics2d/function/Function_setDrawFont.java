/*
 * Sets the font name of one 2D drawing engine from a script call. The constructor declares an
 * integer slot for the engine index and a string slot for the name. call reads both and hands the
 * name to the engine chosen by the index.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_setDrawFont extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setDrawFont(Graphics2DProcessDriver driver){

		this.driver=driver;

		// Argument slots are read by position, so the engine index must come first and the font
		// name second.
		argumentUnit=new ProcessUnit[2];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new StringUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setDrawFont");
		returnUnit=new BooleanUnit();

	}

	public void call(){

		int ID = -1;

		String fontName = "Dialog";


		// The index is cast to int and must name an existing entry of driver.engine2D.
		ID=(int)argumentUnit[0].getIntegerValue();



		fontName=argumentUnit[1].getStringValue();


		driver.engine2D[ID].setFontName(fontName);


	}

}
