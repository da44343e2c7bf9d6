package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * Twelve-coordinate overload of SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex, taking four
 * vertices as x, y, z triples. The 3V, 6V and 9V classes register the same function name and
 * differ only in argument count, so the caller must pick the overload by how many coordinates it
 * passes.
 */
public class Function_setElement3DVertex12V extends ExternalFunctionCallKernel{
	//$DISCRIPTION 3Dの頂点を設定する
	public Graphics3DProcessDriver driver;
	private int buff_red = -1;
	private int buff_green = -1;
	private int buff_blue = -1;
	private int buff_alpha = -1;
	private Color buff_color;
	public Function_setElement3DVertex12V(Graphics3DProcessDriver driver){
		//(int, double, double, double, double, double, double, double, double, double, double, double, double)
		this.driver = driver;
		// Thirteen slots: slot 0 is the element index and slots 1 to 12 are four vertices in x, y,
		// z order, so vertex n starts at slot 3n-2.
		argumentUnit = new ProcessUnit[13];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		3D Element index
		argumentUnit[1] = new DecimalUnit();			//[1]:DecimalUnit		第1頂点 X座標
		argumentUnit[2] = new DecimalUnit();			//[2]:DecimalUnit		第1頂点 Y座標
		argumentUnit[3] = new DecimalUnit();			//[3]:DecimalUnit		第1頂点 Z座標
		argumentUnit[4] = new DecimalUnit();			//[4]:DecimalUnit		第2頂点 X座標
		argumentUnit[5] = new DecimalUnit();			//[5]:DecimalUnit		第2頂点 Y座標
		argumentUnit[6] = new DecimalUnit();			//[6]:DecimalUnit		第2頂点 Z座標
		argumentUnit[7] = new DecimalUnit();			//[7]:DecimalUnit		第3頂点 X座標
		argumentUnit[8] = new DecimalUnit();			//[8]:DecimalUnit		第3頂点 Y座標
		argumentUnit[9] = new DecimalUnit();			//[9]:DecimalUnit		第3頂点 Z座標
		argumentUnit[10] = new DecimalUnit();			//[10]:DecimalUnit		第4頂点 X座標
		argumentUnit[11] = new DecimalUnit();			//[11]:DecimalUnit		第4頂点 Y座標
		argumentUnit[12] = new DecimalUnit();			//[12]:DecimalUnit		第4頂点 Z座標
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int elementIndex = -1;
		double x1,y1,z1,x2,y2,z2,x3,y3,z3,xx1,yy1,zz1;
		// The integer value is narrowed to int with no bounds check; an out-of-range element index
		// throws on the array access.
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
		xx1 = argumentUnit[10].getDecimalValue();
		yy1 = argumentUnit[11].getDecimalValue();
		zz1 = argumentUnit[12].getDecimalValue();
		// The fourth vertex is read into xx1, yy1, zz1 but is still passed last, so the argument
		// order matches the slot order.
		driver.element3D[elementIndex].setVertex(x1,y1,z1,x2,y2,z2,x3,y3,z3,xx1,yy1,zz1);
	}
}
