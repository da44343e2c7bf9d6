/*
 * Turns a function declared as a macro into expression text and otherwise acts as an inert
 * function-call kernel. The constructor binds a FunctionScope, flags it as a macro and attaches an
 * empty circuit. processMacro substitutes the call's arguments into the stored program, keeps only
 * the body between the first "#" and the last ";", and wraps a leading return expression in
 * parentheses. Most call-path methods do nothing or return null or false. Only the two release
 * methods and getArgumentDescription check for a null scope.
 */
package fenrolio.process.kernel;

import java.util.StringTokenizer;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.scope.FunctionScope;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.text.StringReplacer;

public class FunctionMacroKernel extends FunctionCallKernel{
    public FunctionScope functionScope;
    public String functionName = "";
    public ProcessUnit returnUnit;
    public FunctionMacroKernel() {
    }
    public FunctionMacroKernel(FunctionScope functionScope,
                               int kernelNumber, int scopeNumber, ProcessEngine engine){
        this.kernelNumber = kernelNumber;
        this.scopeNumber = scopeNumber;
        this.processEngine = engine;
        // Must run before the macro flag is set, because it assigns the functionScope field that
        // the next line writes to; a null scope throws here.
        setFunctionScope(functionScope);
        this.functionScope.macro = true;
        this.mainCircuit = new ProcessCircuit("",1024,kernelNumber,scopeNumber, processEngine);
        mainCircuit.setProcessKernel(this);
        this.mainCircuit.createCircuit("");
        kernelType = ProcessKernel.FUNCTION_MACRO_TYPE;
    }
    /**
     * Each entry of argument is paired by index with the name of the matching argument kernel, and
     * the result is handed to StringReplacer together with form.program.
     */
    public String processMacro(String argument[]){
        String argumentName[] = new String[functionScope.argumentKernel.length];
        for(int i = 0; i < argumentName.length; i++){
            if(functionScope.argumentKernel[i] == null||
               functionScope.argumentKernel[i].getVariableProcessUnit() == null||
               functionScope.argumentKernel[i].getVariableProcessUnit().getName() == null){
                // A placeholder keeps argumentName the same length and order as the scope's
                // argument kernels when a kernel, its unit or its name is missing.
                argumentName[i] = "SYSTEM_PROCESS_MACRO_NO_ARGUMENTS";
            }else{
                argumentName[i] = functionScope.argumentKernel[i].getVariableProcessUnit().getName();
            }
        }
        StringReplacer replacer = new StringReplacer(form.program);
        String macroProgram = replacer.replace(argumentName,argument);
        replacer.dispose();
        replacer = null;
        argumentName = null;

        // Everything from the last ";" onward is cut, then everything up to and including the
        // first "#", so "f(a) # return a+1;" becomes " return a+1".
        int macroIndex = macroProgram.lastIndexOf(";");
        if(0 <= macroIndex){
            macroProgram = macroProgram.substring(0,macroIndex);
        }
        macroIndex = macroProgram.indexOf("#");
        if(0 <= macroIndex){
            macroProgram = macroProgram.substring(macroIndex+1, macroProgram.length());
        }
        StringTokenizer macroTokenizer = new StringTokenizer(macroProgram);
        String tempMacroToken = "";
        if(macroTokenizer.hasMoreTokens()){
            tempMacroToken = macroTokenizer.nextToken();
            // Example " return a+1": the first token starts with "return", "return=" is absent,
            // "return " is found at index 1, and substring from 1+7 gives "a+1", returned as
            // "(a+1)".
            if(tempMacroToken.startsWith("return")){
                // "return=" is tried first, then a space and then a tab; each is seven characters
                // long, which is why the cut below skips 7.
                macroIndex = macroProgram.indexOf("return=");
                if(macroIndex < 0){
                    macroIndex = macroProgram.indexOf("return ");
                }
                if(macroIndex < 0){
                    macroIndex = macroProgram.indexOf("return\t");
                }
                if(0 <= macroIndex){
                    macroProgram = macroProgram.substring( macroIndex+7, macroProgram.length());
                    macroProgram = "("+macroProgram+")";
                }
            }
        }
        tempMacroToken = null;
        macroTokenizer = null;
        return macroProgram;
    }
    public void  setFunctionScope(FunctionScope functionScope) {
        this.functionName = functionScope.getFunctionName();
        this.functionScope = functionScope;
    }
    public void setFunctionName(String name) {
        this.functionName = name;
        // Keeps the kernel's name and the scope's name the same; needs a non-null functionScope.
        this.functionScope.setFunctionName(name);
    }
    public String getFunctionName(){
        return this.functionName;
    }
    public void ready() {
    }
     public void process() {
    }
    public FunctionCallKernel createClone() {
        return null;
    }
    public void addVariable(ProcessUnit processUnit) {
    }
    public ProcessUnit call(ProcessUnit arguments[]) {
        return null;
    }

    public ProcessUnit getReturnUnit() {
        return null;
    }

    public void setParentScope(ProcessScope parent) {
    }
    public ProcessUnit getDummyReturnUnit() {
        return null;
    }
    public FunctionScope getFunctionScope() {
        return this.functionScope;
    }
    public String getArgumentDescription(){
        if(functionScope != null){
            return this.functionScope.getArgumentDescription();
        }else{
           // Reached after a release method has cleared the scope.
           return "ERROR NULL_SCOPE";
        }
    }
    public boolean isProcessing() {
        return false;
    }
    public boolean isProcessableArgument(ProcessUnit arguments[]){
        return functionScope.isProcessableArgument(arguments);
    }
    public void exit() {
    }
    /**
     * Drops references to the scope, units and circuit without disposing them; each null check
     * lets a second call pass without error.
     */
    public void nullResource(){
        if(functionScope!=null){
            functionScope.nullResource();
            functionScope = null;
        }
        functionName = null;
        if(processUnit!=null){
            counter=0;
            for(int i = 0; i< processUnit.length; i++){
                if(processUnit[i]!=null){
                    processUnit[i] = null;
                }
            }
        }
        rootUnit = null;
        if(mainCircuit!=null){
            mainCircuit.nullResource();
            mainCircuit = null;
        }
        programLine = null;
        this.processFormula = null;
        kernelID = null;
        kernelName = null;
    }
    public void call_DIRECT(ProcessUnit[] argumentList) {
    }
    /**
     * Same order as nullResource, but the scope, every unit and the circuit are disposed before
     * their references are cleared.
     */
    public void disposeResource(){
        if(functionScope!=null){
            functionScope.disposeResource();
            functionScope = null;
        }
        functionName = null;
        if(processUnit!=null){
            counter=0;
            for(int i = 0; i< processUnit.length; i++){
                if(processUnit[i]!=null){
                    processUnit[i].disposeResource();
                    processUnit[i] = null;
                }
            }
        }
        rootUnit = null;
        if(mainCircuit!=null){
            mainCircuit.disposeResource();
            mainCircuit = null;
        }
        programLine = null;
        this.processFormula = null;
        kernelID = null;
        kernelName = null;
    }

}
