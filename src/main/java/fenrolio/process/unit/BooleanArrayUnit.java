/*
 * Keeps a boolean array of any number of dimensions flattened into one Java array, with the
 * element count in the inherited capacity and the extents in length. Callers set the inherited
 * index, then call setIndexedValue to copy that element into booleanValue or setBooleanValue to
 * overwrite it. alloc reshapes and keeps the elements that still fit, formatArray resizes and
 * clears, and free empties the storage.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class BooleanArrayUnit extends ProcessUnit {

	public boolean[] array;

	public BooleanArrayUnit() {
		inputType = ProcessUnit.BOOLEAN_TYPE;
		valueType = ProcessUnit.BOOLEAN_TYPE;
		nodeType = ProcessUnit.VALUE_TYPE;
		arrayType = true;
	}

	public BooleanArrayUnit(ProcessEngine processEngine) {
		this.processEngine = processEngine;
		inputType = ProcessUnit.BOOLEAN_TYPE;
		valueType = ProcessUnit.BOOLEAN_TYPE;
		nodeType = ProcessUnit.VALUE_TYPE;
		arrayType = true;
	}

	public BooleanArrayUnit(int[] length, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		inputType = ProcessUnit.BOOLEAN_TYPE;
		valueType = ProcessUnit.BOOLEAN_TYPE;
		nodeType = ProcessUnit.VALUE_TYPE;
		arrayType = true;
		setLength(length);
	}

	/**
	 * Allocates only when cap differs from the current size, then clears every slot; length and
	 * dimension are left as they were.
	 */
	public void formatArray(int cap) {
		if (array == null || cap != array.length) {
			capacity = cap;
			array = new boolean[capacity];
		}
		for (int idx = 0; idx < cap; idx++) {
			array[idx] = false;
		}
	}

	/**
	 * Requires length to hold the current shape. The strides make the first dimension vary
	 * fastest: extents {2,3} give strides {1,2}, so flat index 5 decodes to coordinates (1,2), and
	 * with new extents {3,3} that element moves to 1 + 3*2 = 7.
	 */
	public void alloc(int[] newlen) {
		int[] newlength = new int[newlen.length];
		for (int dim = 0; dim < newlen.length; dim++) {
			newlength[dim] = newlen[dim];
		}
		int current_capacity = capacity;
		int[] current_length = length;
		boolean[] current_array = array;
		int current_dimension = current_length.length;
		int new_capacity = 1;
		for (int dim = 0; dim < newlength.length; dim++) {
			new_capacity *= newlength[dim];
		}
		boolean[] new_array = new boolean[new_capacity];
		for (int idx = 0; idx < new_capacity; idx++) {
			new_array[idx] = false;
		}
		int[] ref = new int[current_dimension];
		int[] step = new int[current_dimension];
		step[0] = 1;
		for (int dim = 1; dim < current_dimension; dim++) {
			step[dim] = step[dim - 1] * current_length[dim - 1];
		}
		for (int idx = 0; idx < current_capacity; idx++) {
			int work = idx;
			for (int dim = current_dimension - 1; 0 <= dim; dim--) {
				ref[dim] = work / step[dim];
				work = work % step[dim];
			}

			boolean enable = true;
			// Dimensions absent from the new shape count as extent 1, so only coordinate 0 in them
			// survives; with new extents {2,2} the coordinate 2 above is dropped.
			for (int dim = 0; dim < current_dimension; dim++) {
				if ((dim < newlength.length ? newlength[dim] : 1) - 1 < ref[dim]) {
					enable = false;
				}
			}
			if (enable) {
				int wrap = 1;
				int newindex = 0;
				for (int dim = 0; dim < current_dimension && dim < newlength.length; dim++) {
					newindex += wrap * ref[dim];
					wrap *= newlength[dim];
				}
				new_array[newindex] = current_array[idx];
			}
		}
		capacity = new_capacity;
		length = newlength;
		dimension = newlength.length;
		array = new_array;
	}

	/**
	 * dimension is kept and each extent is zeroed inside the existing length array.
	 */
	public void free() {
		array = new boolean[0];
		capacity = 0;
		for (int dim = 0; dim < dimension; dim++) {
			length[dim] = 0;
		}
	}

	public void setIndexedValue() {
		booleanValue = array[index];
	}

	public void setBooleanValue(boolean value) {
		array[index] = value;
	}

	public String getFormula() {
		return name;
	}

	public String getFormula(int rank) {
		return name;
	}
}
