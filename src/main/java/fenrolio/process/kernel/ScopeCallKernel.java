/*
 * Wraps a nested scope as one kernel of its enclosing scope, and forwards error detection, parent
 * linking, readiness, processing and exit to the held ProcessScope. Before the inner scope is
 * readied, checkLineNumber passes this kernel's line address down to it. It also derives
 * provisional addresses for nested scope-call kernels, each from the kernel before it. Call
 * variables go both into a lazily built empty circuit and into the scope, and disposeResource
 * tears down the scope, units and circuit together.
 */
package fenrolio.process.kernel;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.unit.ProcessUnit;

public class ScopeCallKernel extends ProcessKernel{

	// メインのスコープ
	public ProcessScope processScope = null;

	public ScopeCallKernel( ProcessScope processScope , int kernelNumber , int scopeNumber , ProcessEngine processEngine ){
		// タイプのセット（サブスコープ呼び出し）
		kernelType = ProcessKernel.SCOPE_CALL_TYPE;

		this.kernelNumber = kernelNumber;
		this.scopeNumber = scopeNumber;
		this.processEngine = processEngine;

		this.processScope = processScope;

	}

	/**
	 * The flag is kept on this kernel and also pushed into the inner scope, so both use the same
	 * setting.
	 */
	public void setErrorDetection( boolean errorDetection ){
		this.errorDetection = errorDetection;
		processScope.setErrorDetection( errorDetection );

	}

	/**
	 * The parameter is the enclosing scope, and it shadows the field. It becomes the inner scope's
	 * parent and is also kept in parentScope so that exit can break it.
	 */
	public void setParentScope( ProcessScope processScope ){
		//　自分の親スコップをセットする
		this.processScope.setParentScope( processScope );
		this.parentScope = processScope;

	}

	public void disposeResource(){
		// Dispose other kernels
		if( processScope != null ){
			// The inner scope disposes its own contents first. The field is then nulled, so a
			// second call skips this step.
			processScope.disposeResource();
			processScope = null;
		}

		if( processUnit != null ){

			// counter is reset along with the unit array. Each non-null unit is disposed and its
			// slot cleared; null slots are skipped.
			counter = 0;
			for( int i = 0; i < processUnit.length; i++ ){
				if( processUnit[i] != null ){
					processUnit[i].disposeResource();
					processUnit[i] = null;
				}
			}
		}

		// disposing the root process unit
		rootUnit = null;

		if( mainCircuit != null ){
			mainCircuit.disposeResource();
			mainCircuit = null;
		}

		// disposing program line
		programLine = null;
		processFormula = null;

		// disposing kernel id
		kernelID = null;

		// disposing kernel name
		kernelName = null;

	}

	public void exit(){
		if( parentScope != null ){
			// The enclosing scope is broken first, so statements after this call in the outer
			// scope are skipped. Then the inner scope is broken and exited.
			parentScope.breakScope();
		}

		if ( processScope != null ){
			// スコープをブレークする
			processScope.breakScope();

			// スコープを終了する
			processScope.exit();

		}

	}

	public ProcessScope getProcessScope(){
		// Each call builds a fresh empty circuit bound to this kernel, replacing any earlier one,
		// before it returns the scope.
		mainCircuit = new ProcessCircuit( "" , 1024  , kernelNumber , scopeNumber , processEngine );
		mainCircuit.setProcessKernel( this );
		mainCircuit.createCircuit( "" );

		return processScope;

	}

	public void addVariable( ProcessUnit argumentRootUnit ){
		// The circuit is built only on first use, so repeated calls add all their variables to the
		// same circuit.
		if( mainCircuit == null ){
			mainCircuit = new ProcessCircuit( "" , 1024  , kernelNumber , scopeNumber , processEngine );
			mainCircuit.setProcessKernel( this );
			mainCircuit.createCircuit( "" );

		}

		mainCircuit.addVariable( argumentRootUnit );

		// The same unit is registered in the inner scope as well as in the circuit.
		processScope.addVariable( argumentRootUnit );

	}

	public void setProcessScope( ProcessScope processScope ){
		this.processScope = processScope;
	}

	// レディ
	public void ready(){
		// The ready flag makes this run at most once. Line addresses are assigned before the inner
		// scope readies, and nothing happens while no scope is held.
		if( ready == false && processScope != null ){
			checkLineNumber();

			// プロセススコープのレディ
			processScope.ready();

			//　レディー完了
			ready = true;

		}

	}

	// プロセス・インターフェース・メソッド
	public void process(){
		if( processScope != null ){

			// スコープを呼びだす
			processScope.process();

		}

	}

	// ライン・アドレスをチェックする
	public void checkLineNumber(){

		String inputString = null;
		
		// メインのライン・アドレスをスコープにセットする
		processScope.setLineAddressCode( lineAddressCode );

		// スコープのカーネル一覧を取得する
		ProcessKernel[] processKernel = processScope.processKernel;

		// スコープにカーネルがあるか
		if( 1 <= processKernel.length ){
			// The first nested scope call derives its address from this kernel's own address. For
			// example, '12@main' gives '13 ?@main'.
			if( processKernel[0] instanceof ScopeCallKernel ){
				inputString = lineAddressCode;
				if( inputString == null ){
					processKernel[0].lineAddressCode = null;
					
				} else {
					processKernel[0].lineAddressCode = getIncrementAddressCode( lineAddressCode );
					
				}
				
			}
			
			// Each later scope call derives its address from the kernel just before it, whatever
			// that kernel's type. A null address there yields null here.
			for( int i = 1; i < processKernel.length; i++ ){
				if( processKernel[i] instanceof ScopeCallKernel ){
					inputString = processKernel[i - 1].lineAddressCode;
					if( inputString == null ){
						processKernel[i].lineAddressCode = null;
						
					} else {
						processKernel[i].lineAddressCode = getIncrementAddressCode( processKernel[i - 1].lineAddressCode );
						
					}
					
				}
				
			}
			
		}
		
	}
	
	// address code utility
	private String getIncrementAddressCode( String input ){
		if( input == null ){
			return null;

		}

		// Only 'line@file' text with exactly one '@' splits into two parts. Anything else, such as
		// 'main' or '12@', gives null.
		String[] splitSting = input.split( "@" );
		if( splitSting.length == 2 ){
			String fileName = splitSting[1];
			String lineNumber = splitSting[0];

			try {
				// A non-numeric line part, such as '13 ?', keeps its text. So '13 ?@main' passes
				// through unchanged as '13 ?@main'.
				int i = Integer.parseInt( lineNumber );
				lineNumber = (i + 1) + "";

			} catch ( NumberFormatException e ){
			}

			// The ' ?' suffix is added only once. A line part that already ends in '?' is left as
			// it is.
			if( !( lineNumber.endsWith( "?" ) ) ){
				lineNumber = lineNumber + " ?";
			}

			return lineNumber + "@" + fileName;

		}

		return null;

	}

}
