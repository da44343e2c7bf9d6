/*
 * Registers a script function that copies the x, y and z of one entry in the driver's vector3D
 * array onto an element of its element3D array, both chosen by integer indices from the argument
 * units.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DVertexVector1V extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3D Elementの頂点をVectorで設定する
	public Graphics3DProcessDriver driver;
	private int buff_red = -1;
	private int buff_green = -1;
	private int buff_blue = -1;
	private int buff_alpha = -1;
	private Color buff_color;
	public Function_setElement3DVertexVector1V(Graphics3DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Element index
		argumentUnit[1] = new IntegerUnit();			//[1]:IntegerUnit		3D第一頂点 Vector index
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertexVector");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int elementIndex = -1;
		int index1;
		elementIndex = (int)(argumentUnit[0].getIntegerValue());
		index1 = (int)(argumentUnit[1].getIntegerValue());
		// The vector's fields are read at call time and passed as separate coordinates, so
		// arguments (1, 6) give element3D[1] the x, y and z of vector3D[6].
		driver.element3D[elementIndex].setVertex(
					driver.vector3D[index1].x,
					driver.vector3D[index1].y,
					driver.vector3D[index1].z);
	}
}
