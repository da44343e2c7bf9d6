/*
 * Exposes a script-callable function that lets one driver-held 3D coordinate system act on a pair
 * of elements from the driver's element3D table. call() reads three integer indices, looks up the
 * system and both elements, and passes base then target to see.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**Windouwの出現関数。<BR>
 * int SYSTEM_PROCESS_DRIVER_GRAPHICS_transformElement3D(int BASE, int TARGET, int SYSTEM);
 * BASED認識系ElementをTARGETに変換して、SYSTEMに登録する 
 */
public class Function_transformElement3D extends ExternalFunctionCallKernel{
	//------------------------------------------field
	/**制御下にあるドライバ*/
	public Graphics3DProcessDriver driver;
	//------------------------------------------constructor
	/**コンストラクタ
	 * @param pdriver 使用するドライバ*/
	public Function_transformElement3D(Graphics3DProcessDriver pdriver){
		driver=pdriver;
		//引数3つ
		argumentUnit=new ProcessUnit[3];
		// All three slots are integers, since each argument is only an index into a driver table:
		// BASE and TARGET into element3D, SYSTEM into system3D.
		argumentUnit[0]=new IntegerUnit();	//BASE
		argumentUnit[1]=new IntegerUnit();	//TARGET
		argumentUnit[2]=new IntegerUnit();	//SYSTEM
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_transformElement3D");
		returnUnit=new IntegerUnit();
	}
	//----------------------------------------------main
	/**関数部分*/
	public void call() {
		int base=(int)argumentUnit[0].getIntegerValue();
		int target=(int)argumentUnit[1].getIntegerValue();
		int system=(int)argumentUnit[2].getIntegerValue();
		// Every index is used directly as an array subscript, so any one out of range throws
		// ArrayIndexOutOfBoundsException before see runs. Base is passed first and target second.
		driver.system3D[system].see(driver.element3D[base], driver.element3D[target]);
	}
}
