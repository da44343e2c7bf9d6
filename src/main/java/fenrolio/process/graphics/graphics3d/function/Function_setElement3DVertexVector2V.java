/*
 * Registers a script function that sets two points on one element of element3D, taking each
 * point's x, y and z from an entry of the driver's vector3D array named by index.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DVertexVector2V extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3D Elementの頂点をVectorで設定する
	public Graphics3DProcessDriver driver;
	private int buff_red = -1;
	private int buff_green = -1;
	private int buff_blue = -1;
	private int buff_alpha = -1;
	private Color buff_color;
	public Function_setElement3DVertexVector2V(Graphics3DProcessDriver driver){
		this.driver = driver;
		// Three integer units: the element index, then one vector3D index per point, the first
		// point before the second.
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Element index
		argumentUnit[1] = new IntegerUnit();			//[1]:IntegerUnit		3D第一頂点 Vector index
		argumentUnit[2] = new IntegerUnit();			//[2]:IntegerUnit		3D第二頂点 Vector index
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertexVector");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int elementIndex = -1;
		int index1,index2;
		elementIndex = (int)(argumentUnit[0].getIntegerValue());
		index1 = (int)(argumentUnit[1].getIntegerValue());
		index2 = (int)(argumentUnit[2].getIntegerValue());
		// Arguments (3, 0, 7) give element3D[3] the coordinates of vector3D[0] as its first point
		// and those of vector3D[7] as its second; passing the same vector index twice gives two
		// equal points.
		driver.element3D[elementIndex].setVertex(
					driver.vector3D[index1].x,
					driver.vector3D[index1].y,
					driver.vector3D[index1].z,
					driver.vector3D[index2].x,
					driver.vector3D[index2].y,
					driver.vector3D[index2].z);
	}
}
