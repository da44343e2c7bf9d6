/*
 * Exposes a function that takes no arguments, places a new text element in the driver's element3D
 * table and returns its slot index as an integer.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.renderer.TextElement3DEG;

public class Function_createTextElement3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_createTextElement3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[0];

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextElement3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

		int id=driver.getAvailableElement3DIndex();

		// The element starts at coordinates 0.0, 0.0, 0.0 with empty text, the driver's default
		// size-one font, 1.0 as the remaining numeric argument, and the default element color.
		driver.element3D[id]=new TextElement3DEG(0.0,0.0,0.0,"",driver.defaultFont_SIZE1,1.0,driver.defaultElementColor);

		// processID is set to the slot index, as with models.
		driver.element3D[id].processID=id;

		returnUnit.setIntegerValue(id);

	}

}
