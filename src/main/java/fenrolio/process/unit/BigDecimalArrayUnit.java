/*
 * Holds varfloat elements as BigDecimal in one flat array, where index picks the element that
 * setIndexedValue and setBigDecimalValue work on. The array is zero-filled by formatArray and
 * alloc, and alloc reshapes it through BigIntegerArrayUnit's helpers.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;

import fenrolio.process.ProcessEngine;

/**
 * Multi-dimensional varfloat array stored flat, with dimension 0 varying fastest; the varfloat
 * twin of DecimalArrayUnit.
 */
public class BigDecimalArrayUnit extends ProcessUnit {

	/**
	 * Its length is capacity, the product of the lengths.
	 */
	public BigDecimal[] array;

	public BigDecimalArrayUnit() {
		inputType = BIGDECIMAL_TYPE;
		valueType = BIGDECIMAL_TYPE;
		nodeType  = VALUE_TYPE;
		arrayType = true;
	}

	public BigDecimalArrayUnit(ProcessEngine processEngine) {
		this();
		this.processEngine = processEngine;
	}

	public BigDecimalArrayUnit(int[] l, ProcessEngine processEngine) {
		this(processEngine);
		setLength(l);
	}

	/**
	 * An array of the right size is reused and only zero-filled.
	 */
	public void formatArray(int c) {
		if(array == null || c != array.length){
			capacity = c;
			array = new BigDecimal[capacity];
		}
		java.util.Arrays.fill(array, bd_zero);
	}

	// Reshapes the array to the new lengths, keeping elements whose indices still fit.
	public void alloc(int[] l) {
		int[] nl = l.clone();
		// For lengths {2,3} the new array has 6 elements.
		BigDecimal[] na = new BigDecimal[BigIntegerArrayUnit.capacityOf(nl, nl.length)];
		java.util.Arrays.fill(na, bd_zero);
		// This must run before length and capacity are replaced, since it reads the old layout.
		// From {2,2} to {3,1}, old element 1 at (1,0) lands at 1, and (1,1) is dropped.
		BigIntegerArrayUnit.keep(array, length, capacity, na, nl);
		capacity = na.length;
		length = nl;
		dimension = nl.length;
		array = na;
	}

	public void free() {
		array = new BigDecimal[0];
		capacity = 0;
		// The dimension count stays; only the lengths become 0.
		for(int i = 0; i < dimension; i++){
			length[i] = 0;
		}
	}

	public void setIndexedValue(){
		bigDecimalValue = array[this.index];
	}

	public void setBigDecimalValue(BigDecimal value){
		array[this.index] = value;
	}

	public void setBigDecimalValue(String value){
		// Text that BigDecimal cannot parse throws NumberFormatException.
		array[this.index] = new BigDecimal(value);
	}

	public void increment() {
		// Every element changes, not only the indexed one.
		for(int i = 0; i < array.length; i++) {
			array[i] = array[i].add(bd_one);
		}
	}

	public void decrement() {
		for(int i = 0; i < array.length; i++) {
			array[i] = array[i].subtract(bd_one);
		}
	}

	public String getFormula(){
		return name;
	}

	public String getFormula(int rank){
		return name;
	}

}
