package fenrolio.process.unit;

import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

/**
 * Multi-dimensional varint array stored flat, with dimension 0 varying fastest; the varint twin of
 * IntegerArrayUnit.
 */
public class BigIntegerArrayUnit extends ProcessUnit {

	public BigInteger[] array;

	public BigIntegerArrayUnit() {
		inputType = BIGINTEGER_TYPE;
		valueType = BIGINTEGER_TYPE;
		nodeType  = VALUE_TYPE;
		arrayType = true;
	}

	public BigIntegerArrayUnit(ProcessEngine processEngine) {
		this();
		this.processEngine = processEngine;
	}

	public BigIntegerArrayUnit(int[] l, ProcessEngine processEngine) {
		this(processEngine);
		setLength(l);
	}

	public void formatArray(int c) {
		if(array == null || c != array.length){
			capacity = c;
			array = new BigInteger[capacity];
		}
		java.util.Arrays.fill(array, BigInteger.ZERO);
	}

	// Reshapes the array to the new lengths, keeping elements whose indices still fit.
	public void alloc(int[] l) {
		// Cloned so later changes to the caller's array do not change this unit's lengths.
		int[] nl = l.clone();
		BigInteger[] na = new BigInteger[capacityOf(nl, nl.length)];
		java.util.Arrays.fill(na, BigInteger.ZERO);
		// Reads the old length and capacity, so it must run before they are replaced below.
		keep(array, length, capacity, na, nl);
		capacity = na.length;
		length = nl;
		dimension = nl.length;
		array = na;
	}

	/**
	 * The product of the first count lengths.
	 */
	static int capacityOf(int[] l, int count) {
		// Starts at 1, so a count of 0 gives a capacity of 1.
		int c = 1;
		for(int i = 0; i < count; i++){
			c *= l[i];
		}
		return c;
	}

	/**
	 * Copies every element of the old layout whose indices lie inside the new lengths to its place
	 * in the new layout; the dimension count is the old one.
	 */
	static void keep(Object[] from, int[] fromLength, int fromCapacity, Object[] to, int[] toLength) {
		int d = fromLength.length;
		int[] position = new int[d];
		for(int i = 0; i < fromCapacity; i++){
			int rest = i;
			boolean inside = true;
			for(int j = 0; j < d; j++){
				// Splits the flat index into per-dimension positions, dimension 0 first. With old
				// lengths {3, 2}, i = 4 gives positions (1, 1).
				position[j] = rest % fromLength[j];
				rest = rest / fromLength[j];
				// A dimension the new layout lacks counts as length 1, so only elements at
				// position 0 there are kept.
				inside = inside && position[j] < (j < toLength.length ? toLength[j] : 1);
			}
			if(inside){
				int at = 0;
				// Rebuilds the flat index from the last dimension down. With new lengths {2, 3},
				// positions (1, 1) give 1 * 2 + 1 = 3, so old element 4 lands at 3.
				for(int j = Math.min(d, toLength.length) - 1; 0 <= j; j--){
					at = at * toLength[j] + position[j];
				}
				to[at] = from[i];
			}
		}
	}

	public void free() {
		array = new BigInteger[0];
		capacity = 0;
		for(int i = 0; i < dimension; i++){
			length[i] = 0;
		}
	}

	public void setIndexedValue(){
		bigIntegerValue = array[this.index];
	}

	public void setBigIntegerValue(BigInteger value){
		array[this.index] = value;
	}

	public void setBigIntegerValue(String value){
		array[this.index] = new BigInteger(value);
	}

	// Increments every element, not just the one at index.
	public void increment() {
		// Covers array.length elements, not capacity.
		for(int i = 0; i < array.length; i++) {
			array[i] = array[i].add(bi_one);
		}
	}

	public void decrement() {
		for(int i = 0; i < array.length; i++) {
			array[i] = array[i].subtract(bi_one);
		}
	}

	public String getFormula(){
		return name;
	}

	public String getFormula(int rank){
		return name;
	}

}
