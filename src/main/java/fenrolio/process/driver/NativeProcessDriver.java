/*
 * Runs external commands for the engine and keeps them in a growable table of SystemNativeProcess
 * objects, where the slot number is the handle passed back as a string. process() dispatches on
 * the command name. "exec" and createProcess start a command and return its slot, "system" starts
 * one, waits and returns its exit value, and the remaining commands read a slot from arg[0] and
 * forward to a per-slot method. Each command that starts a process first asks the engine's
 * security object, and a refusal calls engine.exit() and replies with an empty string. format()
 * tears down every stored process and clears the engine reference.
 */
package fenrolio.process.driver;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.system.kernel.process.SystemNativeProcess;
import fenrolio.system.kernel.process.SystemNativeProcessEvent;
import fenrolio.system.kernel.process.SystemNativeProcessListener;

public class NativeProcessDriver implements GeneralProcessConnectionInterface,SystemNativeProcessListener{
	public ProcessEngine engine;
	public FunctionCallKernel[]kernel;
	public SystemNativeProcess[] process;
	public String lfc=System.getProperty("line.separator");
	public void init(){
	}
	public void dispose(){
		disposeResource();
	}
	public void disposeResource(){
	}
	public void format(){
		engine=null;
		// Each process is destroyed and then disposed, with each call guarded so that one failing
		// entry does not stop the loop over the rest.
		if(process!=null){
			int length=process.length;
			for(int a=0;a<length;a++){
				if(process[a]!=null){
					try{process[a].destroy();}catch(Exception payload){}
					try{process[a].dispose();}catch(Exception payload){}
					process[a]=null;
				}
			}
			process=null;
		}
	}
	public void createKernel(){
	}
	public FunctionCallKernel[]getKernel(){
		return null;
	}
	public boolean isProcessable(String command) {
		if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_start")){					return true;
		}else if(command.equals("exec")){											return true;
		}else if(command.equals("system")){											return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_createProcess")){		return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_disposeProcess")){	return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_waitForProcess")){	return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_destroyProcess")){	return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_getProcessExitValue")){return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_getProcessError")){	return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_getProcessOutput")){	return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_setProcessInput")){	return true;
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_end")){				return true;
		}
		return false;
	}
	public String[]process(String command,String[]arg){
		// A command not matched below gets this {"false"} reply.
		String[]reply={"false"};
		if(command.equals("exec")){
			// The whole arg array becomes the command handed to SystemNativeProcess, and only
			// arg[0] is shown to the security check.
			if(engine.getSecurity().request_SYSTEM_COMMAND(arg[0])){
				int index=createProcess(arg);
				reply=new String[]{""+index};
			}else{
				engine.exit();
				return new String[]{""};
			}
		}
		if(command.equals("system")){
			if(engine.getSecurity().request_SYSTEM_COMMAND(arg[0])){
				int index=createProcess(arg);
				// -1 is the reply when the command could not be started, so callers can tell it
				// apart from a real exit value.
				reply=new String[]{"-1"};
				if(index!=-1){
					waitFor(index);
					int rtn=process[index].getExitValue();
					reply=new String[]{""+rtn};
				}
			}else{
				engine.exit();
				return new String[]{""};
			}
		}
		if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_createProcess")){
			if(engine.getSecurity().request_SYSTEM_COMMAND(arg[0])){
				int index=createProcess(arg);
				reply=new String[]{""+index};
			}else{
				engine.exit();
				return new String[]{""};
			}
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_disposeProcess")){
			int index=-1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=-1;}
			disposeProcess(index);
			String rtn	="";
			reply=new String[]{rtn};
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_waitForProcess")){
			int index=-1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=-1;}
			waitFor(index);
			String rtn	="";
			reply	=new String[]{rtn};
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_destroyProcess")){
			int index=-1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=-1;}
			destroyProcess(index);
			String rtn	="";
			reply=new String[]{rtn};
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_getProcessExitValue")){
			int index=-1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=-1;}
			int rtn=getProcessExitValue(index);
			reply=new String[]{""+rtn};
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_getProcessError")){
			int index=-1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=-1;}
			String rtn=getProcessError(index);
			reply=new String[]{""+rtn};
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_getProcessOutput")){
			int index=-1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=-1;}
			String rtn=getProcessOutput(index);
			reply=new String[]{""+rtn};
		}else if(command.equals("SYSTEM_PROCESS_DRIVER_NATIVE_setProcessInput")){
			int index=-1;
			try{index=Integer.parseInt(arg[0]);}catch(NumberFormatException ex){index=-1;}
			setProcessInput(index,arg[1]);
			String rtn	="";
			reply=new String[]{rtn};
		}
		return reply;
	}
	/**
	 * The id, engine and this listener are attached and generate() is called only when the new
	 * object reports COMMAND_ENABLED; otherwise -1 is returned instead of the slot.
	 */
	public int createProcess(String[]command){
		int index	=getAvailableProcessIndex();
		process[index]	=new SystemNativeProcess(command);
		if(process[index].COMMAND_ENABLED){
			process[index].id=index;
			process[index].engine=engine;
			process[index].addSystemNativeProcessListener(this);
			process[index].generate();
		}else{
			return -1;
		}
		return index;
	}
	/**
	 * Nulling the slot makes its number reusable by getAvailableProcessIndex. destroyProcess, by
	 * contrast, leaves the entry in the table.
	 */
	public void disposeProcess(int index){
		process[index].dispose();
		process[index]	=null;
	}
	public void destroyProcess(int index){
		process[index].destroy();
	}
	public void waitFor(int index){
		process[index].waitFor();
	}
	public void setProcessInput(int index,String text){
		process[index].standardInput(text);
	}
	public String getProcessOutput(int index){
		return process[index].getOutput();
	}
	public String getProcessError(int index){
		return process[index].getError();
	}
	public int getProcessExitValue(int index){
		return process[index].getExitValue();
	}
	public int getAvailableProcessIndex(){
		// The table is created with one slot on first use, and again after format() has nulled it.
		if(process==null){
			process	=new SystemNativeProcess[1];
		}
		//check process
		boolean exist	=false;
		int length	=process.length;
		// The first free slot found is returned.
		for(int a=0;a<length;a++){
			if(process[a]==null){
				return a;
			}
		}
		//if here, we have to expand the array.
		//create a dummy
		SystemNativeProcess[]dummy	=new SystemNativeProcess[length];
		for(int a=0;a<length;a++){
			dummy[a]=process[a];
		}
		// The table grows by one slot, so the returned index equals the old length, e.g. a full
		// table of 3 becomes 4 and slot 3 is returned.
		process	=new SystemNativeProcess[length+1];
		for(int a=0;a<length;a++){
			process[a]=dummy[a];
		}
		return length;
	}
	/**
	 * These callbacks are registered in createProcess but do nothing when an event arrives.
	 */
	public void systemNativeProcessTerminated(SystemNativeProcessEvent e){
	}
	public void systemNativeProcessStandardOutput(SystemNativeProcessEvent e){
	}
	public void systemNativeProcessStandardError(SystemNativeProcessEvent e){
	}
}
