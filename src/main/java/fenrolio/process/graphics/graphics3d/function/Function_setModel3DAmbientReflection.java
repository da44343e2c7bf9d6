/*
 * Registers a script function that passes a decimal reflection ratio to setAmbientReflection on
 * one model in the driver's model3D array.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setModel3DAmbientReflection extends ExternalFunctionCallKernel{
	//$DISCRIPTION Modelに環境光の反射特性を設定する
	public Graphics3DProcessDriver driver;
	public Function_setModel3DAmbientReflection(Graphics3DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D model index
		argumentUnit[1] = new DecimalUnit();			//[1]:DecimalUnit		間接照明の反射比率
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DAmbientReflection");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int modelIndex = -1;
		double intensity = 0.0;
		modelIndex = (int)(argumentUnit[0].getIntegerValue());
		intensity = argumentUnit[1].getDecimalValue();
		// The ratio is forwarded unchanged, with no clamping here, so (2, 0.3) calls
		// model3D[2].setAmbientReflection(0.3); an index outside model3D throws.
		driver.model3D[modelIndex].setAmbientReflection(intensity);
	}
}
