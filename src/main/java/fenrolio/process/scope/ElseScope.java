package fenrolio.process.scope;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.decode.ProcessCodeScopeConstructor;

/**
 * The else branch. Its scopeInfo text is the same as the else-if one.
 */
public class ElseScope extends IfScope { /*else 制御文 専用----------------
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
	public ElseScope(){}
	public ElseScope( String programText , int scopeNumber , ProcessEngine processEngine , ProcessProgram programInstance , ProcessCodeScopeConstructor constructor ){
		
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
			// This reads conditionUnit.operator even though else has no condition of its own, so
			// conditionUnit must have been set before this runs.
			processEngine.operationCounter += conditionUnit.operator ;
			scopeProcess();
		}
	}
}
