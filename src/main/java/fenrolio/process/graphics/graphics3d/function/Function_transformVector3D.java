/*
 * Exposes a script-callable function that lets one driver-held 3D coordinate system act on a pair
 * of Vector3DEG entries from the driver's vector3D table. call() reads three integer indices,
 * fetches both vectors into locals, and passes base then target to see on the chosen system.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Vector3DEG;

/**Windouwの出現関数。<BR>
 * int SYSTEM_PROCESS_DRIVER_GRAPHICS_transformVector3D(int BASE, int TARGET, int SYSTEM);
 * BASED認識系VectoraをTARGETに変換して、SYSTEMに登録する 
 */
public class Function_transformVector3D extends ExternalFunctionCallKernel{
	//------------------------------------------field
	/**制御下にあるドライバ*/
	public Graphics3DProcessDriver driver;
	//------------------------------------------constructor
	/**コンストラクタ
	 * @param pdriver 使用するドライバ*/
	public Function_transformVector3D(Graphics3DProcessDriver pdriver){
		driver=pdriver;
		//引数3つ
		argumentUnit=new ProcessUnit[3];
		// All three arguments are plain indices: BASE and TARGET select entries of vector3D and
		// SYSTEM selects an entry of system3D.
		argumentUnit[0]=new IntegerUnit();	//BASE
		argumentUnit[1]=new IntegerUnit();	//TARGET
		argumentUnit[2]=new IntegerUnit();	//SYSTEM
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_transformVector3D");
		returnUnit=new IntegerUnit();
	}
	//----------------------------------------------main
	/**関数部分*/
	public void call() {
		int base=(int)argumentUnit[0].getIntegerValue();
		int target=(int)argumentUnit[1].getIntegerValue();
		int system=(int)argumentUnit[2].getIntegerValue();
		// Both vectors are fetched before system3D is indexed. A bad BASE or TARGET index
		// therefore throws ArrayIndexOutOfBoundsException before the system index is checked.
		Vector3DEG bv=driver.vector3D[base];
		Vector3DEG tv=driver.vector3D[target];
		driver.system3D[system].see(bv, tv);
	}
}
