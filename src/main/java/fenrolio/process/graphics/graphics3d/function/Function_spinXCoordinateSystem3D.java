/*
 * Exposes a script-callable function that applies spinX with one angle value to a coordinate
 * system held by the driver. The constructor declares an integer system slot, a decimal angle slot
 * and an integer return slot. call() reads both slots and forwards the angle unchanged.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**Windouwの出現関数。<BR>
 * int SYSTEM_PROCESS_DRIVER_GRAPHICS_spinXCoordinateSystem3D(int SYSTEM, double DEGREE);
 * 
 */
public class Function_spinXCoordinateSystem3D extends ExternalFunctionCallKernel{
	//------------------------------------------field
	/**制御下にあるドライバ*/
	public Graphics3DProcessDriver driver;
	//------------------------------------------constructor
	/**コンストラクタ
	 * @param pdriver 使用するドライバ*/
	public Function_spinXCoordinateSystem3D(Graphics3DProcessDriver pdriver){
		driver=pdriver;
		//引数2つ
		argumentUnit=new ProcessUnit[2];
		// Index 0 selects the system and index 1 holds DEGREE. call() reads them by these fixed
		// positions, so reordering the slots would swap their meaning.
		argumentUnit[0]=new IntegerUnit();	//SYSTEM
		argumentUnit[1]=new DecimalUnit();	//DEGREE
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_spinXCoordinateSystem3D");
		returnUnit=new IntegerUnit();
	}
	//----------------------------------------------main
	/**関数部分*/
	public void call() {
		int system=(int)argumentUnit[0].getIntegerValue();
		double d=argumentUnit[1].getDecimalValue();
		// The system index goes straight into driver.system3D, so an index out of range throws
		// ArrayIndexOutOfBoundsException before spinX runs.
		driver.system3D[system].spinX(d);
	}
}
