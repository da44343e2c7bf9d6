/*
 * Starts an operating-system process and wires its three standard streams: two
 * SystemNativeProcessThread readers pass each output or error line to standardOutput or
 * standardError, and the output reader's end to threadTerminated. Each of these callbacks notifies
 * the optional listener with an event and, when engine is set, runs every engine function
 * registered as onProcessOutput, onProcessError or onProcessEnd with id and the line. The String
 * constructor starts the readers itself, while the array constructor only opens the streams and
 * leaves generate to the owner. ENABLED, set by generate, gates standardInput, waitFor, getOutput
 * and getError. dispose releases the event units, readers and streams.
 */
package fenrolio.system.kernel.process;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

/**
 *
 * Runs a native process and forwards its output, error and termination
 * to a listener and to the engine's event functions.
 */
public class SystemNativeProcess {

	public Runtime runtime;
	public Process process;
	public SystemNativeProcessThread stdOutThread;
	public SystemNativeProcessThread stdErrorThread;
	/**
	 * Buffered writer over the process's standard input, using the platform default charset.
	 */
	public BufferedWriter stdInputWriter;
	/**
	 * Becomes true only in generate, once both readers exist.
	 */
	public boolean ENABLED = false;

	public ProcessEngine engine;
	public int id;

	public SystemNativeProcess(String command){
		try {
			runtime = Runtime.getRuntime();
			try{
				// Runtime.exec(String) splits the command on whitespace, so quoted arguments
				// containing blanks are not kept together.
				process = runtime.exec(command);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			// If exec failed, process is null here and the resulting exception is caught by the
			// outer handler, leaving the streams unset and ENABLED false.
			inputStream=process.getInputStream();
			errorStream=process.getErrorStream();

			outputStream = process.getOutputStream();
			stdInputWriter = new BufferedWriter(new OutputStreamWriter(outputStream));

			// The readers start here, before the caller can set engine, id or listener, so lines
			// read before then reach neither.
			generate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Tries up to three ways to launch the command, swallowing each failure, and records in
	 * COMMAND_ENABLED whether any of them produced a process.
	 */
	public SystemNativeProcess(String[] commands){
		runtime = Runtime.getRuntime();
		try {
			process = runtime.exec(commands);
		} catch (Exception e) {
		}

		// retry with the elements joined into one command line
		if(process==null){
			// Example: {"ls","-l","/tmp"} is joined into "ls -l /tmp", with a single blank between
			// elements and no trailing blank.
			String command="";
			for(int i=0;i<commands.length-1;i++){
				command+=commands[i]+" ";
			}
			// Guards the last-element index for an empty array; then command stays empty and exec
			// rejects it, leaving process null.
			if(1<=commands.length){
				command+=commands[commands.length-1];
			}
			try {
				process = runtime.exec(command);
			} catch (Exception e) {
			}
		}

		// retry with a single element split on blanks and tabs
		if(process==null && commands.length==1){
			// Tabs become blanks so a single split on " " covers both; this also overwrites the
			// caller's array element, and runs of blanks yield empty tokens, e.g. "a  b" gives
			// {"a","","b"}.
			commands[0]=commands[0].replaceAll("\t"," ");
			String[] split = commands[0].split(" ");
			try {
				process = runtime.exec(split);
			} catch (Exception e) {
			}
		}

		if(process==null){
			COMMAND_ENABLED=false;
		}
		else{
			COMMAND_ENABLED=true;
			try{
			inputStream=process.getInputStream();
			errorStream=process.getErrorStream();

			outputStream = process.getOutputStream();
			stdInputWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
			// The reader threads are started by the owner's call to generate, once it has set
			// engine, id and listener, so no line or end is reported before they are in place.
			}
			catch(Exception e){
			}
		}

	}

	public SystemNativeProcessListener listener = null;
	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void addSystemNativeProcessListener(SystemNativeProcessListener l){
		listener = l;
	}

	public void destroy(){
		process.destroy();
	}

	public void dispose(){
		// Clearing engine and listener first means lines a reader still delivers after this are
		// forwarded nowhere.
		engine = null;
		listener = null;
		if(terminateArgUnit!=null){
			for(int i=0;i<terminateArgUnit.length;i++){
				try{
				// Each unit's failure is ignored so the remaining units are still released.
				terminateArgUnit[i].disposeResource();
				}
				catch(Exception e){
				}
				terminateArgUnit[i]=null;
			}
		}
			if(terminateKernel!=null){
				for(int i=0;i<terminateKernel.length;i++){
					try{
					terminateKernel[i].disposeResource();
					}
					catch(Exception e){
					}
					terminateKernel[i]=null;
				}
			}
				if(terminateUnit!=null){
					for(int i=0;i<terminateUnit.length;i++){
						try{
						terminateUnit[i].disposeResource();
						}
						catch(Exception e){
						}
						terminateUnit[i]=null;
					}
				}

				if(outputArgUnit!=null){
					for(int i=0;i<outputArgUnit.length;i++){
						try{
						outputArgUnit[i].disposeResource();
						}
						catch(Exception e){
						}
						outputArgUnit[i]=null;
					}
				}
			if(outputKernel!=null){
				for(int i=0;i<outputKernel.length;i++){
					try{
					outputKernel[i].disposeResource();
					}
					catch(Exception e){
					}
					outputKernel[i]=null;
				}
			}
				if(outputUnit!=null){
					for(int i=0;i<outputUnit.length;i++){
						try{
						outputUnit[i].disposeResource();
						}
						catch(Exception e){
						}
						outputUnit[i]=null;
					}
				}

if(errorArgUnit!=null){
	for(int i=0;i<errorArgUnit.length;i++){
		try{
		errorArgUnit[i].disposeResource();
		}
		catch(Exception e){
		}
		errorArgUnit[i]=null;
	}
}
	if(errorKernel!=null){
		for(int i=0;i<errorKernel.length;i++){
			try{
			errorKernel[i].disposeResource();
			}
			catch(Exception e){
			}
			errorKernel[i]=null;
		}
	}
		if(errorUnit!=null){
			for(int i=0;i<errorUnit.length;i++){
				try{
				errorUnit[i].disposeResource();
				}
				catch(Exception e){
				}
				errorUnit[i]=null;
			}
		}


		if(stdOutThread!=null)
				stdOutThread.dispose();
		if(stdErrorThread!=null)
					stdErrorThread.dispose();

				try {
					if(inputStream!=null){
						inputStream.close();
						inputStream=null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if(outputStream!=null){
						outputStream.close();
						outputStream=null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if(errorStream!=null){
						errorStream.close();
						errorStream=null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

		stdOutThread = null;
		stdErrorThread = null;

		try {
			if(stdInputWriter!=null){
				// Closing the writer also closes the process's standard input.
				stdInputWriter.close();
				stdInputWriter = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		stdInputWriter = null;
		commandBuff = null;
	}

	/**
	 * Called by the standard output reader after its stream ends; the listener hears first, then
	 * the onProcessEnd functions.
	 */
	public void threadTerminated(){
		if(listener!=null){
			SystemNativeProcessEvent evt = new SystemNativeProcessEvent(this);
			listener.systemNativeProcessTerminated(evt);
		}
		if(engine!=null){
			terminateEventCall(id);
		}
	}
	/**
	 * The listener's event carries only this object, not the line; only the engine functions
	 * receive the text.
	 */
	public void standardError(String line){
		if(listener!=null){
			SystemNativeProcessEvent evt = new SystemNativeProcessEvent(this);
			listener.systemNativeProcessStandardError(evt);
		}
		if(engine!=null){
			errorEventCall(id,line);
		}
	}
	public void standardOutput(String line){
		if(listener!=null){
			SystemNativeProcessEvent evt = new SystemNativeProcessEvent(this);
			listener.systemNativeProcessStandardOutput(evt);
		}
		if(engine!=null){
			outputEventCall(id,line);
		}
	}
	/**
	 * Ignored until generate has run. Nothing is flushed and no line separator is added, so text
	 * reaches the process only when the writer's buffer fills or when waitFor closes it.
	 */
	public void standardInput(String line){
		if(ENABLED){
			try {
				stdInputWriter.write(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Returns at once when not enabled. It also returns when interrupted, and then the process may
	 * still be running. The input is closed first, so the text written so far reaches the process
	 * and a process reading to the end of its input can end; after the process the reader threads
	 * are awaited, so the output is complete and the end event has run.
	 */
	public void waitFor(){
		if(!ENABLED)return;
		try {
			stdInputWriter.close();
		} catch (IOException e) {
		}
		try {
			process.waitFor();
			stdOutThread.join();
			stdErrorThread.join();
		} catch (InterruptedException e) {
		}
	}
	/**
	 * Returns the lines collected so far, joined by the system line separator; the text is
	 * complete only after waitFor, and it is null when not enabled or after the readers are
	 * disposed.
	 */
	public String getOutput(){
		if(!ENABLED)return null;
		return stdOutThread.toString();
	}
	public String getError(){
		if(!ENABLED)return null;
		return stdErrorThread.toString();
	}
	public int getExitValue(){
		// Throws IllegalThreadStateException while the process is still running.
		return process.exitValue();
	}
	public InputStream inputStream;
	public OutputStream outputStream;
	public InputStream errorStream;
	public String[] commandBuff = new String[1];
	/**
	 * The String constructor never changes this, so it stays true there even when exec fails.
	 */
	public boolean COMMAND_ENABLED = true;
	/**
	 * Each reader starts its thread in its own constructor, so both are already reading when
	 * ENABLED turns true.
	 */
	public void generate(){
		stdOutThread = new SystemNativeProcessThread(this,inputStream,SystemNativeProcessThread.STANDARD_OUTPUT);
		stdErrorThread = new SystemNativeProcessThread(this,errorStream,SystemNativeProcessThread.STANDARD_ERROR);
		ENABLED = true;
	}
	/*
	 *
	 *
	 *      EVENT CAll EXTENSIONS
	 *
	 *
	 */


	//TERMINATE

	ProcessUnit terminateArgUnit[];
	/**
	 * Stays null when the engine has no onProcessEnd function, and then terminateEventCall does
	 * nothing.
	 */
	FunctionCallKernel terminateKernel[];
	FunctionCallUnit terminateUnit[];

	boolean terminateEventInited = false;

	/**
	 * Built lazily on the first end event, reading engine at that moment; the functions are looked
	 * up once, so ones registered later are not called. The single argument unit is shared by
	 * every call unit.
	 */
	void terminateEvent(){
		if(!terminateEventInited){
			terminateArgUnit = new ProcessUnit[1];
			terminateArgUnit[0] = new IntegerUnit(id,engine);
			terminateKernel = engine.getAllFunctionCallKernel("onProcessEnd");
			if(terminateKernel!=null){
				terminateUnit = new FunctionCallUnit[terminateKernel.length];
				for(int k=0;k<terminateKernel.length;k++){
					terminateUnit[k] = new FunctionCallUnit(terminateArgUnit, terminateKernel[k],engine);
					terminateUnit[k].setProcessKernel(terminateKernel[k]);
				}
			}
			terminateEventInited = true;
		}
	}

	public void terminateEventCall(int processId){

		terminateEvent();
		if(terminateKernel!=null){
			// The passed id overwrites the value captured at build time, before each function runs
			// in array order.
			terminateArgUnit[0].setIntegerValue(processId);
			for(int k=0;k<terminateKernel.length;k++){
				terminateUnit[k].process();
			}

		}
	}

	//OUTPUT

	ProcessUnit outputArgUnit[];
	FunctionCallKernel outputKernel[];
	FunctionCallUnit outputUnit[];

	boolean outputEventInited = false;

	/**
	 * Same lazy scheme as terminateEvent, with two shared arguments, the id and the line, and
	 * StringUnit holding "" until the first line is set.
	 */
	void outputEvent(){
		if(!outputEventInited){
			outputArgUnit = new ProcessUnit[2];
			outputArgUnit[0] = new IntegerUnit(id,engine);
			outputArgUnit[1] = new StringUnit("",engine);
			outputKernel = engine.getAllFunctionCallKernel("onProcessOutput");
			if(outputKernel!=null){
				outputUnit = new FunctionCallUnit[outputKernel.length];
				for(int k=0;k<outputKernel.length;k++){
					outputUnit[k] = new FunctionCallUnit(outputArgUnit, outputKernel[k],engine);
					outputUnit[k].setProcessKernel(outputKernel[k]);
				}
			}
			outputEventInited = true;
		}
	}

	public void outputEventCall(int processId,String text){

		outputEvent();
		if(outputKernel!=null){
			outputArgUnit[0].setIntegerValue(processId);
			// Each line overwrites the shared string argument before all onProcessOutput functions
			// run in order.
			outputArgUnit[1].setStringValue(text);
			for(int k=0;k<outputKernel.length;k++){
				outputUnit[k].process();
			}

		}
	}

	//ERROR

	ProcessUnit errorArgUnit[];
	FunctionCallKernel errorKernel[];
	FunctionCallUnit errorUnit[];

	boolean errorEventInited = false;

	/**
	 * Mirrors outputEvent for onProcessError, using its own argument units, so output and error
	 * lines never share an argument.
	 */
	void errorEvent(){
		if(!errorEventInited){
			errorArgUnit = new ProcessUnit[2];
			errorArgUnit[0] = new IntegerUnit(id,engine);
			errorArgUnit[1] = new StringUnit("",engine);
			errorKernel = engine.getAllFunctionCallKernel("onProcessError");
			if(errorKernel!=null){
				errorUnit = new FunctionCallUnit[errorKernel.length];
				for(int k=0;k<errorKernel.length;k++){
					errorUnit[k] = new FunctionCallUnit(errorArgUnit, errorKernel[k],engine);
					errorUnit[k].setProcessKernel(errorKernel[k]);
				}
			}
			errorEventInited = true;
		}
	}

	public void errorEventCall(int processId,String text){

		errorEvent();
		if(errorKernel!=null){
			errorArgUnit[0].setIntegerValue(processId);
			errorArgUnit[1].setStringValue(text);
			for(int k=0;k<errorKernel.length;k++){
				errorUnit[k].process();
			}

		}
	}

}
