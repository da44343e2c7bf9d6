/*
 * Evaluates a chained strict "greater than" over its input units and produces true only when each
 * input exceeds the one after it. Construction fixes a boolean result and takes array shape from
 * the first array input. operateArray refreshes that shape through the input tree, and process
 * then picks a scalar or element-wise routine by input type. Element-wise routines set every
 * compared input to this unit's index and load its element first. Boolean, unknown and
 * unrecognised types report through errorMessage and error, while getFormula renders the chain,
 * bracketing it with the result one rank above this unit.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class GreaterThanUnit extends ProcessUnit {

	public GreaterThanUnit( ProcessUnit[] inputUnit, ProcessEngine processEngine ){
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		
		// Marked as a function node with a boolean value type, independent of what the inputs
		// carry.
		nodeType = FUNCTION_TYPE;
		setType();
		setValueType( BOOLEAN_TYPE );
		
		// the unit takes the array shape of its first array input
		arrayType = false;
		for( int i=0; i < this.inputUnit.length; i++ ){
			if( this.inputUnit[i].arrayType == true ){
				arrayType = true;
				dimension = this.inputUnit[i].dimension;
				length = this.inputUnit[i].length;
				capacity = this.inputUnit[i].capacity;
				break;
			}
		}
	}
	
	
	/**
	 * Delegates to the first array input, caching its lengths in length; with no array input it
	 * returns null, which is why reloadLength is reached only through the arrayType check.
	 */
	public int[] getLength(){
		for( int i=0; i < inputUnit.length; i++ ){
			if( inputUnit[i].arrayType == true ){
				length = inputUnit[i].getLength();
				return length;
			}
		}
		return null;
	}


	/**
	 * Capacity multiplies the lengths: {2, 5} gives dimension 2 and capacity 10, the element
	 * count of a grid.
	 */
	public void reloadLength(){
		// Precondition: at least one input is an array, else length is null and length.length
		// throws.
		length = getLength();
		dimension = length.length;

		capacity = 1;
		for( int i=0; i < dimension; i++ ){
			capacity = capacity * length[i];
		}
		
	}
	
	
	public void operateArray(){

		// The reload of this unit happens before its inputs refresh themselves, and the call is
		// forwarded to every input, scalar or not.
		if( arrayType == true ){
			reloadLength();
		}

		for( int i=0; i < inputUnit.length; i++ ){
			inputUnit[i].operateArray();
		}
	}

	
	

	/**
	 * The arrayType flag chooses between the indexed routines and the plain ones, and the input
	 * type code selects within each set.
	 */
	public void process(){
		
		if( arrayType == true ){
			if( getInputType() == BOOLEAN_TYPE ){
				booleanArrayProcess();
			}
			else if( getInputType() == INTEGER_TYPE ){
				integerArrayProcess();
			}
			else if( getInputType() == DECIMAL_TYPE ){
				decimalArrayProcess();
			}
			else if( getInputType() == BIGINTEGER_TYPE ){
				bigIntegerArrayProcess();
			}
			else if( getInputType() == BIGDECIMAL_TYPE ){
				bigDecimalArrayProcess();
			}
			else if( getInputType() == STRING_TYPE ){
				stringArrayProcess();
			}
			else if( getInputType() == UNKNOWN_TYPE ){
				unknownArrayProcess();
			}
			else{
				// Any type code not matched above lands here; the message plus a blank line is
				// appended to errorMessage and passed to error.
				errorMessage = errorMessage + "	比較演算ユニット入力値の変数型が不明です。完全に予期しない型が入力されました。" + System.getProperty("line.separator");
				errorMessage = errorMessage + System.getProperty("line.separator");
				error( errorMessage );
			}
		}
		else{
			if( getInputType() == BOOLEAN_TYPE ){
				booleanProcess();
			}
			else if( getInputType() == INTEGER_TYPE ){
				integerProcess();
			}
			else if( getInputType() == DECIMAL_TYPE ){
				decimalProcess();
			}
			else if( getInputType() == BIGINTEGER_TYPE ){
				bigIntegerProcess();
			}
			else if( getInputType() == BIGDECIMAL_TYPE ){
				bigDecimalProcess();
			}
			else if( getInputType() == STRING_TYPE ){
				stringProcess();
			}
			else if( getInputType() == UNKNOWN_TYPE ){
				unknownProcess();
			}
			else{
				errorMessage = errorMessage + "	比較演算ユニット入力値の変数型が不明です。完全に予期しない型が入力されました。" + System.getProperty("line.separator");
				errorMessage = errorMessage + System.getProperty("line.separator");
				error( errorMessage );
			}
		}
	}


	/**
	 * Handles an input type that was never set; no booleanValue is produced.
	 */
	private void unknownProcess(){
		errorMessage = errorMessage + "	何らかの原因により、比較演算ユニット入力値の変数型が未設定の状態です。" + System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error( errorMessage );
	}


	private void unknownArrayProcess(){
		errorMessage = errorMessage + "	何らかの原因により、比較演算ユニット入力値の変数型が未設定の状態です。" + System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error( errorMessage );
	}


	/**
	 * Ordering is not defined for booleans, so the two boolean routines only raise an error.
	 */
	private void booleanArrayProcess(){
		errorMessage = errorMessage + "	bool型に対して、比較演算を実行する事はできません。 ( \"" + integerValue + "\" )" + System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error( errorMessage );
	}

	
	/**
	 * Assumes true, then fails on the first pair where left <= right: inputs 9, 4, 1 stay true,
	 * but 4, 4 returns false because equal values are not strictly greater; one input gives true.
	 */
	private void integerArrayProcess(){
		
		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){

			// Each pair is loaded at this unit's index so that element-wise comparison lines up;
			// an inner input is loaded again when it becomes the left operand.
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			
			if( inputUnit[i].getIntegerValue() <= inputUnit[i+1].getIntegerValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	private void decimalArrayProcess(){
		
		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			
			// Equal decimals fail this strict test, unlike the >= unit.
			if( inputUnit[i].getDecimalValue() <= inputUnit[i+1].getDecimalValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	private void bigIntegerArrayProcess(){

		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){

			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			
			// A compareTo result of zero or less covers both smaller and equal left values, either
			// of which breaks a strict chain.
			if( inputUnit[i].getBigIntegerValue().compareTo( inputUnit[i+1].getBigIntegerValue() ) <= 0 ){
				booleanValue = false;
				return;
			}
		}
	}


	private void bigDecimalArrayProcess(){

		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			
			if( inputUnit[i].getBigDecimalValue().compareTo( inputUnit[i+1].getBigDecimalValue() ) <= 0 ){
				booleanValue = false;
				return;
			}
		}
	}

	
	// strings are compared by their length
	private void stringArrayProcess(){
		booleanValue = true;

		for( int i=0; i < inputUnit.length - 1; i++ ){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			
			// Lengths decide the result: "abc" > "de" is true, while "ab" > "cd" is false since
			// both have length 2.
			if( inputUnit[i].getStringValue().length() <= inputUnit[i+1].getStringValue().length() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	private void booleanProcess(){
		errorMessage = errorMessage + "	bool型に対して、比較演算を実行する事はできません。 ( \"" + integerValue + "\" )" + System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error( errorMessage );
	}


	/**
	 * Reads the inputs' current values with no index set, applying the same strict pairwise rule
	 * as the array version.
	 */
	private void integerProcess(){

		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getIntegerValue() <= inputUnit[i+1].getIntegerValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	private void decimalProcess(){
		
		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getDecimalValue() <= inputUnit[i+1].getDecimalValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	private void bigIntegerProcess(){

		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getBigIntegerValue().compareTo( inputUnit[i+1].getBigIntegerValue() ) <= 0 ){
				booleanValue = false;
				return;
			}
		}
	}


	private void bigDecimalProcess(){

		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getBigDecimalValue().compareTo( inputUnit[i+1].getBigDecimalValue() ) <= 0 ){
				booleanValue = false;
				return;
			}
		}
	}

	
	// strings are compared by their length
	private void stringProcess(){
		booleanValue = true;

		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getStringValue().length() <= inputUnit[i+1].getStringValue().length() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	 
	/**
	 * Uses Integer.MAX_VALUE as the level, so for ordinary ranks the chain is rendered without
	 * brackets or value shortcut.
	 */
	public String getFormula(){
		return getFormula( Integer.MAX_VALUE );
	}

		
	// at the given rank the value is shown; one rank above, the expression is bracketed with its result
	public String getFormula( int level ){
		
		if( getRank() == level ){
			return getStringValue();
		}
		 
		String prefix = "";
		String body = "";
		// At the rank just below the requested level the rendering opens with "[ " and later
		// closes with the result and " ]".
		if( level == getRank() + 1 ){
			body = "[ ";
		}

		for( int j=0; j < inputUnit.length; j++ ){
			// Inputs render at the same level and may show values or their own brackets; ">" is
			// placed only between neighbours, so a, b, c render as a>b>c.
			body = body + inputUnit[j].getFormula( level );
			if( j < inputUnit.length - 1 ){
				body = body + ">";
			}
		}

		String result;
		if( level == getRank() + 1 ){
			// With inputs rendered as 9 and 4 the text becomes "[ 9>4 = " plus this unit's string
			// value and " ]".
			result = body + " = " + getStringValue() + " ]";
		}else{
			result = body + "";
		}

		// With only one input there is nothing to compare, so this unit's own value string
		// replaces the built text.
		if( inputUnit.length ==1 ){
			result = getStringValue();
		}

		return result;
	}	
}
