package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

/**
 *<xmp>
 *Function_input
 *
 *
 *</xmp>
 */
public class Function_input extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	/**
	 * The engine is kept so the console text is fetched at each call, not when the function is
	 * built.
	 */
	public Function_input(ProcessEngine processEngine){
		this.processEngine = processEngine;

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[0];
		// Takes no arguments and always gives a string.
		returnUnit = new StringUnit();

		// 関数名
		setFunctionName("input");

	}

	/**
	 * 関数処理
	 */
	public void call(){

		// The text the engine's drivers give when asked for console input.
		returnUnit.setStringValue(processEngine.getConsoleText());

	}

}
