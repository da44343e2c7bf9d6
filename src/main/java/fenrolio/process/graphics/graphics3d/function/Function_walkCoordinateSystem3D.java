/*
 * Exposes a script-callable function that moves one driver-held 3D coordinate system by three
 * values through walk. The constructor declares one integer system slot, three decimal slots and
 * an integer return slot. call() reads the slots in order and forwards X, Y and Z unchanged, so
 * they must be set before call() runs.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**Windouwの出現関数。<BR>
 * int SYSTEM_PROCESS_DRIVER_GRAPHICS_walkCoordinateSystem3D(int SYSTEM, double X, double Y, double Z);
 * 
 */
public class Function_walkCoordinateSystem3D extends ExternalFunctionCallKernel{
	//------------------------------------------field
	/**制御下にあるドライバ*/
	public Graphics3DProcessDriver driver;
	//------------------------------------------constructor
	/**コンストラクタ
	 * @param pdriver 使用するドライバ*/
	public Function_walkCoordinateSystem3D(Graphics3DProcessDriver pdriver){
		driver=pdriver;
		//引数4つ
		argumentUnit=new ProcessUnit[4];
		// Slot 0 selects the system and slots 1 to 3 hold X, Y and Z, matching the positions
		// call() reads.
		argumentUnit[0]=new IntegerUnit();	//SYSTEM
		argumentUnit[1]=new DecimalUnit();	//X
		argumentUnit[2]=new DecimalUnit();	//Y
		argumentUnit[3]=new DecimalUnit();	//Z
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_walkCoordinateSystem3D");
		returnUnit=new IntegerUnit();
	}
	//----------------------------------------------main
	/**関数部分*/
	public void call() {
		int system=(int)argumentUnit[0].getIntegerValue();
		double x=argumentUnit[1].getDecimalValue();
		double y=argumentUnit[2].getDecimalValue();
		double z=argumentUnit[3].getDecimalValue();
		// system is used as a raw subscript into driver.system3D, so an out-of-range value throws
		// ArrayIndexOutOfBoundsException before walk runs.
		driver.system3D[system].walk(x, y, z);
	}
}
