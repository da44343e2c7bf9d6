/*
 * Element-wise sum of any number of inputs. Each call to process combines all inputs left to right
 * for the current index (or their scalar values) into the value field matching the unit's value
 * type; strings are concatenated rather than added. Array shape is taken from the first input that
 * is an array, and operateArray refreshes it before passing the call to every input. getFormula
 * renders the inputs joined by "+" for display at a given rank.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class SIMDAdditionUnit extends ProcessUnit {

	public SIMDAdditionUnit(ProcessUnit[] inputUnit, ProcessEngine processEngine) {
		super();
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		this.nodeType = FUNCTION_TYPE;
		setValueType();
		// Treated as an array only if some input is; otherwise dimension and length stay at their
		// defaults.
		this.arrayType = false;
		for (int n = 0; n < this.inputUnit.length; n++) {
			if (this.inputUnit[n].arrayType) {
				this.arrayType = true;
				dimension = this.inputUnit[n].dimension;
				length = this.inputUnit[n].length;
				capacity = this.inputUnit[n].capacity;
				break;
			}
		}
	}

	/**
	 * Returns the first array input's lengths, or null when none is an array; operateArray calls
	 * reloadLength only when arrayType is set, which the constructor does only if some input is an
	 * array.
	 */
	public int[] getLength() {
		for (int n = 0; n < inputUnit.length; n++) {
			if (inputUnit[n].arrayType) {
				length = inputUnit[n].getLength();
				return length;
			}
		}
		return null;
	}

	/**
	 * Multiplies the lengths: lengths {2, 3} give capacity 6.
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
	}

	/**
	 * Value types other than the five listed, such as boolean, match no branch and leave the
	 * stored values as they were.
	 */
	public void process() {
		if (arrayType) {
			if (getValueType() == INTEGER_TYPE) {
				integerArrayProcess();
			} else if (getValueType() == DECIMAL_TYPE) {
				decimalArrayProcess();
			} else if (getValueType() == BIGINTEGER_TYPE) {
				bigIntegerArrayProcess();
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				bigDecimalArrayProcess();
			} else if (getValueType() == STRING_TYPE) {
				stringArrayProcess();
			}
		} else {
			if (getValueType() == INTEGER_TYPE) {
				integerProcess();
			} else if (getValueType() == DECIMAL_TYPE) {
				decimalProcess();
			} else if (getValueType() == BIGINTEGER_TYPE) {
				bigIntegerProcess();
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				bigDecimalProcess();
			} else if (getValueType() == STRING_TYPE) {
				stringProcess();
			}
		}
	}

	/**
	 * Each input is given this unit's index and told to load that element before its value is
	 * read; inputs are summed in order, and long addition wraps on overflow, e.g. Long.MAX_VALUE
	 * plus 1 gives Long.MIN_VALUE.
	 */
	private void integerArrayProcess() {
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		integerValue = inputUnit[0].getIntegerValue();

		for (int n = 1; n < inputUnit.length; n++) {
			inputUnit[n].index = index;
			inputUnit[n].setIndexedValue();
			integerValue = integerValue + inputUnit[n].getIntegerValue();
		}
	}

	private void decimalArrayProcess() {
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		decimalValue = inputUnit[0].getDecimalValue();

		for (int n = 1; n < inputUnit.length; n++) {
			inputUnit[n].index = index;
			inputUnit[n].setIndexedValue();
			decimalValue = decimalValue + inputUnit[n].getDecimalValue();
		}
	}

	/**
	 * Accumulates in a local and assigns bigIntegerValue only after every input has been added, so
	 * the field never holds a partial sum.
	 */
	private void bigIntegerArrayProcess() {
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		BigInteger bigInteger = inputUnit[0].getBigIntegerValue();

		for (int n = 1; n < inputUnit.length; n++) {
			inputUnit[n].index = index;
			inputUnit[n].setIndexedValue();
			bigInteger = bigInteger.add(inputUnit[n].getBigIntegerValue());
		}
		bigIntegerValue = bigInteger;
	}

	private void bigDecimalArrayProcess() {
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		BigDecimal bigDecimal = inputUnit[0].getBigDecimalValue();

		for (int n = 1; n < inputUnit.length; n++) {
			inputUnit[n].index = index;
			inputUnit[n].setIndexedValue();
			bigDecimal = bigDecimal.add(inputUnit[n].getBigDecimalValue());
		}
		// The sum is normalised through the first input's getFixedDigitBigDecimal, so that input's
		// digit setting decides the result's precision.
		bigDecimalValue = inputUnit[0].getFixedDigitBigDecimal(bigDecimal);
	}

	/**
	 * Concatenates in input order: elements "ab" and "c" give "abc".
	 */
	private void stringArrayProcess() {
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		String string = inputUnit[0].getStringValue();

		for (int n = 1; n < inputUnit.length; n++) {
			inputUnit[n].index = index;
			inputUnit[n].setIndexedValue();
			string = string + inputUnit[n].getStringValue();
		}
		stringValue = string;
	}

	/**
	 * The scalar versions read each input's current value without touching indices.
	 */
	private void integerProcess() {
		integerValue = inputUnit[0].getIntegerValue();

		for (int n = 1; n < inputUnit.length; n++) {
			integerValue = integerValue + inputUnit[n].getIntegerValue();
		}
	}

	private void decimalProcess() {
		decimalValue = inputUnit[0].getDecimalValue();

		for (int n = 1; n < inputUnit.length; n++) {
			decimalValue = decimalValue + inputUnit[n].getDecimalValue();
		}

	}

	private void bigIntegerProcess() {
		BigInteger bigInteger = inputUnit[0].getBigIntegerValue();

		for (int n = 1; n < inputUnit.length; n++) {

			bigInteger = bigInteger.add(inputUnit[n].getBigIntegerValue());

		}
		bigIntegerValue = bigInteger;
	}

	private void bigDecimalProcess() {
		BigDecimal bigDecimal = inputUnit[0].getBigDecimalValue();

		for (int n = 1; n < inputUnit.length; n++) {
			bigDecimal = bigDecimal.add(inputUnit[n].getBigDecimalValue());
		}
		bigDecimalValue = inputUnit[0].getFixedDigitBigDecimal(bigDecimal);
	}

	private void stringProcess() {
		String string = inputUnit[0].getStringValue();

		for (int n = 1; n < inputUnit.length; n++) {

			string = string + inputUnit[n].getStringValue();

		}
		stringValue = string;
	}

	public String getFormula() {
		return getFormula(Integer.MAX_VALUE);
	}

	/**
	 * With inputs a and b, asking for the rank just above this unit yields "[ a+b = v ]", where v
	 * is this unit's value or its array line. At this unit's own rank only the value is shown, and
	 * at deeper ranks the children's texts are joined by "+".
	 */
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

		for (int n = 0; n < inputUnit.length; n++) {
			text = text + inputUnit[n].getFormula(rank);
			if (n < inputUnit.length - 1)
				text = text + "+";
		}

		if (rank == getRank() + 1) {
			if (isArrayType())
				text = text + " = " + getArrayLine(this) + " ]";
			else
				text = text + " = " + getStringValue() + " ]";
		} else
			text = text + "";

		// A single-input addition is shown as its value alone, overriding whatever text was built
		// above.
		if (inputUnit.length == 1)
			text = getStringValue();
		return text;
	}
}
