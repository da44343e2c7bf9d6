/*
 * Registered under the name beep like the one-argument version, but takes a second integer as the
 * pause passed to processEngine.sleep after each beep. The first integer is the beep count, and
 * zero or less sounds nothing.
 */
package fenrolio.process.system.function;

import java.awt.Toolkit;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 *<xmp>
 *Function_beepW
 *
 *
 *</xmp>
 */
public class Function_beepW extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_beepW(ProcessEngine processEngine){

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerUnit();
		returnUnit = new IntegerUnit();

		// 関数名
		setFunctionName("beep");

		this.processEngine = processEngine;
	}

	/**
	 * 関数処理
	 */
	public void call(){

		// Both long arguments are cast to int.
		int i = (int)argumentUnit[0].getIntegerValue();
		int time = (int)argumentUnit[1].getIntegerValue();

		for(int j = 0; j < i; j++){
			Toolkit.getDefaultToolkit().beep();
			processEngine.sleep(time);
		}
	}

}
