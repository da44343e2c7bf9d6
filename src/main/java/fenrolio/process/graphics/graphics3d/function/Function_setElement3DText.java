/*
 * Registers a script function that takes an element index and a string from its argument units and
 * hands the string to that entry of the driver's element3D array through setText.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_setElement3DText extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3DのタイプをTEXTに設定し、表示ストリングを設定する
	public Graphics3DProcessDriver driver;
	public Function_setElement3DText(Graphics3DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Element index
		argumentUnit[1] = new StringUnit();				//[1]:StringUnit		String
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DText");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int elementIndex = -1;
		String text = "";
		elementIndex = (int)(argumentUnit[0].getIntegerValue());
		text = argumentUnit[1].getStringValue();
		// The index is read at call time, so (2, "abc") calls element3D[2].setText("abc"); an
		// index outside element3D throws ArrayIndexOutOfBoundsException before setText runs.
		driver.element3D[elementIndex].setText(text);
	}
}
