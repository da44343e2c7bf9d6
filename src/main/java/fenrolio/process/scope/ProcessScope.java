/*
 * Splits a block of script text into semicolon-ended statements, builds one kernel per statement,
 * and runs those kernels in order as one scope. The constructor calls getProgramLines, which first
 * expands comma-separated declarations through decodeMultiDefineLine, and then calls init, which
 * creates the kernels and tracks if / else if / else chains. ready, or scopeReady, must run next:
 * it hands variables to the kernels, readies them and collects one execution unit per kernel.
 * process and initConst then run those units, stopping early once scopeBreak or scopeContinue is
 * set by the break and continue methods, which walk the parentScope chain. nullResource and
 * disposeResource drop the references afterwards; disposeResource also disposes the units and
 * kernels.
 */
package fenrolio.process.scope;

import java.util.StringTokenizer;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.ProcessSyntaxException;
import fenrolio.process.decode.ProcessCodeScopeConstructor;
import fenrolio.process.kernel.FunctionReturnKernel;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.kernel.RoopContinueKernel;
import fenrolio.process.kernel.RoopReturnKernel;
import fenrolio.process.kernel.ScopeCallKernel;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.text.BufferedStringOperator;
import fenrolio.text.StringSplitter;

/**
 *<p>スコープ実行単位の動作制御をするクラスです。
 * <PRE>
 * if文 {} などのコード行から作成される、ProcessKernelを
 * 処理単位（processKernel）としてリストで管理し、制御します。
 *</PRE>
 */
public class ProcessScope{

    //##############################################

    public boolean STACK_TRACE = false;

    //##############################################

    //プログラム全体に対してのグローバル変数
    public ProcessUnit[] globalUnit;

    //変数定義の際のインナークラスの処理
    public ProcessProgram programInstance;

	//エラー検出の有無
	public boolean errorDetection = true;
	
	//先頭行のインデックス
	public int headLineIndex = 0;

	public boolean lastIfStatus = false;

	//プロセッサ本体への参照
	public ProcessEngine processEngine;

    //呼び出し元スコープへの参照
    public ProcessScope parentScope;

    /**
     * One entry per statement, at the same index as programLines and, after scopeReady,
     * executionUnit.
     */
    public ProcessKernel[] processKernel;

	//変数の宣言スコープ範囲項目格納先
	public ProcessUnit[] variableUnit;

    //各ProcessKernelから取得した実行単位のリストです。
    public ProcessUnit[] executionUnit;

    //現在のスコープ単位を示すスコープ番号です。
    public int scopeNumber = Integer.MAX_VALUE;

    //内部命令コード行の累計数
    protected int kernelCounter = 0;

    //ProcessUnitを追加するたびにインクリメントされるカウンタです。
    public long counter = 0;

    //何かしらのプログラムエラー
    public boolean error = false;

    //エラーメッセージ初期化
    public String errorMessage = "";

    //エラーメッセージ初期化
    public String kernelErrorMessage = "";

    //エラーメッセージ初期化
    public String scopeErrorMessage = "";

    public String scopeInfo = "\u60c5\u5831\u672a\u8a2d\u5b9a\u306e\u30b9\u30b3\u30fc\u30d7";

    //プログラムの現在の行を行区切りにした命令情報
    public String[] programLines;

    //プログラムの現在の行
    public String programLine;

    //プログラムの現在の行に対して付随される、SYSTEMエラー報告記述
    public String argumentLine = "";

    //エラーを発生させたカーネル
    ProcessKernel errorKernel;

    /**グローバル変数へのゲッター*/
    public ProcessUnit[] getGlobalUnit(){
        // Returns the array itself, so nullResource and disposeResource clearing its entries is
        // visible to every caller that kept it.
        return this.globalUnit;
    }

    //エラーを発生させたカーネルを設定
    public void setErrorKernel(ProcessKernel errorKernel){
        this.errorKernel = errorKernel;
    }

    //何もしません
    public void setLineAddressCode(String lineAddressCode){
        
    }

    public boolean isProcessing = false;

	//ProcessUnitのリソースをNULL代入で解放
	public void nullResource(){	
	    //カウンタ
		counter=0;
        // variableUnit, processKernel and programLines must not be null here, because their
        // lengths are read outside the try blocks; the caught NullPointerException covers only
        // null elements.
        kernelCounter=0;

        //変数等のインナークラス
        programInstance=null;

        
        //変数をリセット
        for(int i=0;i<variableUnit.length;i++){
            try{
                // Only the reference is dropped; unlike disposeResource, the units themselves are
                // not disposed.
                variableUnit[i]=null;
            }catch(NullPointerException e){
            
            }
        }
        
        
        //命令をすべて削除
        for(int i=0;i<processKernel.length;i++){
            try{
                    // A null entry throws before its slot is assigned; the exception is caught and
                    // the loop goes on to the next entry.
                    processKernel[i].nullResource();
                    processKernel[i]=null;
            }catch(NullPointerException e){
            
            }
        }
        
        
        //グローバル変数参照を削除
        if(globalUnit != null){
            for(int i=0;i<globalUnit.length;i++){
                if(globalUnit[i] != null){
                    // This clears the slots of the shared array, not a copy, so other scopes
                    // holding the same globalUnit array also see nulls.
                    globalUnit[i] = null;
                }
            }
        }
        
        
        //大本の参照を削除
        processEngine = null;
        
        
        //エラー１
        kernelErrorMessage = null;
        
        //エラー２
        scopeErrorMessage = null;
        
        //プログラムの行を削除
        for(int i=0;i<programLines.length;i++){
            try{
                programLines[i]=null;
            }catch(NullPointerException e){
            
            }
        }
        
        // After this, init cannot run again on this scope, because it reads programLines.length.
        programLines = null;
        
        //リターン
        try{
            returnUnit = null;
        }catch(NullPointerException e){
            
        }
    }

    //ProcessUnitの各リソースをNULL代入、参照を削除でリソースの解放
	public void disposeResource(){
	    //カウンタ
		counter=0;
        // Same steps as nullResource, but each variable, kernel and the return unit is also given
        // disposeResource before its reference is dropped.
        kernelCounter=0;

        //変数等のインナークラス
        programInstance=null;

        
        //変数をリセット
        for(int i=0;i<variableUnit.length;i++){
            try{
                variableUnit[i].disposeResource();
                variableUnit[i]=null;
            }catch(NullPointerException e){
            
            }
        }
        
        
        //命令をすべて削除
        for(int i=0;i<processKernel.length;i++){
            try{
                    processKernel[i].disposeResource();
                    processKernel[i]=null;
            }catch(NullPointerException e){
            
            }
        }
        
        
        //グローバル変数参照を削除
        if(globalUnit != null){
            for(int i=0;i<globalUnit.length;i++){
                if(globalUnit[i] != null){
                    globalUnit[i] = null;
                }
            }
        }
        
        
        //大本の参照を削除
        processEngine = null;
        
        
        //エラー１
        kernelErrorMessage = null;
        
        //エラー２
        scopeErrorMessage = null;
        
        //プログラムの行を削除
        for(int i=0;i<programLines.length;i++){
            try{
                programLines[i]=null;
            }catch(NullPointerException e){
            
            }
        }
        
        programLines = null;
        
        //リターン
        try{
            // A null returnUnit throws here and skips the assignment, which leaves it null anyway.
            returnUnit.disposeResource();
            returnUnit = null;
        }catch(NullPointerException e){
            
        }
	}

    public ScopeCallKernel getRootProcessKernel(){
        // Only a scope built from exactly one statement returns a kernel; the cast throws
        // ClassCastException if that kernel is not a ScopeCallKernel.
        if(this.processKernel.length==1){
            return (ScopeCallKernel)(this.processKernel[0]);
        }
        return null;
    }

    /**エラー検出の有無を設定します。*/
    public void setErrorDetection(boolean errorDetection){
        this.errorDetection = errorDetection;
    }

    /** プログラムの行を取得します。*/
    public String getProgramLine(){
        return this.programLine;
    }

    /**プログラムインスタンスの参照を設定*/
    public void setProgram(ProcessProgram programInstance){
        this.programInstance = programInstance;
    }
    /**プログラムインスタンスの参照を取得*/
    public ProcessProgram getProgram(){
        return this.programInstance;
    }

    public void setParentScope(ProcessScope parentScope){
        this.parentScope = parentScope;
    }

    //エラー表記を出力
    public void error(String errorMessage){
        this.error = true;
        // Messages accumulate: each call appends its text and the platform line separator, and the
        // error flag stays set.
        this.errorMessage = this.errorMessage + errorMessage;
        this.errorMessage = this.errorMessage + System.getProperty("line.separator");
    }

    /**内部命令コード行の数を加算して取得*/
    public int countKernel(){
        // Pre-increment, so the first counted kernel of a scope is numbered 1; init calls this
        // only for plain statements, not for scope-call kernels.
        this.kernelCounter++;
        return kernelCounter;
    }

    /**スコープ番号を取得します。*/
    public int getScopeNumber(){
        return this.scopeNumber;
    }

    /**スコープ番号を設定します。*/
    public void setScopeNumber(int scopeNumber){
        this.scopeNumber = scopeNumber;
    }

    //戻り値となるProcessUnit
    public ProcessUnit returnUnit;

    /**戻り値を持つリターンキーワードの場合の、戻り値となるProcessUnitを設定*/
    public void setReturnUnit(ProcessUnit returnUnit){
        this.returnUnit = returnUnit;
    }

    /**戻り値を持つリターンキーワードの場合の、戻り値となるProcessUnitを取得*/
	public ProcessUnit getReturnUnit(){
		return this.returnUnit;
	}

    //スコープを確実に閉じるとき
    public void exit(){
        // The break flag is set first, so a scopeProcess loop that is still running stops before
        // its next line.
        breakScope();
        exitScope();
    }

    /**スコープを終了します。*/
    public void exitScope(){
        //存在する子プロセスのリソースを解放します。
        for(int i=0;i<processKernel.length;i++){
            try{
                // Each kernel is exited and then disposed; null slots raise NullPointerException,
                // which is caught, so the remaining kernels are still handled.
                processKernel[i].exit();
                processKernel[i].disposeResource();
            }catch(NullPointerException e){
            
            }
        }
    }

	//コンストラクタ
	public ProcessScope(){
	}

	//コンストラクタ
	public ProcessScope(String programLine, int scopeNumber, ProcessEngine processEngine,ProcessProgram programInstance, ProcessCodeScopeConstructor processCodeScopeConstructor){
	    //スコープ実行単位ナンバーセット
		this.setScopeNumber(scopeNumber);

		//操作単位のインスタンスをセット
		this.processEngine = processEngine;

		//プログラムの行の命令本体をセット
		this.programLine = programLine;

		//プログラムの行を行区切り配列に分割
		this.programLines = getProgramLines(programLine);

		//現在のスコープの動作命令を行っているProgramインスタンスをセット
		this.programInstance = programInstance;

		//初期化
		this.init(processCodeScopeConstructor);
	}

	public void setEngine(ProcessEngine processEngine){
		this.processEngine = processEngine;
	}


    //エラーメッセージを表示
    public void showErrorMessage(String errorMessage){
        try{
            // When processEngine is null, as after nullResource or disposeResource, the message is
            // dropped without any output.
            this.processEngine.showErrorMessage(errorMessage);
        }catch(NullPointerException e){
            
        }
    }

	//初期化
	public void init(ProcessCodeScopeConstructor processCodeScopeConstructor){

        //内部命令群の配列
		this.processKernel = new ProcessKernel[0];

		//key-value型の参照用UnitKernel
		this.variableUnit = new ProcessUnit[0];	

        //行数分の内部命令コード行の作成
		processKernel = new ProcessKernel[this.programLines.length];

        //現在のスコープが処理している行の番号
        int lineAddressNumber = 0;

        //ラインアドレスコード
        String lineAddress = "";

        //内部命令コード行の番号
        int constructor = 0;

        //直前がif文かのフラグ
        int ifStatementFlag = 0;

        //直前がelse if文かのフラグ
        int elseIfStatementFlag = 0;

        // lineAddress lives outside the loop, so an address read from one line stays in force for
        // the following lines until another line supplies a new one.
        for(int i=0;i<this.programLines.length;i++){

            // The marker is 12 characters long; the text from index 12 up to the first '#' becomes
            // the line address, and only what follows that '#' is kept as the statement.
            if(this.programLines[i].startsWith("<!-LCSTRT-!>")){
                int address_end = this.programLines[i].indexOf('#');
                if(0 <= address_end){
                    String line = this.programLines[i].substring(0, address_end);
                    lineAddress = line.substring(12,line.length());
                    this.programLines[i] = this.programLines[i].substring(address_end+(1),this.programLines[i].length());
                }
            }
            // Any marker still left in the line is removed: the line is split on '#', each piece
            // is cut at its marker, and the pieces are joined back without the '#' characters.
            if(0 <= this.programLines[i].indexOf("<!-LCSTRT-!>")){
                String[] lines = this.programLines[i].split("#");
                int address_end = 0;
                this.programLines[i] = "";
                for(int i2=0;i2<lines.length;i2++){
                    if(0 <= (address_end = lines[i2].indexOf("<!-LCSTRT-!>"))){
                        lines[i2] = lines[i2].substring(0,address_end);
                    }
                    // For example, "a<!-LCSTRT-!>x#b" splits into "a<!-LCSTRT-!>x" and "b", which
                    // become "a" and "b", giving "ab".
                    this.programLines[i] = this.programLines[i] + lines[i2];
                }
            }

            //空白とタブを除いた命令行
            String command = this.programLines[i].replaceAll(" ","").replaceAll("\t","");

            //内部命令
            if(command.startsWith("SYSTEM_PROCESS_SCOPECALL_")){
                //最初の文字列が識別子コードを含んでいるとき、スコープ単位から外部のスコープ単位を分離して実行させるようにします。
                this.processKernel[i] = processCodeScopeConstructor.getBufferedProcessKernel(command);
                // Scope-call kernels come ready-made from the constructor object, keyed by the
                // command text; they get no kernel number, name or ID here, only error detection,
                // parent scope and line address.
                this.processKernel[i].setErrorDetection(this.errorDetection);
                this.processKernel[i].setParentScope(this);
                this.processKernel[i].setLineAddress(lineAddress);
                // The ELSE_IF test must come before the ELSE test, because every ELSE_IF command
                // also starts with the ELSE prefix; IF does not prefix either of them.
                if(command.startsWith("SYSTEM_PROCESS_SCOPECALL_IF")){
                    ifStatementFlag = 1;
                    elseIfStatementFlag = 0;
                }else if(command.startsWith("SYSTEM_PROCESS_SCOPECALL_ELSE_IF")){
                    // An else if is accepted only directly after an if or an else if kernel. Any
                    // other kernel in between resets both flags to 0, and the else if is then
                    // reported as an error while the later lines are still built.
                    if(ifStatementFlag==0 && elseIfStatementFlag==0){
                        // The flags are both 0 at this point, so a following else is also
                        // reported.
                        this.processKernel[i].error("\telse if 制御構文は、if または else if 制御構文に" + System.getProperty("line.separator") + "\t連続して使用する必要があります。");
                        // The remaining lines are still built so that no processKernel entry is null.
                        continue;
                    }else{
                        // Moving from the if flag to the else-if flag lets further else if and
                        // else lines continue the same chain.
                        ifStatementFlag = 0;
                        elseIfStatementFlag = 1;
                    }
                }else if(command.startsWith("SYSTEM_PROCESS_SCOPECALL_ELSE")){
                    // This rule is the same as for else if: a lone else, or an else directly after
                    // another else, is reported.
                    if(ifStatementFlag==0 && elseIfStatementFlag==0){
                        this.processKernel[i].error("\telse 制御構文は、if または else if 制御構文に" + System.getProperty("line.separator") + "\t連続して使用する必要があります。");
                        continue;
                    }else{
                        // Both flags are cleared, so a chain ends at its else, and an else if or
                        // else after it is reported.
                        ifStatementFlag = 0;
                        elseIfStatementFlag = 0;
                    }
                }else{
                    // Other scope-call kernels, such as loops, end any open if chain.
                    ifStatementFlag = 0;
                    elseIfStatementFlag = 0;
                }
            }else{
                
                // A plain statement between an if and an else also breaks the chain.
                ifStatementFlag = 0;
                elseIfStatementFlag = 0;

                constructor = this.countKernel();
                //現在の文字列が命令になります。
			    if(command.equals("return") || command.startsWith("return=")){
				    // The loader has turned "return x" into "return=x", so names such as
				    // returnValue stay statements. break and continue must match exactly.
				    this.processKernel[i] = new FunctionReturnKernel(this, this.programLines[i], constructor, this.scopeNumber, this.processEngine);
			    }else if(command.equals("break")){
                    // break and continue kernels get an empty line, since their text carries
                    // nothing further.
                    this.processKernel[i] = new RoopReturnKernel(this, "", constructor, this.scopeNumber, this.processEngine);
                }else if(command.equals("continue")){
                    this.processKernel[i] = new RoopContinueKernel(this, "", constructor, this.scopeNumber, this.processEngine);
                }else{
                    // Only plain statement kernels receive programInstance at construction;
                    // scopeReady later gives it to every kernel.
                    this.processKernel[i] = new ProcessKernel(this.programLines[i], constructor, this.scopeNumber, this.processEngine, this.programInstance);
                }
                this.processKernel[i].setErrorDetection(this.errorDetection);
                this.processKernel[i].setParentScope(this);
                this.processKernel[i].setKernelNumber(constructor);
                // For example, the third counted kernel in scope 5 is named
                // "SYSTEM_PROCESS_KERNEL_K3_S5"; the name and the ID are set to the same string.
                this.processKernel[i].setKernelName("SYSTEM_PROCESS_KERNEL_K" + constructor + "_S" + scopeNumber);
                this.processKernel[i].setKernelID("SYSTEM_PROCESS_KERNEL_K" + constructor + "_S" + scopeNumber);
                this.processKernel[i].setLineAddress(lineAddress);
            }
        }
    }

    //準備メソッド
    public void ready(){
        // getProgramLines marks a statement that has no closing semicolon with a 42-character
        // prefix; here that prefix is cut from kernel 0's programLine before the error is
        // attached, so the message shows the user's own text.
        if(1<=this.programLines.length){
            if(this.programLines[0].startsWith("SYSTEM_PROCESS_CAUTION_SEMICOLON_NOT_FOUND")){
                String errorMessage = "行末にセミコロン記号「 ; 」が必要です。";
                String script = this.processKernel[0].programLine;
                script = script.substring(42,script.length());
                this.processKernel[0].programLine = script;
                this.processKernel[0].error(errorMessage);
            }
        }
        this.scopeReady();
    }

    //スコープの準備メソッド
    public void scopeReady(){
        //まず操作単位プロセスに、ProgramUnitをセット
        for(int i=0;i<this.processKernel.length;i++){
            // The program instance is set on all kernels first, including the scope-call kernels
            // that init did not give it to.
            this.processKernel[i].setProgram(this.programInstance);
        }

        //共有の変数バリューをセットします
        for(int i=0;i<this.processKernel.length;i++){
            for(int i2=0;i2<this.variableUnit.length;i2++){
		        // Every variable already held by the scope is offered to every kernel before the
		        // scope's own declarations are scanned.
		        this.processKernel[i].addVariable(this.variableUnit[i2]);
            }
        }

		//宣言済みの変数名の一覧（重複宣言の検出用）
		String REDEFINE_VALUE = ";";

        //変数宣言を検出し、以降の行に渡します
        int kernelSize = this.processKernel.length;
        for(int i=0;i<this.processKernel.length;i++){

            // Only local variable declarations take part; kernels whose isFieldDefine returns true
            // are neither checked for duplicates nor passed on.
            if(this.processKernel[i].getKernelType() == ProcessKernel.VARIABLE_TYPE
                && !this.processKernel[i].isFieldDefine()){
		        //変数処理単位を取得
		        ProcessUnit unit = this.processKernel[i].getVariableProcessUnit();

		        //インスタンスを保持している場合
		        if(unit != null){
		            //ProcessUnitから変数名を取得します。
		            String name = unit.getName();
					//変数名の指定がない場合、変数宣言のない処理単位です。
					if( (name==null) || name.equals("") ){	
					}else if(0 <= REDEFINE_VALUE.indexOf(";" + name + ";")){
                        //同じレベルの実行単位で同じ変数を再定義されている場合
						this.processKernel[i].error("ローカル変数「 " + name + " 」は、このブロックですでに宣言されています。");
					}else{
						//変数宣言済みの変数の一覧に追加しておきます。
						REDEFINE_VALUE = REDEFINE_VALUE + name + ";";
					}
		        }

                //今見つけた変数を、現在の行以降すべての行にあるProcessKernelに渡して利用可能なようにする
                for(int i2=i;i2<this.processKernel.length;i2++){
                    // The loop starts at i itself, so the declaring kernel and every later kernel
                    // see the variable, and no earlier kernel does.
                    this.processKernel[i2].addVariable(unit);
                }
		    }
        }

        // kernelSize was read before the scan, and processKernel is not replaced in between, so it
        // still equals the array length.
        for(int i=0;i<kernelSize;i++){
            //このスコープ内のパーサーのエラー表示を設定
            this.processKernel[i].setErrorDetection(this.errorDetection);
        }

        // Each kernel's ready runs only after all the variables visible to it have been added
        // above.
        for(int i=0;i<kernelSize;i++){
            //操作単位内の準備メソッドの呼び出し
            this.processKernel[i].ready();
        }
        
        //各ProcessKernelから各実行ユニットを取得します。
		this.executionUnit = new ProcessUnit[this.processKernel.length];
		//実行単位の各インスタンスを取得して格納していきます。
		for(int i=0;i<this.processKernel.length;i++){
			// executionUnit is filled only here, so process and initConst must not run before
			// ready or scopeReady.
			this.executionUnit[i] = this.processKernel[i].getExecutionUnit();
		}

        //各実行単位の演算子数をカウント
        for(int i=0;i<this.processKernel.length;i++){
            // The operator counts made here are what process and initConst add to the engine's
            // operationCounter.
            this.executionUnit[i].countOperator();
        }
    }

    //ブレーク制御用フラグ
    public boolean scopeBreak = false;

    //コンティニュー制御用フラグ
    public boolean scopeContinue = false;

    /**スコープ内の定数宣言のみを処理します。
    *
    * <p>定数以外の値を含む定数宣言はエラーになります。
    */
    public void initConst(){
        //スコープのブレークを初期化
        this.scopeBreak = false;
        // scopeBreak is set false just above, so both flags start cleared for this run.
        this.scopeContinue = false;

        try{
            //スコープ内のブレーク、コンティニュー指定があるまでループします。
            for(int i=0;i<this.processKernel.length;i++){
                //ブレーク、コンティニュー指定があればスコープ終了
                if(this.scopeBreak || this.scopeContinue){
                    break;
                }

                // Only kernels that are both constant and variable declarations are run; other
                // statements are skipped here and left to process.
                if(this.processKernel[i].isConst()
                    && (this.processKernel[i].getKernelType() == ProcessKernel.VARIABLE_TYPE)){

                    if(this.processKernel[i].getProcessCircuit().isConstOnly()){
                        //計算処理
                        //動作カウント
                        this.processEngine.operationCounter = this.processEngine.operationCounter + this.executionUnit[i].operator;
                        // Each constant is evaluated once, and its slot then gets a fresh
                        // ProcessUnit instead of the unit that has run.
                        this.executionUnit[i].process();
                        this.executionUnit[i] = new ProcessUnit();
                    }else{
                        // A constant whose circuit is not constant-only gets the error text from
                        // ProcessSyntaxException with argument 1, and it is not evaluated.
                        String error = new ProcessSyntaxException(this.processEngine).getInfo(1);
                        this.processKernel[i].error(error);
                    }
                }
		    }
            //コンティニュー制御用フラグ
            this.scopeContinue = false;

        }catch(ProcessRuntimeException e){
            if(STACK_TRACE){
                String stackTrace = "";
                // When STACK_TRACE is on, a line such as "  at F.--- ( F : 12 )" is appended to
                // the engine's stackTraceBuffer before the exception goes on to the caller.
                stackTrace = e.sourceFile + ".---";
                stackTrace = stackTrace + " ( " + e.sourceFile + " : " + e.sourceLine + " )";
                stackTrace = "  at " + stackTrace;
                this.processEngine.stackTraceBuffer = this.processEngine.stackTraceBuffer + stackTrace + System.getProperty("line.separator");
            }
            throw e;

        }catch(Exception e){
            // Exceptions other than ProcessRuntimeException are printed and not rethrown, and the
            // remaining lines of the scope are skipped.
            e.printStackTrace();
        }
    }

    //スコープのメイン処理メソッド
    public void process(){
        this.scopeBreak = false;
        // scopeProcess clears both flags again, so any break or continue left from an earlier run
        // does not stop this one.
        this.scopeProcess();
    }

    //スコープのメイン処理メソッド
    public void scopeProcess(){
        //スコープのブレークを初期化
        this.scopeBreak = false;
        this.scopeContinue = false;

        try{

            //スコープ内のブレーク、コンティニュー指定があるまでループします。
            for(int i=0;i<this.processKernel.length;i++){
                //ブレーク指定があればスコープ終了
                if(this.scopeBreak || this.scopeContinue){
                    // The flags are checked before each line, so the line that sets them finishes,
                    // and only the lines after it are skipped.
                    break;
                }

                //動作カウント
                this.processEngine.operationCounter = this.processEngine.operationCounter + this.executionUnit[i].operator;

                //計算処理を一発で
	            this.executionUnit[i].process();
		    }

            //コンティニュー制御用フラグ
            this.scopeContinue = false;

        }catch(ProcessRuntimeException e){
            if(STACK_TRACE){
                String stackTrace = "";
                stackTrace = e.sourceFile + ".---";
                stackTrace = stackTrace + " ( " + e.sourceFile + " : " + e.sourceLine + " )";
                stackTrace = "  at " + stackTrace;
                this.processEngine.stackTraceBuffer = this.processEngine.stackTraceBuffer + stackTrace + System.getProperty("line.separator");
            }
            // When STACK_TRACE is on, each scope the exception passes through adds one "  at"
            // line, which gives one entry per nesting level.
            throw e;

        }catch(Exception e){
            // Any other exception stops this scope without reaching the caller, which continues as
            // if the scope had finished.
            e.printStackTrace();
        }
    }

    /**スコープのブレークをスコープ開始単位まで伝播*/
    public void breakFunctionScope(){
        try{
            this.scopeBreak = true;
            // Recursion ends at the first scope with no parent: the call on the null parentScope
            // throws NullPointerException, which is caught after that scope's flag is already set.
            this.parentScope.breakFunctionScope();
        }catch(NullPointerException e){
            
        }
    }

    /**スコープのブレークをスコープ開始単位まで伝播*/
    public void breakRoopScope(){
        try{
            this.scopeBreak = true;
            // In this class the propagation is the same as in breakFunctionScope: every scope up
            // to the topmost one gets scopeBreak.
            this.parentScope.breakRoopScope();
        }catch(NullPointerException e){
            
        }
    }

    /**このスコープのブレークを指定*/
    public void breakScope(){
        // Only this scope's flag is set; its loop stops before the next line, and the parent
        // scopes keep running.
        this.scopeBreak = true;
    }

    /**このスコープと呼び出し元スコープのブレークを指定*/
    public void breakRootScope(){
        // Every scope up the parent chain is broken; a function scope goes on to the scope that called it.
        this.scopeBreak = true;
        try{
            this.scopeBreak = true;
            this.parentScope.breakRootScope();
        }catch(NullPointerException e){
            
        }
    }

    /**スコープのコンティニューをスコープ開始単位まで伝播*/
    public void continueRoopScope(){
        try{
            this.scopeContinue = true;
            // scopeContinue is set on every scope up the chain; each scopeProcess clears its own
            // flag when its loop ends, so the flag does not carry over into a later run.
            this.parentScope.continueRoopScope();
        }catch(NullPointerException e){
            
        }
    }


    //同名の変数があれば置き換え、なければvariableUnitに追加
    public void addVariable(ProcessUnit unit){
        // unit must not be null. A unit whose name is null matches nothing, because equals(null)
        // is false, so it is appended.
        ProcessUnit oldUnit = this.nameToProcessUnit(unit.getName());
        if(oldUnit != null){
            // The existing slot is overwritten in place, so the variable keeps its position in
            // variableUnit.
            this.replaceProcessUnit(oldUnit,unit);
        }else{
			this.addProcessUnit(unit);
        }
    }

    //variableUnitにProcessUnit要素を追加
    public void addProcessUnit(ProcessUnit unit){

		if(this.variableUnit == null){
			this.variableUnit = new ProcessUnit[0];
		}

        // The array grows by exactly one slot per call. For example, with 2 units, a new array of
        // 3 is built and the new unit goes to index 2.
        int preCount = this.variableUnit.length;
		ProcessUnit[] thisAddUnit = new ProcessUnit[preCount];

		for(int i=0;i<preCount;i++){
			thisAddUnit[i] = this.variableUnit[i];
		}

        int postCount = preCount + 1;
		this.variableUnit = new ProcessUnit[postCount];

		for(int i=0;i<preCount;i++){
			this.variableUnit[i] = thisAddUnit[i];
		}

        thisAddUnit = null;
        this.variableUnit[preCount] = unit;
        // counter counts calls, not units: it rises by one here and also by one per array added by
        // the other overload.
        this.counter++;
    }

    //variableUnitにProcessUnit要素を追加
    public void addProcessUnit(ProcessUnit[] newUnit){

		if(this.variableUnit == null){
			this.variableUnit = new ProcessUnit[0];
		}

        int addSize = newUnit.length;
        int preCount = this.variableUnit.length;
        // For example, 2 existing units and 3 new units give 5 slots, with the new units at
        // indexes 2 to 4 in their original order.
        int postCount = preCount + addSize;
		ProcessUnit[] thisAddUnit = new ProcessUnit[preCount];

		for(int i=0;i<preCount;i++){
			thisAddUnit[i] = this.variableUnit[i];
		}

		this.variableUnit = new ProcessUnit[postCount];

		for(int i=0;i<preCount;i++){
			this.variableUnit[i] = thisAddUnit[i];
		}

		for(int i=preCount;i<(preCount+addSize);i++){
			this.variableUnit[i] = newUnit[i - preCount];
		}

        thisAddUnit = null;
        // An empty array still rebuilds variableUnit and increments counter.
        this.counter++;
    }

    //ナンバリングされたProcessUnit配列を取得
    public ProcessUnit[] getVariableUnit(){
        return this.variableUnit;
    }

	//指定したProcessUnitを新しいProcessUnitに置き換え
	public void replaceProcessUnit(ProcessUnit oldUnit,ProcessUnit newUnit){
        int unitCount = this.variableUnit.length;
        for(int i=0;i<unitCount;i++){
            // The match is by reference, not by name, and every slot holding the same object is
            // replaced.
            if( this.variableUnit[i] == oldUnit){
                this.variableUnit[i] = newUnit;
            }
        }
	}

    //名前からProcessUnitを取得（同名が複数あれば最後のもの）
    public ProcessUnit nameToProcessUnit(String name){
        // A later match overwrites an earlier one, so the last unit with the name wins; null slots
        // and null names are skipped.
        ProcessUnit currentValue = null;
        int unitCount = this.variableUnit.length;
        for(int i=0;i<unitCount;i++){
            if(this.variableUnit[i] != null){
                if(this.variableUnit[i].getName()!=null){
                    if( this.variableUnit[i].getName().equals(name)){
                        currentValue = this.variableUnit[i];
                    }
                }
            }
        }
        return currentValue;
    }

    //ローカル変数のProcessUnit配列を取得
    public ProcessUnit[] getLocalVariableProcessUnit(){
        return variableUnit;
    }

	//カンマ区切りの複数変数宣言を、宣言ごとの行に分解する
	public String decodeMultiDefineLine(String programLine){
        // A lone ";" is returned as it is, without going through the splitter.
        if(programLine.equals(";")){
            return ";";
        }
	    StringSplitter splitter = new StringSplitter();
	    
	    //";"で文字列を区切る
	    String[] programLine1st = new StringSplitter(programLine).escapedSplit(programLine,';','"','\"');
		
		//再構築
		String programLine2nd = "";
		String declareCode = "";
		String terminateCode = "";
		String initCode = "";
		for(int i=0;i<programLine1st.length;i++){
		    
            // Middle pieces always get ";" back, and the last piece gets it only if the input
            // began or ended with ";". So "a;b" becomes "a;b", and "a;b;" keeps its final
            // semicolon.
            if(i==(programLine1st.length-1)){
                if(programLine.endsWith(";") || programLine.startsWith(";") || programLine.equals(";")){
                    terminateCode = ";";
                }else{
                    terminateCode = "";
                }
            }else{
                terminateCode = ";";
            }

		    //カンマが含まれている場合だけ
		    if(0 <= programLine1st[i].indexOf(',')){
			    //宣言文と初期化文で分離
				String[] declareAndInitCode = splitter.escapedSplit(programLine1st[i],'#','"');
				
				// Text before the first '#' is kept as a declaration prefix and repeated in front
				// of every expanded declaration; any further '#' pieces are joined back into the
				// init code.
				if(2 <= declareAndInitCode.length){
					declareCode = declareAndInitCode[0] + "#";
					initCode = declareAndInitCode[1];
					if(3<=declareAndInitCode.length){
						for(int i2=2;i2<declareAndInitCode.length;i2++){
							initCode = initCode + "#" + declareAndInitCode[i2];
						}
					}
				}else{
					declareCode = "";
					initCode = programLine1st[i];
				}

			    //宣言文を取得
				 String declaration = "";
			    // Only the first whitespace-separated token is taken; the while loop breaks after
			    // one token and leaves declaration empty if there is none.
			    StringTokenizer code = new StringTokenizer(initCode);
			    while(code.hasMoreTokens()){
				    //最初のトークンのみ取得
				    declaration = declaration + code.nextToken();
				    break;
			    }
				// The token cannot contain spaces or tabs after StringTokenizer, so these
				// replacements leave it unchanged.
				declaration = declaration.replaceAll(" ","");
				declaration = declaration.replaceAll("\t","");			

                //ステートメントキーワード群
				if(declaration.startsWith("const")
				|| declaration.startsWith("int")
                || declaration.startsWith("long")
                || declaration.startsWith("float")
                || declaration.startsWith("double")
				|| declaration.startsWith("varint")
                || declaration.startsWith("varfloat")
				|| declaration.startsWith("bool")
				|| declaration.startsWith("boolean")
				|| declaration.startsWith("string")
				|| declaration.startsWith("String")
				|| declaration.startsWith("var")
				|| declaration.startsWith("SYSTEM_PROCESS_VARIABLE_TYPE_UNDEFINED")){
					//カンマで分割
					String[] translatedProgramLine = initCode.split(",");
					// escapedSplit is given the quote and both parentheses as well as the comma;
					// the result of the plain split above is replaced here.
					translatedProgramLine = splitter.escapedSplit(initCode,',','"','(',')');

					// For example, "int a=1,b=2;" splits into "int a=1" and "b=2". The first piece
					// already has its keyword, so the result is "int a=1;int b=2;".
					programLine2nd = programLine2nd + declareCode + translatedProgramLine[0] + terminateCode;
					for(int i2=(1);i2<translatedProgramLine.length;i2++){
						// Each later piece gets the prefix and the keyword, such as "int", put
						// back in front, so every declaration becomes its own statement.
						programLine2nd = programLine2nd + declareCode + declaration + " " + translatedProgramLine[i2] + terminateCode;
			        }
				}else{
					// A comma line that does not start with a declaration keyword, such as a call
					// with several arguments, is kept as one statement.
					programLine2nd = programLine2nd + programLine1st[i] + terminateCode;
				}
		    }else{
			    //そのまま連結
				programLine2nd = programLine2nd + programLine1st[i] + terminateCode;
		    }
		}

        declareCode = null;
        terminateCode = null;
        initCode = null;
		return programLine2nd;
	}


    //プログラム全体の行から、セミコロン分割された一行ごとのコードを取得
    public String[] getProgramLines(String programLine){
        //変数の初期化
        String programLines[];

        //初期化した際のコード行の長さを取得
        int commandLinesLength = 0;

		StringTokenizer tokens1 = new StringTokenizer(programLine);
		// Text that has any non-whitespace content but no ';' at all gets the marker prefix and a
		// closing ';'. For example, "x=1" becomes
		// "SYSTEM_PROCESS_CAUTION_SEMICOLON_NOT_FOUNDx=1;", which ready later reports.
		if( (tokens1.hasMoreTokens()) && (programLine.indexOf(";") < 0) ){
			programLine = "SYSTEM_PROCESS_CAUTION_SEMICOLON_NOT_FOUND" + programLine + ";";
		}

        tokens1 = null;
        programLine = this.decodeMultiDefineLine(programLine);

	    boolean stringsSection = false;
        boolean avoidSection = false;

        //共通のメソッドに渡すための参照を作成
        BufferedStringOperator operator = new BufferedStringOperator();
        operator.open(programLine);
        //連続したセミコロンを一つにまとめる
        operator.replaceAllString(";;",";");
        //コード内容のstring文字列領域の開始、終了を判断処理
        for(int i2=0;i2<operator.length();i2++){
            // A backslash makes the next character be skipped, so \" does not switch string mode
            // and \; does not end a statement.
            if(avoidSection){
                avoidSection = false;
            }else if(operator.charAt(i2) == '\\'){
                avoidSection = true;
            }else{
                avoidSection = false;

                //文字列区間か否か取得
                if(operator.charAt(i2) == '"'){
                    // Semicolons between unescaped double quotes do not count. For example,
                    // print("a;b");x=1; gives 2 statements.
                    stringsSection = stringsSection ? false : true;
                }

                //セミコロン検出
                if(operator.charAt(i2) == ';'){
                    if(stringsSection==false){
                        commandLinesLength++;
                    }
                }
            }
        }

		//行末記述のセミコロンが書き忘れのオブジェクト宣言行があれば解析対象とする
        String lastTerminateCode = "";
        if(1<=operator.length()){
            // When there is no ';', lastIndexOf returns -1, so the tail is the whole text.
            lastTerminateCode = operator.substring(operator.lastIndexOf(";")+1,operator.length());
        }
        tokens1 = new StringTokenizer(lastTerminateCode);
		boolean lastCaution = false;
		// Any token after the last ';' adds one slot, for the trailing statement that has no
		// semicolon.
		while(tokens1.hasMoreTokens()){
            lastCaution = true;
			commandLinesLength++;
			break;
		}

	    //エスケープ区間か否か
		avoidSection = false;
		// The string state is reset so that the second pass reads the quotes exactly as the first
		// pass counted them.
		stringsSection = false;

        //命令行分の長さを持つ文字列の配列を作成
		programLines = new String[commandLinesLength];

        //格納位置
		int k=0;

        //切り出し開始位置
        int start = 0;

	    //処理終了判断
		if(start < 0){
			programLines = new String[1];
			programLines[0] = "";
			
	        operator.close();
            operator = null;

            return programLines;
		}

        //セミコロンで分割された各一行を作成した配列に挿入
        for(int i1=0;i1<operator.length();i1++){
            if(avoidSection){
                avoidSection = false;
            }else if(operator.charAt(i1) == '\\'){
                avoidSection = true;
            }else{
                avoidSection = false;

                //文字列区間か否か取得
                if(operator.charAt(i1) == '"'){
                    stringsSection = stringsSection ? false : true;
                }
                //セミコロンかチェック
				if(operator.charAt(i1) == ';'){
                    if(stringsSection==false){
                        // programLines is sized by the first pass, which uses the same escape and
                        // quote rules, so k stays within the array. stringsSection is reset
                        // before this pass.
                        programLines[k] = operator.substring(start, i1);
                        // The next statement starts just after this semicolon; text after the last
                        // semicolon is not stored by this loop.
                        start = i1 + 1;
                        k++;
                    }
				}
            }
        }

		//行末のセミコロンが無い場合
		if(lastCaution==true){
			// When text follows the last semicolon, the whole result is replaced by one element:
			// the marker prefix plus that trailing text.
			programLines = new String[1];
            programLines[0] = "SYSTEM_PROCESS_CAUTION_SEMICOLON_NOT_FOUND" + lastTerminateCode;
		}
        operator.close();
        operator = null;
		return programLines;
	}

}
