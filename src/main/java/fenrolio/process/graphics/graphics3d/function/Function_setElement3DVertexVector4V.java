/*
 * Registers a script function that sets four points on one element of element3D from four entries
 * of the driver's vector3D array. All five indices come from integer argument units, and the
 * twelve resulting coordinates go to the twelve-argument setVertex overload.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DVertexVector4V extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3D Elementの頂点をVectorで設定する
	public Graphics3DProcessDriver driver;
	private int buff_red = -1;
	private int buff_green = -1;
	private int buff_blue = -1;
	private int buff_alpha = -1;
	private Color buff_color;
	public Function_setElement3DVertexVector4V(Graphics3DProcessDriver driver){
		this.driver = driver;
		// Five integer units: the element index in slot 0, then the vector3D indices of the first
		// to fourth points in that order.
		argumentUnit = new ProcessUnit[5];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Element index
		argumentUnit[1] = new IntegerUnit();			//[1]:IntegerUnit		3D第一頂点 Vector index
		argumentUnit[2] = new IntegerUnit();			//[2]:IntegerUnit		3D第二頂点 Vector index
		argumentUnit[3] = new IntegerUnit();			//[3]:IntegerUnit		3D第三頂点 Vector index
		argumentUnit[4] = new IntegerUnit();			//[4]:IntegerUnit		3D第四頂点 Vector index
		// Shares its name with the one, two and three vector kernels, which declare fewer index
		// units.
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertexVector");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int elementIndex = -1;
		int index1,index2,index3,index4;
		elementIndex = (int)(argumentUnit[0].getIntegerValue());
		index1 = (int)(argumentUnit[1].getIntegerValue());
		index2 = (int)(argumentUnit[2].getIntegerValue());
		index3 = (int)(argumentUnit[3].getIntegerValue());
		index4 = (int)(argumentUnit[4].getIntegerValue());
		// Point order follows argument order, so (2, 9, 8, 7, 6) gives element3D[2] the
		// coordinates of vector3D[9], [8], [7] and [6] in that order; every x, y and z is read at
		// the moment call runs.
		driver.element3D[elementIndex].setVertex(
					driver.vector3D[index1].x,
					driver.vector3D[index1].y,
					driver.vector3D[index1].z,
					driver.vector3D[index2].x,
					driver.vector3D[index2].y,
					driver.vector3D[index2].z,
					driver.vector3D[index3].x,
					driver.vector3D[index3].y,
					driver.vector3D[index3].z,
					driver.vector3D[index4].x,
					driver.vector3D[index4].y,
					driver.vector3D[index4].z);
	}
}
