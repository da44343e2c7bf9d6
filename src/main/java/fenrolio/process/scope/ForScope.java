/*
 * Runs a for statement of the process language. setCondition splits the header at ";" into
 * initializer, condition and step formulas and builds a kernel for each. ready registers local
 * variables and takes each kernel's execution unit. process runs the initializer once, then loops
 * the body and step while the condition holds, adding the condition and step operator counts to
 * the engine's operationCounter on each pass. The calls must come in that order, since process
 * uses units that only ready assigns, and nullResource or disposeResource release everything
 * afterwards.
 */
package fenrolio.process.scope;

import java.util.StringTokenizer;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.decode.ProcessCodeScopeConstructor;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.unit.ProcessUnit;

public class ForScope extends ProcessScope { /*for 制御文を処理する----
									*/
										/*----------------
										 * 条件式
										 *----------------
										 */
	ProcessKernel conditionKernel;
	
	/**
	 * Execution unit taken from conditionKernel in ready; it stays null until ready runs.
	 */
	ProcessUnit conditionUnit;
	
	/**
	 * Middle part of the header, replaced by "true" in setCondition when it holds only whitespace.
	 */
	String conditionFormula;
	
	
							/*----------------
							 * 初期化式
							 *----------------
							 */
	ProcessKernel initKernel;
	
	/**
	 * Its operator count is added once per process call, not once per iteration.
	 */
	ProcessUnit initUnit;
	
	String valueFormula;
	
	
							/*----------------
							 * 最終的な処理
							 *----------------
							 */
	ProcessKernel endKernel;
	
	/**
	 * Runs after each iteration whose body did not set scopeBreak.
	 */
	ProcessUnit endUnit;
	
	String endFormula;
	
	
						/*----------------
						 * 各カーネルのデバッグ用ID
						 *----------------
						 */
	public int inputCounter = 0;
	
	/**
	 * The first setCondition call receives 1, 2 and 3 for the initializer, condition and step
	 * kernels, so their names stay distinct within this scope.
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
	public ForScope( String programText , int scopeNumber , ProcessEngine processEngine , ProcessProgram programInstance , ProcessCodeScopeConstructor constructor ){
		
							//スコープ情報
		scopeInfo = "制御文「for」のスコープ";
		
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
						 * スコープ種類を「break」にする
						 *----------------
						 */
	public void breakRoopScope(){
		// The while tests in process read this flag, and process clears it again at its start.
		scopeBreak = true;
	}
	
	
						/*----------------
						 * スコープ種類を「continue」にする
						 *----------------
						 */
	public void continueRoopScope(){
		// process clears this flag at its start; the loops in this class test only scopeBreak.
		scopeContinue = true;
	}
        
                
                                        /*----------------
                                         * キャッシュなどの一時的なリソースを破棄
                                         *----------------
                                        
                                        		  * デバッグ用に変数ユニット群の値は破棄しない
                                                  */
        public void nullResource(){

							//各要素を廃棄
            try{
                // Each kernel is released inside its own try, so a kernel that was never created,
                // as when setCondition stopped at a malformed header, is skipped and the rest of
                // the cleanup still runs.
                initKernel.nullResource();
                initKernel = null;
            }catch( NullPointerException e ){}
            try{
                conditionKernel.nullResource();
                conditionKernel = null;
            }catch( NullPointerException e ){}
            try{
                endKernel.nullResource();
                endKernel = null;
            }catch( NullPointerException e ){}
            conditionFormula = null;

            // Unlike disposeResource, the loops below only drop references and do not call
            // disposeResource on the variable units or body kernels.
            counter = 0;
            kernelCounter = 0;
            for( int i = 0; i < variableUnit.length; i ++ ){
				try{
                variableUnit[i] = null;
				}catch( NullPointerException e ){}
            }
            for( int i = 0; i < processKernel.length; i ++ ){
				try{
                processKernel[i] = null;
				}catch( NullPointerException e ){}
            }
            // Once processEngine is cleared, process can no longer run on this scope, because it
            // writes to the engine's operationCounter.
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
	        // Follows the same order as nullResource, but each kernel, variable unit, body kernel
	        // and the return unit is disposed before its reference is dropped.
	        initKernel.disposeResource();
	        initKernel = null;
	    }catch( NullPointerException e ){}
	    try{
	        conditionKernel.disposeResource();
	        conditionKernel = null;
	    }catch( NullPointerException e ){}
	    try{
	        endKernel.disposeResource();
	        endKernel = null;
	    }catch( NullPointerException e ){}
	    conditionFormula = null;

	    counter = 0;
	    kernelCounter = 0;
        for( int i = 0; i < variableUnit.length; i ++ ){
			try{
	            // A null slot throws before the assignment and the catch skips it.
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
	public void setCondition( String condition ){
		
							//(for制御文の制御式は配列処理を行うことができるが要素数1の処理のみ)
		
							//一時的な処理文
		String[] proccessLines;
		
							//---------------- 制御処理文の区切り文字「;」ごとに解析 ----
		
							//区切り文字「;」で分割
		proccessLines = condition.replaceAll( ";" , " ; " ).split( ";" );
		
							//処理文が3つでなければエラー
        if( 3 != proccessLines.length/**/){
			// The count is taken on the padded text. Padding each ";" with spaces keeps split from
			// dropping trailing empty parts, so "i=0;;" yields three parts ("i=0 ", "  ", " ")
			// instead of one. A header such as "a;b" gives two parts and lands here.
			String error = "";	//エラーメッセージ
            
			// After processEngine.error reports the problem, the method returns and leaves all
			// three kernels and formulas unset.
			error = new StringBuffer( error ).//エラーメッセージ追記
			  	append( "for制御構文の式は、「" ).
			    append( " ; " ).
			    append( "」区切りで3つ必要です。" ).
			    append( System.getProperty( "line.separator" ) ).
			  	toString();
            
							//エラー出力
			processEngine.error( error );
            
							//区切り文の数が一致していない時はエラーを出力
			return;
        }
		
							//初期化式の式解析
        valueFormula = proccessLines[0];
        
							//条件式の式解析
        conditionFormula = proccessLines[1];
        
							//最後の処理の処理
        endFormula = proccessLines[2];
        
							//(for文の制御を空にした場合かならず当てはまるルール)
        StringTokenizer st = new StringTokenizer( conditionFormula );
        // StringTokenizer splits on whitespace, so a blank middle part, as in for(;;), has no
        // tokens and becomes "true"; the loop then ends only through a break. Blank initializer
        // and step parts are passed on unchanged.
        if( ! st.hasMoreTokens() ){
        	conditionFormula = "true";//処理する
        }
		
		// Each kernel's name and ID are the same string, built from its input number and the scope
		// number. For scope 4, the initializer is SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K1_S4, the
		// condition K2_S4 and the step K3_S4.
		int inputID = countInput();
        
							//初期化カーネル
        initKernel = new ProcessKernel( valueFormula, inputID , scopeNumber , processEngine , programInstance  );
	  	  //初期化式カーネルID
		initKernel.setKernelName( new StringBuffer().append( "SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" ).append( inputID ).append( "_S" ).append( scopeNumber ).toString() );
		initKernel.setKernelID( new StringBuffer().append( "SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" ).append( inputID ).append( "_S" ).append( scopeNumber ).toString() );
          //プロセスユニットID
        initKernel.setScopeNumber( scopeNumber );
		
		inputID = countInput();
		
							//条件
        conditionKernel = new ProcessKernel( conditionFormula, inputID , scopeNumber , processEngine , programInstance  );
	  	  //条件式カーネルID
		conditionKernel.setKernelName( new StringBuffer().append( "SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" ).append( inputID ).append( "_S" ).append( scopeNumber ).toString() );
		conditionKernel.setKernelID( new StringBuffer().append( "SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" ).append( inputID ).append( "_S" ).append( scopeNumber ).toString() );
          //プロセスユニットID
        conditionKernel.setScopeNumber( scopeNumber );
		
		inputID = countInput();
		
							//最後の処理
        endKernel = new ProcessKernel( endFormula, inputID , scopeNumber , processEngine , programInstance  );
	  	  //処理式カーネルID
		endKernel.setKernelName( new StringBuffer().append( "SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" ).append( inputID ).append( "_S" ).append( scopeNumber ).toString() );
		endKernel.setKernelID( new StringBuffer().append( "SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" ).append( inputID ).append( "_S" ).append( scopeNumber ).toString() );
          //プロセスユニットID
        endKernel.setScopeNumber( scopeNumber );
	}
	
	
							/*----------------
							 * 条件式の実行ユニットを検閲
							 *----------------
							 * (要素数が1の配列処理のみが有効)
							 */
	public void checkConditonArray(){
		
							//配列を使用している場合、判定は要素が1のみ有効
		if( conditionUnit.getDimension() != 1 || conditionUnit.getLength()[0] != 1 ){
			// Because of the || order, getLength()[0] is read only when the dimension is 1. An
			// array of length 3, or any two-dimensional array, is reported on the condition
			// kernel, errorWaitFor is set and a ProcessRuntimeException ends the run.
			conditionKernel.error( "for 制御構文の条件式に、要素数が 1 以外の配列を指定する事はできません。" );
			processEngine.errorWaitFor = true;
			throw new ProcessRuntimeException();
		}
	}
	
	
							/*----------------
							 * スコープ処理
							 *----------------
							 */
	public void process(){
		
							//新しいループの為無条件に消滅処理は解除される
		scopeBreak = false;
		// Both flags start cleared on every run, so a break left over from an earlier run cannot
		// end this loop early.
		scopeContinue = false;
	  	
							//初期化設定
		initKernel.process();
		// The initializer's cost is counted once, before any condition test. For example, with
		// operator counts 2, 3 and 1 for initializer, condition and step, three iterations add 2 +
		// 3 × (3 + 1) = 14.
		processEngine.operationCounter += initUnit.operator ;
		
							//条件が満たされるループ処理
		if( conditionUnit.arrayType ){
			  				//(for制御文の制御式では配列処理を行うことができるが要素数1の処理のみ)
				  				//操作を実行
			conditionUnit.operateArray();
				  				//(要素数が1の配列処理のみか検閲)
			checkConditonArray();
				  				//カーソルを最初にセット
			conditionUnit.index = 0;
			  				//演算結果統一値を更新
			conditionUnit.setIndexedValue();
			  				//条件一致で繰り返す
			while( conditionUnit.getBooleanValue() && ! scopeBreak/**/ ){
				
								//カーネル計算量を加算
				processEngine.operationCounter += conditionUnit.operator + endUnit.operator ;
				
								//スコープ処理
				scopeProcess();
				
				// This second check lets a break from the body skip the step; the while test alone
				// would run endUnit.process first. After the step, this branch re-runs
				// operateArray, re-checks the one-element shape and resets index to 0 before the
				// next test.
				if( scopeBreak ){
					break;
				}
				
								//最後の処理
				endUnit.process();
				
								//条件式判定
				conditionUnit.operateArray();	//操作を実行
									//(for制御文の制御式では配列処理を行うことができるが要素数1の処理のみ)
									
									//(要素数が1の配列処理のみか検閲)
				checkConditonArray();
				
								//カーソルを最初にセット
				conditionUnit.index = 0;
				
								//演算結果統一値を更新
				conditionUnit.setIndexedValue();
			}
		}else{
			  				//条件一致で繰り返す
			while( conditionUnit.getBooleanValue() && ! scopeBreak/**/ ){
				
								//カーネル計算量を加算
				processEngine.operationCounter += conditionUnit.operator + endUnit.operator ;
				
								//スコープ単位で完結するループ処理
				scopeProcess();
				
				// In this branch there is no re-evaluation call; each loop test uses
				// conditionUnit.getBooleanValue after endUnit.process.
				if( scopeBreak ){
					break;
				}
				
								//最後の処理
				endUnit.process();
			}
		}
	}
	
	
						/*----------------
						 * 各処理カーネルにコードの番地を設定
						 *----------------
						 * @param lineAddressCode 番地コード値
						 */
	public void setLineAddressCode( String lineAddressCode ){
		// All three kernels carry the same address code.
		initKernel.lineAddressCode = lineAddressCode;
		conditionKernel.lineAddressCode = lineAddressCode;
		endKernel.lineAddressCode = lineAddressCode;
	}
	
	
						/*----------------
						 * 全ての [処理カーネル] に、[実行ユニット] を登録するための超常手続き　始め
						 *----------------
						 */
	public void ready(){
		
							//ローカル変数群を登録(initKernel は変数群が初期化された物を登録)
		for( int i = 0; i < variableUnit.length ; i++ ){
			// Skips the unit that initKernel already reports as its variable, so that unit is not
			// added to it a second time.
			if( initKernel.getVariable() != variableUnit[i] ){
				initKernel.addVariable( variableUnit[i] );
			}
		}
							//ローカル変数群に実データを登録×1
		initKernel.ready();
							//ローカル変数カーネルならローカル変数配列へ登録
		if( initKernel.getKernelType() == ProcessKernel.VARIABLE_TYPE ){
			// A declaring initializer, as in int i = 0, adds its unit to this scope's variables
			// before the loop below runs. The condition and step kernels are registered
			// afterwards, so they receive it too.
			addVariable( initKernel.getVariableProcessUnit() );
		}
		
							//ローカル変数群を登録×2
		for( int i = 0; i < variableUnit.length ; i++ ){
			conditionKernel.addVariable( variableUnit[i] );
			endKernel.addVariable( variableUnit[i] );
		}
							//回路構成指示
		conditionKernel.createCircuit( conditionFormula );
		// Circuits are built from the stored formula texts only after every variable has been
		// registered with both kernels.
		endKernel.createCircuit( endFormula );
		
							//ローカル変数群に実データを登録×2
		conditionKernel.ready();
		endKernel.ready();
		
							//実行ユニットを登録
		initUnit = initKernel.getExecutionUnit();
		// Execution units are fetched only after each kernel's ready call. process reads these
		// fields, so it cannot run before this method.
		conditionUnit = conditionKernel.getExecutionUnit();
		endUnit = endKernel.getExecutionUnit();
		
							//スコープインスタンスの登録をする
		scopeReady();
		
							//全処理の計算量を合計する
		initUnit.countOperator();
		// Counting happens once here, after the units exist; process only adds the resulting
		// operator values to operationCounter.
		conditionUnit.countOperator();
		endUnit.countOperator();
	}
}
