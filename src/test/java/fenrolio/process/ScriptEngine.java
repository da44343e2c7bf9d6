package fenrolio.process;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.driver.GraphProcessDriver;
import fenrolio.process.driver.GraphicsProcessDriver;
import fenrolio.process.unit.ProcessUnit;

/**
 * Test helper: a ScriptProcessor joined as the program's start joins it, which loads, readies and
 * runs a script and keeps the error messages it reports. disposeAll releases every one made.
 */
public class ScriptEngine implements ProcessEngineDriveInterface {

	static final List<ScriptEngine> made = new ArrayList<ScriptEngine>();

	public ScriptProcessor processor = new ScriptProcessor();
	public ProcessEngine engine;
	public StringBuilder errors = new StringBuilder();

	public ScriptEngine() {
		processor.init();
		// Errors reported by load, ready or process reach processErrorDetected only because this
		// engine is set as the drive interface before run.
		processor.setProcessEngineDriveInterface(this);
		engine = processor.getProcessEngine();
		made.add(this);
	}

	/**
	 * Ends and disposes every processor made so far, with its drive manager's thread and windows.
	 */
	public static void disposeAll() {
		for (ScriptEngine s : made) {
			s.processor.exit();
			s.processor.dispose();
		}
		made.clear();
	}

	/**
	 * Loads the script as the program "Test", then readies and runs it unless an error came up.
	 */
	/**
	 * Runs the script in a new engine and checks that it reported no error.
	 */
	public static ScriptEngine runWithoutError(String script) {
		ScriptEngine s = new ScriptEngine().run(script);
		// Messages are joined with no separator, so an empty string means no error was reported at
		// all.
		org.junit.Assert.assertEquals("", s.errors.toString());
		return s;
	}

	public ScriptEngine run(String script) {
		processor.load(script, new File("."), "Test.txt");
		return start();
	}

	public ScriptEngine run(URL url) {
		processor.load(url);
		return start();
	}

	ScriptEngine start() {
		// ready is skipped after a load error, and process after any error.
		if (!processor.hasError()) {
			processor.ready();
		}
		// hasError is checked again because ready can report an error of its own.
		if (!processor.hasError()) {
			processor.process(new String[0]);
		}
		return this;
	}

	public GraphProcessDriver graph() {
		return processor.graphDriver;
	}

	public GraphicsProcessDriver graphics() {
		return processor.graphicsDriver;
	}

	public GUIProcessDriver gui() {
		return processor.guiDriver;
	}

	/**
	 * A variable of the last program decoded: the main one.
	 */
	public ProcessUnit global(String name) {
		ProcessProgram[] program = engine.getAllProgram();
		// This scans from the end and takes the first program slot that is not null. With no
		// program it returns null, and the typed getters below then throw NullPointerException.
		for (int i = program.length - 1; 0 <= i; i--) {
			if (program[i] != null) {
				return program[i].getVariable(name);
			}
		}
		return null;
	}

	public long integer(String name) {
		return global(name).getIntegerValue();
	}

	public double decimal(String name) {
		return global(name).getDecimalValue();
	}

	public String string(String name) {
		return global(name).getStringValue();
	}

	public boolean bool(String name) {
		return global(name).getBooleanValue();
	}

	/**
	 * Element of an array variable; the indices count from 0, the first one varying fastest in
	 * memory as the engine lays arrays out.
	 */
	public ProcessUnit element(String name, int... index) {
		ProcessUnit unit = global(name);
		// setIndexedValue comes after setIndex so that the value read is the one at the new index.
		unit.setIndex(index);
		unit.setIndexedValue();
		return unit;
	}

	public void processErrorDetected(ProcessErrorEvent event) {
		errors.append(event.getErrorMessage());
	}

	public void processEngineDriving(long flops) {
	}

	public void processResetting(URL url, String[] strings) {
	}

	public void processFunctionDecoded(String string) {
	}

	public void processProgramDecoded() {
	}

	public void processNormallyEnded() {
	}

	public void processAbnormallyEnded() {
	}

	public String processConsoleRequested() {
		// Every console request gets an empty string.
		return "";
	}
}
