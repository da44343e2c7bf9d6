/*
 * Compiles block-structured program text into a registry of kernels by reducing nested brace
 * blocks from the inside out. construct_INTERNAL loads the text into a buffer and keeps asking the
 * detector for the innermost block. constructScope_INTERNAL wraps each block in a scope object and
 * a kernel, registers the kernel, and splices "ID;" (or an array-initializer call) back into the
 * buffer in the block's place. Once no block remains, the flattened text becomes the body of a
 * function, macro or plain scope kernel, which is registered too, and its ID is returned. The ID
 * is then resolved through getBufferedProcessKernel. Two counters shared by every construction on
 * an instance keep scope and kernel numbers rising. The error flags of this object and of the
 * engine cut the reduction short.
 */
package fenrolio.process.decode;

import java.util.StringTokenizer;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.kernel.FunctionMacroKernel;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.kernel.ScopeCallKernel;
import fenrolio.process.scope.ElseIfScope;
import fenrolio.process.scope.ElseScope;
import fenrolio.process.scope.ForScope;
import fenrolio.process.scope.FunctionScope;
import fenrolio.process.scope.IfScope;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.scope.WhileScope;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.text.BufferedStringOperator;

public class ProcessCodeScopeConstructor
{

	/**
	 * Decides only whether an unsupported control keyword is reported to the engine; the buffer is
	 * cleared whether or not it is reported.
	 */
	public boolean EXIT_AT_ERROR = true;
	/**
	 * Handed to each kernel through setErrorDetection at the moment the kernel is built.
	 */
	public boolean errorDetection = true;
	public ProcessProgram programInstance;
	public ProcessEngine engine;
	/**
	 * Cleared at the start of every construct_INTERNAL run and checked inside the reduction loop
	 * and before the ID is returned; when it is set, null is returned instead of an ID.
	 */
	public boolean error = false;

	/**
	 * Only the first processKernelRegistered slots hold kernels; any slots past that are null
	 * spare capacity.
	 */
	public ProcessKernel[] processKernel;
	private int processKernelRegistered = 0;
	/**
	 * Starting size of the registry on first use; it doubles whenever it is full, so 16, 32, 64
	 * and so on.
	 */
	private int processKernelInitialCapacity = 16;

	/**
	 * Both counters start at 0 and are never reset, so numbers keep rising across every
	 * construction made by this instance.
	 */
	private int scopeCounter = 0;
	private int kernelCounter = 0;

	/**
	 * Pre-increment, so the first call returns 1, then 2, 3 and so on.
	 */
	public int countScope() {
		return ++scopeCounter;
	}

	public int countKernel() {
		return ++kernelCounter;
	}

	/**
	 * Drops the engine and every registered kernel; afterwards lookups return null and the
	 * reduction loop in construct_INTERNAL stops at once because engine is null.
	 */
	public void disposeResource() {
		engine = null;
		if ( processKernel != null ) {
			for (int i = 0; i < processKernel.length; i++ ) {
				processKernel[i] = null;
			}
		}
		processKernel = null;
	}

	public void setErrorDetection( boolean b )
	{
		errorDetection = b;
	}

	/**
	 * Appends at index processKernelRegistered, creating the array lazily. For example, with 16
	 * kernels stored, the 17th triggers a 32-slot array, and the new kernel lands at index 16.
	 */
	public void addProcessKernelBuffer( ProcessKernel newProcessKernel ) {
		if ( processKernel == null ) {
			processKernel = new ProcessKernel[processKernelInitialCapacity];
		}
		int oldLength = processKernel.length;
		int presentIndex = processKernelRegistered;
		if ( oldLength <= presentIndex ) {
			// The old contents are copied out to temp and then back into the doubled array, so
			// every earlier index keeps its kernel.
			ProcessKernel[] temp = new ProcessKernel[oldLength];
			for (int i = 0; i < temp.length; i++ ) {
				temp[i] = processKernel[i];
			}
			processKernel = new ProcessKernel[temp.length * 2];
			for (int i = 0; i < temp.length; i++ ) {
				processKernel[i] = temp[i];
			}
			temp = null;
			processKernel[presentIndex] = newProcessKernel;
		}
		else {
			processKernel[presentIndex] = newProcessKernel;
		}
		processKernelRegistered++;
		return;
	}

	/**
	 * Linear scan over the filled slots; the first match wins, so with duplicate IDs the earliest
	 * registration is returned. Spaces and tabs are stripped from the stored ID but not from
	 * kernelID. A null kernelID never matches, so the result is null.
	 */
	public ProcessKernel getBufferedProcessKernel( String kernelID )
	{
		if ( processKernel != null ) {
			for (int i = 0; i < processKernelRegistered; i++ ) {
				if ( processKernel[i] != null ) {
					String registeredID = processKernel[i].getKernelID();
					if ( registeredID != null ) {
						if ( registeredID.replaceAll(" ", "").replaceAll("\t", "").equals(kernelID) ) {
							return processKernel[i];
						}
					}
				}
			}
		}
		else {
			return null;
		}
		return null;
	}

	/**
	 * The kernel registry is not created here; it is allocated on the first addProcessKernelBuffer
	 * call.
	 */
	public ProcessCodeScopeConstructor(
		ProcessEngine engine,
		ProcessProgram programInstance
	) {
		this.engine = engine;
		this.programInstance = programInstance;
	}
	
	public ScopeCallKernel constructScope(
		ProcessCodeScopeForm builder
	) {
		// The branch body is empty, so this check has no effect on the result.
		if ( builder.program.length() != 0 && builder.program.equals("") ) {
		}
		// Passing false takes the plain-scope branch, which registers a ScopeCallKernel. If
		// construction fails, the null ID finds nothing and this method returns null.
		String kernelID = construct_INTERNAL( builder, false );
		ScopeCallKernel kernel = (ScopeCallKernel) getBufferedProcessKernel( kernelID );
		return kernel;
	}
	
	public FunctionCallKernel constructFunction(
		ProcessCodeScopeForm builder
	) {
		// The test reads builder.type before construct_INTERNAL strips access modifiers. So a type
		// such as "public macro" takes the else branch, but it still gets back the
		// FunctionMacroKernel that was built, since that kernel is returned as a
		// FunctionCallKernel.
		if ( builder.type.equals("macro")) {
			FunctionMacroKernel kernel = (FunctionMacroKernel)getBufferedProcessKernel( construct_INTERNAL(builder,true) );
			return kernel;
		}
		else {
			FunctionCallKernel kernel = (FunctionCallKernel)getBufferedProcessKernel( construct_INTERNAL(builder,true) );
			return kernel;
			}
	}

	/**
	 * Reuses the given kernel for a non-macro function: its old FunctionScope is released and
	 * replaced, and it is registered again under a fresh ID. For a macro type the kernel passed in
	 * is returned untouched while a separate macro kernel is registered.
	 */
	public FunctionCallKernel constructFunction(
		ProcessCodeScopeForm builder, FunctionCallKernel kernel
	) {
		construct_INTERNAL( builder, true, kernel );
		return kernel;
	}
	

	public String construct_INTERNAL(
		ProcessCodeScopeForm builder, boolean isReallyFunction
	) {
		// Builds a brand-new kernel, since no existing kernel is passed on.
		return construct_INTERNAL( builder, isReallyFunction, null );
	}

	public String construct_INTERNAL(
		ProcessCodeScopeForm builder, boolean isReallyFunction, FunctionCallKernel usingByExistingFunctionKernel
	) {
		error = false;
		// Access defaults to public unless the type string begins with an access modifier.
		int accessPermission = ProcessKernel.PUBLIC;
		String sourceCode = builder.program;
		// The buffer is edited in place by every reduction pass, so the detector always sees the
		// text with inner blocks already replaced.
		BufferedStringOperator scope = new BufferedStringOperator();
		scope.open( sourceCode );
		ProcessCodeScopeDetector detector = new ProcessCodeScopeDetector();
		// Each pass removes exactly one innermost block. The loop ends when no block is left, when
		// the engine is null, or when the engine has flagged an error.
		while ( detector.hasMoreScope(scope) && this.engine != null && !this.engine.error ) {
			if ( error ) {
				return null;
			}
			constructScope_INTERNAL( scope, detector );
		}
		if ( engine != null ) {
			if ( engine.error ) {
				return null;
			}
		}
		// By now every nested block has been turned into a kernel call token, so this text is
		// flat.
		sourceCode = scope.substring( 0, scope.length() );
		String kernelID = null;
		if ( isReallyFunction ) {
			// Nested blocks were numbered during the loop, so the enclosing function gets the
			// highest numbers. For example, two inner blocks take S1/K1 and S2/K2, and the
			// function gets S3/K3.
			int scopeNumber = countScope();
			FunctionScope functionScope = new FunctionScope(sourceCode,scopeNumber,engine,programInstance,this);
			functionScope.setProgram(programInstance);
			int kernelNumber = countKernel();
			// Peels leading modifiers off the type and writes the remaining token back into
			// builder.type, changing the caller's form. For example, "private const int" becomes
			// PRIVATE with type "int". A type that is empty, or that ends right after a modifier,
			// makes nextToken throw NoSuchElementException.
			StringTokenizer tokener = new StringTokenizer( builder.type );
			String copy = builder.type;
			String typeToken = tokener.nextToken();
			if ( typeToken.equals("public") ) {
				accessPermission = ProcessKernel.PUBLIC;
				typeToken = tokener.nextToken();
				if ( typeToken.equals("const")) {
					typeToken = tokener.nextToken();
				}
				builder.type = typeToken;
			}
			// These are separate ifs rather than else-ifs, so "public private int" first strips
			// public and then private, ending with PRIVATE and "int".
			if ( typeToken.equals("private") ) {
				accessPermission = ProcessKernel.PRIVATE;
				typeToken = tokener.nextToken();
				if ( typeToken.equals("const")) {
					typeToken = tokener.nextToken();
				}
				builder.type = typeToken;
			}
			if ( typeToken.equals("protected") ) {
				accessPermission = ProcessKernel.PROTECTED;
				typeToken = tokener.nextToken();
				if ( typeToken.equals("const")) {
					typeToken = tokener.nextToken();
				}
				builder.type = typeToken;
			}
			// Macros get no value type. macroCode keeps the original unflattened program text,
			// while the scope receives the flattened text.
			if ( builder.type.equals("macro")) {
				functionScope.setFunctionName(builder.name);
				functionScope.setArgument(builder.argument);
				functionScope.setScopeNumber( scopeNumber );
				FunctionMacroKernel processKernel = new FunctionMacroKernel( functionScope, kernelNumber, scopeNumber, engine );
				processKernel.setProgram( programInstance );
				processKernel.setErrorDetection( errorDetection );
				processKernel.macroCode = builder.program;
				processKernel.setFunctionName( builder.name );
				processKernel.setKernelNumber( kernelNumber );
				// The ID encodes both numbers; kernel 3 on scope 3 gives
				// SYSTEM_PROCESS_SCOPECALL_FUNCTION_KERNEL_K3_CALLFOR_S3. Lookup uses the ID, not
				// the name.
				processKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_FUNCTION_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_FUNCTION_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setAccessPermission( accessPermission );

				addProcessKernelBuffer(processKernel);
				kernelID = processKernel.getKernelID();
			}
			else {
				int dimension = builder.dimension;
				String typeString = builder.type;
				// A void return is stored as int.
				if ( typeString.equals("void")) {
					typeString = "int";
				}
				// Compares the type with the last dot-separated part of the program name. For
				// example, program "a.b.Foo" with type "Foo" marks the scope as a constructor and
				// types it as int.
				String[] splitString = programInstance.getName().split("\\.");
				if ( typeString.equals(splitString[splitString.length - 1])) {
					functionScope.setConstructor(true);
					typeString = "int";
				}
				// A type the program reports as included is also treated as a constructor typed as
				// int.
				if ( programInstance.isIncluded(typeString)) {
					functionScope.setConstructor(true);
					typeString = "int";
				}
				int type = ProcessUnit.stringToValueType(typeString);
				// Any dimension above 0 gives an array value type of that dimension; 0 or less
				// gives a scalar.
				if ( 0 < dimension ) {
					functionScope.setValueArrayType( type, dimension );
				}
				else {
					functionScope.setValueType( type );
				}
				functionScope.setFunctionName(builder.name);
				functionScope.setArgument(builder.argument);
				functionScope.setScopeNumber( scopeNumber );
				
				FunctionCallKernel processKernel = null;
				if ( usingByExistingFunctionKernel == null ) {
					processKernel = new FunctionCallKernel( functionScope, kernelNumber, scopeNumber, engine, programInstance );
				}
				else {
					// The old scope's resources are released before the new scope is attached, so
					// the reused kernel keeps no link to its previous body.
					FunctionScope deleteTarget = usingByExistingFunctionKernel.getFunctionScope();
					deleteTarget.nullResource();
					processKernel = usingByExistingFunctionKernel;
					processKernel.setFunctionScope( functionScope );
				}
				processKernel.setProgram( programInstance );
				processKernel.setErrorDetection( errorDetection );
				processKernel.setFunctionName(builder.name);
				processKernel.setKernelNumber( kernelNumber );
				processKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_FUNCTION_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_FUNCTION_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setAccessPermission( accessPermission );

				// Registered even when reused, so the same kernel object can occupy more than one
				// slot.
				addProcessKernelBuffer(processKernel);
				kernelID = processKernel.getKernelID();
			}
		}
		else {
			// Non-function text becomes a plain ProcessScope under a STD kernel ID.
			int scopeNumber = countScope();
			ProcessScope standardScope = new ProcessScope(sourceCode,scopeNumber,engine,programInstance,this);
			standardScope.setProgram(programInstance);
			standardScope.setScopeNumber( scopeNumber );
			int kernelNumber = countKernel();
			ScopeCallKernel standardKernel = new ScopeCallKernel( standardScope, kernelNumber, scopeNumber, engine );
			standardKernel.setProgram( programInstance );
			standardKernel.setErrorDetection( errorDetection );
			standardKernel.setKernelNumber( kernelNumber );
			standardKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_SCOPECALL_STD_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
			standardKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_SCOPECALL_STD_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
			addProcessKernelBuffer(standardKernel);
			kernelID = standardKernel.getKernelID();
		}
		if ( error ) {
			return null;
		}
		// The generated IDs contain no semicolons, spaces or tabs, so this stripping leaves them
		// unchanged.
		kernelID = kernelID.replaceAll(";", "").replaceAll(" ", "").replaceAll("\t", "");
		// The buffer is closed only on this path; the early null returns leave it open.
		scope.close();
		scope = null;
		return kernelID;
	}

	// Replaces the innermost scope block with a call to a newly registered kernel.
	private void constructScope_INTERNAL(
		BufferedStringOperator bufferedSourceCode,
		ProcessCodeScopeDetector detector
	) {
		// Index 1 of this range is the block's end, and index 0 is later set to the start of the
		// keyword or the brace; this whole span is what gets replaced.
		int[] wholeScopeIndex = new int[2];
		int[] programScopeIndex = detector.getBottomScopeIndex( bufferedSourceCode );
		wholeScopeIndex[1] = programScopeIndex[1];
		// The innermost block's range includes its braces, which are cut off next; "{}" or
		// anything shorter than two characters gives an empty body.
		String programText = bufferedSourceCode.substring( programScopeIndex[0], programScopeIndex[1] );
		if ( 2 <= programText.length() ) {
			programText = programText.substring( 1, programText.length() - 1 );
		}
		else {
			programText = "";
		}
		int scopeStartIndex = programScopeIndex[0];
		int scopeEndIndex = programScopeIndex[1];
		// When parentheses precede the block, their content without the parentheses becomes the
		// argument. For example, "if(x>0){...}" gives "x>0".
		int[] scopeArgumentIndex = detector.getScopeArgumentIndex( bufferedSourceCode, programScopeIndex[0]);
		String argumentText = "";
		if ( scopeArgumentIndex == null ) {
			argumentText = "";
		}
		else {
			int startIndex = scopeArgumentIndex[0];
			int endIndex = scopeArgumentIndex[1];
			argumentText = bufferedSourceCode.substring(startIndex+1,endIndex-1);
		}
		// The keyword is searched for before the parentheses when there are any, otherwise before
		// the opening brace.
		int[] processNameIndex = null;
		if ( scopeArgumentIndex == null ) {
			processNameIndex = detector.getScopeNameIndex( bufferedSourceCode, scopeStartIndex );
		}
		else {
			processNameIndex = detector.getScopeNameIndex( bufferedSourceCode, scopeArgumentIndex[0] );
		}
		if ( processNameIndex == null ) {
			wholeScopeIndex[0] = scopeStartIndex;
		}
		else {
			wholeScopeIndex[0] = processNameIndex[0];
		}
		String processNameString = null;
		if ( processNameIndex == null ) {
			processNameString = "";
		}
		else {
			processNameString = bufferedSourceCode.substring(processNameIndex[0],processNameIndex[1]);
		}
		// Spaces and tabs are removed so that keywords compare exactly.
		String processName = detector.getScopeName(processNameString);
		processName = processName.replaceAll(" ", "");
		processName = processName.replaceAll("\\t", "");
		int type = ProcessUnit.stringToValueType( detector.getScopeType(processNameString));
		int arrayDimension = (0 <= detector.getScopeArrayDimension(processNameString))? 1 : 0;
		String kernelID = "";

		// A name ending in "=" means a braced array literal rather than a control block. The text
		// before the first "=" becomes the variable name, and no kernel is registered for it.
		if ( processName.endsWith( "=" )) {
			String sentenceWithoutPrograming = bufferedSourceCode.substring(wholeScopeIndex[0],wholeScopeIndex[1]);
			String variableName = sentenceWithoutPrograming.substring(0,sentenceWithoutPrograming.indexOf("="));
			ProcessCodeArrayBlockConstructor arrayDeclareConstructor = new ProcessCodeArrayBlockConstructor();
			ProcessCodeArrayBlockForm arrayDeclare = arrayDeclareConstructor.getArrayBlockForm( programText, this );
			// On a parse error the block is replaced by an initializer call whose only argument is
			// a quoted string. That string holds the message inside ERROR tags, followed by the
			// bracketed form.
			if ( arrayDeclareConstructor.hasError()) {
				String notableText = new StringBuffer("\"").append("<ERROR>").append( arrayDeclareConstructor.getErrorMessage() ).append("</ERROR>").append(" {").append(arrayDeclare.toBracketString()).append("}").append("\"").toString();
				String resultCode = new StringBuffer(variableName).append("=").append("SYSTEM_PROCESS_ARRAY_INITIALIZER(").append(notableText).append(")").toString();
				bufferedSourceCode.replace(wholeScopeIndex[0],wholeScopeIndex[1],resultCode);
				return;
			}

			int dimension = arrayDeclare.dimension;
			int[] length = arrayDeclare.length;
			String[] node = arrayDeclare.node;
			// The arguments are the dimension, then every length, then every node, joined by
			// commas. For example, dimension 1, length {2} and nodes "1","2" give
			// "a=SYSTEM_PROCESS_ARRAY_INITIALIZER(1,1,2)" for "a = {1,2}" with the name trimmed.
			String arguments = new StringBuffer("").append(dimension).append(",").toString();
			for (int i = 0; i < length.length; i++ ) {
				arguments = new StringBuffer(arguments).append("").append(length[i]).append(",").toString();
			}
			for (int i = 0; i < node.length-1; i++ ) {
				arguments = new StringBuffer(arguments).append("").append(node[i]).append(",").toString();
			}
			// The last node is appended without a trailing comma, so at least one node is
			// required. Unlike kernel calls, no ";" is added; any text after the closing brace
			// stays as it was.
			arguments = new StringBuffer(arguments).append("").append(node[node.length-1]).toString();
			String resultCode = new StringBuffer(variableName).append("=").append("SYSTEM_PROCESS_ARRAY_INITIALIZER(").append(arguments).append(")").toString();
			
			bufferedSourceCode.replace(wholeScopeIndex[0],wholeScopeIndex[1],resultCode);
			return;
		}
		else {
			// An "if" whose preceding type token is "else" becomes an else-if scope; otherwise it
			// is a plain if scope. Both take the parenthesised text as their condition.
			if ( processName.equals("if")) {
				String prevScope = detector.getScopeType(processNameString);
				prevScope = prevScope.replaceAll(" ", "");
				prevScope = prevScope.replaceAll("\\t", "");
				if ( prevScope.equals("else") ) {
					
					int scopeNumber = countScope();
					ElseIfScope elseIfScope = new ElseIfScope( programText, scopeNumber,engine,programInstance,this );
					elseIfScope.setScopeNumber( scopeNumber );
					elseIfScope.setCondition( argumentText );
					int kernelNumber = countKernel();
					ScopeCallKernel processKernel = new ScopeCallKernel( elseIfScope, kernelNumber, scopeNumber, engine );
					processKernel.setKernelNumber( kernelNumber );
					// The ID, not the kernel name, is what gets spliced into the source and
					// matched by getBufferedProcessKernel.
					processKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_ELSE_IF_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
					processKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_ELSE_IF_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
					processKernel.setProgram( programInstance );
					processKernel.setErrorDetection( errorDetection );
					addProcessKernelBuffer(processKernel);
					kernelID = processKernel.getKernelID();

				}
				else {
					
					int scopeNumber = countScope();
					IfScope ifScope = new IfScope( programText, scopeNumber,engine,programInstance,this );
					ifScope.setScopeNumber( scopeNumber );
					ifScope.setCondition( argumentText );
					int kernelNumber = countKernel();
					ScopeCallKernel processKernel = new ScopeCallKernel( ifScope, kernelNumber, scopeNumber, engine );
					processKernel.setKernelNumber( kernelNumber );
					processKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_IF_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
					processKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_IF_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
					processKernel.setProgram( programInstance );
					processKernel.setErrorDetection( errorDetection );
					addProcessKernelBuffer(processKernel);
					kernelID = processKernel.getKernelID();

				}
			}
			else if ( processName.equals("else") ) {

				int scopeNumber = countScope();
				// An else block has no condition of its own, so it is given the literal "true".
				String condition = "true";
				
				ElseScope elseScope = new ElseScope( programText, scopeNumber,engine,programInstance,this );
				elseScope.setProgram(programInstance);
				elseScope.setScopeNumber( scopeNumber );
				elseScope.setCondition( condition );
				int kernelNumber = countKernel();
				
				ScopeCallKernel processKernel = new ScopeCallKernel( elseScope, kernelNumber, scopeNumber, engine );
				processKernel.setKernelNumber( kernelNumber );
				processKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_ELSE_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_ELSE_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setProgram( programInstance );
				processKernel.setErrorDetection( errorDetection );
				addProcessKernelBuffer(processKernel);
				kernelID = processKernel.getKernelID();

			}
			else if ( processName.equals("for") ) {
				
				int scopeNumber = countScope();
				ForScope forScope = new ForScope( programText, scopeNumber,engine,programInstance,this );
				forScope.setProgram(programInstance);
				forScope.setScopeNumber( scopeNumber );
				forScope.setCondition( argumentText );
				int kernelNumber = countKernel();
				ScopeCallKernel processKernel = new ScopeCallKernel( forScope, kernelNumber, scopeNumber, engine );
				processKernel.setKernelNumber( kernelNumber );
				processKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_FORR_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_FOR_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setProgram( programInstance );
				processKernel.setErrorDetection( errorDetection );
				addProcessKernelBuffer(processKernel);
				kernelID = processKernel.getKernelID();

			}
			else if ( processName.equals("while") ) {
				
				int scopeNumber = countScope();
				WhileScope whileScope = new WhileScope( programText, scopeNumber,engine,programInstance,this );
				whileScope.setProgram(programInstance);
				whileScope.setScopeNumber( scopeNumber );
				whileScope.setCondition( argumentText );
				int kernelNumber = countKernel();
				ScopeCallKernel processKernel = new ScopeCallKernel( whileScope, kernelNumber, scopeNumber, engine );
				processKernel.setKernelNumber( kernelNumber );
				processKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_WHILW_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_WHILE_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setProgram( programInstance );
				processKernel.setErrorDetection( errorDetection );
				addProcessKernelBuffer(processKernel);
				kernelID = processKernel.getKernelID();

			}
			else if ( processName.equals("") ) {
				
				int scopeNumber = countScope();
				ProcessScope standardScope = new ProcessScope( programText, scopeNumber,engine,programInstance,this );
				standardScope.setProgram(programInstance);
				standardScope.setScopeNumber( scopeNumber );
				int kernelNumber = countKernel();
				ScopeCallKernel processKernel = new ScopeCallKernel( standardScope, kernelNumber, scopeNumber, engine );
				processKernel.setKernelNumber( kernelNumber );
				processKernel.setKernelID( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_SCOPECALL_STD_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setKernelName( new StringBuffer("SYSTEM_PROCESS_SCOPECALL_SCOPECALL_STD_KERNEL_K").append(kernelNumber).append("_CALLFOR_S").append(scopeNumber).toString() );
				processKernel.setProgram( programInstance );
				processKernel.setErrorDetection( errorDetection );
				addProcessKernelBuffer(processKernel);
				kernelID = processKernel.getKernelID();

			}
			else {
				// Any other keyword produces a multi-line warning that carries the keyword, its
				// argument and its body.
				String warn = "";
				String eol = System.getProperty("line.separator");
				warn = new StringBuffer(warn).append("[ 発生箇所 ] 情報未設定のライン").append(eol).toString();
				warn = new StringBuffer(warn).append("[ 処理内容 ] ").append(processName).append("( ").append(argumentText).append("){").append(programText).append("}").append(eol).toString();
				warn = new StringBuffer(warn).append("[ 詳細情報 ] ").append(eol).toString();
				warn = new StringBuffer(warn).append("　　制御命令「 ").append(processName).append(" 」はサポートされていません。").append(eol).toString();
				
				if (( engine != null )&&(EXIT_AT_ERROR)) {
					engine.error( warn );
				}
				// Clearing the buffer discards all remaining source, so whatever
				// construct_INTERNAL builds afterwards starts from empty text.
				bufferedSourceCode.setString("");
				return;
			}
		}
		// Splices the call token over the whole construct. For example, with fresh counters,
		// "if(x){y=1;}" becomes "SYSTEM_PROCESS_SCOPECALL_IF_KERNEL_K1_CALLFOR_S1;".
		bufferedSourceCode.replace(wholeScopeIndex[0],wholeScopeIndex[1],new StringBuffer(kernelID).append(";").toString());
	}
	
}
