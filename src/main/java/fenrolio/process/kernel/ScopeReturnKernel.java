/*
 * Runs a return statement. init compiles the statement text into a circuit bound to this kernel.
 * process then evaluates that circuit's root unit and breaks the scope given at construction, so
 * the statements after the return are skipped. init must run before process, because process reads
 * mainCircuit.
 */
package fenrolio.process.kernel;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.unit.ProcessUnit;

public class ScopeReturnKernel extends ProcessKernel{

	public ProcessUnit returnUnit = null;

	public ProcessScope processScope = null;

	public void disposeResource(){
		counter = 0;
		// A null unit array, or a null unit inside it, raises NullPointerException. The exception
		// is caught, so disposal carries on to the circuit and the fields.
		try {
			for( int i = 0; i < processUnit.length; i++ ){
				try {
					processUnit[i].disposeResource();
					processUnit[i] = null;
				} catch ( NullPointerException e2 ){
				}
			}
		} catch ( NullPointerException e ){
		}

		rootUnit = null;
		try {
			try {
				mainCircuit.disposeResource();
				mainCircuit = null;
			} catch ( NullPointerException e3 ){
			}
		} catch ( NullPointerException e ){
		}

		// disposing program line
		programLine = null;
		processFormula = null;

		// disposing kernel id
		kernelID = null;

		// disposing kernel name
		kernelName = null;
		processScope = null;
	}

	public ScopeReturnKernel( ProcessScope processScope , String processLine , int kernelNumber , int scopeNumber , ProcessEngine processEngine ){
		// タイプのセット値
		kernelType = ProcessKernel.RETURN_TYPE;

		this.processScope = processScope;

		this.programLine = processLine;
		// The statement text is stored both as the program line, which init compiles, and as the
		// formula.
		this.processFormula = processLine;
		this.kernelNumber = kernelNumber;
		this.scopeNumber = scopeNumber;
		this.processEngine = processEngine;

	}

	public void init(){
		// The circuit is parsed from programLine with a size of 1024, the same value the
		// scope-call kernel uses.
		mainCircuit = new ProcessCircuit( programLine , 1024 , kernelNumber , scopeNumber , processEngine );
		mainCircuit.setProcessKernel( this );

		// リターンの型を設定する
		kernelType = ProcessKernel.RETURN_TYPE;

	}

	public void process(){
		// プロセス・ユニットを呼び出し結果を取得する
		mainCircuit.getRootProcessUnit().process();

		// 宣言スコープをブレーク状に変更する
		processScope.breakScope();	// Return文の後ろの文をスキップ

	}

	public ProcessCircuit getProcessCircuit(){
		return mainCircuit;
	}

}
