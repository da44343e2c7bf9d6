/*
 * Integer overload of digit: the argument is cast to int and passed to setProcessDigit. It returns
 * getProcessDigit read back afterwards, so the result is whatever the engine kept.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 *<xmp>
 *Function_digitI
 *
 *
 *</xmp>
 */
public class Function_digitI extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_digitI(ProcessEngine processEngine){
		this.processEngine = processEngine;

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();
		returnUnit = new IntegerUnit();

		// 関数名
		setFunctionName("digit");

	}

	/**
	 * 関数処理
	 */
	public void call(){

		int i = (int)argumentUnit[0].getIntegerValue();
		processEngine.setProcessDigit(i);
		returnUnit.setIntegerValue(processEngine.getProcessDigit());

	}

}
