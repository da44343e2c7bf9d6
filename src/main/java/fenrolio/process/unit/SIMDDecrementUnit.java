/*
 * Decrement node over one input, always treated as an array. operateArray refreshes the shape,
 * passes the call to the input, then decrements the input once and sets operateArrayCalled. From
 * then on, process only copies the input's element at this unit's index into the value field for
 * the unit's numeric type. If process runs before operateArray has ever been called, each call
 * decrements the input instead and reads nothing.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class SIMDDecrementUnit extends ProcessUnit {

	/**
	 * Set by operateArray and never cleared here, so once set it keeps process in reading mode.
	 */
	boolean operateArrayCalled = false;

	public SIMDDecrementUnit(ProcessUnit unit, ProcessEngine processEngine) {
		super();
		this.processEngine = processEngine;
		inputUnit = new ProcessUnit[1];
		inputUnit[0] = unit;
		nodeType = FUNCTION_TYPE;
		setValueType();
		arrayType = true;
		arrayType = true;
		dimension = inputUnit[0].dimension;
		length = inputUnit[0].length;
		capacity = inputUnit[0].capacity;
	}

	public int[] getLength() {
		length = inputUnit[0].getLength();
		return length;
	}

	/**
	 * Capacity is the product of the lengths; lengths {4, 2} give 8.
	 */
	public void reloadLength() {
		length = getLength();
		dimension = length.length;
		capacity = 1;
		for (int i = 0; i < dimension; i++) {
			capacity = capacity * length[i];
		}
	}

	public void operateArray() {

		if (arrayType) {
			reloadLength();
		}
		for (int n = 0; n < inputUnit.length; n++) {
			inputUnit[n].operateArray();
		}
		// The decrement happens once per operateArray call, not once per element processed.
		inputUnit[0].decrement();
		operateArrayCalled = true;
	}

	public void process() {

		if (operateArrayCalled) {
			inputUnit[0].index = index;
			inputUnit[0].setIndexedValue();
			// String and boolean types have no branch, so their value fields are not updated.
			if (getValueType() == INTEGER_TYPE) {
				integerValue = inputUnit[0].getIntegerValue();
			} else if (getValueType() == DECIMAL_TYPE) {
				decimalValue = inputUnit[0].getDecimalValue();
			} else if (getValueType() == BIGINTEGER_TYPE) {
				bigIntegerValue = inputUnit[0].getBigIntegerValue();
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				bigDecimalValue = inputUnit[0].getBigDecimalValue();
			}
		} else {

			inputUnit[0].decrement();
		}
	}

	public String getFormula() {
		return getFormula(Integer.MAX_VALUE);
	}

	public String getFormula(int rank) {
		if (getRank() == rank) {
			if (isArrayType()) {
				return getArrayLine(this);
			} else {
				return getStringValue();
			}
		}

		String text = "";
		if (rank == getRank() + 1)
			text = "[ ";
		// Prefixes the input's text with "--", e.g. "[ --x = v ]" one rank above this unit.
		text = text + "--" + inputUnit[0].getFormula(rank);

		if (rank == getRank() + 1) {
			if (isArrayType())
				text = text + " = " + getArrayLine(this) + " ]";
			else
				text = text + " = " + getStringValue() + " ]";
		} else
			text = text + "";

		// The value replaces the "--" formula only when inputUnit does not hold exactly one element.
		if (inputUnit.length != 1)
			text = getStringValue();
		return text;
	}
}
