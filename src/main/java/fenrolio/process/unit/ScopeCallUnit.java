/*
 * Runs a process scope that is taken from the kernel once, at construction.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ScopeCallKernel;
import fenrolio.process.scope.ProcessScope;

/**
 * これは処理単位の一つです。
 * <pre>
 * 処理スコープを呼び出して実行します。
 * </pre>
 */
public class ScopeCallUnit extends ProcessUnit{

	ScopeCallKernel scopeCallKernel;

	ProcessScope processScope;

	//  コンストラクタ
	public ScopeCallUnit( ScopeCallKernel scopeCallKernel
		,ProcessEngine processEngine){

		this.processEngine = processEngine;
		this.scopeCallKernel = scopeCallKernel;
		// The scope is read only here, so a scope set on the kernel later is not used by
		// process().
		processScope = this.scopeCallKernel.getProcessScope();
	}

	public void process(){
		processScope.process();
	}

}
