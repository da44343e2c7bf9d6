/*
 * Holds the registries for one interpreter run: programs, global variables, process and library
 * kernels, root scope kernels, connectors and engine drivers. Every registry is a growable array
 * with its own count of filled slots, and format() clears all of them except the library kernels.
 * process() runs a program in this order: it resets the per-run error flags, builds the main
 * argument unit, and initializes the connectors. It then runs each program's constant
 * initialization, top-level statements and default constructor, and finally calls main on the last
 * registered program. Errors go through error() and showErrorMessage() to the drivers, or are held
 * in a buffer while errorWaitFor is set. Function lookup checks process kernels before library
 * kernels.
 */
package fenrolio.process;

import java.awt.TextArea;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.text.DecimalFormat;

import javax.swing.JFrame;

import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.connection.GeneralProcessConnectionInterfaceAdapter;
import fenrolio.process.decode.ProcessCodePathDecoder;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.kernel.ScopeCallKernel;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringArrayUnit;
import fenrolio.system.operator.engine.ClassApplicationEngine;

/**
 * All state sits in public or private instance fields, and no method is synchronized, so callers
 * that drive the engine from another thread share these fields directly.
 */
public class ProcessEngine{
	
////////////////////////////////////////////
// プロセスエンジンの起動因子
	
	//プロセスを駆動するスレッド
	public Thread thread;

	
////////////////////////////////////////////
// プロセスの起動状態
	
	//起動フラグ（直接プロセス）
	public boolean processRequest=true;
	
	//実行中フラグ
	public boolean onRuntime=false;
	
	public boolean fullDecode=true;
	
	//コールスタックトレース結果
	public String stackTraceBuffer="";
	
	//エラーメッセージの表示を保留する状態
	public boolean errorWaitFor=false;
	
	//表示を保留しているエラーメッセージのバッファ
	public String errorMessageBuffer="";
	//trueの場合、エラーメッセージを表示しない
	public boolean runtimeErrorLock=false;
	
///////////////////////////////////////////
// ネットワークの経路情報
	
	//オンライン実行時のプログラムディレクトリのパス
	public String onlineDirectoryPath=".";
	
	//メインプログラムの置かれているディレクトリ
	public File mainProgramDirectory=new File(".");

	//メインプログラムのURL
	public URL mainProgramURL;
	
	/////////////////////////////////////////////
	// ロッカー系のフラグ
	public boolean errorLock=false;
	
////////////////////////////////////////////
// プログラムとセキュリティアーキテクチャー
	/** 実行許可認証 */
	private ProcessSecurity security;

	/**
	 * Never returns null, because both constructors assign a ProcessSecurity object.
	 */
	public ProcessSecurity getSecurity(){
		return security;
	}
	/**
	 * 実行許可認証　を初期化する。
	 * @param security 実行許可認証
	 */
	public ProcessEngine(ProcessSecurity security){
		// The security object is kept exactly as given, so passing null here makes getSecurity()
		// return null.
		this.security=security;
	}
	/**
	 * 実行許可認証が行われないプロセスエンジンを生成する。
	 */
	public ProcessEngine(){
		// Even this no-check engine holds a real ProcessSecurity object, so code calling
		// getSecurity() need not test for null.
		this.security=new ProcessSecurity();
	}
	
	/**
	 * Only the null check in the two sleep methods reads this field here. disposeResource() sets
	 * it back to null, after which sleep calls do nothing.
	 */
	public void setThread(Thread t){
		this.thread=t;
	}
	
	

	
////////////////////////////////////////////
//マイクロカーネルエンジンの囲い地
	
	//メイン関数の引数配列
	public ProcessUnit[] mainArgumentUnit;

	//メイン関数のカーネル
	public FunctionCallKernel mainFunctionKernel;
	
	//内部ライブラリアクセス許可
	public boolean internalIibraryAccessPermission=true;
	
	//スコープ解析に必要なバッファまとめ
	public int scopeStartIndexBuffer;
	public int scopeEndIndexBuffer;
	public int scopeBodyStartIndexBuffer;
	public int scopeBodyEndIndexBuffer;
	public int scopeHeadStartIndexBuffer;
	public String scopeBuffer;
	public String scopeBodyBuffer;
	public String scopeHeadBuffer;
	public String scopeArgsBuffer;
	public String scopeNameBuffer;
	public int scopeReturnTypeBuffer;
	public boolean scopeReturnArrayTypeBuffer;
	public int scopeReturnArrayDimensionBuffer;
	
	
////////////////////////////////////////////
//エラー制御機構
	
	//エラー発生
	public boolean error=false;

	//エラーメッセージ
	public String errorMessage="";
	
	//エラーインデックス カウンタ
	public int errorIndex=0;
	
	//ブレーク状態判定
	public boolean breaker=false;
	
	/**
	 * setProcessDigit() fills these two values as 10^(digit-1) and 10^digit. With the default of 5
	 * digits that gives 10000 and 100000, so the integers from floor up to ceil-1 are exactly the
	 * 5-digit ones.
	 */
	public BigInteger digitFloor;
	public BigInteger digitCeil;
	public BigInteger bi_ten=new BigInteger("10");

	
////////////////////////////////////////////
// プロセス間通信経路
	public GeneralProcessConnectionInterface[] connector;
	
//////////////////////////////////////////////
// プロセス駆動制御機構
	public ProcessEngineDriveInterface[] engineDriver;
	/**
	 * showErrorMessage() replaces this with a new event each time it notifies drivers, so it
	 * always holds the most recent reported error.
	 */
	public ProcessErrorEvent errorEvent;
	
	//直近にシステムコールを行ったコネクタのインデックス
	public int lastConnectorIndex=0;
	
	/**
	 * These are the two mode values taken by processMode, and DECIMAL is the default.
	 * setProcessMode() stores any int without checking it against them.
	 */
	public static int BINARY64=1064;
	public static int DECIMAL=1010;
	
	//プロセス精度
	public int processDigit=5;
	//プロセスモード
	public int processMode=DECIMAL;

	//数値の表示形式
	public DecimalFormat decimalFormat=new DecimalFormat("0.0E0");
	private int counter=0;
	
	//呼び出しカーネル 、スコープカーネル
	public ProcessKernel[] processKernel;
	//ライブラリカーネル
	public ProcessKernel[] libraryKernel;
	//ルートカーネル 
	public ScopeCallKernel[] rootProcessKernel;
	//プログラム
	public ProcessProgram[] programInstance;
	//グローバル変数
	public ProcessUnit[] variable;
	
	
////////////////////////////////////////////	
	//エラー表示ウィンドウ
	public JFrame errorTextFrame;
	/**
	 * Created only together with errorTextFrame in showErrorText(String), so it is null exactly
	 * when the frame is null.
	 */
	public TextArea errorTextArea;
	
	public boolean libraryLoading=false;
	
////////それ以外////////////////////////////
	//毎回の処理におけるドライヴ
	public long drive=0;
	//オペレーションカウンタ
	public long operationCounter=0;
	
	//初期容量と登録数
	private int rootProcessKernelInitialCapacity=8;
	/**
	 * Each Registered count is the index of the next free slot and also the bound for every loop
	 * over that array. When an add finds the array full, the array doubles. For example, the ninth
	 * addProgram() call on a capacity-8 array copies slots 0-7 into a new array of 16 and stores
	 * the program at index 8.
	 */
	private int rootProcessKernelRegistered=0;
	private int processKernelInitialCapacity=16;
	private int processKernelRegistered=0;
	private int libraryKernelInitialCapacity=16;
	private int libraryKernelRegistered=0;
	private int programInstanceInitialCapacity=8;
	private int programInstanceRegistered=0;
	private int variableInitialCapacity=8;
	private int variableRegistered=0;
	//実行開始時刻
	public long startTime;
	
	/**
	 * format() runs first and already disposes the programs, variables, root kernels and process
	 * kernels, and it zeroes their counts. The later steps therefore release the empty arrays
	 * format() just made, together with the connector slots, the library kernels, which format()
	 * never touches, and the main argument unit.
	 */
	public void disposeResource(){
		this.mainProgramDirectory=null;
		this.format();
		
		// With no thread set, both sleep methods return at once instead of pausing.
		this.thread=null;
		if(this.programInstance!=null){
			for(int i=0;i<this.programInstance.length;i++){
				if(this.programInstance[i]!=null){
					this.programInstance[i].disposeResource();
				}
				this.programInstance[i]=null;
			}
			this.programInstance=null;
		}
		if(this.variable!=null){
			for(int i=0;i<this.variable.length;i++){
				if(this.variable[i]!=null){
					this.variable[i].disposeResource();
				}
				this.variable[i]=null;
			}
			this.variable=null;
		}
		
		if(this.connector!=null){
			for(int i=0;i<this.connector.length;i++){
				// A NullPointerException thrown inside one connector's dispose is swallowed, so
				// the remaining connectors are still disposed and every slot is nulled.
				try{
					if(connector[i]!=null){
						connector[i].dispose();
					}
				}catch(NullPointerException e){
				}
				connector[i]=null;
			}
		}
		
		for(int i=0;i<rootProcessKernelRegistered;i++){
			if(rootProcessKernel!=null
				&&rootProcessKernel[i]!=null){
				rootProcessKernel[i].disposeResource();
				rootProcessKernel[i]=null;
			}
		}
		
		for(int i=0;i<processKernelRegistered;i++){
			if(processKernel!=null
				&&processKernel[i]!=null){
				processKernel[i].disposeResource();
				processKernel[i]=null;
			}
		}
		
		// libraryKernelRegistered is not reset here or in format(), so a later
		// addLibraryProcessKernel call continues from the old count and writes into a newly
		// allocated array.
		for(int i=0;i<libraryKernelRegistered;i++){
			if(libraryKernel!=null
				&&libraryKernel[i]!=null){
				libraryKernel[i].disposeResource();
				libraryKernel[i]=null;
			}
		}

		// setMainArgument() always builds this as a one-element array, so only index 0 needs
		// releasing.
		if(mainArgumentUnit!=null){
			mainArgumentUnit[0].disposeResource();
			mainArgumentUnit[0]=null;
			mainArgumentUnit=null;
		}

	}
	
	//エラーメッセージをセットする。
	public void error(String s){
		// Messages that do not already contain the INFO tag get a detail prefix and three trailing
		// line breaks. For example, error("x") becomes "[ INFO - 詳細 ] x" followed by three
		// separators before it is wrapped below.
		if(s.indexOf("[ INFO")<0){
			s = "[ INFO - 詳細 ] "+s;
			s+=System.getProperty("line.separator");
			s+=System.getProperty("line.separator");
			s+=System.getProperty("line.separator");
		}
		// errorIndex counts reports since the last format(). The first error after a format is
		// numbered 1, and format() sets it back to 0.
		errorIndex++;
		error=true;
		// errorMessage is rebuilt rather than appended, so getErrorMessage() returns only the
		// latest report.
		errorMessage="";
		errorMessage+="--------------------------------------------------";
		errorMessage+=System.getProperty("line.separator");
		// onRuntime is true only while process() or process_DIRECT() is running programs. That
		// flag is the only thing that decides between the runtime and syntax headers.
		if(onRuntime){
			errorMessage+="RUNTIME ERROR - 実行時エラー / "+errorIndex;
		}else{
			errorMessage+="SYNTAX ERROR - 構文エラー / "+errorIndex;
		}
		errorMessage+=System.getProperty("line.separator");
		errorMessage+=System.getProperty("line.separator");
		errorMessage+=s;
		errorMessage+=System.getProperty("line.separator");
		// Delivery still depends on showErrorMessage(): runtimeErrorLock suppresses the message,
		// and errorWaitFor holds it in a buffer. The error flag set just above stays set in both
		// cases.
		showErrorMessage(errorMessage);
	}
	
	//エンジンドライバからコンソールの内容を取得する。
	public String getConsoleText(){
		// Concatenates each non-null driver's console text in registration order. engineDriver
		// must already exist, because a null array throws here.
		int length=engineDriver.length;
		String buffer="";
		for(int i=0;i<length;i++){
			if(engineDriver[i]!=null){
				buffer+=engineDriver[i].processConsoleRequested();
			}
		}
		return buffer;
	}
	
	/**
	 * エラー状態を取得する。
	 * @return エラー状態
	 */
	public boolean hasError(){
		return error;
	}
	
	/**
	 * エラーメッセージを取得する。
	 * @return エラーメッセージ
	 */
	public String getErrorMessage(){
		return errorMessage;
	}
	
	/**
	 * オンラインプログラムディレクトリのパスを取得する。
	 * @return オンラインプログラムディレクトリのパス
	 */
	public String getOnlineProgramDirectoryPath(){
		return onlineDirectoryPath;
	}

	/**
	 * オンラインプログラムディレクトリを設定する。
	 * @param path オンラインプログラムディレクトリのパス
	 */
	public void setOnlineProgramDirectory(String path){
		onlineDirectoryPath=path;
	}
	
	/**
	 * メインプログラムの置かれているディレクトリを設定する。
	 * @param file メインプログラムの置かれているディレクトリ
	 */
	public void setMainProgramDirectory(File file){
		mainProgramDirectory=file;
	}
	
	/**
	 * メインプログラムの置かれているディレクトリを取得する。
	 * @return メインプログラムの置かれているディレクトリ
	 */
	public File getMainProgramDirectory(){
		return mainProgramDirectory;
	}
	
	
	public void setMainProgramURL(URL url){
		this.mainProgramURL=url;
	}
	/**
	 * メインプログラムを基準とした相対的なファイルオブジェクトを取得する。
	 * @param path 相対パス
	 * @return File 相対パスに基づくファイルオブジェクト
	 */
	public File getResourceFile(String path){
		// An absolute path is returned unchanged. Otherwise the file is resolved against
		// mainProgramDirectory, and that path is also looked up on the class path. The class-path
		// copy replaces the candidate only when its decoded file part names an existing file. Any
		// exception is printed, and the directory-based file is returned.
		File file=new File(path);
		if(file.isAbsolute()){
			return file;
		}
		file=new File(mainProgramDirectory,path);
		String securityPath=file.getPath();
		try{
			URL url=this.getClass().getClassLoader().getResource(securityPath);
			if(url!=null){
				String blank=new ProcessCodePathDecoder().decode(url.getFile());
				File blankFile=new File(blank);
				if(blankFile.exists()){
					file=blankFile;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return file;
	}
	/**
	 * メインプログラムを基準とした相対的な関係のURLオブジェクトを取得する。
	 * @param path 相対パス
	 * @return URL 相対パスに基づくURLオブジェクト
	 */
	public URL getResourceURL(String path){
		
		// An absolute path becomes a file URL. If that conversion throws, the method falls back to
		// a class-path lookup of the raw path.
		File file=new File(path);
		if(file.isAbsolute()){
			try{
				return file.toURI().toURL();
			}catch(Exception e){
				return this.getClass().getClassLoader().getResource(path);
			}
		}
		file=new File(mainProgramDirectory,path);
		String securityPath=file.getPath();
		try{
			try{
				// The file URL under mainProgramDirectory is the default, and a class-path
				// resource of the same path takes its place when one exists.
				URL bufferURL=file.toURI().toURL();
				URL url=this.getClass().getClassLoader().getResource(securityPath);
				if(url!=null){
					bufferURL=url;
				}
				return bufferURL;
			}catch(AccessControlException e){
				//アクセスが拒否された場合は、オンラインディレクトリから取得する。
				securityPath=onlineDirectoryPath+"/"+path;
				return this.getClass().getClassLoader().getResource(securityPath);
			}
		}catch(MalformedURLException e){
			e.printStackTrace();
		}
		// Reached only after a MalformedURLException, so callers must handle a null URL.
		return null;
	}
	
	/**
	 * Uses the same resolution as getResourceFile() but skips the class-path lookup, so the result
	 * always lies under mainProgramDirectory unless the path is absolute.
	 */
	public File getMainRelativeFile(String path){
		File file=new File(path);
		if(file.isAbsolute()){
			return file;
		}
		return new File(this.mainProgramDirectory,path);
	}
	
	/**
	 * Passes the base and arguments on to every driver; engineDriver must not be null here, and the
	 * slots format() has emptied are skipped.
	 */
	public void reset(URL docBase,String[] args){
		for(int i=0;i<engineDriver.length;i++){
			if(engineDriver[i]!=null){
				engineDriver[i].processResetting(docBase, args);
			}
		}
	}

////////////////////////////////////////////
//進行制御機構
	
	/**
	 * リソースを解放せずにルートプロセスカーネルを終了する。
	 */
	public void exit_NODISPOSE(){
		// Stops each registered root kernel without notifying the drivers. It expects every slot
		// below rootProcessKernelRegistered to be filled.
		if(rootProcessKernel!=null){
			for(int i=0;i<rootProcessKernelRegistered;i++){
				rootProcessKernel[i].exit();
			}
		}
	}
	
	/**
	 * Root kernels are stopped before the drivers are told of a normal end, so drivers see the
	 * kernels already halted.
	 */
	public void exit(){
		if(rootProcessKernel!=null){
			for(int i=0;i<rootProcessKernelRegistered;i++){
				if(rootProcessKernel[i]!=null){
					rootProcessKernel[i].exit();
				}
			}
		}
		if(engineDriver!=null){
			for(int i=0;i<engineDriver.length;i++){
				if(engineDriver[i]!=null){
					engineDriver[i].processNormallyEnded();
				}
			}
		}
	}
	
	/**
	 * Follows the same order as exit(), but reports an abnormal end. showErrorText(Exception)
	 * calls this after it shows an internal error.
	 */
	public void abnormallyExit(){
		if(rootProcessKernel!=null){
			for(int i=0;i<rootProcessKernelRegistered;i++){
				if(this.rootProcessKernel[i]!=null){
					rootProcessKernel[i].exit();
				}
			}
		}
		if(engineDriver!=null){
			for(int i=0;i<engineDriver.length;i++){
				if(this.engineDriver[i]!=null){
					engineDriver[i].processAbnormallyEnded();
				}
			}
		}
	}
	
	//プロセスエンジンへパラメータを渡す。
	public void setMainArgument(String[] args){
		
		// size and index are one-element arrays because the unit takes one dimension per entry.
		// For args {"a","b"} the unit is created with size [2], then index [0] receives "a" and
		// index [1] receives "b". Empty args produce a zero-length unit with no writes.
		int[] size=new int[1];
		int[] index=new int[1];
		size[0]=args.length;
		// The unit is wrapped in a one-element array because callMain() in process() receives the
		// whole array as the main function's arguments.
		mainArgumentUnit=new ProcessUnit[1];
		mainArgumentUnit[0]=new StringArrayUnit(size,this);
		for(int i=0;i<args.length;i++){
			index[0]=i;
			mainArgumentUnit[0].setIndex(index);
			mainArgumentUnit[0].setStringValue(args[i]);
		}
	}
	/**
	 * ルートプロセスカーネルを追加する。
	 * @param kernel ルートプロセスカーネル
	 */
	public void addRootProcessKernel(ScopeCallKernel kernel){
		// format() sets this array back to null, so the first root kernel added after a format
		// allocates a fresh array of the initial capacity 8.
		if(rootProcessKernel==null){
			rootProcessKernel=new ScopeCallKernel[rootProcessKernelInitialCapacity];
		}
		int length=rootProcessKernel.length;
		int index=rootProcessKernelRegistered;
		if(index>=length){
			ScopeCallKernel[] buffer=new ScopeCallKernel[length];
			for(int i=0;i<length;i++){
				buffer[i]=rootProcessKernel[i];
			}
			rootProcessKernel=new ScopeCallKernel[length*2];
			for(int i=0;i<length;i++){
				rootProcessKernel[i]=buffer[i];
			}
			buffer=null;
			rootProcessKernel[index]=kernel;
		}else{
			rootProcessKernel[index]=kernel;
		}
		rootProcessKernelRegistered++;
	}
	
	/**
	 * プログラムのインスタンスを追加する。
	 * @param program プログラムのインスタンス
	 */
	public void addProgram(ProcessProgram program){
		
		// Registration order matters, because process() calls main on the program in slot
		// programInstanceRegistered-1, which is the last one added.
		if(this.programInstance==null){
			programInstance=new ProcessProgram[programInstanceInitialCapacity];
		}
		int length=programInstance.length;
		int index=programInstanceRegistered;
		if(index>=length){
			ProcessProgram[] buffer=new ProcessProgram[length];
			for(int i=0;i<length;i++){
				buffer[i]=programInstance[i];
			}
			programInstance=new ProcessProgram[length*2];
			for(int i=0;i<length;i++){
				programInstance[i]=buffer[i];
			}
			buffer=null;
			programInstance[index]=program;
		}else{
			programInstance[index]=program;
		}
		programInstanceRegistered++;
	}
	
	/**
	 * 全てのグローバルプログラムスコープのインスタンスを取得する。
	 * @return インスタンスの配列
	 */
	public ProcessProgram[] getAllProgram(){
		return this.programInstance;
	}
	
	
	/**
	 * 変数インスタンスを追加する。
	 * @param unit グローバルスコープの変数
	 * @return 登録されたインデックス
	 */
	public int addVariable(ProcessUnit unit){
		// The returned index stays valid until format(), because growth copies existing entries to
		// the same positions.
		if(this.variable==null){
			variable=new ProcessUnit[variableInitialCapacity];
		}
		int length=variable.length;
		int index=variableRegistered;
		if(index>=length){
			ProcessUnit[] buffer=new ProcessUnit[length];
			for(int i=0;i<length;i++){
				buffer[i]=variable[i];
			}
			variable=new ProcessUnit[length*2];
			for(int i=0;i<length;i++){
				variable[i]=buffer[i];
			}
			buffer=null;
			variable[index]=unit;
		}else{
			variable[index]=unit;
		}
		variableRegistered++;
		return index;
		
	}
	
	/**
	 * 変数リストを取得する
	 * @return　変数リスト
	 */
	public ProcessUnit[] getVariableList(){
		return variable;
	}
	
	/**
	 * プログラムリストを取得する。
	 * @return　プログラムリスト
	 */
	public ProcessProgram[] getProgarmList(){
		return programInstance;
	}
	
	/**
	 * 関数リストを取得する
	 * @return　関数リスト
	 */
	public ProcessKernel[] getFunctionList(){
		return processKernel;
	}
	
	/**
	 * プロセスの準備シーケンスを実行する。
	 */
	public void ready(){
		// If an error was already recorded, for example during parsing, the stored message is
		// shown again and nothing is prepared or started.
		if(error){
			showErrorMessage(errorMessage);
		}else{
			try{
				// Recomputes digitFloor and digitCeil from the current processDigit before any
				// program's ready() can use them.
				setProcessDigit(processDigit);
				//各プログラムの準備シーケンスを実行する。
				for(int i=0;i<programInstance.length;i++){
					if(programInstance[i]!=null){
						programInstance[i].ready();
					}
				}
				if(error){
					//何もしない 
				}
				// start() has an empty body in this class, so on this class ready() ends once the
				// programs are prepared.
				start();
			}catch(Exception e){
				// Any exception from setup goes to showErrorText(Exception), which also ends the
				// run abnormally.
				showErrorText(e);
			}
		}
	}
	
	//直接プロセスを使用する場合に、この命令を使用する。
	public void process_DIRECT(){

		//プログラムを実行する。
		onRuntime=true;
		// Unlike process(), this runs only each program's own statements. It does not initialize
		// constants, run constructors, pass main arguments or call main.
		if(programInstance!=null){
			for(int i=0;i<programInstance.length;i++){
				if(programInstance[i]!=null){
					programInstance[i].process();
				}
			}
		}
		onRuntime=false;
	}
		
	/**
	 * Has an empty body in this class.
	 */
	public void breakAll(){
		
	}

	
	/**
	 * Has an empty body in this class. ready() calls it after every program's ready().
	 */
	public void start(){
		
	}

	
	/**
	 * The notice is printed to standard output without the trace. The window then gets the notice
	 * with the full stack trace appended. This path bypasses showErrorMessage(), so
	 * runtimeErrorLock and errorWaitFor have no effect and the error flag is not set.
	 */
	public void showErrorText(Exception e){
		String errorMessage="";
		errorMessage+="プロセッサエンジン内部において";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="解析不能なエラーが発生しました。";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="このエラーの原因は解明できませんでした。";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="プログラムの記述に誤りが存在するか、";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="プロセッサエンジンの不具合に起因する可能性があります。";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="万一、原因が制御ユニットなどの中核部に関係している場合、";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="このプロセッサエンジンは正常稼動を継続できない可能性があります。";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="確実な動作が要求される場合は、ソフトウェアを再起動する事が推奨されます。";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="--------------------------------------------------";
		errorMessage+=System.getProperty("line.separator");
		errorMessage+="エラーコード：";
		errorMessage+=System.getProperty("line.separator");
		
		System.out.println(errorMessage);
		StringWriter sw=new StringWriter();
		PrintWriter pw=new PrintWriter(sw);
		e.printStackTrace(pw);
		String trace=sw.toString();
		errorMessage+=trace;
		showErrorText(errorMessage);
		// Every internal exception routed here also stops the root kernels and notifies the
		// drivers of an abnormal end.
		this.abnormallyExit();
		
	}

	/**
	 * プロセスを実行する。
	 * @param args メイン関数の引数
	 */
	public void process(String[] args){
		// These flags carry over from the previous run, so they are cleared before anything can
		// report an error. Otherwise a leftover lock or wait state would hide this run's messages.
		runtimeErrorLock=false;
		errorWaitFor=false;
		stackTraceBuffer="";
		try{

			startTime=System.currentTimeMillis();

			setMainArgument(args);
			
			// Connectors are initialized before any program code runs, because program statements
			// may call into them through isProcessable() and the connector lookups.
			this.initProcessConnectionInterface();
			
				onRuntime=true;
				
				//インスタンス変数の初期値をセットする。
				if(programInstance!=null){
					for(int i=0;(programInstance!=null)&&(i<programInstance.length);i++){
						if(programInstance!=null&&programInstance[i]!=null){
							// Every program's constants are set before any program's statements
							// run, so top-level code in one program can read constants declared in
							// another.
							programInstance[i].initConst();
						}
					}
				}
				// exit() or a runtime error in the top-level statements leaves the top scope broken.
				boolean ended=false;
				if(programInstance!=null){
					for(int i=0;(programInstance!=null)&&(i<programInstance.length)&&!ended;i++){
						if(programInstance!=null&&programInstance[i]!=null){
							// For each program, its top-level statements run, then its default
							// constructor unless the scope broke. After a break, the loop stops
							// and no later program runs.
							programInstance[i].process();
							
							if(programInstance!=null&&programInstance[i]!=null){
								ended=programInstance[i].KERNEL.getProcessScope().scopeBreak;
								if(!ended){
									programInstance[i].callDefaultConstructor();
								}
							}
						}
					}
				}
				//プログラムを実行する。
				if(programInstance!=null&&!ended){
					// main is called only on the last registered program, with the unit built by
					// setMainArgument().
					programInstance[programInstanceRegistered-1].callMain(this.mainArgumentUnit);
				}
				onRuntime=false;
		}
		catch (ProcessRuntimeException e) {
			onRuntime=false;
			//保留していたエラーメッセージを表示する
			if(this.errorWaitFor){
				errorWaitFor=false;
				showErrorMessage(errorMessageBuffer);
			}
		}
		catch(OutOfMemoryError e){
			String text="";
			String line=System.getProperty("line.separator");
			text+="確保されているメモリー容量が不足したため、処理を完了できませんでした。"+line;
			text+="より多くのメモリー容量を確保するには、一度ソフトウェアを終了し、"+line;
			text+="コマンドライン端末からメモリー拡張オプションを付けて再起動してください。"+line;
			showErrorMessage(text);
			// processRequest is cleared and format() drops every registry, so the memory held by
			// programs, kernels and variables can be reclaimed.
			processRequest=false;
			e.printStackTrace();
			this.format();
		}
		catch (Exception e) {
			showErrorText(e);
			e.printStackTrace();
		}
		
		onRuntime=false;
	}
	
	/**
	 * スレッドをスリープさせる
	 * @param millisecond ミリ秒
	 */
	public void sleep(int millisecond){
		// Thread.sleep is static, so the calling thread is the one paused. The field only decides
		// whether any pause happens. An interrupt ends the pause early and is discarded.
		if(this.thread!=null){
			try{
				thread.sleep(millisecond);
			}catch(InterruptedException e){
				//何もしない
			}
		}
	}
	
	/**
	 * The nanosecond part must be within 0 to 999999. Otherwise Thread.sleep throws
	 * IllegalArgumentException, which is not caught here.
	 */
	public void sleep(int millisecond,int nano){
		if(this.thread!=null){
			try{
				thread.sleep(millisecond,nano);
			}catch(InterruptedException e){
				//何もしない
			}
		}
	}
	
	/**
	 * ルートプロセスカーネルのアレイを取得する。<br>
	 * @return ルートプロセスカーネル
	 */
	public ProcessKernel[] getRootProcessKernel(){
		return rootProcessKernel;
	}
	
	private int scopeCounter=0;
	private int kernelCounter=0;
	/**
	 * The counter is pre-incremented, so the first call after format() returns 1.
	 */
	public int countScope(){
		scopeCounter++;
		return scopeCounter;
	}
	/**
	 * Follows the same numbering as countScope(): it starts from 1 after each format().
	 */
	public int countKernel(){
		kernelCounter++;
		return kernelCounter;
	}
	
	public void setDecimalFormat(DecimalFormat format){
		this.decimalFormat=format;
	}
	
	/**
	 * The default pattern "0.0E0" gives one integer digit, one fraction digit and an exponent. For
	 * example, 12345 is written as "1.2E4".
	 */
	public DecimalFormat getDecimalFormat(){
		return this.decimalFormat;
	}
	
	public int getProcessMode(){
		return processMode;
	}
	/**
	 * The mode is stored without validation. BINARY64 and DECIMAL are the values defined here.
	 */
	public void setProcessMode(int mode){
		this.processMode=mode;
	}
	public int getProcessDigit(){
		return processDigit;
	}
	/**
	 * digit 5 gives floor 10^4 = 10000 and ceil 10^5 = 100000. A digit of 0 or less makes
	 * BigInteger.pow throw ArithmeticException because of the negative exponent, and processDigit
	 * has already been changed by then.
	 */
	public void setProcessDigit(int digit){
		this.processDigit=digit;
		
		digitFloor=bi_ten.pow(digit-1);
		digitCeil=bi_ten.pow(digit);
	}
	
	//エンジンの状態を初期化する。
	public void format(){
		// Counters are reset first. Driver slots are then nulled, but the array length is kept, so
		// later drivers are appended after the empty slots.
		errorLock=false;
		this.errorIndex=0;
		counter=0;
		scopeCounter=0;
		kernelCounter=0;
		this.formatProcessEngineDriveInterface();
		
		this.disposeProcessConnectionInterface();
		
		// Root kernels are disposed only when processKernel exists. In either case
		// rootProcessKernel is set to null below, and the next addRootProcessKernel() re-creates
		// it.
		if(processKernel!=null){
			for(int i=0;i<rootProcessKernelRegistered;i++){
				if(rootProcessKernel!=null&&rootProcessKernel[i]!=null){
					rootProcessKernel[i].disposeResource();
					rootProcessKernel[i]=null;
				}
			}
			for(int i=0;i<processKernelRegistered;i++){
				if(processKernel!=null&&processKernel[i]!=null){
					processKernel[i].disposeResource();
					processKernel[i]=null;
				}
			}
		}
		processKernelRegistered=0;
		rootProcessKernelRegistered=0;
		// Fresh arrays replace the disposed ones, so later registrations start again at slot 0.
		// The library kernels and their count are left as they are and survive the format.
		processKernel=new ProcessKernel[processKernelInitialCapacity];
		rootProcessKernel=null;
		if(programInstance!=null){
			try{
				for(int i=0;i<programInstance.length;i++){
					if(programInstance[i]!=null){
						programInstance[i].disposeResource();
						programInstance[i]=null;
					}
					programInstance[i]=null;
				}
			}catch(NullPointerException e){
				
			}
		}
		
		programInstanceRegistered=0;
		programInstance=new ProcessProgram[programInstanceInitialCapacity];
		int length;
		if(variable!=null){
			try{
				length=variable.length;
				for(int i=0;i<length;i++){
					if(variable[i]!=null){
						variable[i].disposeResource();
						variable[i]=null;
					}
					variable[i]=null;
				}
			}catch(NullPointerException e){
				
			}
		}
		variableRegistered=0;
		variable=new ProcessUnit[variableInitialCapacity];
		// The error state is cleared last, so any error raised while disposing the registries does
		// not outlive the format.
		errorMessage="";
		error=false;
	}
	
	//エラーコンソール機構	
	
	//入力されたスコープをそのまま返す。
	public String preTransform(String scope){
		return scope;
	}
	
	/**
	 * エラーテキストをウィンドウに表示する。
	 */
	public void showErrorText(String text){
		// A frame of 500 by 300 pixels is made on first use. A new text is shown and printed only
		// when the frame is hidden. While the frame is open, later texts are dropped until the
		// user closes it.
		if(errorTextFrame==null){
			errorTextFrame=new JFrame();
			errorTextArea=new TextArea();
			errorTextFrame.setBounds(0,0,500,300);
			errorTextFrame.getContentPane().add(errorTextArea);
			errorTextArea.setText(text);
			errorTextFrame.setVisible(true);
			errorTextArea.setVisible(true);
			System.out.println(text);
		}else if(!errorTextFrame.isVisible()){
			errorTextArea.setText(text);
			errorTextFrame.setVisible(true);
			errorTextArea.setVisible(true);
			System.out.println(text);
		}
	}

	/**
	 * コネクションインターフェースを追加する。
	 * 既に登録されている場合は何もしない。
	 */
	public void addProcessConnectionInterface(GeneralProcessConnectionInterface connection){
		// Duplicates are detected by reference, not equals(). The array grows by exactly one slot
		// per new connector, and the earlier connectors keep their indexes, including null slots
		// left by disposeProcessConnectionInterface().
		if(connector==null){
			connector=new GeneralProcessConnectionInterface[0];
		}
		int length=this.connector.length;
		for(int i=0;i<length;i++){
			if(connector[i]==connection){
				return;
			}
		}
		GeneralProcessConnectionInterface[] bufferConnector=new GeneralProcessConnectionInterface[length];
		for(int i=0;i<length;i++){
			bufferConnector[i]=this.connector[i];
		}
		this.connector=new GeneralProcessConnectionInterface[length+1];
		
		//元に戻す
		for(int i=0;i<length;i++){
			connector[i]=bufferConnector[i];
		}
		bufferConnector=null;
		connector[length]=connection;
	}
	
	/**
	 * Each non-null connector is initialized in turn. A NullPointerException from one is swallowed
	 * so the rest still initialize.
	 */
	public void initProcessConnectionInterface(){
		if(connector!=null){
			for(int i=0;i<connector.length;i++){
				try{
					if(connector[i]!=null){
						connector[i].init();
					}
				}catch(NullPointerException e){
					
				}
			}
		}
	}

	/**
	 * Slots are disposed and nulled, but the array keeps its length. Later additions are appended
	 * after these empty slots.
	 */
	public void disposeProcessConnectionInterface(){
		if(connector!=null){
			for(int i=0;i<connector.length;i++){
				try{
					if(connector[i]!=null){
						connector[i].dispose();
					}
				}catch(NullPointerException e){
					
				}
				connector[i]=null;
			}
		}
	}
	
	/**
	 * Follows the same append pattern as addProcessConnectionInterface(): an identity check,
	 * growth by one slot, and existing indexes kept.
	 */
	public void addProcessEngineDriveInterface(ProcessEngineDriveInterface driver){
		if(engineDriver==null){
			engineDriver=new ProcessEngineDriveInterface[0];
		}
		int length=this.engineDriver.length;
		for(int i=0;i<length;i++){
			if(engineDriver[i]==driver){
				return;
			}
		}
		ProcessEngineDriveInterface[] bufferDriver=new ProcessEngineDriveInterface[length];
		for(int i=0;i<length;i++){
			bufferDriver[i]=this.engineDriver[i];
		}
		this.engineDriver=new ProcessEngineDriveInterface[length+1];
		
		//元に戻す
		for(int i=0;i<length;i++){
			engineDriver[i]=bufferDriver[i];
		}
		bufferDriver=null;
		engineDriver[length]=driver;
	}
	
	/**
	 * Only the slots are cleared, so reset(), getConsoleText() and exit() skip them as null, and
	 * showErrorMessage() swallows the resulting NullPointerException.
	 */
	public void formatProcessEngineDriveInterface(){
		if(engineDriver!=null){
			int length=engineDriver.length;
			for(int i=0;i<length;i++){
				engineDriver[i]=null;
			}
		}
	}
	
	public GeneralProcessConnectionInterface getGeneralProcessConnectionInterface(String name){
		// The search runs from the newest connector backwards, so when two connectors handle the
		// same name, the one added later wins. connector must not be null here.
		for(int i=connector.length-1;0<=i;i--){
			try{
				if(connector[i]!=null){
					if(connector[i].isProcessable(name)){
						return connector[i];
					}
				}
			}catch(NullPointerException e){
				
			}
		}
		return null;
	}
	
	/**
	 * 処理可能かチェックする。
	 * システムコール、コネクションインターフェース、または関数として処理可能かどうかが返る。
	 * 
	 * @param name 名前
	 * @return 処理可能な場合true
	 */
	public boolean isProcessable(String name){
		boolean ready=false;
		// These built-in names count as processable without consulting any connector or function.
		if(name.equals("SYSTEM_PROCESS_SYSTEMCALL_alloc")){
			return true;
		}else if(name.equals("SYSTEM_PROCESS_SYSTEMCALL_free")){
			return true;
		}else if(name.equals("evaltr")){
			return true;
		}else if(name.equals("eval")){
			return true;
		}else if(name.equals("feval")){
			return true;
		}else if(name.equals("ieval")){
			return true;
		}else if(name.equals("beval")){
			return true;
		}else if(name.equals("vfeval")){
			return true;
		}else if(name.equals("vieval")){
			return true;
		}else if(name.equals("seval")){
			return true;
		}else if(name.equals("override")){
			return true;
		}else{
			// With no connector array at all, every non-built-in name is reported through error()
			// as a configuration problem and treated as unavailable.
			if(connector==null){
				error=true;
				String errorMessage="";
				errorMessage+="システムの構成にエラーが存在します。";
				errorMessage+=System.getProperty("line.separator");
				errorMessage+=System.getProperty("line.separator");
				errorMessage+="[ 詳細内容 ] コネクションインターフェイス が接続されていないため、データの入出力ができません。";
				errorMessage+=System.getProperty("line.separator");
				error(errorMessage);
				return false;
			}
			
			// Connectors are checked newest first. A NullPointerException from one connector is
			// swallowed and the search moves on.
			for(int i=connector.length-1;0<=i;i--){
				try{
					if(connector[i]!=null){
						ready=connector[i].isProcessable(name);
						if(ready){
							return true;
						}
					}
				}catch(NullPointerException e){
					
				}
			}
			
			// The fallback is a user or library function with this name. getFunctionCallKernel()
			// calls use() on the match, so this check also counts as a use.
			FunctionCallKernel kernel=getFunctionCallKernel(name);
			if(kernel!=null){
				return true;
			}else{
				return false;
			}
		}
	}
	
	public GeneralProcessConnectionInterface getLastGeneralProcessConnectionInterface(){
		// Returns the slot at lastConnectorIndex, which starts at 0, so the connector array must
		// already hold that index.
		return connector[lastConnectorIndex];
	}
	
	/**
	 * 指定されたクラス名のGPCIドライバを読み込み、接続する。
	 * @param className ドライバのクラス名
	 */
	public void connect(String className){
		// The class is loaded through ClassApplicationEngine. Any failure leaves driverClass null,
		// and the user gets the not-found message instead of an exception.
		ClassApplicationEngine engine=new ClassApplicationEngine();
		Class<?> driverClass=null;
		try{
			driverClass=engine.loadClass(className);
		}catch(Exception e){
			StringWriter sw=new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			sw.toString();
		}
		if(driverClass==null){
			showErrorMessage("GPCIドライバ"+System.getProperty("line.separator")
					+"「"+className+"」"+System.getProperty("line.separator")
					+"は存在しないか、このシステムに対応していません。");
			return;
		}
		try{
			// Class.newInstance needs an accessible no-argument constructor. Each call wraps the
			// driver in a new adapter, so connecting the same class twice registers two
			// connectors.
			Object instance=driverClass.newInstance();
			GeneralProcessConnectionInterfaceAdapter adapter=new GeneralProcessConnectionInterfaceAdapter(driverClass,instance);
			adapter.engine=this;
			addProcessConnectionInterface(adapter);
		}catch(Exception e){
			showErrorMessage("GPCIドライバ"+System.getProperty("line.separator")
					+"「"+className+"」"+System.getProperty("line.separator")
					+"は存在しないか、このシステムに対応していません。");
		}
	}
	
	/**
	 * エラーメッセージをエンジンドライバへ通知する。
	 * 表示を保留している場合は、バッファに格納する。
	 * @param errorMessageBuffer エラーメッセージ
	 */
	public void showErrorMessage(String errorMessageBuffer){
		// runtimeErrorLock drops the message entirely, and the error flag is not set either.
		if(runtimeErrorLock){
			return;
		}
		error=true;
		// While reporting is held back, only the latest message is kept. Each call overwrites the
		// buffer, and process() shows the buffer when a ProcessRuntimeException ends the run.
		if(errorWaitFor){
			this.errorMessageBuffer=errorMessageBuffer;
			return;
		}
		// Without drivers, the only effect is the error flag. With drivers, the call-stack text is
		// appended, the result is printed, and each driver receives the same event. A
		// NullPointerException from a null slot is swallowed.
		if(engineDriver!=null){
			errorEvent=new ProcessErrorEvent();
			errorEvent.setSource(this);
			if(!stackTraceBuffer.equals("")){
				errorMessageBuffer+="[ CALL STACK TRACE - 関数コール履歴 ]";
				errorMessageBuffer+=System.getProperty("line.separator");
				errorMessageBuffer+=System.getProperty("line.separator");
				errorMessageBuffer+=stackTraceBuffer;
				errorMessageBuffer+=System.getProperty("line.separator");
				errorMessageBuffer+=System.getProperty("line.separator");
			}
			System.out.println(errorMessageBuffer);
			errorEvent.setErrorMessage(errorMessageBuffer);
			for(int i=0;i<engineDriver.length;i++){
				try{
					engineDriver[i].processErrorDetected(errorEvent);
				}catch(NullPointerException e){
					
				}
			}
		}
	}
	
	/**
	 * プロセスカーネルにIDを付けて登録する。
	 * @param kernel プロセスカーネル
	 * @return 付与されたカーネルID
	 */
	public String addProcessKernel(ProcessKernel kernel){
		if(this.processKernel==null){
			processKernel=new ProcessKernel[processKernelInitialCapacity];
		}
		int length=processKernel.length;
		int index=processKernelRegistered;
		// The ID combines the kernel's own kernel and scope numbers. For example, kernel number 3
		// and scope number 7 give "SYSTEM_PROCESS_KERNEL_K3S7". That string is also set as the
		// kernel's name, and getProcessKernel() and getScopeCallKernel() find the kernel by it.
		String kernelID="SYSTEM_PROCESS_KERNEL_K"+kernel.getKernelNumber()+"S"+kernel.getScopeNumber();
		kernel.setKernelID(kernelID);
		kernel.setKernelName(kernelID);
		
		if(index>=length){
			ProcessKernel[] buffer=new ProcessKernel[length];
			for(int i=0;i<length;i++){
				buffer[i]=processKernel[i];
			}
			processKernel=new ProcessKernel[length*2];
			for(int i=0;i<length;i++){
				processKernel[i]=buffer[i];
			}
			buffer=null;
			processKernel[index]=kernel;
		}else{
			processKernel[index]=kernel;
		}
		// The kernel is counted in processKernelRegistered, so the next add uses the following
		// slot and lookups bounded by processKernelRegistered see it.
		processKernelRegistered++;
		return kernelID;
	}
	
	public int countFunction(){
		// The count covers every kernel added through addProcessKernel() or
		// addFunctionProcessKernel(), not only function kernels.
		return processKernelRegistered;
	}
	
	public int countVariable(){
		return variableRegistered;
	}
	
	public void addFunctionProcessKernel(
		ProcessKernel[] kernel 
		){
		// Kernels are added in array order, so later entries take later slots and win newest-first
		// lookups.
		for(int i=0;i<kernel.length;i++){
			addFunctionProcessKernel(kernel[i]);
		}
	}

	/**
	 * 関数カーネルを追加する。
	 * @param kernel 関数カーネル
	 */
	public int addFunctionProcessKernel(ProcessKernel kernel){
		// Unlike addProcessKernel(), this assigns no ID or name. It returns the slot index the
		// kernel was stored at.
		if(this.processKernel==null){
			processKernel=new ProcessKernel[processKernelInitialCapacity];
		}
		int length=processKernel.length;
		int index=processKernelRegistered;
		
		if(index>=length){
			ProcessKernel[] buffer=new ProcessKernel[length];
			for(int i=0;i<length;i++){
				buffer[i]=processKernel[i];
			}
			processKernel=new ProcessKernel[length*2];
			for(int i=0;i<length;i++){
				processKernel[i]=buffer[i];
			}
			buffer=null;
			processKernel[index]=kernel;
		}else{
			processKernel[index]=kernel;
		}
		processKernelRegistered++;
		return index;
	}
	
	
	/**
	 * ライブラリプロセスカーネルを追加する。
	 * @param kernel ライブラリカーネル
	 */
	
	public void addLibraryProcessKernel(ProcessKernel kernel){
		
		// Library kernels live in a separate array that format() never clears. Lookups consult
		// them only after process kernels, and only while internalIibraryAccessPermission is true.
		if(this.libraryKernel==null){
			libraryKernel=new ProcessKernel[libraryKernelInitialCapacity];
		}
		int length=libraryKernel.length;
		int index=libraryKernelRegistered;
		
		if(index>=length){
			ProcessKernel[] buffer=new ProcessKernel[length];
			for(int i=0;i<length;i++){
				buffer[i]=libraryKernel[i];
			}
			libraryKernel=new ProcessKernel[length*2];
			for(int i=0;i<length;i++){
				libraryKernel[i]=buffer[i];
			}
			buffer=null;
			libraryKernel[index]=kernel;
		}else{
			libraryKernel[index]=kernel;
		}
		libraryKernelRegistered++;
	}
	
	public FunctionCallKernel getFunctionCallKernel(String name){
		FunctionCallKernel kernel=null;
		try{
			if(processKernel!=null){
				// Only public function or macro kernels with an equal name qualify. Searching from
				// the newest slot means a later definition shadows an earlier one, and any process
				// kernel shadows a library kernel of the same name.
				for(int i=processKernelRegistered-1;0<=i;i--){
					if(processKernel[i]!=null
							&&(processKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
									||processKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)processKernel[i]).getFunctionName().equals(name)
							&&(processKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						kernel= (FunctionCallKernel) processKernel[i];
						// use() is called only on the kernel actually returned.
						kernel.use();
						return kernel;
					}
				}
			}
			
			if(internalIibraryAccessPermission==true
					&&libraryKernel!=null){
				for(int i=libraryKernelRegistered-1;0<=i;i--){
					if(libraryKernel[i]!=null
						&&(libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
						&&((FunctionCallKernel)libraryKernel[i]).getFunctionName().equals(name)
						&&(libraryKernel[i].accessPermission==ProcessKernel.PUBLIC)){
						kernel= (FunctionCallKernel) libraryKernel[i];
						kernel.use();
						break;
					}
				}
			}
		}catch(NullPointerException e){
			
		}
		return kernel;
	}
	
	public FunctionCallKernel getFunctionCallKernel(String name, ProcessUnit[] arg){
		FunctionCallKernel kernel=null;
		try{
			if(processKernel!=null){
				for(int i=processKernelRegistered-1;0<=i;i--){
					if(processKernel[i]!=null
							&&(processKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||processKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)processKernel[i]).getFunctionName().equals(name)
							&&(((FunctionCallKernel)processKernel[i]).isProcessableArgument((arg)))
							&&(processKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						kernel= (FunctionCallKernel) processKernel[i];
						kernel.use();
						return kernel;
					}
				}
			}
			
			if(internalIibraryAccessPermission==true
					&&libraryKernel!=null){
				for(int i=libraryKernelRegistered-1;0<=i;i--){
					if(libraryKernel[i]!=null
						&&(libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
							||libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
						&&((FunctionCallKernel)libraryKernel[i]).getFunctionName().equals(name)
						&&(((FunctionCallKernel)libraryKernel[i]).isProcessableArgument((arg)))
						&&(libraryKernel[i].accessPermission==ProcessKernel.PUBLIC)
					){
						
						kernel= (FunctionCallKernel) libraryKernel[i];
						kernel.use();
						break;
					}
				}
			}
		}catch(NullPointerException e){
			
		}
		return kernel;
	}
	
	public FunctionCallKernel[] getAllFunctionCallKernel(String name){
		// A first pass counts the matches to size the array, and a second pass fills it. Process
		// kernels come before library kernels, each in registration order. use() runs only during
		// the filling pass.
		int counter=0;
		try{
			if(processKernel!=null){
				for(int i=0;i<processKernelRegistered;i++){
					if(processKernel[i]!=null
							&&(processKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||processKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)processKernel[i]).getFunctionName().equals(name)
							&&(processKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						counter++;
					}
				}
			}
			if(internalIibraryAccessPermission==true
					&&libraryKernel!=null){
				for(int i=0;i<libraryKernelRegistered;i++){
					if(libraryKernel[i]!=null
							&&(libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)libraryKernel[i]).getFunctionName().equals(name)
							&&(libraryKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						counter++;
					}
				}
			}
		}catch(NullPointerException e){
			
		}
		FunctionCallKernel[] kernel=new FunctionCallKernel[counter];
		counter=0;
		try{
			if(processKernel!=null){
				for(int i=0;i<processKernelRegistered;i++){
					if(processKernel[i]!=null
							&&(processKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||processKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)processKernel[i]).getFunctionName().equals(name)
							&&(processKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						kernel[counter]= (FunctionCallKernel) processKernel[i];
						kernel[counter].use();
						counter++;
					}
				}
			}
			if(internalIibraryAccessPermission==true
					&&libraryKernel!=null){
				for(int i=0;i<libraryKernelRegistered;i++){
					if(libraryKernel[i]!=null
							&&(libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)libraryKernel[i]).getFunctionName().equals(name)
							&&(libraryKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						kernel[counter]= (FunctionCallKernel) libraryKernel[i];
						kernel[counter].use();
						counter++;
					}
				}
			}
		}catch(NullPointerException e){
			
		}
		return kernel;
	}
	
	public FunctionCallKernel[] getAllFunctionCallKernel(String name, ProcessUnit[] arg){
		// Works like the name-only overload, but also requires isProcessableArgument(arg) in both
		// passes, so the count and the filled entries match.
		int counter=0;
		try{
			if(processKernel!=null){
				for(int i=0;i<processKernelRegistered;i++){
					if(processKernel[i]!=null
							&&(processKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||processKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)processKernel[i]).getFunctionName().equals(name)
							&&(((FunctionCallKernel)processKernel[i]).isProcessableArgument(arg))
							&&(processKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						counter++;
					}
				}
			}
			
			if(internalIibraryAccessPermission==true
					&&libraryKernel!=null){
				for(int i=0;i<libraryKernelRegistered;i++){
					if(libraryKernel[i]!=null
							&&(libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)libraryKernel[i]).getFunctionName().equals(name)
							&&(((FunctionCallKernel)libraryKernel[i]).isProcessableArgument(arg))
							&&(libraryKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						counter++;
					}
				}
			}
		}catch(NullPointerException e){
			
		}
		FunctionCallKernel[] kernel=new FunctionCallKernel[counter];
		counter=0;
		try{
			if(processKernel!=null){
				for(int i=0;i<processKernelRegistered;i++){
					if(processKernel[i]!=null
							&&(processKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||processKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)processKernel[i]).getFunctionName().equals(name)
							&&(((FunctionCallKernel)processKernel[i]).isProcessableArgument((arg)))
							&&(processKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						kernel[counter]= (FunctionCallKernel) processKernel[i];
						kernel[counter].use();
						counter++;
					}
				}
			}
			
			if(internalIibraryAccessPermission==true
					&&libraryKernel!=null){
				for(int i=0;i<libraryKernelRegistered;i++){
					if(libraryKernel[i]!=null
							&&(libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
								||libraryKernel[i].getKernelType()==ProcessKernel.FUNCTION_MACRO_TYPE)
							&&((FunctionCallKernel)libraryKernel[i]).getFunctionName().equals(name)
							&&(((FunctionCallKernel)libraryKernel[i]).isProcessableArgument((arg)))
							&&(libraryKernel[i].accessPermission==ProcessKernel.PUBLIC)
						){
						kernel[counter]= (FunctionCallKernel) libraryKernel[i];
						kernel[counter].use();
						counter++;
					}
				}
			}
		}catch(NullPointerException e){
			
		}
		return kernel;
	}
	/**
	 * カーネルIDからプロセスカーネルを取得する。
	 * @param kernelID カーネルID
	 * @return プロセスカーネル
	 */
	public ProcessKernel getProcessKernel(String kernelID){
		if(processKernel!=null){
			for(int i=0;i<processKernelRegistered;i++){
				// Spaces and tabs are removed from each stored ID before comparing, but not from
				// the argument. The search runs oldest first across process kernels, then library
				// kernels if permitted.
				if(processKernel[i].getKernelID().replaceAll(" ","").replaceAll("\t","").equals(kernelID)){
					return processKernel[i];
				}
			}
		}
		if(internalIibraryAccessPermission==true
				&&libraryKernel!=null){
			for(int i=0;i<libraryKernelRegistered;i++){
				if(libraryKernel[i].getKernelID().replaceAll(" ","").replaceAll("\t","").equals(kernelID)){
					return libraryKernel[i];
				}
			}
		}
		return null;
	}

	/**
	 * スコープカーネルを、カーネルIDから取得する。<br>
	 * @param kernelName カーネルID
	 * @return スコープカーネル
	 */
	public ScopeCallKernel getScopeCallKernel(String kernelName){
		if(this.processKernel!=null){
			for(int i=0;i<processKernelRegistered;i++){
				// The match is found the same way as in getProcessKernel(), then cast to
				// ScopeCallKernel. A matching kernel of another type throws ClassCastException.
				if(processKernel[i].getKernelID().replaceAll(" ","").replaceAll("\t","").equals(kernelName)){
					return (ScopeCallKernel) processKernel[i];
				}
			}
		}
		if(internalIibraryAccessPermission==true
				&&libraryKernel!=null){
			for(int i=0;i<libraryKernelRegistered;i++){
				if(libraryKernel[i].getKernelID().replaceAll(" ","").replaceAll("\t","").equals(kernelName)){
					return (ScopeCallKernel) libraryKernel[i];
				}
			}
		}
		return null;
	}

}
