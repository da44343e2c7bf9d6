package fenrolio.process;

import java.io.File;
import java.net.URL;

import fenrolio.process.decode.ProcessDecoder;
import fenrolio.process.driver.SystemProcessDriver;
import fenrolio.process.unit.ProcessUnit;

/**
 * Test helper: a formatted engine with the system driver attached the way ScriptProcessor attaches
 * it, which decodes, readies and runs a script and keeps the error messages it reports.
 */
public class ScriptEngine implements ProcessEngineDriveInterface {

	public ProcessEngine engine = new ProcessEngine();
	public StringBuilder errors = new StringBuilder();

	public ScriptEngine() {
		engine.format();
		SystemProcessDriver system = new SystemProcessDriver(engine);
		engine.addProcessConnectionInterface(system);
		system.format();
		engine.addFunctionProcessKernel(system.getKernel());
		engine.addProcessEngineDriveInterface(this);
	}

	/**
	 * Decodes the script as the program "Test", then readies and runs it unless an error came up.
	 */
	public ScriptEngine run(String script) {
		ProcessDecoder decoder = new ProcessDecoder(engine);
		decoder.decode(script, new File("."), "Test.txt");
		return start(decoder);
	}

	public ScriptEngine run(URL url) {
		ProcessDecoder decoder = new ProcessDecoder(engine);
		decoder.decode(url);
		return start(decoder);
	}

	ScriptEngine start(ProcessDecoder decoder) {
		boolean failed = decoder.hasError();
		decoder.disposeResource();
		if (!failed && !engine.hasError()) {
			engine.ready();
		}
		if (!failed && !engine.hasError()) {
			engine.process(new String[0]);
		}
		return this;
	}

	/**
	 * A variable of the last program decoded: the main one.
	 */
	public ProcessUnit global(String name) {
		ProcessProgram[] program = engine.getAllProgram();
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
		return "";
	}
}
