/*
 * Detaches one model from a coordinate system and from an engine when the script calls it. call
 * reads three integers by position: the model index, the engine index and the coordinate-system
 * index. It removes driver.model3D[model] from driver.system3D[system], then cancels the same
 * object on driver.engine3D[engine]. The returnUnit built in the constructor is never written.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_removeModel3D
extends ExternalFunctionCallKernel {

	/**
	 * Driver whose model3D, system3D and engine3D arrays are indexed directly by the argument
	 * values.
	 */
	public Graphics3DProcessDriver driver;

	public Function_removeModel3D(Graphics3DProcessDriver driver) {
		super();
		this.driver = driver;
		// Three integer slots in the order model, engine, coordinate system, matching the
		// positional reads in call.
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		argumentUnit[2] = new IntegerUnit();
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_removeModel3D");
		returnUnit = new IntegerUnit();
	}

	public void call() {
		int argument1 = -1;
		int argument2 = -1;
		int argument3 = -1;
		// arguments: model index, engine index, coordinate system index
		argument1 = (int)argumentUnit[0].getIntegerValue();
		argument2 = (int)argumentUnit[1].getIntegerValue();
		argument3 = (int)argumentUnit[2].getIntegerValue();
		// Each index must lie within its array and name a non-null entry. Otherwise Java throws
		// ArrayIndexOutOfBoundsException or NullPointerException, and a throw here means the
		// engine step below never runs.
		driver.system3D[argument3].remove(driver.model3D[argument1]);
		driver.engine3D[argument2].cancel(driver.model3D[argument1]);
	}
}
