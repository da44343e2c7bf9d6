/*
 * Registers a script function that switches back culling for one model in the driver's model3D
 * array, using an integer index and a boolean from its argument units.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setModel3DBackCulling extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3D Modelに対してバック・カリングの設定を行う
	public Graphics3DProcessDriver driver;
	public Function_setModel3DBackCulling(Graphics3DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D model index
		argumentUnit[1] = new BooleanUnit();			//[1]:BooleanUnit		バック・カリングのON/OFF
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DBackCulling");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int modelIndex = -1;
		boolean onOff = false;
		modelIndex = (int)(argumentUnit[0].getIntegerValue());
		onOff = argumentUnit[1].getBooleanValue();
		// The boolean goes straight through, so (1, true) calls model3D[1].setBackCulling(true);
		// the setting is not read back here.
		driver.model3D[modelIndex].setBackCulling(onOff);
	}
}
