/*
 * Sets the drawing colour of one 2D drawing engine. call reads an engine index and four integer
 * components from its argument slots. It passes them as red, green, blue and alpha to the engine's
 * setColor rather than setBackground.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setGraphicsForeground2D extends ExternalFunctionCallKernel{

	public Graphics2DProcessDriver driver;

	public Function_setGraphicsForeground2D(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[5];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();
		argumentUnit[2]=new IntegerUnit();
		argumentUnit[3]=new IntegerUnit();
		argumentUnit[4]=new IntegerUnit();


		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphicsForeground2D");
		returnUnit=new BooleanUnit();

	}

	public void call(){

		int ID = -1;

		int R = -1;
		int G = -1;
		int B = -1;
		int A = -1;


		// The index must name an existing entry of driver.engine2D.
		ID=(int)argumentUnit[0].getIntegerValue();



		// Components are read by slot position, so callers must pass them as R, G, B, A after the
		// index, and they reach setColor unchanged.
		R=(int)argumentUnit[1].getIntegerValue();
		G=(int)argumentUnit[2].getIntegerValue();
		B=(int)argumentUnit[3].getIntegerValue();
		A=(int)argumentUnit[4].getIntegerValue();


		driver.engine2D[ID].setColor(R, G, B, A);


	}

}
