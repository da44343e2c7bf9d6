/*
 * Registers a script function that sets three 3D points on one element of the driver's element3D
 * array. It reads an element index and nine decimals from its argument units and hands them, in
 * the same order, to the nine-argument setVertex overload.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DVertex9V extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3Dの頂点を設定する
	public Graphics3DProcessDriver driver;
	private int buff_red = -1;
	private int buff_green = -1;
	private int buff_blue = -1;
	private int buff_alpha = -1;
	private Color buff_color;
	public Function_setElement3DVertex9V(Graphics3DProcessDriver driver){
		this.driver = driver;
		// Ten units: slot 0 is the element index, and each following group of three (1 to 3, 4 to
		// 6, 7 to 9) is one point in X, Y, Z order.
		argumentUnit = new ProcessUnit[10];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Element index
		argumentUnit[1] = new DecimalUnit();			//[1]:DecimalUnit		頂点 X座標
		argumentUnit[2] = new DecimalUnit();			//[2]:DecimalUnit		頂点 Y座標
		argumentUnit[3] = new DecimalUnit();			//[3]:DecimalUnit		頂点 Z座標
		argumentUnit[4] = new DecimalUnit();			//[4]:DecimalUnit		頂点 X座標
		argumentUnit[5] = new DecimalUnit();			//[5]:DecimalUnit		頂点 Y座標
		argumentUnit[6] = new DecimalUnit();			//[6]:DecimalUnit		頂点 Z座標
		argumentUnit[7] = new DecimalUnit();			//[7]:DecimalUnit		頂点 X座標
		argumentUnit[8] = new DecimalUnit();			//[8]:DecimalUnit		頂点 Y座標
		argumentUnit[9] = new DecimalUnit();			//[9]:DecimalUnit		頂点 Z座標
		// The 3, 6 and 12 coordinate kernels register this same name; they differ only in argument
		// count.
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex");
		returnUnit = new IntegerUnit();
	}
	/**
	 * All values are read when call runs, so the argument units must already hold the script's
	 * values by then.
	 */
	public void call(){
		int elementIndex = -1;
		double x1,y1,z1,x2,y2,z2,x3,y3,z3;
		elementIndex = (int)(argumentUnit[0].getIntegerValue());
		x1 = argumentUnit[1].getDecimalValue();
		y1 = argumentUnit[2].getDecimalValue();
		z1 = argumentUnit[3].getDecimalValue();
		x2 = argumentUnit[4].getDecimalValue();
		y2 = argumentUnit[5].getDecimalValue();
		z2 = argumentUnit[6].getDecimalValue();
		x3 = argumentUnit[7].getDecimalValue();
		y3 = argumentUnit[8].getDecimalValue();
		z3 = argumentUnit[9].getDecimalValue();
		// Arguments (4, 0, 0, 0, 1, 0, 0, 0, 1, 0) give element3D[4] the points (0, 0, 0), (1, 0,
		// 0) and (0, 1, 0); an empty element entry raises NullPointerException, which this kernel
		// does not catch.
		driver.element3D[elementIndex].setVertex(x1,y1,z1,x2,y2,z2,x3,y3,z3);
	}
}
