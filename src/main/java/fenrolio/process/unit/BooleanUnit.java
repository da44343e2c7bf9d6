/*
 * Holds a single boolean that formulas print as its value when it is constant and as its name
 * otherwise.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class BooleanUnit extends ProcessUnit {

	public BooleanUnit() {
		valueType = ProcessUnit.BOOLEAN_TYPE;
		nodeType = ProcessUnit.VALUE_TYPE;
	}

	public BooleanUnit(boolean value, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		valueType = ProcessUnit.BOOLEAN_TYPE;
		nodeType = ProcessUnit.VALUE_TYPE;
		booleanValue = value;
	}

	/**
	 * Only the exact text "true" yields true; any other string, including "TRUE", gives false.
	 */
	public BooleanUnit(String value, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		boolean b = false;
		if (value.equals("true")) {
			b = true;
		}
		if (value.equals("false")) {
			b = false;
		}
		valueType = ProcessUnit.BOOLEAN_TYPE;
		nodeType = ProcessUnit.VALUE_TYPE;
		booleanValue = b;
	}

	public boolean getBooleanValue() {
		return booleanValue;
	}

	/**
	 * The rank makes no difference here; only isConst chooses between value and name.
	 */
	public String getFormula() {
		if (isConst()) {
			return "" + booleanValue;
		} else {
			return name;
		}
	}

	public String getFormula(int rank) {
		if (isConst()) {
			return "" + booleanValue;
		} else {
			return name;
		}
	}
}
