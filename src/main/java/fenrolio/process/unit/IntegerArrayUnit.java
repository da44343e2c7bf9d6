/*
 * Keeps a multi-dimensional integer value in one flat long array sized to the product of its
 * lengths. alloc reshapes it and keeps the elements that still fit, while formatArray and free
 * reset it. setIndexedValue and setIntegerValue move one element between the array and
 * integerValue through the shared index field, which a caller sets first.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class IntegerArrayUnit extends ProcessUnit {

	public long[] array;

	public IntegerArrayUnit() {
		inputType = ProcessUnit.INTEGER_TYPE;
		valueType = ProcessUnit.INTEGER_TYPE;
		nodeType  = ProcessUnit.VALUE_TYPE;
		arrayType = true;
	}

	public IntegerArrayUnit(ProcessEngine processEngine) {
		this.processEngine = processEngine;
		inputType = ProcessUnit.INTEGER_TYPE;
		valueType = ProcessUnit.INTEGER_TYPE;
		nodeType  = ProcessUnit.VALUE_TYPE;
		arrayType = true;
	}

	public IntegerArrayUnit(int[] l, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		inputType = ProcessUnit.INTEGER_TYPE;
		valueType = ProcessUnit.INTEGER_TYPE;
		nodeType  = ProcessUnit.VALUE_TYPE;
		arrayType = true;

		setLength(l);
	}

	/**
	 * Reallocates only when the size changes and otherwise zeroes the existing array in place;
	 * length and dimension are left unchanged.
	 */
	public void formatArray( int c ) {

		if(array == null || c != array.length){
			capacity = c;
			array = new long[capacity];
		}
		for(int i = 0; i < c; i++) {
			array[i] = 0;
		}
	}


	// Reshapes the array to the new lengths, keeping elements whose indices still fit.
	public void alloc(int[] l) {
		int i = 0;

		int[] nl = new int[l.length];
		for(i = 0; i < l.length; i++) {
			nl[i] = l[i];
		}

		int oc = capacity;
		int[] ol = length;
		long[] oa = array;

		int nc = 1;
		// The new capacity is the product of all the new lengths.
		for(i = 0; i < nl.length; i++){
			nc *= nl[i];
		}

		long[] na = new long[nc];
		for(i = 0; i < na.length; i++){
			na[i] = 0;
		}
		int[] idx = new int[ol.length];

		int[] idx1 = new int[ol.length];
		// These are the strides of the old shape, with the first dimension varying fastest, so old
		// lengths [2,3] give strides [1,2]; length must hold at least one entry for this write.
		idx1[0] = 1;
		for(i = 1; i < idx1.length; i++){
			idx1[i] = idx1[i - 1] * ol[i-1];
		}

		for(i = 0; i < oc; i++){
			int rem = i;
			// Splits the old flat index into per-dimension indices; for example, 5 with strides
			// [1,2] becomes [1,2].
			for(int j = idx1.length - 1; 0 <= j ; j--){
				idx[j] = (int) (rem / idx1[j]);
				rem     = rem % idx1[j];
			}
			boolean good = true;
			for(int j = 0; j < idx.length; j++){
				// An element survives only if each index fits the new length, and old dimensions
				// past the new count must sit at 0; reshaping [2,3] to [3,2] drops [1,2] but moves
				// flat 1 ([1,0]) to new flat 1.
				if(!(idx[j] < (j < nl.length ? nl[j] : 1))) good = false;
			}
			if(good){
				int ni = 0, idx2 = 1;
				for(int j = 0; j < ol.length && j < nl.length; j++){
					ni += idx2 * idx[j];
					idx2 *= nl[j];
				}
				na[ni] = oa[i];
			}
		}

		capacity  = nc;
		length    = nl;
		dimension = nl.length;
		array     = na;
	}

	public void free() {
		int i = 0;
		array = new long[0];
		capacity = 0;
		for(i = 0; i < dimension; i++){
			length[i] = 0;
		}
	}

	public void setIndexedValue(){
		integerValue = array[this.index];
	}

	public void setIntegerValue(long value){
		array[this.index] = value;
	}

	public void increment() {
		int i = 0;
		for(i = 0; i < array.length; i++) {
			array[i]++;
		}
	}

	public void decrement() {
		int i = 0;
		for(i = 0; i < array.length; i++) {
			array[i]--;
		}
	}

	public String getFormula(){
		return name;
	}

	public String getFormula(int fin){
		return name;
	}

}
