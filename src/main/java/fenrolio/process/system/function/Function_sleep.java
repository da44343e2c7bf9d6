/*
 * Casts the integer argument to int and passes it to processEngine.sleep, leaving the return unit
 * unset.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 *<xmp>
 *Function_sleep
 *
 *
 *</xmp>
 */
public class Function_sleep extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_sleep(ProcessEngine processEngine){

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();
		returnUnit = new IntegerUnit();

		// 関数名
		setFunctionName("sleep");

		this.processEngine = processEngine;
	}

	/**
	 * 関数処理
	 */
	public void call(){

		int input = (int)argumentUnit[0].getIntegerValue();
		processEngine.sleep(input);
	}

}
