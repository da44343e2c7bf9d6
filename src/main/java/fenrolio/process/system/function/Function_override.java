/*
 * Replaces the body of an existing function while the program runs. It finds the function by name
 * and by argument types built from type strings, then rebuilds its scope from a copy of its form
 * that holds the new body. It returns true when construction reported no error. If no function
 * matches, an error is reported and the return value is not set.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.decode.ProcessCodeScopeConstructor;
import fenrolio.process.decode.ProcessCodeScopeForm;
import fenrolio.process.decode.ProcessCodeVariableConstructor;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringArrayUnit;
import fenrolio.process.unit.StringUnit;

/**
 *<xmp>
 *Function_override
 *
 *
 *</xmp>
 */
public class Function_override extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_override(ProcessEngine processEngine){

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new StringUnit();
		argumentUnit[1] = new StringArrayUnit();
		argumentUnit[2] = new StringUnit();
		returnUnit = new BooleanUnit();

		// 関数名
		setFunctionName("override");

		this.processEngine = processEngine;
	}

	/**
	 * 関数処理
	 */
	public void call(){

		String functionName = argumentUnit[0].getStringValue();
		String functionBody = argumentUnit[2].getStringValue();

		// Only the first dimension is read, so the types are taken as a one-dimension list.
		int length = argumentUnit[1].length[0];
		String[] functionTypes = new String[length];
		int[] index = new int[1];
		for(int i = 0; i < length; i++){
			index[0] = i;
			argumentUnit[1].setIndex(index);
			argumentUnit[1].setIndexedValue();
			functionTypes[i] = argumentUnit[1].getStringValue();
		}

		ProcessUnit[] units = new ProcessUnit[length];
		ProcessCodeVariableConstructor c = new ProcessCodeVariableConstructor();
		for(int i = 0; i < length; i++){
			// Each type string becomes a ProcessUnit, so the lookup can match argument types as
			// well as the name.
			units[i] = c.construct(functionTypes[i]).unit;
		}
		c = null;

		// "return x" or "return\tx" becomes "return=x" before the body is decoded.
		String program = functionBody.replaceAll("return ", "return=").replaceAll("return\t", "return=");

		ProcessCodeVariableConstructor cc = null;
		FunctionCallKernel fc = processEngine.getFunctionCallKernel(functionName, units);

		if(fc == null){
			String e = "	関数「 " + functionName + " 」に対して" + System.getProperty("line.separator");
			e = e + "	ランタイムオーバーライド命令がコールされましたが、" + System.getProperty("line.separator");
			e = e + "	関数名、引数型の一致する関数が見つかりませんでした。" + System.getProperty("line.separator");
			processEngine.error(e);
			return;
		}

		// The override flag is set before reconstruction and stays set even if construction fails.
		fc.override = true;
		ProcessCodeScopeForm f = new ProcessCodeScopeForm();

		// Every field of the found form is copied except program, which takes the rewritten body.
		f.startIndex = fc.form.startIndex;
		f.endIndex = fc.form.endIndex;
		f.array = fc.form.array;
		f.dimension = fc.form.dimension;
		f.type = fc.form.type;
		f.name = fc.form.name;
		f.argument = fc.form.argument;
		f.program = program;

		boolean good = true;
		ProcessCodeScopeConstructor c2 = new ProcessCodeScopeConstructor(processEngine, fc.getProgram());
		c2.constructFunction(f, fc);
		// The result comes from the constructor's error flag, and the constructor is disposed
		// before the scope is readied.
		good = !c2.error;
		c2.disposeResource();

		if(good){
			fc.getFunctionScope().ready();
		}

		returnUnit.setBooleanValue(good);
	}

}
