/*
 * Loop-break kernel: process() evaluates the line's circuit and then tells its owning scope to
 * break out of the loop. Its init() skips the parent's line classification and sets the type to
 * RETURN_TYPE.
 */
package fenrolio.process.kernel;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.unit.ProcessUnit;

public class RoopReturnKernel extends ProcessKernel{

	public ProcessScope processScope;
	public ProcessUnit returnUnit;


	/**
	 * Unlike the parent version, it keeps programInstance and indexCircuit and also drops
	 * processScope. The outer catch covers a null processUnit array.
	 */
	public void disposeResource(){
		counter=0;

		try{
			for(int i=0;i<processUnit.length;i++){
				try{
					processUnit[i].disposeResource();
					processUnit[i]=null;
				}catch(NullPointerException e){};
			}
		}catch(NullPointerException e){};

		rootUnit=null;
		try{
			try{
				mainCircuit.disposeResource();
				mainCircuit=null;
			}catch(NullPointerException e){};
		}catch(NullPointerException e){};

		programLine=null;
		processFormula=null;
		kernelID=null;
		kernelName=null;

		processScope=null;
	}


	public RoopReturnKernel(ProcessScope processScope,String programLine,int kernelNumber,int scopeNumber,ProcessEngine processEngine){
		this.processScope=processScope;
		this.programLine = programLine;
		this.processFormula=programLine;
		this.kernelNumber=kernelNumber;
		this.scopeNumber=scopeNumber;
		this.processEngine=processEngine;
		kernelType = RETURN_TYPE;
		init();
	}


	/**
	 * The circuit is created without a program or parent scope, and process() expects it to have
	 * been built from processFormula first.
	 */
	public void init(){
		mainCircuit = new ProcessCircuit(programLine,1024,kernelNumber,scopeNumber,processEngine);
		mainCircuit.setProcessKernel(this);
		kernelType = RETURN_TYPE;
	}




	/**
	 * The expression is evaluated before the break signal, so its effects happen first.
	 */
	public void process(){
		mainCircuit.getRootProcessUnit().process();
		processScope.breakRoopScope();
	}
	/**
	 * @return ProcessCircuit
	 *
	 */
	public ProcessCircuit getProcessCircuit(){
		return mainCircuit;
	}

}
