/*
 * Runs an if statement of the process language. setCondition builds a kernel for the condition
 * text, ready registers the scope's local variables with it and takes its execution unit, and
 * process tests that unit once and runs the body when it is true. The outcome goes to
 * parentScope.lastIfStatus, which the subclasses ElseIfScope and ElseScope read to decide whether
 * they run. The calls must follow the order setCondition, ready, process, and nullResource or
 * disposeResource release the kernel and the inherited scope arrays afterwards.
 */
package fenrolio.process.scope;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.decode.ProcessCodeScopeConstructor;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.unit.ProcessUnit;

public class IfScope extends ProcessScope { /*----------------
									* if 制御文を処理する
									*----------------
									*/
										/*----------------
										 * 条件式
										 *----------------
										 */
	ProcessKernel conditionKernel;
	
	/**
	 * Assigned only in ready, after scopeReady, and read by every process call.
	 */
	ProcessUnit conditionUnit;
	
	/**
	 * Kept by setCondition and passed to createCircuit in ready.
	 */
	String conditionFormula;
	
	
						/*----------------
						 * 各カーネルのデバッグ用ID
						 *----------------
						 */
	public int inputCounter = 0;
	
	/**
	 * The first call returns 1, so the single condition kernel of scope 4 is named
	 * SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K1_S4.
	 */
	public int countInput(){
		
		inputCounter ++;
		
		return inputCounter;
	}
	
	
						/*----------------
						 * 構築子
						 *----------------
						 * @param programText 全コード
						 * @param scopeNumber スコープ番号
						 * @param processEngine プロセスエンジン
						 * @param programInstance プログラムインスタンス
						 * @param constructor スコープ構築子
						 */
	public IfScope(){}
	/**
	 * Subclass constructors go through the implicit call to the no-argument constructor and set
	 * these same fields themselves.
	 */
	public IfScope( String programText , int scopeNumber , ProcessEngine processEngine , ProcessProgram programInstance , ProcessCodeScopeConstructor constructor ){
		
							//スコープ情報
		scopeInfo = "制御文「if」のスコープ";
		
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
                         * キャッシュなどの一時的なリソースを破棄
                         *----------------
                        
                        		  * デバッグ用に変数ユニット群の値を破棄しない
                                  */
        public void nullResource(){
                    
							//各要素を廃棄
            try{
                // Each step sits in its own try, so a kernel that was never created is skipped and
                // the rest of the cleanup still runs.
                conditionKernel.nullResource();
                conditionKernel = null;
            }catch( NullPointerException e ){}
            conditionFormula = null;

            // Here the body kernels have nullResource called before their slot is cleared, while
            // the variable units are only dropped.
            counter = 0;
            kernelCounter = 0;
            for( int i = 0; i < variableUnit.length; i ++ ){
				try{
            		variableUnit[i] = null;
                }catch( NullPointerException e ){}
            }
            for( int i = 0; i < processKernel.length; i ++ ){
				try{
                	processKernel[i].nullResource();
                	processKernel[i] = null;
                }catch( NullPointerException e ){}
            }
            processEngine = null;
            kernelErrorMessage = null;
            scopeErrorMessage = null;
            for( int i = 0; i < programLines.length; i ++ ){
				try{
                	programLines[i] = null;
                }catch( NullPointerException e ){}
            }
            programLines = null;
            try{
    			returnUnit = null;
            }catch( NullPointerException e ){}
        }
	
	
						/*----------------
						 * リソースを破棄して消滅する
						 *----------------
						 * 破棄中だけど処理を行う
						 */
	public void disposeResource(){
		
							//各要素を廃棄
        try{
            // Each held object is disposed before it is dropped; a null entry throws inside its
            // try and is skipped.
            conditionKernel.disposeResource();
            conditionKernel = null;
        }catch( NullPointerException e ){}
        conditionFormula = null;

        counter = 0;
        kernelCounter = 0;
        for( int i = 0; i < variableUnit.length; i ++ ){
			try{
            	variableUnit[i].disposeResource();
            	variableUnit[i] = null;
            }catch( NullPointerException e ){}
        }
        for( int i = 0; i < processKernel.length; i ++ ){
			try{
                processKernel[i].disposeResource();
                processKernel[i] = null;
            }catch( NullPointerException e ){}
        }
        processEngine = null;
        kernelErrorMessage = null;
        scopeErrorMessage = null;
        for( int i = 0; i < programLines.length; i ++ ){
			try{
            	programLines[i] = null;
            }catch( NullPointerException e ){}
        }
        programLines = null;
        try{
			returnUnit.disposeResource();
			returnUnit = null;
        }catch( NullPointerException e ){}
	}
	
	
						/*----------------
						 * 条件式をカーネルに設定
						 *----------------
						 */
	public void setCondition( String conditionFormula ){
		
							//カーネルID
		int inputID = countInput();
		
							//制御式カーネル
		this.conditionKernel = new ProcessKernel( conditionFormula, inputID , scopeNumber , processEngine , programInstance  );
	  	  //制御式カーネルID
		conditionKernel.setKernelName( new StringBuffer().append( "SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" ).append( inputID ).append( "_S" ).append( scopeNumber ).toString() );
		// The kernel's name and ID are the same string, built from the input number and the scope
		// number.
		conditionKernel.setKernelID( new StringBuffer().append( "SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" ).append( inputID ).append( "_S" ).append( scopeNumber ).toString() );
          //プロセスユニットID
		conditionKernel.setScopeNumber( scopeNumber );
		
							//制御式
		this.conditionFormula = conditionFormula;
	}
	
	
	
							/*----------------
							 * 条件式の実行ユニットを検閲
							 *----------------
							 * (要素数が1の配列処理のみが有効)
							 */
	public void checkConditonArray(){
		
							//配列を使用している場合、判定は要素が1のみ有効
		if( conditionUnit.getDimension() != 1 || conditionUnit.getLength()[0] != 1 ){
			
			// Because of the || order, getLength()[0] is read only for one-dimensional results.
			// Any other shape is reported on the condition kernel, errorWaitFor is set, and a
			// ProcessRuntimeException ends execution.
			conditionKernel.error( "if 制御構文の条件式に、要素数が 1 以外の配列を指定する事はできません。" );
			processEngine.errorWaitFor = true;
			
								//必ずエラー
			throw new ProcessRuntimeException();
			
		}
	}
	
	
							/*----------------
							 * スコープ処理
							 *----------------
							 */
	public void process(){
		
							//ここでスコープ内の制御文種類は処理された
		scopeBreak = false;
		// Cleared on each run so that a break or continue from an earlier run does not carry into
		// this body.
		scopeContinue = false;
	  	
	  				//(if制御文の制御式では配列処理を行うことができる)
	  	
	  					//配列処理の場合
	  	if( conditionUnit.arrayType ){
				  				//操作を実行
			conditionUnit.operateArray();
				  				//(if制御文の制御式では配列処理を行うことができるが要素数1の処理のみ)
			checkConditonArray();
				  				//カーソルを最初にセット
			conditionUnit.index = 0;
			  				//演算結果統一値を更新
			conditionUnit.setIndexedValue();
	      					//条件を判定してスコープ処理する
			if( conditionUnit.getBooleanValue() ){
				// ElseIfScope and ElseScope read parentScope.lastIfStatus, so the result is stored
				// on the parent rather than on this scope. Before this test, the array branch
				// evaluates the array, checks that it has one element, and sets index 0 before
				// setIndexedValue.
				parentScope.lastIfStatus = true;
				
								//演算量を追加
				processEngine.operationCounter += conditionUnit.operator ;
				
								//スコープ単位で完結するループ処理
				scopeProcess();
			}else{
				// A false result is stored too, so a following else if or else runs. The
				// condition's operator count is added only when the body runs.
				parentScope.lastIfStatus = false;
			}
						//非配列処理の場合
		}else{
  	      					//条件を判定してスコープ処理する
			if( conditionUnit.getBooleanValue() ){
				// Non-array conditions are read directly through getBooleanValue, with no
				// operateArray call or shape check.
				parentScope.lastIfStatus = true;
				
								//演算量を追加
				processEngine.operationCounter += conditionUnit.operator ;
				
								//スコープ単位で完結するループ処理
				scopeProcess();
			}else{
				parentScope.lastIfStatus = false;
			}
		}
	}
	
	
						/*----------------
						 * 各処理カーネルにコードの番地を設定
						 *----------------
						 * @param lineAddressCode 番地種類値
						 */
	public void setLineAddressCode( String lineAddressCode ){
		// Only the condition kernel receives the address code; the body kernels are not touched
		// here.
		conditionKernel.lineAddressCode = lineAddressCode;
	}
	
	
						/*----------------
						 * 全ての [処理カーネル] に、[実行ユニット] を登録するための超常手続き　始め
						 *----------------
						 */
	public void ready(){
		
							//ローカル変数群を登録
		for( int i = 0; i < variableUnit.length ; i++ ){
			// Every local variable unit is passed to the condition kernel before its circuit is
			// built.
			conditionKernel.addVariable( variableUnit[i] );
		}
							//回路構成指示
		conditionKernel.createCircuit( conditionFormula );
		
							//スコープインスタンスの登録をする
		scopeReady();
		
							//設定を登録する
		conditionUnit = conditionKernel.getExecutionUnit();
		
							//全処理の計算量を合計する
		conditionUnit.countOperator();
	}
}
