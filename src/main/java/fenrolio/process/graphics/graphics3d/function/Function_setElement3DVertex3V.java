/*
 * Registers a script function that places one 3D point, given as X, Y and Z decimals, on an
 * element chosen by index in the driver's element3D array.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DVertex3V extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3Dの頂点を設定する
	public Graphics3DProcessDriver driver;
	private int buff_red = -1;
	private int buff_green = -1;
	private int buff_blue = -1;
	private int buff_alpha = -1;
	private Color buff_color;
	public Function_setElement3DVertex3V(Graphics3DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Element index
		argumentUnit[1] = new DecimalUnit();			//[1]:DecimalUnit		頂点 X座標
		argumentUnit[2] = new DecimalUnit();			//[2]:DecimalUnit		頂点 Y座標
		argumentUnit[3] = new DecimalUnit();			//[3]:DecimalUnit		頂点 Z座標
		// This name is also registered by the 6, 9 and 12 coordinate kernels, which differ only in
		// how many argument units they declare; this one declares four, an index plus one point.
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int elementIndex = -1;
		double x1,y1,z1;
		elementIndex = (int)(argumentUnit[0].getIntegerValue());
		x1 = argumentUnit[1].getDecimalValue();
		y1 = argumentUnit[2].getDecimalValue();
		z1 = argumentUnit[3].getDecimalValue();
		// Calls the three-coordinate setVertex overload, so arguments (2, 1.0, 0.5, -3.0) give
		// element3D[2] the point (1.0, 0.5, -3.0).
		driver.element3D[elementIndex].setVertex(x1,y1,z1);
	}
}
