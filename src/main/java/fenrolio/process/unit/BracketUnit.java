/*
 * Wraps exactly one input unit as a parenthesised sub-expression: value getters, processing,
 * length changes and indexed reads are passed to that input, and only the formula text adds
 * brackets. For array inputs it mirrors the input's shape and refreshes it from the input before
 * array operations.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class BracketUnit extends ProcessUnit {

	public BracketUnit(ProcessUnit unit, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		inputUnit = new ProcessUnit[1];
		inputUnit[0] = unit;
		nodeType = ProcessUnit.FUNCTION_TYPE;
		setValueType(inputUnit[0].getValueType());
		arrayType = false;
		if (inputUnit[0].arrayType) {
			arrayType = true;
			dimension = inputUnit[0].dimension;
			// The length array reference is shared with the input, not copied.
			length = inputUnit[0].length;
			capacity = inputUnit[0].capacity;
		}
	}

	/**
	 * The index must be set on this unit first; it is copied down before the input reads its
	 * element.
	 */
	public void setIndexedValue() {
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
	}

	public void setLength(int[] newlength) {
		inputUnit[0].setLength(newlength);
	}

	public int[] getLength() {
		if (inputUnit[0].arrayType) {
			length = inputUnit[0].getLength();
			return length;
		} else {
			return null;
		}
	}

	/**
	 * capacity here is the product of the extents, so it matches the element count. A non-array
	 * input makes getLength return null, and length.length
	 * then throws.
	 */
	public void reloadLength() {
		length = getLength();
		dimension = length.length;
		capacity = 1;
		for (int idx = 0; idx < dimension; idx++) {
			capacity *= length[idx];
		}
	}

	public void operateArray() {
		if (arrayType) {
			reloadLength();
		}
		inputUnit[0].operateArray();
	}

	public void process() {
		inputUnit[0].process();
	}

	public long getIntegerValue() {
		return inputUnit[0].getIntegerValue();
	}

	public double getDecimalValue() {
		return inputUnit[0].getDecimalValue();
	}

	public BigInteger getBigIntegerValue() {
		return inputUnit[0].getBigIntegerValue();
	}

	public BigDecimal getBigDecimalValue() {
		return inputUnit[0].getBigDecimalValue();
	}

	public String getStringValue() {
		return inputUnit[0].getStringValue();
	}

	public boolean getBooleanValue() {
		return inputUnit[0].getBooleanValue();
	}

	public String getFormula() {
		// Integer.MAX_VALUE takes the nested branch below whenever this unit's rank is lower,
		// giving the fully bracketed formula of the input.
		return getFormula(Integer.MAX_VALUE);
	}

	/**
	 * At its own rank the bracket collapses to its value, one rank above it shows that value in
	 * brackets, and at any other rank it brackets the input's formula at that rank.
	 */
	public String getFormula(int rank) {
		String retval = "";
		if (getRank() == rank) {
			return getStringValue();
		} else if (rank == getRank() + 1) {
			retval = "(" + getStringValue();
			retval += ")";
		} else {
			retval = "(";
			retval += inputUnit[0].getFormula(rank);
			retval += ")";
		}
		return retval;
	}

}
