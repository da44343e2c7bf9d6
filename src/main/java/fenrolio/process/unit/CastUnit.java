/*
 * Converts the value of one input unit to a fixed target type by calling the input's getter for
 * that type and storing the result in the matching inherited value field. process converts a
 * scalar, setIndexedValue converts one element after forwarding the index, and the formula methods
 * run process before rendering the result with a type label such as (int) or (varfloat). An array
 * input makes this unit an array of the same shape.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class CastUnit extends ProcessUnit {

	public CastUnit() {
		valueType = ProcessUnit.UNKNOWN_TYPE;
		nodeType = ProcessUnit.VALUE_TYPE;
	}

	public CastUnit(ProcessUnit input, int type, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		valueType = type;
		nodeType = ProcessUnit.VALUE_TYPE;
		inputUnit = new ProcessUnit[1];
		inputUnit[0] = input;
	}

	public void process() {
		// When the inherited processPermission flag is off, the previously converted value is
		// kept.
		if (!processPermission) {
			return;
		}
		// The shape is copied from the input's fields, so this unit is only marked as an array
		// after process has run.
		if (inputUnit[0].arrayType == true) {
			arrayType = true;
			setLength(inputUnit[0].length);
			dimension = inputUnit[0].dimension;
		}
		// Only the field for the target type is written; the fields for other types keep whatever
		// they held.
		if (getValueType() == ProcessUnit.INTEGER_TYPE) {
			integerValue = inputUnit[0].getIntegerValue();
		} else if (getValueType() == ProcessUnit.DECIMAL_TYPE) {
			decimalValue = inputUnit[0].getDecimalValue();
		} else if (getValueType() == ProcessUnit.BIGINTEGER_TYPE) {
			bigIntegerValue = inputUnit[0].getBigIntegerValue();
		} else if (getValueType() == ProcessUnit.BIGDECIMAL_TYPE) {
			bigDecimalValue = inputUnit[0].getBigDecimalValue();
		} else if (getValueType() == ProcessUnit.STRING_TYPE) {
			stringValue = inputUnit[0].getStringValue();
		} else if (getValueType() == ProcessUnit.BOOLEAN_TYPE) {
			booleanValue = inputUnit[0].getBooleanValue();
		}
	}

	/**
	 * Indexing is delegated to the input; this unit's own index is not changed here.
	 */
	public void setIndex(int[] newindex) {
		inputUnit[0].setIndex(newindex);
	}

	/**
	 * The index is pushed to the input before it loads its element, then the same type dispatch as
	 * in process converts it.
	 */
	public void setIndexedValue() {
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		if (getValueType() == ProcessUnit.INTEGER_TYPE) {
			integerValue = inputUnit[0].getIntegerValue();
		} else if (getValueType() == ProcessUnit.DECIMAL_TYPE) {
			decimalValue = inputUnit[0].getDecimalValue();
		} else if (getValueType() == ProcessUnit.BIGINTEGER_TYPE) {
			bigIntegerValue = inputUnit[0].getBigIntegerValue();
		} else if (getValueType() == ProcessUnit.BIGDECIMAL_TYPE) {
			bigDecimalValue = inputUnit[0].getBigDecimalValue();
		} else if (getValueType() == ProcessUnit.STRING_TYPE) {
			stringValue = inputUnit[0].getStringValue();
		} else if (getValueType() == ProcessUnit.BOOLEAN_TYPE) {
			booleanValue = inputUnit[0].getBooleanValue();
		}
	}

	/**
	 * Runs process first so the text reflects the current input; an unknown target type gives an
	 * empty string.
	 */
	public String getFormula() {
		process();
		if (getValueType() == ProcessUnit.INTEGER_TYPE) {
			return Long.toString(integerValue);
		} else if (getValueType() == ProcessUnit.DECIMAL_TYPE) {
			return Double.toString(decimalValue);
		} else if (getValueType() == ProcessUnit.BIGINTEGER_TYPE) {
			return "" + bigIntegerValue;
		} else if (getValueType() == ProcessUnit.BIGDECIMAL_TYPE) {
			return "" + bigDecimalValue;
		} else if (getValueType() == ProcessUnit.STRING_TYPE) {
			return stringValue;
		} else if (getValueType() == ProcessUnit.BOOLEAN_TYPE) {
			return "" + booleanValue;
		}else{
			return "";
		}
	}

	/**
	 * At this unit's rank it returns the plain value; one rank above, a bracketed step of the form
	 * [ (int)input=result ] showing both sides of the conversion; at any other rank, the type
	 * label prefixed to the input's formula at the same rank.
	 */
	public String getFormula(int rank) {
		String calcTrace = "";
		String tag = "";
		if (getRank() == rank) {
			return getStringValue();
		} else {
			if (rank == getRank() + 1) {
				process();
				if (getValueType() == ProcessUnit.INTEGER_TYPE) {
					calcTrace += (tag + "  [ (int)" + inputUnit[0].getStringValue() + "=" + Long.toString(integerValue) + " ]  ");
				} else if (getValueType() == ProcessUnit.DECIMAL_TYPE) {
					calcTrace += (tag + "  [ (float)" + inputUnit[0].getStringValue() + "=" + Double.toString(decimalValue) + " ]  ");
				} else if (getValueType() == ProcessUnit.BIGINTEGER_TYPE) {
					calcTrace += (tag + "  [ (varint)" + inputUnit[0].getStringValue() + "=" + bigIntegerValue + " ]  ");
				} else if (getValueType() == ProcessUnit.BIGDECIMAL_TYPE) {
					calcTrace += (tag + "  [ (varfloat)" + inputUnit[0].getStringValue() + "=" + bigDecimalValue + " ]  ");
				} else if (getValueType() == ProcessUnit.STRING_TYPE) {
					calcTrace += (tag + "  [ (string)" + inputUnit[0].getStringValue() + "=" + stringValue + " ]  ");
				} else if (getValueType() == ProcessUnit.BOOLEAN_TYPE) {
					calcTrace += (tag + "  [ (bool)" + inputUnit[0].getStringValue() + "=" + booleanValue + " ]  ");
				} else {
					// Types outside the six handled ones produce a fixed marker instead of a
					// value.
					calcTrace += (tag + "unknown type cast");
				}
			} else {
				process();
				if (getValueType() == ProcessUnit.INTEGER_TYPE) {
					calcTrace += (tag + "(int)" + inputUnit[0].getFormula(rank));
				} else if (getValueType() == ProcessUnit.DECIMAL_TYPE) {
					calcTrace += (tag + "(float)" + inputUnit[0].getFormula(rank));
				} else if (getValueType() == ProcessUnit.BIGINTEGER_TYPE) {
					calcTrace += (tag + "(varint)" + inputUnit[0].getFormula(rank));
				} else if (getValueType() == ProcessUnit.BIGDECIMAL_TYPE) {
					calcTrace += (tag + "(varfloat)" + inputUnit[0].getFormula(rank));
				} else if (getValueType() == ProcessUnit.STRING_TYPE) {
					calcTrace += (tag + "(string)" + inputUnit[0].getFormula(rank));
				} else if (getValueType() == ProcessUnit.BOOLEAN_TYPE) {
					calcTrace += (tag + "(bool)" + inputUnit[0].getFormula(rank));
				} else {
					calcTrace += (tag + "unknown type cast");
				}
			}
		}

		return calcTrace;
	}
}
