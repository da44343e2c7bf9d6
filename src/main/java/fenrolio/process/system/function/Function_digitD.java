/*
 * Sets the engine's process digit from a decimal argument and returns the digit the engine then
 * reports. The cast drops the fraction, so 3.9 becomes 3.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 *<xmp>
 *Function_digitD
 *
 *
 *</xmp>
 */
public class Function_digitD extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_digitD(ProcessEngine processEngine){
		this.processEngine = processEngine;

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new DecimalUnit();
		returnUnit = new IntegerUnit();

		// 関数名
		setFunctionName("digit");

	}

	/**
	 * 関数処理
	 */
	public void call(){

		int i = (int)argumentUnit[0].getDecimalValue();
		processEngine.setProcessDigit(i);
		// The value is read back from the engine, not echoed from the argument.
		returnUnit.setIntegerValue(processEngine.getProcessDigit());

	}

}
