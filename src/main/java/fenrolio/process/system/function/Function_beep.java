/*
 * Sounds the system beep as many times as the integer argument says, calling
 * processEngine.sleep(200) after each. A count of zero or less sounds nothing.
 */
package fenrolio.process.system.function;

import java.awt.Toolkit;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 *<xmp>
 *Function_beep
 *
 *
 *</xmp>
 */
public class Function_beep extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_beep(ProcessEngine processEngine){

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();
		returnUnit = new IntegerUnit();

		// 関数名
		setFunctionName("beep");

		this.processEngine = processEngine;
	}

	/**
	 * 関数処理
	 */
	public void call(){

		// The long argument is cast to int, so the count is its low 32 bits.
		int i = (int)argumentUnit[0].getIntegerValue();
		int time = 200;

		for(int j = 0; j < i; j++){
			Toolkit.getDefaultToolkit().beep();
			processEngine.sleep(time);
		}
	}

}
