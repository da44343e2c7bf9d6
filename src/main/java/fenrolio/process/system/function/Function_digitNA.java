/*
 * No-argument overload of digit: returns the engine's current process digit without changing it.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 *<xmp>
 *Function_digitNA
 *
 *
 *</xmp>
 */
public class Function_digitNA extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_digitNA(ProcessEngine processEngine){
		this.processEngine = processEngine;

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[0];
		returnUnit = new IntegerUnit();

		// 関数名
		setFunctionName("digit");

	}

	/**
	 * 関数処理
	 */
	public void call(){

		returnUnit.setIntegerValue(processEngine.getProcessDigit());

	}

}
