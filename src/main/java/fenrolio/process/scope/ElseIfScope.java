package fenrolio.process.scope;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.decode.ProcessCodeScopeConstructor;

/**
 * The else-if branch. It reuses IfScope's condition handling but is gated by the parent's
 * lastIfStatus.
 */
public class ElseIfScope extends IfScope { /*else if 制御文 専用----------------
				*/
	
						/*----------------
						 * 構築子
						 *----------------
						 * @param programText 全コード
						 * @param scopeNumber スコープ番号
						 * @param processEngine プロセスエンジン
						 * @param programInstance プログラムインスタンス
						 * @param constructor スコープ構築子
						 */
	public ElseIfScope(){}
	public ElseIfScope( String programText , int scopeNumber , ProcessEngine processEngine , ProcessProgram programInstance , ProcessCodeScopeConstructor constructor ){
		
							//スコープ情報
		scopeInfo = "制御文「else if」のスコープ";
		
							//スコープ番号
		this.scopeNumber = scopeNumber;
		
							//プロセスエンジン
		this.processEngine = processEngine;
		
							//プログラムスコープ
		programLines = getProgramLines( programText );
		
							//プログラムインスタンス
		this.programInstance = programInstance;
		
							//初期化
		init( constructor );
		
	}
	
	
						/*----------------
						 * スコープ単位で完結するループ処理
						 *----------------
						 */
	public void process(){
		
							//制御文種類をリセットする
		scopeBreak = false;
		scopeContinue = false;
		
							//前の条件が成立しなかった場合に処理する
		if( ! parentScope.lastIfStatus ){
			// Runs only when no earlier branch in the chain was taken. It records its own result
			// on the parent, which is what the next else or else if in the chain reads.
			if( conditionUnit.getBooleanValue() ){
				parentScope.lastIfStatus = true;
				// The condition's operation cost is counted only when the branch body runs.
				processEngine.operationCounter += conditionUnit.operator ;
				scopeProcess();
			}else{
				parentScope.lastIfStatus = false;
			}
		}
	}
}
