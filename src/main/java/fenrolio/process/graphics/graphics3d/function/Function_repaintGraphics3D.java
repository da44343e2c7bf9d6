/*
 * Repaints one 3D engine when the script calls it. The single integer argument selects an entry of
 * the driver's engine3D array, and call invokes repaint3D on it. call never sets returnUnit.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_repaintGraphics3D
extends ExternalFunctionCallKernel {

	public Graphics3DProcessDriver driver;

	public Function_repaintGraphics3D(Graphics3DProcessDriver driver) {
		super();
		this.driver = driver;
		// One integer slot holding the engine index.
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_repaintGraphics3D");
		returnUnit = new IntegerUnit();
	}

	public void call() {
		int argument1 = -1;
		argument1 = (int)argumentUnit[0].getIntegerValue();
		// An index outside engine3D throws ArrayIndexOutOfBoundsException; for example, 3 fails
		// when the array has three entries.
		driver.engine3D[argument1].repaint3D();
	}
}
