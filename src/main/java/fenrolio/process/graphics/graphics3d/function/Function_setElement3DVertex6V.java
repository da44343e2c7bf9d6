/*
 * Registers a script function that gives an element of the driver's element3D array two 3D points
 * at once. It reads an element index and six decimals from its argument units and forwards them to
 * the six-argument setVertex overload.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DVertex6V extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3Dの頂点を設定する
	public Graphics3DProcessDriver driver;
	private int buff_red = -1;
	private int buff_green = -1;
	private int buff_blue = -1;
	private int buff_alpha = -1;
	private Color buff_color;
	public Function_setElement3DVertex6V(Graphics3DProcessDriver driver){
		this.driver = driver;
		// Seven units: slot 0 holds the element index, slots 1 to 3 the first point and slots 4 to
		// 6 the second, each in X, Y, Z order.
		argumentUnit = new ProcessUnit[7];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Element index
		argumentUnit[1] = new DecimalUnit();			//[1]:DecimalUnit		頂点 X座標
		argumentUnit[2] = new DecimalUnit();			//[2]:DecimalUnit		頂点 Y座標
		argumentUnit[3] = new DecimalUnit();			//[3]:DecimalUnit		頂点 Z座標
		argumentUnit[4] = new DecimalUnit();			//[4]:DecimalUnit		頂点 X座標
		argumentUnit[5] = new DecimalUnit();			//[5]:DecimalUnit		頂点 Y座標
		argumentUnit[6] = new DecimalUnit();			//[6]:DecimalUnit		頂点 Z座標
		// Shares this name with the 3, 9 and 12 coordinate kernels, which differ only in how many
		// argument units they declare.
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int elementIndex = -1;
		double x1,y1,z1,x2,y2,z2;
		elementIndex = (int)(argumentUnit[0].getIntegerValue());
		x1 = argumentUnit[1].getDecimalValue();
		y1 = argumentUnit[2].getDecimalValue();
		z1 = argumentUnit[3].getDecimalValue();
		x2 = argumentUnit[4].getDecimalValue();
		y2 = argumentUnit[5].getDecimalValue();
		z2 = argumentUnit[6].getDecimalValue();
		// Coordinates pass in argument order, so (0, 1, 2, 3, 4, 5, 6) gives element3D[0] the
		// points (1, 2, 3) and (4, 5, 6); a bad index throws before any coordinate reaches the
		// element.
		driver.element3D[elementIndex].setVertex(x1,y1,z1,x2,y2,z2);
	}
}
