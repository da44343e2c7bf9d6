/*
 * Represents one source line of the process language as an executable kernel. The constructor
 * reads the line's leading tokens to record the access level and const flag, and to classify the
 * line as a variable declaration, a system line, an empty line or a formula. ready() then builds
 * the main ProcessCircuit from the remaining formula, along with one index circuit per array
 * dimension, and process() runs its root unit, sizing arrays first. Errors are formatted with the
 * line address and passed to the engine and the parent scope, so setParentScope should come before
 * ready(), which copies the scope into the circuit.
 */
package fenrolio.process.kernel;

import java.util.StringTokenizer;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.ProcessSyntaxException;
import fenrolio.process.decode.ProcessCodeNameFilter;
import fenrolio.process.decode.ProcessCodeScopeForm;
import fenrolio.process.decode.ProcessCodeVariableConstructor;
import fenrolio.process.decode.ProcessCodeVariableForm;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.unit.KernelCallUnit;
import fenrolio.process.unit.NullProcessUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.ScopeCallUnit;

public class ProcessKernel{

	public boolean         constDefined=false;
	public boolean         driverProcess=false;
	public ProcessProgram  programInstance;
	public String          fileName="";
	public boolean         errorDetection=true;
	public boolean         field=false;
	public ProcessUnit[]   processUnit;
	public ProcessUnit     rootUnit;
	public ProcessCodeScopeForm form;
	public boolean         error=false;
	public String          errorMessage;
	public String          errorInformation;

	public boolean             ready=false;
	protected int              counter=0;
	public String              kernelID="";


	public long                lineNumber=0;
	public ProcessCircuit      mainCircuit;

	/**
	 * Holds "line@file". getFileName, getLineIndex and getErrorMessage split it on '@' and need
	 * exactly two parts.
	 */
	public String              lineAddressCode="";
	public String              programLine;


	public ProcessScope        parentScope;
	/**
	 * The declared variable unit. variableDeclaration sets it, and getVariable returns it only for
	 * VARIABLE_TYPE kernels.
	 */
	ProcessUnit variable;
	/**
	 * The formula the main circuit is built from: the whole line for CIRCUIT_TYPE, or just the
	 * initializer part for a declaration.
	 */
	public String processFormula="";
	public boolean array=false;
	//Kernel Types.
	public static int NULL_TYPE          = 100;
	public static int CIRCUIT_TYPE       = 101;
	public static int VARIABLE_TYPE      = 102;
	public static int RETURN_TYPE        = 104;

	public static int OUTPUT_TYPE        = 200;
	public static int INPUT_TYPE         = 201;
	public static int PRINT_TYPE         = 202;
	public static int PRINTF_TYPE        = 203;
	public static int SYSTEM_TYPE        = 300;
	public static int SCOPE_CALL_TYPE    = 301;
	public static int FUNCTION_CALL_TYPE = 302;
	public static int FUNCTION_MACRO_TYPE  = 303;


	/**
	 * Starts as NULL_TYPE and is set by setKernelType(String) from the line's first tokens.
	 * getExecutionUnit and process branch on it.
	 */
	int kernelType=NULL_TYPE;
	String kernelName="";
	/**
	 * Guards variableDeclaration so a line is parsed as a declaration at most once, even when
	 * parsing failed.
	 */
	boolean variableMade=false;
//Index Circuit.
	public ProcessCircuit[] indexCircuit;
//Macro
	public String macroCode;
//Access levels.
	public static int PUBLIC    = 100;
	/**
	 * Together with PUBLIC, these reuse the values 100, 200 and 300 of kernel type codes, so they
	 * must only be compared with accessPermission, never with kernelType.
	 */
	public static int PRIVATE   = 200;
	public static int PROTECTED = 300;

	public boolean isArray(){ return array; };

	public boolean isFieldDefine(){
		return field;
	}
	public void setFieldDefine(boolean field){
		this.field=field;
	}
	public void setConst(boolean constDefined){
		this.constDefined=constDefined;
	}
	public boolean isConst(){
		return constDefined;
	}
	public void setErrorDetection(boolean errorDetection){
		this.errorDetection = errorDetection;
	}
	/**
	 * Picks the unit the caller runs: a fresh NullProcessUnit for empty lines, the circuit root
	 * for formulas, null for function calls, and a call unit bound to this kernel otherwise.
	 */
	public ProcessUnit getExecutionUnit(){
		if( kernelType == NULL_TYPE ){
			return new NullProcessUnit();
		}
		if( kernelType == CIRCUIT_TYPE ){
			if( mainCircuit == null ){ return null; }
			return mainCircuit.getRootProcessUnit();
		}
		if( kernelType == SCOPE_CALL_TYPE ){
//コールな。
			ScopeCallUnit unit = new ScopeCallUnit((ScopeCallKernel )this,processEngine);
			unit.setProcessKernel(this);
			return unit;
		}
		if( kernelType == FUNCTION_CALL_TYPE ){
			return null;
		}

		// All remaining types, such as VARIABLE_TYPE, SYSTEM_TYPE and RETURN_TYPE, end up wrapped
		// in a KernelCallUnit.
		KernelCallUnit unit = new KernelCallUnit(this,processEngine);
		unit.setProcessKernel(this);
		return unit;
	}

	public boolean isDriverProcess(){
		return driverProcess;
	}

//Access Permission.
	public int accessPermission=PUBLIC;
	public int getAccessPermission(){
		return accessPermission;
	}
	public void setAccessPermission(int accessPermission){
		this.accessPermission=accessPermission;
	}

	/**
	 * Both stay at Integer.MAX_VALUE until the constructor or a setter gives them, and they are
	 * passed to each circuit this kernel creates.
	 */
	public int kernelNumber=Integer.MAX_VALUE;
	public int scopeNumber=Integer.MAX_VALUE;
	public ProcessEngine processEngine;

	public int getKernelNumber(){
		return kernelNumber;
	}

	public void setKernelNumber(int kernelNumber){
		this.kernelNumber=kernelNumber;
	}

	public int getScopeNumber(){
		return scopeNumber;
	}

	public void setScopeNumber(int scopeNumber){
		this.scopeNumber=scopeNumber;
	}


	/**
	 * Default Constructor ( NULL KERNEL MODE ) ;
	 *
	 */
	public ProcessKernel(){};



	/**
	 *  Create Process Control Kernel.
	 *
	 */
	public ProcessKernel(String programLine,int kernelNumber,int scopeNumber,ProcessEngine processEngine,ProcessProgram programInstance){
		this.kernelNumber=kernelNumber;
		this.scopeNumber=scopeNumber;
		this.processEngine=processEngine;
		this.programLine=programLine;
		this.programInstance=programInstance;
		// init() runs last because it reads the fields set above. parentScope is still null at
		// this point, so ready() copies it into the circuit again.
		init();
	}

	public void setProgram(ProcessProgram programInstance){
		this.programInstance=programInstance;
		// Only the main circuit receives the new program; index circuits keep the one they were
		// created with.
		if( mainCircuit != null ){
			mainCircuit.setProgram(this.programInstance);
		}
	}

	/**
	 * @return ProcessProgram
	 */
	public ProcessProgram getProgram(){
		return programInstance;
	}

	/**
	 * Breaks the parent's root scope first and then stops the whole engine, whereas exit() alone
	 * only ends the root scope.
	 */
	public void callExit(){
		exit();
		processEngine.exit();
	}

	public void exit(){
		if( parentScope != null ){
			parentScope.breakRootScope();
		}
	}

	public void setParentScope(ProcessScope parentScope){
		this.parentScope=parentScope;
	};

	public ProcessScope getProcessScope(){ return null; };

	/**
	 * Only drops references: no unit or index circuit is disposed, and the main circuit only gets
	 * its own nullResource. The catch covers a kernel whose main circuit is already null.
	 */
	public void nullResource(){
		counter=0;
		programInstance=null;


		if( processUnit != null ){
			for(int i=0;i<processUnit.length;i++){
				try{
					processUnit[i]=null;
				}catch(NullPointerException e){};
			}
		}
		form=null;
		rootUnit=null;

		try{
			mainCircuit.nullResource();
			mainCircuit=null;
		}catch(NullPointerException e){};
		try{
			if( indexCircuit != null ){
				for(int i=0;i<indexCircuit.length;i++){
					indexCircuit[i]=null;
				}
			}
		}catch(NullPointerException e){};

		programLine=null;
		processFormula=null;
		kernelID=null;
		kernelName=null;
	}
	/**
	 * Disposes each unit and circuit before dropping it. The inner catch skips a null processUnit
	 * entry and moves on.
	 */
	public void disposeResource(){
		counter=0;
		programInstance=null;

		if( processUnit != null ){
			for(int i=0;i<processUnit.length;i++){
				try{
					processUnit[i].disposeResource();
					processUnit[i]=null;
				}catch(NullPointerException e){};
			}
		}
		form=null;
		rootUnit=null;

		try{
			mainCircuit.disposeResource();
			mainCircuit=null;
		}catch(NullPointerException e){};
		try{
			if( indexCircuit != null ){
				for(int i=0;i<indexCircuit.length;i++){
					indexCircuit[i].disposeResource();
					indexCircuit[i]=null;
				}
			}
		}catch(NullPointerException e){};

		programLine=null;
		processFormula=null;
		kernelID=null;
		kernelName=null;
	}

	/**
	 * @return ProcessUnit
	 *
	 */
	public ProcessUnit getVariable(){
		// Non-variable kernels return null even if setVariable was called.
		if( kernelType == VARIABLE_TYPE ){
			return variable;
		}
		return null;
	}

	/**
	 * @param variable
	 *
	 */
	public void setVariable(ProcessUnit variable){
		this.variable=variable;
	}

	/**
	 * @param variable
	 *
	 */
	public void setVariableProcessUnit(ProcessUnit variable){
		// Same effect as setVariable; both replace the unit that ready() checks.
		this.variable=variable;
	}

	public void setLineAddress(String lineAddressCode){
		this.lineAddressCode=lineAddressCode;
	}

	public String getFunctionName(){
		return  "NOT FUNCTION";
	}

	/**
	 * @param kernelName
	 *
	 */
	public void setKernelName(String kernelName){
		this.kernelName=kernelName;
	}

	/**
	 * @return String
	 *
	 */
	public String getKernelName(){
		return kernelName;
	}

	public ProcessUnit getVariableProcessUnit(){
		return getVariable();
	}

	public void setKernelID(String kernelID){
		this.kernelID=kernelID;
	}

	public String getKernelID(){
		return kernelID;
	}

	/**
	 * The main circuit is created before the line is classified because variableDeclaration does
	 * not create one, and ready() later adds the variable to it.
	 */
	public void init(){
		mainCircuit = new ProcessCircuit(programLine,1024,kernelNumber,scopeNumber,processEngine);
		mainCircuit.setProgram(programInstance);
		mainCircuit.parentScope=parentScope;
		mainCircuit.setProcessKernel(this);
		setKernelType(programLine);
	}
	/**
	 * Validates a declared variable's name, then builds the circuits once and marks the kernel
	 * ready only if a main circuit exists.
	 */
	public void ready(){
		if( kernelType == VARIABLE_TYPE ){
			// A declaration that could not be parsed leaves the variable null and is reported as a
			// syntax error.
			if( variable == null ){
				error( "Syntax error in variable declaration." );
			}else if( !  ProcessCodeNameFilter.filtering( variable.getName() ) ){
				error( ProcessCodeNameFilter.getInfo( variable.getName() ) );
			}
		}

		// The ready flag limits circuit building to the first call, while the name checks above
		// run on every call.
		if( ! ready ){
			mainCircuit.parentScope = parentScope;
//Variableの設定を入れる。
			if(( kernelType == VARIABLE_TYPE )&&( variable != null )){
				// The declared variable is placed in the main circuit before createCircuit
				// compiles the initializer from processFormula.
				mainCircuit.addVariable(variable);
			}
			mainCircuit.setConst(isConst());
			createCircuit(processFormula);
			if( mainCircuit != null ){
				rootUnit = mainCircuit.getRootProcessUnit();
				ready = true;
			}
		}
	}

	public void setKernelType(int kernelType){
		this.kernelType = kernelType;
	};
	public int getKernelType(){
		return kernelType;
	};
	/**
	 * Neither checks nor sets the ready flag, and it needs mainCircuit to exist.
	 */
	public void createCircuit(){
		createCircuit(processFormula);
		rootUnit = mainCircuit.getRootProcessUnit();
	}
	/**
	 * Only the main circuit takes the formula. Each index circuit is built from the length formula
	 * it was created with, and all of them get this kernel's numbers after building.
	 */
	public void createCircuit(String formula){
		mainCircuit.createCircuit(formula);
		mainCircuit.setKernelNumber(kernelNumber);
		mainCircuit.setScopeNumber(scopeNumber);
		if( indexCircuit != null ){
			for(int i=0;i<indexCircuit.length;i++){
				indexCircuit[i].createCircuit();
				indexCircuit[i].setKernelNumber(kernelNumber);
				indexCircuit[i].setScopeNumber(scopeNumber);
			}
		}
		rootUnit = mainCircuit.getRootProcessUnit();
	}
	/**
	 *  Set Kernel Type.
	 *
	 */
	public void setKernelType(String processFormula){
		// Classifies the line by whitespace tokens: an optional access modifier, an optional
		// const, then the type word held in method.
		String head = processFormula.split("=")[0];
		String method="";
		String unitType="";
		StringTokenizer parser = new StringTokenizer(processFormula);
		if( parser.hasMoreTokens() ){
			method = parser.nextToken();

			//Check function No Macro.
			if( method.equals("public") ){
				method  = parser.nextToken();
				accessPermission=PUBLIC;
			}else if( method.equals("private") ){
				method   = parser.nextToken();
				accessPermission=PRIVATE;
			}else if( method.equals("protected") ){
				method   = parser.nextToken();
				accessPermission=PROTECTED;
			}

			if( method.equals("const") ){
				setConst(true);
				method   = parser.nextToken();
			}
		}

		// A const after the type word is also accepted, as in "int const n = 2", where the token
		// after "int" is checked.
		if( parser.hasMoreTokens() ){
			String constToken = parser.nextToken();
			if( constToken.equals("const") ){
				setConst(true);
				constToken   = parser.nextToken();
			}
		}

		Object token = null;
		// Spaces and tabs are removed so the system and empty checks ignore spacing; "  ;  "
		// becomes ";" and is a NULL_TYPE line.
		String withOutSpace = processFormula.replaceAll(" ","").replaceAll("\\t","");
		try{
			// Type words match exactly, or as a prefix directly followed by '&' or '[', as in
			// "int[3]". Any such line becomes a declaration.
			if(    (method.equals("int"))||(method.equals("long")) ){ variableDeclaration(processFormula);
			}else if((method.startsWith("int&"))||(method.startsWith("long&"))||(method.startsWith("int["))||(method.startsWith("long["))){ variableDeclaration(processFormula);
			}else if(    (method.equals("double"))||(method.equals("float")) ){ variableDeclaration(processFormula);
			}else if((method.startsWith("double&"))||(method.startsWith("float&"))||(method.startsWith("double["))||(method.startsWith("float["))){ variableDeclaration(processFormula);
			}else if(    method.equals("varint") ){ variableDeclaration(processFormula);
			}else if((method.startsWith("varint&"))||(method.startsWith("varint["))){ variableDeclaration(processFormula);
			}else if(    method.equals("varfloat") ){ variableDeclaration(processFormula);
			}else if((method.startsWith("varfloat&"))||(method.startsWith("varfloat["))){ variableDeclaration(processFormula);
			}else if(    method.equals("string") ){ variableDeclaration(processFormula);
			}else if((method.startsWith("string&"))||(method.startsWith("string["))){ variableDeclaration(processFormula);
			}else if(    (method.equals("bool"))||(method.equals("boolean")) ){ variableDeclaration(processFormula);
			}else if((method.startsWith("bool&"))||(method.startsWith("bool["))||(method.startsWith("boolean&"))||(method.startsWith("boolean[")) ){ variableDeclaration(processFormula);
			}else if(    (method.equals(  "SYSTEM_PROCESS_VARIABLE_TYPE_UNDEFINED" ))  ){ variableDeclaration(processFormula);
			}else if((  method.startsWith(  "SYSTEM_PROCESS_VARIABLE_TYPE_UNDEFINED&") )||(  method.startsWith(  "SYSTEM_PROCESS_VARIABLE_TYPE_UNDEFINED[") )) { variableDeclaration(processFormula);
			}else if( withOutSpace.startsWith("SYSTEM_PROCESS_KERNEL_") ){
				kernelType=SYSTEM_TYPE;
			}else if( withOutSpace.equals("") || withOutSpace.equals(";") ){
				kernelType=NULL_TYPE;
			}else{
				// Any other non-empty line is a formula, and the whole line, modifiers included,
				// becomes processFormula.
				kernelType=CIRCUIT_TYPE;
				this.processFormula=processFormula;
				if( this.processFormula == null ){
					this.processFormula = "";
				}
			}
		}catch( ProcessSyntaxException e ){
			// A syntax failure is reported through error() rather than escaping the constructor.
			error(e.getInfoMessage());
		}
	}
	/**
	 *  Format Array.
	 *
	 */
	public void formatArray(){

		// Runs at process time, so lengths come from the current values of the index formulas. If
		// two index circuits evaluate to 3 and 4, the variable gets lengths {3, 4}.
		int[] index = new int[indexCircuit.length];
		for(int i=0;i<indexCircuit.length;i++){
			index[i]=(int)indexCircuit[i].getRootProcessUnit().getIntegerValue();
		}
		variable.setLength(index);
	}
	/**
	 *  Analyses a variable declaration.
	 *
	 */
	public boolean variableDeclaration(String processFormula){
		// Repeat calls return false without touching kernelType or the variable.
		if( variableMade ){
			return false;
		}
		// Set before parsing, so a failed declaration leaves a VARIABLE_TYPE kernel with a null
		// variable, which ready() reports as a syntax error.
		kernelType = VARIABLE_TYPE;
		ProcessCodeVariableConstructor construct  = new ProcessCodeVariableConstructor();
		ProcessCodeVariableForm        formation=construct.construct(processFormula);
		Object variableProcess = null;
		if( formation != null ){
			variable = formation.unit;
			// array follows the unit's own flag, while index circuits depend on formation.array;
			// the two values come from different objects.
			if( variable.arrayType ){
				array=true;
			}
			variable.setProcessEngine( processEngine );
			if( formation.array ){
				indexCircuit = new ProcessCircuit[formation.dimension];
				for(int i=0;i<formation.dimension;i++){
					// One circuit per dimension, built from that dimension's length formula.
					indexCircuit[i] = new ProcessCircuit( formation.lengthFormula[i],1024,kernelNumber,scopeNumber,processEngine );
					indexCircuit[i].setProgram(programInstance);
					indexCircuit[i].setProcessKernel(this);
				}
			}
			// From here on, the main circuit compiles only the initializer part of the
			// declaration.
			this.processFormula = formation.initFormula;
			variableMade = true;
			return true;
		}
		variableMade = true;
		return false;
	}

	public void addVariable(ProcessUnit[] unit){
		for(int i=0;i<unit.length;i++){
			addVariable(unit[i]);
		}
	}
	/**
	 * Creates an empty main circuit on demand, for example after the no-argument constructor. The
	 * unit is also given to each index circuit.
	 */
	public void addVariable(ProcessUnit unit){
		if( mainCircuit == null ){
			mainCircuit = new ProcessCircuit(programLine,1024,kernelNumber,scopeNumber,processEngine);
			mainCircuit.setProgram(programInstance);
			mainCircuit.setProcessKernel(this);
			mainCircuit.createCircuit("");
		}
		mainCircuit.addVariable(unit);

		if( indexCircuit != null ){
			for(int i=0;i<indexCircuit.length;i++){
				indexCircuit[i].addVariable(unit);
			}
			return;
		}
	};

	/**
	 * Return ProcessCircuit Instance. ;
	 *
	 */
	public ProcessCircuit getMainProcessCircuit(){
		return mainCircuit;
	}

	/**
	 * ProcessKernel Process Method.
	 *
	 */
	public void process(){
		// Needs ready() or createCircuit() first, since rootUnit is set there. NULL_TYPE,
		// SYSTEM_TYPE and other types do nothing here.
		if( kernelType == CIRCUIT_TYPE ){
			rootUnit.process();
			return;
		}else if( kernelType == VARIABLE_TYPE ){
			// Arrays are sized from their index circuits right before the initializer runs.
			if( variable.arrayType ){
				formatArray();
			}
			rootUnit.process();
			return;
		}
	}
	public ProcessUnit call(ProcessUnit[] processUnit){
		return null;
	}
	/**
	 * Does nothing when errorDetection is off. Otherwise it records the info, builds the message
	 * and reports it to the engine and the parent scope, then breaks the root scope to stop
	 * execution.
	 */
	public void error(String errorInformation){
		if( ! errorDetection ){ return; }
		error=true;
		this.errorInformation=errorInformation;
		errorMessage = getErrorMessage();

		if( processEngine != null ){
			processEngine.error(errorMessage);
		}
		if(parentScope != null ){
			parentScope.error(errorMessage);
			parentScope.breakRootScope();
		}
	}

	public boolean hasError(){
		return error;
	}

	public String getFileName(){
		if( lineAddressCode == null ){ return "UNKNOWN"; }
		String[] code = lineAddressCode.split("@");
		if( code.length == 2 ){
			return code[1];
		}
		return "UNKNOWN";
	}

	public String getLineIndex(){
		if( lineAddressCode == null ){ return "???"; }
		String[] code = lineAddressCode.split("@");
		if( code.length == 2 ){
			return code[0];
		}
		return "???";
	}


	public String getErrorMessage(){
		return getErrorMessage(this.errorInformation);
	}
	/**
	 * Returns an empty string until error() has set the flag. Otherwise it gives three lines: the
	 * location as file : line (or ??? when the address is null or malformed), the source line, and
	 * info, each ending in the platform line separator.
	 */
	public String getErrorMessage(String info){
		String message="";
		if( error ){
			if( lineAddressCode == null ){
				message +=( "[ LINE - 場所 ] ???" + System.getProperty("line.separator")  );
				message +=( "[ CODE - 内容 ] " + programLine +  System.getProperty("line.separator") );
			}else{
				String[] code = lineAddressCode.split("@");
				if( code.length == 2 ){
					String fileName   = code[1];
					String lineNumber = code[0];
					message +=( "[ LINE - 場所 ] " + fileName + " : " + lineNumber +  System.getProperty("line.separator") );
					message +=( "[ CODE - 内容 ] " + programLine +  System.getProperty("line.separator") );
				}else{
					message +=( "[ LINE - 場所 ] ???" + System.getProperty("line.separator")  );
					message +=( "[ CODE - 内容 ] " + programLine +  System.getProperty("line.separator") );
				}
			}
			message +=( "[ INFO - 詳細 ] "  + info );
			message +=( System.getProperty("line.separator") );
		}
		return message;
	}
	/**
	 * @return ProcessCircuit
	 *
	 */
	public ProcessCircuit getProcessCircuit(){
		return mainCircuit;
	}
}
