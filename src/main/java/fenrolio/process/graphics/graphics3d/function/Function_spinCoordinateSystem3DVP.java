package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**Windouwの出現関数。<BR>
 * int SYSTEM_PROCESS_DRIVER_GRAPHICS_spinCoordinateSystem3D(int SYSTEM, double X, double Y, double Z, double DEGREE, double CX, double CY, double CZ);
 * 
 */
public class Function_spinCoordinateSystem3DVP extends ExternalFunctionCallKernel{
	//------------------------------------------field
	/**制御下にあるドライバ*/
	public Graphics3DProcessDriver driver;
	//------------------------------------------constructor
	/**コンストラクタ
	 * @param pdriver 使用するドライバ*/
	public Function_spinCoordinateSystem3DVP(Graphics3DProcessDriver pdriver){
		driver=pdriver;
		//引数8つ
		argumentUnit=new ProcessUnit[8];
		argumentUnit[0]=new IntegerUnit();	//SYSTEM
		argumentUnit[1]=new DecimalUnit();	//X
		argumentUnit[2]=new DecimalUnit();	//Y
		argumentUnit[3]=new DecimalUnit();	//Z
		argumentUnit[4]=new DecimalUnit();	//DEGREE
		argumentUnit[5]=new DecimalUnit();	//CX
		argumentUnit[6]=new DecimalUnit();	//CY
		argumentUnit[7]=new DecimalUnit();	//CZ
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_spinCoordinateSystem3D");
		returnUnit=new IntegerUnit();
	}
	//----------------------------------------------main
	/**関数部分*/
	public void call() {
		// This registers the same script name as the five-argument spin, so the two are told apart
		// only by argument count. Slots 5 to 7 are the centre point.
		int system=(int)argumentUnit[0].getIntegerValue();
		double x=argumentUnit[1].getDecimalValue();
		double y=argumentUnit[2].getDecimalValue();
		double z=argumentUnit[3].getDecimalValue();
		double d=argumentUnit[4].getDecimalValue();
		double cx=argumentUnit[5].getDecimalValue();
		double cy=argumentUnit[6].getDecimalValue();
		double cz=argumentUnit[7].getDecimalValue();
		// An out-of-range or unset system index fails here with no recovery. Nothing is stored in
		// the return unit, so callers get whatever it already held.
		driver.system3D[system].spin(x, y, z, d, cx, cy, cz);
	}
}
