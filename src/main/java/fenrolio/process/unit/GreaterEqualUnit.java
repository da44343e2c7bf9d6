/*
 * Evaluates a chained "greater than or equal" test over any number of input units and yields a
 * boolean that is true only when every adjacent pair satisfies left >= right. The constructor
 * fixes the boolean result type and copies array shape from the first array input. operateArray
 * refreshes that shape down the input tree, and process dispatches on the input type to a scalar
 * or an element-wise routine. The array routines read each input's element at this unit's index
 * before comparing. Unsupported types append a message to errorMessage and call error, and
 * getFormula renders the chain for display, optionally bracketed with its result.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class GreaterEqualUnit extends ProcessUnit {

	public GreaterEqualUnit( ProcessUnit[] inputUnit, ProcessEngine processEngine ){
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		
		// Declared a function node whose value type is boolean regardless of the inputs' types.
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
	 * Returns the length array of the first array input and also stores it in length; returns null
	 * when no input is an array, so callers must check arrayType first, as operateArray does.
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
	 * Capacity is the product of the lengths: lengths {3, 4} give dimension 2 and capacity 12.
	 */
	public void reloadLength(){
		// Precondition: some input is an array, otherwise getLength returns null and length.length
		// throws.
		length = getLength();
		dimension = length.length;

		capacity = 1;
		for( int i=0; i < dimension; i++ ){
			capacity = capacity * length[i];
		}
	}
	
	
	public void operateArray(){

		// This unit's shape is recomputed before the inputs' operateArray calls, and the refresh
		// then recurses into every input; a scalar unit skips its own reload but still passes the
		// call on.
		if( arrayType == true ){
			reloadLength();
		}

		for( int i=0; i < inputUnit.length; i++ ){
			inputUnit[i].operateArray();
		}
	}




	/**
	 * Array units go to the element-wise routines that read each input at index, scalar units to
	 * routines that read the inputs' current values; both sets write booleanValue.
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
				// Fallback for a type code outside the known constants: the message is appended to
				// errorMessage, followed by a blank line, and the accumulated text is handed to
				// error.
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
	 * Reached while the input type is still UNKNOWN_TYPE; reports an error instead of setting
	 * booleanValue.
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
	 * Booleans are not ordered here, so both boolean routines only report an error and set no
	 * booleanValue.
	 */
	private void booleanArrayProcess(){
		errorMessage = errorMessage + "	bool型に対して、比較演算を実行する事はできません。 ( \"" + integerValue + "\" )" + System.getProperty("line.separator");
		errorMessage = errorMessage + System.getProperty("line.separator");
		error( errorMessage );
	}

	
	/**
	 * Starts true and walks adjacent pairs: for inputs 5, 3, 3 both 5>=3 and 3>=3 hold, so the
	 * result stays true; for 5, 7, 1 the first pair fails and the method returns false without
	 * reading later inputs; a single input forms no pair and gives true.
	 */
	private void integerArrayProcess(){
		
		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){

			// Both neighbours are pointed at this unit's current element before reading, so each
			// comparison uses matching positions; middle inputs are set twice, once as right
			// operand and once as left.
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			
			inputUnit[i+1].index = index;
			inputUnit[i+1].setIndexedValue();
			
			if( inputUnit[i].getIntegerValue() < inputUnit[i+1].getIntegerValue() ){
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
			
			// A false here ends the chain at once, so later inputs are not indexed for this
			// element.
			if( inputUnit[i].getDecimalValue() < inputUnit[i+1].getDecimalValue() ){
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
			
			// compareTo below zero means left is smaller, the failing case for >=; equal values
			// give zero and keep the result true.
			if( inputUnit[i].getBigIntegerValue().compareTo( inputUnit[i+1].getBigIntegerValue() ) < 0 ){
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
			
			if( inputUnit[i].getBigDecimalValue().compareTo( inputUnit[i+1].getBigDecimalValue() ) < 0 ){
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
			
			// Only lengths matter: "ab" >= "xy" is true and "a" >= "bc" is false, whatever the
			// characters.
			if( inputUnit[i].getStringValue().length() < inputUnit[i+1].getStringValue().length() ){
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
	 * Same pairwise rule as integerArrayProcess but without setting index, so it reads whatever
	 * values the inputs currently hold.
	 */
	private void integerProcess(){

		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getIntegerValue() < inputUnit[i+1].getIntegerValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	private void decimalProcess(){
		
		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getDecimalValue() < inputUnit[i+1].getDecimalValue() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	private void bigIntegerProcess(){

		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getBigIntegerValue().compareTo( inputUnit[i+1].getBigIntegerValue() ) < 0 ){
				booleanValue = false;
				return;
			}
		}
	}


	private void bigDecimalProcess(){

		booleanValue = true;
		
		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getBigDecimalValue().compareTo( inputUnit[i+1].getBigDecimalValue() ) < 0 ){
				booleanValue = false;
				return;
			}
		}
	}

	
	// strings are compared by their length
	private void stringProcess(){
		booleanValue = true;

		for( int i=0; i < inputUnit.length - 1; i++ ){
			if( inputUnit[i].getStringValue().length() < inputUnit[i+1].getStringValue().length() ){
				booleanValue = false;
				return;
			}
		}
	}

	
	 
	/**
	 * Passes Integer.MAX_VALUE as the level, so unless the rank equals that value or is one below
	 * it, neither the value shortcut nor the brackets apply and the plain chain is returned.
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
		// One rank above this unit, the chain opens a bracket that is closed after the result
		// further down.
		if( level == getRank() + 1 ){
			body = " [";
		}

		for( int j=0; j < inputUnit.length; j++ ){
			// Each input renders itself at the same level, so deeper subexpressions decide for
			// themselves whether to show a value or a bracket; ">=" goes only between neighbours,
			// so a, b, c give a>=b>=c.
			body = body + inputUnit[j].getFormula( level );
			if( j < inputUnit.length - 1 ){
				body = body + ">=";
			}
		}

		String result;
		if( level == getRank() + 1 ){
			// For inputs rendered as 5 and 3 this yields " [5>=3 = " followed by this unit's
			// string value and " ]".
			result = body + " = " + getStringValue() + " ]";
		}else{
			result = body + "";
		}

		// A single input has no operator to show, so the result becomes this unit's own value
		// string, overriding any bracket built above.
		if( inputUnit.length ==1 ){
			result = getStringValue();
		}

		return result;
	}	
}
