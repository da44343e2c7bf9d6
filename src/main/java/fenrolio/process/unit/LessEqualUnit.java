/*
 * Evaluates a chained less-or-equal comparison such as a<=b<=c and yields true when each input is
 * no greater than the next. The constructor types the result as boolean and copies the shape of
 * the first array input, and operateArray refreshes that shape. process dispatches on the input
 * type and the array flag, and array evaluation reads the one element chosen by the shared index
 * field. Boolean and unset input types are rejected through error(), and strings are compared by
 * length.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class LessEqualUnit extends ProcessUnit {

	public LessEqualUnit(ProcessUnit[] inputUnit, ProcessEngine pr_engine){

		this.processEngine = pr_engine;
		this.inputUnit = inputUnit;
		this.nodeType  = FUNCTION_TYPE;

		// Calling setValueType after setType keeps this unit's own result typed as boolean,
		// whatever the input type is.
		setType();
		setValueType(BOOLEAN_TYPE);

		arrayType = false;
		// Only the first array input supplies dimension, length and capacity; every input is read
		// at the same index, so they are expected to share that shape.
		for(int i = 0; i < this.inputUnit.length; i++){
			if(this.inputUnit[i].arrayType){
				arrayType = true;
				dimension = this.inputUnit[i].dimension;
				length    = this.inputUnit[i].length;
				capacity  = this.inputUnit[i].capacity;
				break;
			}
		}
	}

	public int[] getLength() {
		// Returns the first array input's current length, or null when no input is an array.
		for(int i = 0; i < inputUnit.length; i++){
			if(inputUnit[i].arrayType){
				length = inputUnit[i].getLength();
				return length;
			}
		}
		return null;
	}
	public void reloadLength() {
		// operateArray calls this only when arrayType is set, so an array input exists here;
		// lengths [2,3] give dimension 2 and capacity 6.
		length = getLength();
		dimension = length.length;
		capacity = 1;
		// Capacity here is the product of the lengths, as in IntegerArrayUnit.alloc.
		for(int i = 0; i < dimension; i++) capacity *= length[i];
	}
	public void operateArray(){
		if(arrayType) reloadLength();

		// Forwarding the call to every input lets nested units refresh their own shapes too.
		for(int i = 0; i < inputUnit.length; i++) inputUnit[i].operateArray();
	}

	public void process(){

		if(arrayType){

			// Anything outside the listed types appends a line to errorMessage, which accumulates
			// across calls, and passes it to error().
			if(getInputType() == BOOLEAN_TYPE)
				booleanArrayProcess();
			else
				if(getInputType() == INTEGER_TYPE)
					integerArrayProcess();
				else
					if(getInputType() == DECIMAL_TYPE)
						decimalArrayProcess();
					else
						if(getInputType() == BIGINTEGER_TYPE)
							bigIntegerArrayProcess();
						else
							if(getInputType() == BIGDECIMAL_TYPE)
								bigDecimalArrayProcess();
							else
								if(getInputType() == STRING_TYPE)
									stringArrayProcess();
								else
									if(getInputType() == UNKNOWN_TYPE)
										unknownArrayProcess();
									else{
										errorMessage = errorMessage
										+ "\t比較演算ユニット入力値の変数型が不明です。完全に予期しない型が入力されました。" + System.getProperty("line.separator");
										errorMessage = errorMessage + System.getProperty("line.separator");
										error(errorMessage);
									}

		}else{
			if(getInputType() == BOOLEAN_TYPE)
				booleanProcess();
			else
				if(getInputType() == INTEGER_TYPE)
					integerProcess();
				else
					if(getInputType() == DECIMAL_TYPE)
						decimalProcess();
					else
						if(getInputType() == BIGINTEGER_TYPE)
							bigIntegerProcess();
						else
							if(getInputType() == BIGDECIMAL_TYPE)
								bigDecimalProcess();
							else
								if(getInputType() == STRING_TYPE)
									stringProcess();
								else
									if(getInputType() == UNKNOWN_TYPE)
										unknownProcess();
									else{
										errorMessage = errorMessage
										+ "\t比較演算ユニット入力値の変数型が不明です。完全に予期しない型が入力されました。" + System.getProperty("line.separator");
										errorMessage = errorMessage + System.getProperty("line.separator");
										error(errorMessage);
									}
		}
	}

	private void unknownProcess(){

		// Reached while the input type is still UNKNOWN_TYPE; it reports through error() and does
		// not set booleanValue.
		errorMessage = errorMessage
		+ "\t何らかの原因により、比較演算ユニット入力値の変数型が未設定の状態です。"
		+ System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error(errorMessage);

	}

	private void unknownArrayProcess(){

		errorMessage = errorMessage
		+ "\t何らかの原因により、比較演算ユニット入力値の変数型が未設定の状態です。"
		+ System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error(errorMessage);

	}


	private void booleanArrayProcess(){
		// Boolean inputs have no order for this comparison, so both the array path and the scalar
		// path report an error and leave booleanValue as it was.
		errorMessage = errorMessage
		+ "\tbool型に対して、比較演算を実行する事はできません。 ( \"" + integerValue + "\" )"
		+ System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error(errorMessage);
	}

	private void integerArrayProcess(){
		int i;
		// Starts true and turns false at the first adjacent pair that is out of order; with fewer
		// than two inputs the loop never runs, so the result stays true.
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			// Each input is pointed at this unit's index and loads that element before the
			// compare; inputs 1, 3, 2 at one index stop at the pair 3, 2 and give false.
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			if ( inputUnit[i].getIntegerValue() > inputUnit[i+1].getIntegerValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	private void decimalArrayProcess(){
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			// A NaN on either side makes the > test false, so that pair counts as in order.
			if ( inputUnit[i].getDecimalValue() > inputUnit[i+1].getDecimalValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	private void bigIntegerArrayProcess(){
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			if ( inputUnit[i].getBigIntegerValue().compareTo(inputUnit[i+1].getBigIntegerValue()) > 0 ){
				booleanValue = false;
				return;
			}
		}
	}

	private void bigDecimalArrayProcess() {
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			if ( inputUnit[i].getBigDecimalValue().compareTo(inputUnit[i+1].getBigDecimalValue()) > 0 ){
				booleanValue = false;
				return;
			}
		}
	}

	private void stringArrayProcess() {
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			// Strings are ordered by length only, so "b" <= "aa" holds and "abc" <= "z" does not.
			if ( inputUnit[i].getStringValue().length() > inputUnit[i+1].getStringValue().length() ){
				booleanValue = false;
				return;
			}
		}
	}

	private void booleanProcess(){
		errorMessage = errorMessage
		+ "\tbool型に対して、比較演算を実行する事はできません。 ( \"" + integerValue + "\" )"
		+ System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error(errorMessage);
	}

	private void integerProcess(){
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			// The scalar paths compare the inputs' current values directly and leave index
			// untouched.
			if ( inputUnit[i].getIntegerValue() > inputUnit[i+1].getIntegerValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	private void decimalProcess(){
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			if ( inputUnit[i].getDecimalValue() > inputUnit[i+1].getDecimalValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	private void bigIntegerProcess(){
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			if ( inputUnit[i].getBigIntegerValue().compareTo(inputUnit[i+1].getBigIntegerValue()) > 0 ){
				booleanValue = false;
				return;
			}
		}
	}

	private void bigDecimalProcess() {
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			if ( inputUnit[i].getBigDecimalValue().compareTo(inputUnit[i+1].getBigDecimalValue()) > 0 ){
				booleanValue = false;
				return;
			}
		}
	}

	private void stringProcess() {
		int i;
		booleanValue = true;
		for(i = 0; i < inputUnit.length-1; i++){
			if ( inputUnit[i].getStringValue().length() > inputUnit[i+1].getStringValue().length() ){
				booleanValue = false;
				return;
			}
		}
	}

	public String getFormula(){
		// Integer.MAX_VALUE as fin normally matches neither the rank test nor the bracket test
		// below, so the plain chain, such as a<=b<=c, is returned.
		return getFormula(Integer.MAX_VALUE);
	}

	public String getFormula(int fin){

		// When fin equals this unit's rank, the evaluated value is returned in place of the
		// expression.
		if(getRank() == fin) return getStringValue();

		String t = "";

		// When fin is one above this rank, the chain is bracketed with its result, as in [ a<=b =
		// true ]; inputs get the same fin, so deeper units follow the same rule.
		if(fin == getRank()+1)
			t = "[ ";

		for(int i = 0; i < inputUnit.length; i++){
			t = t + inputUnit[i].getFormula(fin);
			if(i < inputUnit.length-1)
				t = t + "<=";
		}

		if(fin == getRank()+1)
			t = t + " = " + getStringValue() + " ]";
		else
			t = t + "";

		// With a single input there is nothing to compare, so only the value is returned and the
		// text built above is discarded.
		if(inputUnit.length == 1) t = getStringValue();

		return t;
	}

}
