/*
 * Kernel for a return statement: it keeps the enclosing scope and the statement text, builds a
 * circuit for the text, evaluates it and then leaves the function scope. The expected order is
 * construction, init, ready and then process. ready runs its rewrite and compile only once,
 * guarded by the ready flag.
 */
package fenrolio.process.kernel;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.unit.ProcessUnit;

public class FunctionReturnKernel extends ProcessKernel{
    public ProcessScope processScope;
    public ProcessUnit returnUnit;

    /**
     * A missing unit array, a missing entry or a missing circuit throws NullPointerException,
     * which is caught so the remaining steps still run.
     */
    public void disposeResource(){
        counter=0;
        try{
            for(int i = 0; i< processUnit.length; i++){
                try{
                    processUnit[i].disposeResource();
                    processUnit[i] = null;
                }catch(NullPointerException e){
                }
            }
        }catch(NullPointerException e){}
        rootUnit = null;
        try{
            try{
                mainCircuit.disposeResource();
                mainCircuit = null;
            }catch(NullPointerException e){
            }
        }catch(NullPointerException e){
        }
        programLine = null;
        this.processFormula = null;
        kernelID = null;
        kernelName = null;
        processScope = null;

    }
    public FunctionReturnKernel(ProcessScope processScope,
                                String programLine,
                                int kernelNumber,
                                int scopeNumber,
                                ProcessEngine engine) {
        kernelType = ProcessKernel.RETURN_TYPE;
        this.processScope = processScope;
        this.processFormula = programLine;
        this.programLine = programLine;
        this.kernelNumber = kernelNumber;
        this.scopeNumber = scopeNumber;
        this.processEngine = engine;
    }
    public void init(){
        this.mainCircuit = new ProcessCircuit(this.programLine,1024,kernelNumber,scopeNumber,processEngine);
        mainCircuit.setProcessKernel(this);
        kernelType = ProcessKernel.RETURN_TYPE;
    }
    public void ready(){
        if(!this.ready){
            // This local shadows the returnUnit field, which this class never assigns.
            ProcessUnit returnUnit = this.processScope.getReturnUnit();
            // Only when the scope returns an array is the first "=" turned into " [=] ". For
            // example, "x=y" splits into ["x","y"] and is rebuilt as "x [=] y"; any later "="
            // signs are put back unchanged.
            if(returnUnit!=null&& returnUnit.arrayType && this.processFormula.contains("=")){
               String tempSplitString[] = this.processFormula.split("=");
               this.processFormula = tempSplitString[0]+" [=] ";
               for(int i = 1 ; i < tempSplitString.length-1 ; i++ ){
                    this.processFormula+=tempSplitString[i]+"=";
               }
               this.processFormula+=tempSplitString[tempSplitString.length-1];
            }
            this.createCircuit(this.processFormula);
            this.ready = true;
        }
    }
    public void process(){
        this.mainCircuit.getRootProcessUnit().process();
        // Clearing the processing flag and breaking the scope after evaluation stops the rest of
        // the function body.
        this.processScope.isProcessing = false;
        this.processScope.breakFunctionScope();
    }
    public ProcessCircuit getProcessCircuit(){
        return this.mainCircuit;
    }
}
