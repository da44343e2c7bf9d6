/*
 * External function that stores a cross product in a vector slot. call() reads three vector3D
 * indices: slot 0 is the target and slots 1 and 2 are the operands. It then asks the target vector
 * to compute cross with the two operands.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setBufferVectorCrossProduct3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

	public Function_setBufferVectorCrossProduct3D(Graphics3DProcessDriver driver)
	{
		this.driver = driver;

		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		argumentUnit[2] = new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setBufferVectorCrossProduct3D");

		returnUnit = new IntegerUnit();
	}

	public void call()
	{
		int index = (int)argumentUnit[0].getIntegerValue();
		int index1 = (int)argumentUnit[1].getIntegerValue();
		int index2 = (int)argumentUnit[2].getIntegerValue();
		// The operands are passed in slot 1, slot 2 order. Any of the three indices outside
		// vector3D throws ArrayIndexOutOfBoundsException.
		driver.vector3D[index].cross(driver.vector3D[index1], driver.vector3D[index2]);
	}
}
