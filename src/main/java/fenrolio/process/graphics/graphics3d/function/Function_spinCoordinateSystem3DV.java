/*
 * Exposes a script-callable function that turns one 3D coordinate system held by the driver. The
 * constructor sets up five typed argument slots and an integer return slot. call() reads those
 * slots and passes the values to spin on the chosen system, so the slots must be filled before
 * call() runs.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**Windouwの出現関数。<BR>
 * int SYSTEM_PROCESS_DRIVER_GRAPHICS_spinCoordinateSystem3D(int SYSTEM, double X, double Y, double Z, double DEGREE);
 * 
 */
public class Function_spinCoordinateSystem3DV extends ExternalFunctionCallKernel{
	//------------------------------------------field
	/**制御下にあるドライバ*/
	public Graphics3DProcessDriver driver;
	//------------------------------------------constructor
	/**コンストラクタ
	 * @param pdriver 使用するドライバ*/
	public Function_spinCoordinateSystem3DV(Graphics3DProcessDriver pdriver){
		driver=pdriver;
		//引数5つ
		argumentUnit=new ProcessUnit[5];
		// Slot order is the argument order. Index 0 picks the system, indices 1 to 3 carry X, Y
		// and Z, and index 4 carries DEGREE, which is the order call() reads them in.
		argumentUnit[0]=new IntegerUnit();	//SYSTEM
		argumentUnit[1]=new DecimalUnit();	//X
		argumentUnit[2]=new DecimalUnit();	//Y
		argumentUnit[3]=new DecimalUnit();	//Z
		argumentUnit[4]=new DecimalUnit();	//DEGREE
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_spinCoordinateSystem3D");
		returnUnit=new IntegerUnit();
	}
	//----------------------------------------------main
	/**関数部分*/
	public void call() {
		int system=(int)argumentUnit[0].getIntegerValue();
		double x=argumentUnit[1].getDecimalValue();
		double y=argumentUnit[2].getDecimalValue();
		double z=argumentUnit[3].getDecimalValue();
		double d=argumentUnit[4].getDecimalValue();
		// system indexes driver.system3D directly, so a value outside that array's bounds throws
		// ArrayIndexOutOfBoundsException.
		driver.system3D[system].spin(x, y, z, d);
	}
}
