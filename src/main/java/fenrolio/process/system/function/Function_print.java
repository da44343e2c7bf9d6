/*
 * Registers the variadic script function "print", whose arguments arrive as one string array unit,
 * and returns true.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringArrayUnit;

/**
 *<xmp>
 *Function_print
 *
 *
 *</xmp>
 */
public class Function_print extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_print(ProcessEngine processEngine){
		this.processEngine = processEngine;

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new StringArrayUnit();
		returnUnit = new BooleanUnit();

		// 可変長引数
		variadic = true;

		// 関数名
		setFunctionName("print");

	}

	/**
	 * 関数処理
	 */
	public void call(){

		// The values of one call are written, tab-separated, as one line on standard output.
		String str = "";
		// For the arguments "a" and 1 the loop builds "a\t1"; with no arguments the printed line
		// is empty.
		int c = argumentUnit[0].getCapacity();

		for(int i = 0; i < c; i++){
			argumentUnit[0].index = i;
			argumentUnit[0].setIndexedValue();
			// The tab goes before each value but the first, so the line has no leading or trailing
			// tab.
			if(0 < i){
				str = str + "\t";
			}
			str = str + argumentUnit[0].getStringValue();
		}

		System.out.println(str);
		returnUnit.setBooleanValue(true);

	}

}
