/*
 * Evaluates an expression string from the first input and exposes a calculation trace as a
 * one-dimensional string array. calc builds a fresh ProcessCircuit from the text, takes its root
 * unit and asks that root for its formula at every rank from the highest down to 0, one line per
 * rank. The flags operateArrayCalled and getLengthCalled decide which of process, operateArray and
 * getLength triggers calc. An optional second argument's type picks how numbers are built in the
 * circuit.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;

public class CalcCallUnit extends ProcessUnit {

	boolean error = false;
	boolean EVAL = false;
	ProcessProgram programInstance;
	ProcessCircuit evalCircuit;
	public ProcessUnit[] evalLocalVariable;
	int processMode;
	SubstitutionUnit substUnit;
	ProcessUnit[] substInputUnit;
	ProcessUnit returnUnit;
	ProcessUnit rootUnit;

	public static int FORMAT_DEFAULT = 0;
	public static int FORMAT_FLOAT = 1;
	public static int FORMAT_VARFLOAT = 2;

	public int numberTypeFormat = FORMAT_DEFAULT;

	/**
	 * Set by operateArray; together with getLengthCalled it stops process from recomputing the
	 * trace.
	 */
	public boolean operateArrayCalled = false;

	public CalcCallUnit(ProcessUnit[] units, ProcessEngine processEngine,
			ProcessProgram program) {

		EVAL = true;
		nodeType = ProcessUnit.FUNCTION_TYPE;
		this.processEngine = processEngine;
		this.inputUnit = units;
		this.programInstance = program;
		valueType = ProcessUnit.STRING_TYPE;
		arrayType = true;
		dimension = 1;
		length = new int[] { 1};
		capacity = 1;
		inputType = ProcessUnit.STRING_TYPE;
		returnUnit = new StringUnit("", processEngine);
		// Stays the root until a circuit compiles; after a compile error rootUnit keeps its
		// previous value and the trace is built from that.
		rootUnit = new StringArrayUnit(processEngine);
		// the type of the optional second argument selects the number format
		if (2 <= units.length) {
			if (units[1].getValueType() == ProcessUnit.DECIMAL_TYPE) {
				numberTypeFormat = FORMAT_FLOAT;
			}
			if (units[1].getValueType() == ProcessUnit.BIGDECIMAL_TYPE) {
				numberTypeFormat = FORMAT_VARFLOAT;
			}
		} else {
			numberTypeFormat = FORMAT_DEFAULT;
		}
	}

	public void setNumberTypeFormat(int format) {
		numberTypeFormat = format;
	}

	public long countOperator() {
		long retval = 0;
		return retval;
	}

	public void calc() {
		createEvalCircuit(inputUnit[0].getStringValue());
		array = getCalcTrace();
		dimension = 1;
		setLength(new int[] { array.length });
	}

	public void process() {
		if (!operateArrayCalled && !getLengthCalled) {
			calc();
		}
	}

	/**
	 * Set by every getLength call; after that operateArray no longer recalculates.
	 */
	boolean getLengthCalled = false;

	/**
	 * Recalculates on every call while arrayType is set, which the constructor sets to true.
	 */
	public int[] getLength() {
		if (arrayType) {
			calc();
		}
		getLengthCalled = true;
		return super.getLength();
	}

	public void operateArray() {
		if (!getLengthCalled) {
			calc();
			setLength(new int[] { array.length });
			operateArrayCalled = true;
		}
	}

	String[] array;

	/**
	 * Entries run from rank max+1 down to 0; with a maximum rank of 2 the result has 4 lines, for
	 * ranks 3, 2, 1 and 0.
	 */
	public String[] getCalcTrace() {
		int rightrank = rootUnit.getMaxRank();
		String analyse = "";
		String formula = "";
		String nextline = System.getProperty("line.separator");
		String[] retval = new String[1 + rightrank + 1];
		for (int rank = rightrank + 1, idx = 0; 0 <= rank; rank--, idx++) {
			formula = "" + rootUnit.getFormula(rank);
			retval[idx] = formula;
		}
		return retval;
	}

	public void setIndexedValue() {
		stringValue = array[index];
	}

	/**
	 * Only the first coordinate is used, since the trace is one-dimensional.
	 */
	public void setIndex(int[] newindex) {
		index = newindex[0];
		setIndexedValue();
	}

	public void createEvalCircuit(String _infix) {
		// replaceAll takes regular expressions, so these remove actual CR and LF characters and
		// leave one line of text.
		String infix = _infix.replaceAll("\\r\\n", "");
		infix = infix.replaceAll("\\n\\r", "");
		infix = infix.replaceAll("\\r", "");
		infix = infix.replaceAll("\\n", "");
		infix = infix.replaceAll(System.getProperty("line.separator"), "");
		if (evalCircuit != null) {
			evalCircuit.nullResource();
			evalCircuit = null;
		}
		evalCircuit = new ProcessCircuit(infix, 8192, 8192, 8192, processEngine);
		evalCircuit.setProgram(programInstance);
		if (evalLocalVariable != null) {
			for (int idx = 0; idx < evalLocalVariable.length; idx++) {
				evalCircuit.addVariable(evalLocalVariable[idx]);
			}
		}
		String value = infix;
		// Escaped backslashes and quotes are swapped for placeholder words first so that the
		// newline and tab rules below cannot consume them; a doubled backslash followed by n thus
		// ends as one backslash and n, not a line break.
		value = replace(value, "\\\\", "SYSTEM_PROCESS_DECODE_DUALESCAPE");
		value = replace(value, "\\\"", "SYSTEM_PROCESS_DECODE_DOUBLEQUATESCAPE");
		value = replace(value, "\\'", "SYSTEM_PROCESS_DECODE_SINGLEQUATESCAPE");
		// replace works on literal text, so here the two-character sequence backslash-n and its
		// relatives become the platform line separator.
		value = replace(value, "\\r\\n", "" + System.getProperty("line.separator"));
		value = replace(value, "\\n\\r", "" + System.getProperty("line.separator"));
		value = replace(value, "\\r", "" + System.getProperty("line.separator"));
		value = replace(value, "\\n", "" + System.getProperty("line.separator"));
		value = replace(value, "\\t", "\t");
		// An escaped single quote becomes a bare quote, an escaped double quote stays escaped, and
		// a doubled backslash becomes one.
		value = replace(value, "SYSTEM_PROCESS_DECODE_SINGLEQUATESCAPE", "'");
		value = replace(value, "SYSTEM_PROCESS_DECODE_DOUBLEQUATESCAPE", "\\\"");
		value = replace(value, "SYSTEM_PROCESS_DECODE_DUALESCAPE", "\\");
		error = false;
		evalCircuit.error = false;
		evalCircuit.useBracketUnit(true);
		evalCircuit.setProgram(programInstance);
		if (numberTypeFormat == FORMAT_DEFAULT) {
			evalCircuit.setIntegerToFloat(false);
			evalCircuit.createCircuit(value);
		} else if (numberTypeFormat == FORMAT_FLOAT) {
			evalCircuit.setIntegerToFloat(true);
			evalCircuit.createCircuit_BINARY64(value);
		} else if (numberTypeFormat == FORMAT_VARFLOAT) {
			evalCircuit.setIntegerToFloat(true);
			evalCircuit.createCircuit_VARIABLE(value);
		}
		evalCircuit.setProgram(programInstance);
		processEngine.error = false;
		if (evalCircuit.error) {
			returnUnit.setStringValue("");
			error = true;
		} else {
			rootUnit = evalCircuit.getRootProcessUnit();
		}
		evalCircuit.setProgram(programInstance);
	}

	/**
	 * Literal, non-regex substitution: splits on part and rejoins the pieces with anotherpart
	 * between them.
	 */
	public String replace(String target, String part, String anotherpart) {
		String result = "";
		String[] divide = splitString(target, part);
		for (int idx = 0; idx < divide.length - 1; idx++) {
			result += divide[idx];
			result += anotherpart;
		}
		result += divide[divide.length - 1];
		return result;
	}

	/**
	 * Counts delimiter occurrences first to size the result, then slices between them; text
	 * without the delimiter comes back as one element. Example: "a,b,,c" split on "," gives a, b,
	 * an empty string and c.
	 */
	public String[] splitString(String str, String delimter) {
		int idx = str.indexOf(delimter);
		if (idx < 0) {
			return new String[] { str};
		}
		int delimCount = 0;
		int normalCount = 0;
		int formercursor = 0;
		int cursor = 0;
		idx = str.indexOf(delimter);
		formercursor = idx;
		if (0 <= idx) {
			delimCount++;
		}
		while (true) {
			idx = str.indexOf(delimter, idx + delimter.length());
			if (0 < idx) {
				delimCount++;
				formercursor = idx;
			} else {
				break;
			}
		}
		normalCount = delimCount + 1;
		String[] retval = new String[normalCount];
		int count = 0;
		cursor = 0;
		formercursor = 0;
		cursor = str.indexOf(delimter);
		retval[count] = str.substring(formercursor, cursor) + "";
		count++;
		formercursor = cursor;
		while (count < normalCount - 1) {
			cursor = str.indexOf(delimter, cursor + delimter.length());
			retval[count] = str.substring(formercursor + delimter.length(), cursor) + "";
			count++;
			formercursor = cursor;
		}
		cursor = str.indexOf(delimter, cursor + delimter.length());
		retval[count] = str.substring(formercursor + delimter.length(), str.length()) + "";
		return retval;
	}

	/**
	 * At its own rank the unit shows its value; one rank above it shows the call with quoted input
	 * and its result in square brackets; at other ranks only the call text.
	 */
	public String getFormula(int rank) {
		String name = "evaltr";
		if (name.startsWith("SYSTEM_PROCESS_FPU_")) {
			name = name.replaceAll("SYSTEM_PROCESS_FPU_", "");
		}
		String calcTrace = "";
		String tag = "";
		if (getRank() == rank) {
			return getStringValue();
		} else {
			int right = rank;
			if (right == getRank() + 1) {
				calcTrace += tag + "[ " + name + "(";
			} else {
				calcTrace += tag + name + "(";
			}
			for (int idx = 0; idx < inputUnit.length; idx++) {
				calcTrace += ("\"" + inputUnit[0].getStringValue() + "\"");
			}

			if (right == getRank() + 1) {
				calcTrace += ") = " + getStringValue() + " ]";
			} else {
				calcTrace += ")";
			}
			return calcTrace;
		}
	}
}
