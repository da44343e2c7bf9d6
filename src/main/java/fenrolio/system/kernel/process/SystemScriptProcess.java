package fenrolio.system.kernel.process;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;

import javax.swing.JFrame;

import fenrolio.process.ProcessEngineDriveInterface;
import fenrolio.process.ProcessErrorEvent;
import fenrolio.process.ScriptProcessor;
import fenrolio.process.system.function.Function_output;

/**
 * The program's start: runs the script file given as the first argument, handing the rest to the
 * script, with the engine window and the OUTPUT window.
 */
public class SystemScriptProcess implements ProcessEngineDriveInterface {
	public ScriptProcessor processor = new ScriptProcessor();
	public SystemScriptProcessEngineManager manager = new SystemScriptProcessEngineManager();
	public SystemScriptProcessOutputWindow output = new SystemScriptProcessOutputWindow();
	private BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
	private URL resetScript;
	private String[] resetArguments;

	public static void main(String[] args) throws Exception {
		SystemScriptProcess start = new SystemScriptProcess();
		// The OUTPUT window goes below the engine window, and closing it ends it.
		start.output.frame.setLocation(10, 230);
		start.output.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// args[0] is required. With only the script given, the script gets an empty argument
		// array.
		start.run(new File(args[0]).toURI().toURL(), Arrays.copyOfRange(args, 1, args.length));
		// The script has ended: the program ends once its windows are closed.
		while(start.manager.getFrame() != null || start.output.frame.isDisplayable()) {
			Thread.sleep(200);
		}
		// Runs only after both windows are gone.
		start.processor.exit();
		start.processor.dispose();
	}

	/**
	 * Loads the script and runs it when loading and the expression compile gave no error.
	 */
	public void run(URL script, String[] arguments) {
		resetScript = script;
		resetArguments = arguments;
		// A script that calls reset( program, args ) is followed by that program.
		while(resetScript != null) {
			script = resetScript;
			resetScript = null;
			// Each round sets the processor up afresh, with this object as driver and the OUTPUT
			// function added again.
			processor.init();
			processor.setProcessEngineDriveInterface(this);
			processor.setThread(Thread.currentThread());
			processor.addFunctionProcessKernel(new Function_output(processor.getProcessEngine(), output));
			processor.load(script);
			if(!processor.hasError()) {
				processor.ready();
			}
			// ready() can raise an error of its own, so the check is repeated.
			if(!processor.hasError()) {
				processor.process(resetArguments);
			}
		}
	}

	public void processErrorDetected(ProcessErrorEvent event) {
		System.err.println(event.getErrorMessage());
	}

	public void processEngineDriving(long flops) {
		// The drive label is written only while the engine window exists.
		if(manager.getFrame() != null) {
			manager.setDriveLabel(flops);
		}
	}

	/**
	 * One line from standard input, "" at its end.
	 */
	public String processConsoleRequested() {
		try {
			String line = console.readLine();
			// End of input reads as "", the same as an empty line.
			return line == null ? "" : line;
		}
		catch(IOException e) {
			// A read error also gives "".
			return "";
		}
	}

	public void processResetting(URL url, String[] strings) {
		resetScript = url;
		resetArguments = strings;
	}

	public void processFunctionDecoded(String string) {
	}

	public void processProgramDecoded() {
	}

	public void processNormallyEnded() {
	}

	public void processAbnormallyEnded() {
	}
}
