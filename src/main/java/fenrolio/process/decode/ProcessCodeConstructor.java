/*
 * Turns one program's source into kernels and registers them with the engine.
 * ProcessCodeFunctionModeler splits the code into a root form (index 0) and one form per function.
 * ProcessCodeScopeConstructor then builds the root scope kernel and each function kernel. After
 * the root scope and after each function, the engine's error flag is checked, and construction
 * stops at the first error without adding the program to the engine. Root-level variables become
 * program fields, and the program is registered last.
 */
package fenrolio.process.decode;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.kernel.ScopeCallKernel;
import fenrolio.process.unit.ProcessUnit;

public class ProcessCodeConstructor{
	public ProcessEngine engine;
    public boolean error;
	public ProcessCodeConstructor(ProcessEngine engine){
		this.engine=engine;
	}
	public void disposeResource(){
		this.engine=null;
	}
	public boolean hasError(){
		return this.error;
	}
	public void construct(ProcessProgram program){
        String code=program.CODE;
        String programName=program.getName();
        // These indices start from the engine's current counts and are later overwritten with the
        // values returned by each engine registration.
        program.FUNCTION_ACCESSABLE_INDEX=this.engine.countFunction();
        program.VARIABLE_ACCESSABLE_INDEX=this.engine.countVariable();
        ProcessCodeFunctionModeler aProcessCodeFunctionModeler=new ProcessCodeFunctionModeler();
        ProcessCodeScopeForm[] forms=aProcessCodeFunctionModeler.getForm(code);
        if(this.engine.error){
            return;
        }
        ProcessCodeScopeConstructor aProcessCodeScopeConstructor=new ProcessCodeScopeConstructor(this.engine,program);
        ScopeCallKernel rootProcessKernel=aProcessCodeScopeConstructor.constructScope(forms[0]);
        if(this.engine.error){
            return;
        }
        program.KERNEL=rootProcessKernel;
        this.engine.addRootProcessKernel(rootProcessKernel);
        FunctionCallKernel aProcessKernel;
        String functionForm;
        String buffer=";";
        for(int i=1;i<forms.length;i++){
            functionForm=forms[i].type;
            // Builds the signature text handed to drivers: type "int", dimension 2, name "f" and
            // argument "int a" give "int[][] f( int a )".
            for(int k=0;k<forms[i].dimension;k++){
                functionForm+="[]";
            }
            functionForm+=" ";
            functionForm+=forms[i].name;
            functionForm+="( ";
            functionForm+=forms[i].argument;
            functionForm+=" )";
            // Every driver is notified before the function kernel is built. A NullPointerException
            // thrown by one driver is ignored, so the remaining drivers and the build still run.
            for(int k=0;this.engine.engineDriver!=null&&k<this.engine.engineDriver.length;k++){
                try{
                    this.engine.engineDriver[k].processFunctionDecoded(functionForm);
                }catch(NullPointerException ne){
                }
            }
            aProcessKernel=aProcessCodeScopeConstructor.constructFunction(forms[i]);
            aProcessKernel.fileName=programName;
            // fileName is set before the error check, so a failed function kernel is still
            // labelled but is never added to the program or the engine.
            if(this.engine.error){
                return;
            }
            aProcessKernel.form=forms[i];
            aProcessKernel.setProgram(program);
            program.addFunction(aProcessKernel);
            buffer+=forms[i].name+";";
            program.FUNCTION_ACCESSABLE_INDEX=this.engine.addFunctionProcessKernel(aProcessKernel);
        }
        aProcessCodeScopeConstructor.disposeResource();
        aProcessCodeScopeConstructor=null;
        ProcessUnit globalVariable;
        ProcessKernel[] globalKernel=rootProcessKernel.getProcessScope().processKernel;
        ProcessKernel aProcessKernel_=null;
        String programNameBuffer=";";
        // register root-scope variables as program fields, sharing units with the same name
        for(int i=0,imax=globalKernel.length;i<imax;i++){
            aProcessKernel_=rootProcessKernel.getProcessScope().processKernel[i];
            if(aProcessKernel_.getKernelType()==ProcessKernel.VARIABLE_TYPE){
                aProcessKernel_.setFieldDefine(true);
                globalVariable=aProcessKernel_.getVariableProcessUnit();
                // Names are stored between semicolons so that a lookup for ";a;" does not match a
                // longer name such as "ab".
                if(0<=programNameBuffer.indexOf(";"+globalVariable.getName()+";") ){
                    // A repeated root-level name gets the unit already registered under that name,
                    // so both kernels share one variable.
                    aProcessKernel_.setVariableProcessUnit(program.getVariable(globalVariable.getName()));
                }else{
                    program.addVariable(globalVariable);
                    programNameBuffer+=globalVariable.getName()+";";
                    program.VARIABLE_ACCESSABLE_INDEX=this.engine.addVariable(globalVariable); 
                }
            }
        }
        this.engine.addProgram(program);
	}
}
