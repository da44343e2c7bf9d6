/*
 * Boolean negation node over a single input: process stores the inverse of the input's boolean
 * value, reading the element at this unit's index when the input is an array. The constructor
 * marks the node as an array when its input is one and copies the input's dimension, length and
 * capacity, and operateArray refreshes these from the input before passing the call down.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class ReverseUnit extends ProcessUnit {

	public ReverseUnit() {
		super();
		this.valueType = BOOLEAN_TYPE;
		this.nodeType = VALUE_TYPE;
	}

	public ReverseUnit(ProcessUnit unit, ProcessEngine processEngine) {
		super();
		this.processEngine = processEngine;
		this.valueType = BOOLEAN_TYPE;
		this.nodeType = VALUE_TYPE;
		inputUnit = new ProcessUnit[1];
		inputUnit[0] = unit;
		arrayType = false;

		for (int n = 0; n < inputUnit.length; n++) {
			if (inputUnit[n].arrayType) {
				arrayType = true;
				dimension = inputUnit[n].dimension;
				length = inputUnit[n].length;
				capacity = inputUnit[n].capacity;
				break;
			}
		}
	}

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
	 * Capacity here is the product of the lengths; for lengths {2, 3} it is 6.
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

	public void process() {
		// Pushes the current index into the input and has it load that element before negating.
		if (arrayType) {
			inputUnit[0].index = index;
			inputUnit[0].setIndexedValue();
			booleanValue = !inputUnit[0].getBooleanValue();
		} else {
			booleanValue = !inputUnit[0].getBooleanValue();
		}
	}

	public String getFormula(int rank) {
		if (getRank() == rank)
			return getStringValue();
		String text = "";
		// One level above this unit's rank, the formula is wrapped as "[ !child = value ]"; at
		// other ranks below it, the child's text passes through unchanged.
		if (rank == getRank() + 1)
			text = "[ !";

		for (int n = 0; n < inputUnit.length; n++) {
			text = text + inputUnit[n].getFormula(rank);
		}

		if (rank == getRank() + 1)
			text = text + " = " + getStringValue() + " ]";
		else
			text = text + "";
		return text;
	}
}
