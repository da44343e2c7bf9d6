/*
 * Returns the engine's current process digit under the name getdigit, with no arguments and
 * without changing it.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 *<xmp>
 *Function_getdigit
 *
 *
 *</xmp>
 */
public class Function_getdigit extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_getdigit(ProcessEngine processEngine){
		this.processEngine = processEngine;

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[0];
		returnUnit = new IntegerUnit();

		// 関数名
		setFunctionName("getdigit");

	}

	/**
	 * 関数処理
	 */
	public void call(){

		returnUnit.setIntegerValue(processEngine.getProcessDigit());

	}

}
