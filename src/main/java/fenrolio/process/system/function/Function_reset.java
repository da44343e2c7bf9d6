/*
 * Restarts the engine on another program. The name is resolved to a URL, the string array
 * arguments are collected, and the current run is exited without disposal before reset(url,
 * arguments). The call overload then breaks the caller's root scope so that nothing after reset
 * runs.
 */
package fenrolio.process.system.function;

import java.net.URL;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringArrayUnit;
import fenrolio.process.unit.StringUnit;

/**
 *<xmp>
 *Function_reset
 *
 *
 *</xmp>
 */
public class Function_reset extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_reset(ProcessEngine processEngine){

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new StringUnit();
		argumentUnit[1] = new StringArrayUnit();
		returnUnit = new BooleanUnit();

		// 関数名
		setFunctionName("reset");

		this.processEngine = processEngine;
	}

	/**
	 * Once the next program is handed on, the scopes that called reset are broken, so the caller
	 * ends there.
	 */
	public ProcessUnit call(ProcessUnit[] argument, FunctionCallUnit caller){
		ProcessUnit result = super.call(argument, caller);
		// Only a caller that has a parent scope is broken, so a call with no caller or no parent
		// scope just returns the result.
		if(caller != null && caller.parentScope != null){
			caller.breakRootScope();
		}
		return result;
	}

	/**
	 * 関数処理
	 */
	public void call(){
		String program = argumentUnit[0].getStringValue();

		URL url = processEngine.getResourceURL(program);

		// The capacity is the element count, and each element is read through a one-dimension
		// index.
		int c = argumentUnit[1].getCapacity();
		int[] index = new int[1];
		String[] arguments = new String[c];
		for(int i = 0; i < c; i++){
			index[0] = i;
			argumentUnit[1].setIndex(index);
			argumentUnit[1].setIndexedValue();
			arguments[i] = argumentUnit[1].getStringValue();
		}

		// isProcessing is cleared before the engine exits and is reset to the new program.
		isProcessing = false;
		processEngine.exit_NODISPOSE();
		processEngine.reset(url, arguments);
	}

}
