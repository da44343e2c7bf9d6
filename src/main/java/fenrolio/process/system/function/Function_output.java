/*
 * Registers the variadic script function "output", whose arguments arrive as one string array
 * unit. Each call reads every element in order, hands all of them to the listener as a single
 * array and returns true.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringArrayUnit;
import fenrolio.system.kernel.process.SystemScriptProcessOutputListener;

/**
 *<xmp>
 *Function_output
 *
 *
 *</xmp>
 */
public class Function_output extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	// 出力先
	public SystemScriptProcessOutputListener listener;

	public Function_output(ProcessEngine processEngine, SystemScriptProcessOutputListener listener){
		this.processEngine = processEngine;
		this.listener = listener;

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new StringArrayUnit();
		returnUnit = new BooleanUnit();

		// 可変長引数
		variadic = true;

		// 関数名
		setFunctionName("output");

	}

	/**
	 * 関数処理
	 */
	public void call(){

		// The values of one call go to the listener together.
		int c = argumentUnit[0].getCapacity();
		// With no arguments c is 0, and the listener still gets one call with an empty array.
		String[] values = new String[c];

		for(int i = 0; i < c; i++){
			// Setting index first selects the element that setIndexedValue loads for
			// getStringValue.
			argumentUnit[0].index = i;
			argumentUnit[0].setIndexedValue();
			values[i] = argumentUnit[0].getStringValue();
		}

		listener.output(values);
		// The result is true on every call that returns.
		returnUnit.setBooleanValue(true);

	}

}
