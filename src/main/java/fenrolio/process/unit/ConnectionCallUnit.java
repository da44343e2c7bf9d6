package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.connection.GeneralProcessConnectionInterface;

/**
 * Calls a function that a driver serves by name: the inputs go to the driver as strings (every
 * element of an array input in turn), and the strings it answers make a one-dimensional string
 * array, so a scalar target takes element 0.
 */
public class ConnectionCallUnit extends ProcessUnit {

	public String functionName;
	public GeneralProcessConnectionInterface connector;
	public String[] result = new String[0];
	boolean operateArrayCalled = false;

	public ConnectionCallUnit(ProcessUnit[] inputUnit, String functionName, GeneralProcessConnectionInterface connector, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		this.functionName = functionName;
		this.connector = connector;
		nodeType = FUNCTION_TYPE;
		valueType = STRING_TYPE;
		inputType = STRING_TYPE;
		arrayType = true;
		dimension = 1;
		length = new int[]{0};
	}

	/**
	 * One call per evaluation: an array statement triggers it here, and process() then leaves the
	 * answer in place.
	 */
	public void operateArray() {
		call();
		operateArrayCalled = true;
	}

	public void process() {
		if (!operateArrayCalled) {
			call();
		}
	}

	public void call() {
		java.util.ArrayList<String> argument = new java.util.ArrayList<String>();
		for (int i = 0; i < inputUnit.length; i++) {
			if (inputUnit[i].arrayType) {
				// An array input is evaluated once, then its getCapacity() elements are appended
				// in order, so a 2-element array followed by a scalar sends 3 arguments.
				inputUnit[i].operateArray();
				int c = inputUnit[i].getCapacity();
				for (int k = 0; k < c; k++) {
					inputUnit[i].index = k;
					inputUnit[i].setIndexedValue();
					// Processing is switched off only while element k is read, and switched back
					// on after every element.
					inputUnit[i].setProcessPermission(false);
					argument.add(inputUnit[i].getStringValue());
					inputUnit[i].setProcessPermission(true);
				}
			} else {
				argument.add(inputUnit[i].getStringValue());
			}
		}
		try {
			result = connector.process(functionName, argument.toArray(new String[0]));
		} catch (RuntimeException e) {
			// As for a function call: the driver's exception becomes the runtime error shown, with
			// the call stack, once it reaches the outermost call, and it stops the script.
			processEngine.errorWaitFor = true;
			error(functionName + " : " + e);
			ProcessRuntimeException stop = new ProcessRuntimeException();
			// Without a kernel the stop carries no source file or line.
			if (kernel != null) {
				stop.sourceFile = kernel.getFileName();
				stop.sourceLine = kernel.getLineIndex();
			}
			throw stop;
		}
		// A null answer counts as no answer: length and capacity 0, and the scalar value becomes
		// "".
		if (result == null) {
			result = new String[0];
		}
		length = new int[]{result.length};
		capacity = result.length;
		// Index 0 is selected so that a scalar target reads the first answer.
		index = 0;
		setIndexedValue();
	}

	public int[] getLength() {
		return length;
	}

	public void setIndexedValue() {
		// An index past the last answer reads as "", so an empty answer still gives a value.
		stringValue = (index < result.length) ? result[index] : "";
	}

	public String getFormula() {
		return getFormula(Integer.MAX_VALUE);
	}

	public String getFormula(int rank) {
		String text = functionName + "(";
		for (int i = 0; i < inputUnit.length; i++) {
			text += inputUnit[i].getFormula(rank);
			if (i < inputUnit.length - 1) {
				text += ",";
			}
		}
		return text + ")";
	}
}
