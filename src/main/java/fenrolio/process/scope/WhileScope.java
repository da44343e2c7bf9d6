/*
 * Runs a while loop of the process language. setCondition builds a kernel for the condition
 * formula. ready() gives that kernel the scope's variables, builds its circuit and takes its
 * execution unit. process() then re-reads that unit and runs the scope body through scopeProcess
 * until the condition is false or scopeBreak is set. The calls must come in the order
 * setCondition, ready, process. nullResource and disposeResource tear the scope down again.
 */
package fenrolio.process.scope;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.decode.ProcessCodeScopeConstructor;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.unit.ProcessUnit;

/**
 *<xmp>
 *WhileScopeクラス
 *
 *
 *</xmp>
 */
public class WhileScope extends ProcessScope{

	ProcessKernel conditionKernel;
	ProcessUnit conditionUnit;
	ProcessCircuit conditionCircuit;
	String conditionFormula;
	/**
	 * Numbers the condition kernels of this scope, and countInput raises it before returning it,
	 * so the first number handed out is 1.
	 */
	public int inputCounter = 0;

	public int countInput(){
		inputCounter = inputCounter + 1;
		return inputCounter;
	}

	public WhileScope(String program,
					  int scopeNumber,
					  ProcessEngine processEngine,
					  ProcessProgram programInstance,
					  ProcessCodeScopeConstructor scopeConstructorInstance
	){
		scopeInfo = "制御文「while」のスコープ";
		this.scopeNumber = scopeNumber;
		this.processEngine = processEngine;
		programLines = getProgramLines(program);
		this.programInstance = programInstance;
		init(scopeConstructorInstance);
	}

	/**
	 * process() checks this flag in its loop test and, in the array branch, right after each body
	 * run.
	 */
	public void breakRoopScope(){
		scopeBreak = true;
	}

	/**
	 * process() resets this flag to false only at the start of each call.
	 */
	public void continueRoopScope(){
		scopeContinue = true;
	}


	/**
	 * Unlike disposeResource, this drops variable units and returnUnit without calling their
	 * disposeResource.
	 */
	public void nullResource(){

		// conditionKernel
		try{
			// If setCondition never ran, the NullPointerException is caught and the field stays
			// null.
			conditionKernel.nullResource();
			conditionKernel = null;
		}catch(NullPointerException ex){}

		conditionFormula = null;

		// counter
		counter = 0;
		kernelCounter = 0;

		for(int i = 0; i < variableUnit.length; i++){
			try{
				variableUnit[i] = null;
			}catch(NullPointerException ex){}
		}

		for(int i = 0; i < processKernel.length; i++){
			try{
				// A null slot throws here, and the catch leaves the slot as it was.
				processKernel[i].nullResource();
				processKernel[i] = null;
			}catch(NullPointerException ex){}
		}

		processEngine = null;
		kernelErrorMessage = null;
		scopeErrorMessage = null;

		for(int i = 0; i < programLines.length; i++){
			try{
				programLines[i] = null;
			}catch(NullPointerException ex){}
		}

		programLines = null;

		try{returnUnit = null;}catch(NullPointerException ex){}

	}

	/**
	 * Same teardown as nullResource, but each variable unit, kernel and returnUnit is disposed
	 * before its reference is dropped.
	 */
	public void disposeResource(){

		// conditionKernel
		try{
			conditionKernel.disposeResource();
			conditionKernel = null;
		}catch(NullPointerException ex){}

		conditionFormula = null;

		// counter
		counter = 0;
		kernelCounter = 0;

		for(int i = 0; i < variableUnit.length; i++){
			try{
				variableUnit[i].disposeResource();
				variableUnit[i] = null;
			}catch(NullPointerException ex){}
		}

		for(int i = 0; i < processKernel.length; i++){
			try{
				processKernel[i].disposeResource();
				processKernel[i] = null;
			}catch(NullPointerException ex){}
		}

		processEngine = null;
		kernelErrorMessage = null;
		scopeErrorMessage = null;

		for(int i = 0; i < programLines.length; i++){
			try{
				programLines[i] = null;
			}catch(NullPointerException ex){}
		}

		programLines = null;

		try{
			returnUnit.disposeResource();
			returnUnit = null;
		}catch(NullPointerException ex){}


	}

	/**
	 * Each call takes a fresh input number, so the first condition in scope 3 gets both the name
	 * and the ID SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K1_S3. The formula is kept so that ready() can
	 * build the circuit from it.
	 */
	public void setCondition(String condition){
		int inputNumber = countInput();
		conditionKernel = new ProcessKernel(condition, inputNumber, scopeNumber, processEngine, programInstance);
		conditionKernel.setKernelName("SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" + inputNumber + "_S" + scopeNumber);
		conditionKernel.setKernelID("SYSTEM_PROCESS_SCOPEINPUT_KERNEL_K" + inputNumber + "_S" + scopeNumber);
		conditionKernel.setScopeNumber(scopeNumber);
		conditionFormula = condition;
	}

	/**
	 * An array condition must have one dimension with exactly one element. Lengths {3}, or two
	 * dimensions, report through the condition kernel, set errorWaitFor and throw
	 * ProcessRuntimeException.
	 */
	public void checkConditonArray(){
		// 要素数チェック
		if(conditionUnit.getDimension() == 1 && conditionUnit.getLength()[0] == 1){}
		else{
			conditionKernel.error("while 制御構文の条件式に、要素数が 1 以外の配列を指定する事はできません。");
			processEngine.errorWaitFor = true;
			throw new ProcessRuntimeException();
		}
	}

	/**
	 *条件式処理
	 */
	public void process(){
		// Clearing both flags keeps a break from an earlier run from stopping this one.
		scopeBreak = false;
		scopeContinue = false;

		// An array condition is recomputed with operateArray, checked, and its element 0 loaded
		// before each test.
		if(conditionUnit.arrayType){
			/********************************************************************
			 * 配列型処理
			 ********************************************************************/
			conditionUnit.operateArray();
			checkConditonArray();
			conditionUnit.index = 0;
			conditionUnit.setIndexedValue();
			while(conditionUnit.getBooleanValue() && !scopeBreak){
				// Each pass adds the condition's operator count, which ready() computed with
				// countOperator, to the engine's operation counter.
				processEngine.operationCounter = (processEngine.operationCounter + conditionUnit.operator);
				scopeProcess();
				if(scopeBreak){
					// Leaving here skips recomputing the condition after a break inside the body.
					break;
				}
				conditionUnit.operateArray();
				checkConditonArray();
				conditionUnit.index = 0;
				conditionUnit.setIndexedValue();
			}
		}else{
			/********************************************************************
			 * ベタ型処理
			 ********************************************************************/
			while(!scopeBreak && conditionUnit.getBooleanValue()){
				// In this branch the condition is read only through getBooleanValue on each pass,
				// and scopeBreak is checked before it.
				processEngine.operationCounter = (processEngine.operationCounter + conditionUnit.operator);
				scopeProcess();
			}
		}
	}

	public void setLineAddressCode(String lineAddressCode){
		// Needs setCondition to have run first, or conditionKernel is null.
		conditionKernel.lineAddressCode = lineAddressCode;
	}

	/**
	 * Variables are added to the kernel before the circuit is built from the formula.
	 * countOperator must run before process(), which reads conditionUnit.operator.
	 */
	public void ready(){
		for(int i = 0; i < variableUnit.length; i++){
			conditionKernel.addVariable(variableUnit[i]);
		}
		conditionKernel.createCircuit(conditionFormula);
		scopeReady();
		conditionUnit = conditionKernel.getExecutionUnit();
		conditionUnit.countOperator();
	}

}
