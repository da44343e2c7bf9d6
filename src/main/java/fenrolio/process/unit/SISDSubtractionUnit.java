/*
 * Computes the difference of its first two input units in the numeric form chosen by valueType and
 * stores it in the field for that form. process() and both getters each subtract afresh from the
 * inputs instead of reading a stored result, so a getter returns the current difference even if
 * process() was never run. When the type is STRING_TYPE, no subtraction happens: every input's
 * text is written into errorMessage, passed to error(), and stringValue is set to a marker.
 * getFormula renders the whole input list joined by "-".
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

/**
 * これは処理単位の一つです。
 * <pre>
 *  このクラスは、入力が単一な減算計算を行い、答えは単一のケースです。
 * 
 *   Sample ) SISD_Subtraction is a process unit 
 *          which is realized in this class.
 * </pre>
 */
public class SISDSubtractionUnit extends ProcessUnit{

	public SISDSubtractionUnit( ProcessUnit[] in_unit_array
		,ProcessEngine processEngine){

		this.processEngine = processEngine;
		this.inputUnit = in_unit_array;

		inputUnit0 = in_unit_array[0];
		inputUnit1 = in_unit_array[1];
		nodeType = FUNCTION_TYPE;
		setValueType();
		arrayType = false;

	}
	
	public void process(){
		if(valueType == DECIMAL_TYPE){
			decimalValue = inputUnit0.getDecimalValue() - inputUnit1.getDecimalValue();
		}
		else if(valueType == INTEGER_TYPE){
			integerValue = inputUnit0.getIntegerValue() - inputUnit1.getIntegerValue();
		}
		else if(valueType == BIGINTEGER_TYPE){
			bigIntegerValue = inputUnit0.getBigIntegerValue().subtract(inputUnit1.getBigIntegerValue());
		}
		else if(valueType == BIGDECIMAL_TYPE){
			// The BigDecimal difference passes through the first operand's
			// getFixedDigitBigDecimal, so that unit's setting decides the final digits.
			bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(
               		inputUnit0.getBigDecimalValue().subtract(inputUnit1.getBigDecimalValue())
			);
		}
		else if(valueType == STRING_TYPE){

			// errorMessage is appended to and never reset, so each failing call adds to it; inputs
			// "a" and "b" add a tab, 減算できません。 ( "a"-"b" ), and two line separators.
			errorMessage = errorMessage	+ "\t減算できません。 ( ";
			for(int i=0;i<inputUnit.length-1;i++){
				errorMessage = errorMessage + "\"" + inputUnit[i].getStringValue() + "\"";
				errorMessage = errorMessage + "-";
			}
			errorMessage = errorMessage + "\"" + inputUnit[inputUnit.length-1].getStringValue() + "\"" + " )"
			+ System.getProperty("line.separator");

			errorMessage = errorMessage + System.getProperty("line.separator");
			error( errorMessage );
			stringValue = "SYSTEM_ERROR_VALUE";

		}
	}
	
	/**
	 * A DECIMAL result is truncated toward zero by the cast, e.g. 7.9 - 0.5 = 7.4 returns 7;
	 * BigInteger and BigDecimal results keep only what longValue() yields.
	 */
	public long getIntegerValue(){
		try{
			if(valueType == INTEGER_TYPE){
				return (integerValue = inputUnit0.getIntegerValue() - inputUnit1.getIntegerValue());
			}
			else if(valueType == DECIMAL_TYPE){
				return (long)(decimalValue = inputUnit0.getDecimalValue() - inputUnit1.getDecimalValue());
			}
			else if(valueType == BIGINTEGER_TYPE){
				return (bigIntegerValue = inputUnit0.getBigIntegerValue().subtract(inputUnit1.getBigIntegerValue()) ).longValue();
			}
			else if(valueType == BIGDECIMAL_TYPE){
				return (bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(
                    		inputUnit0.getBigDecimalValue().subtract(inputUnit1.getBigDecimalValue())
				)).longValue();
			}
			else if(valueType == STRING_TYPE){

				errorMessage = errorMessage	+ "\t減算できません。 ( ";
				for(int i=0;i<inputUnit.length-1;i++){
					errorMessage = errorMessage + "\"" + inputUnit[i].getStringValue() + "\"";
					errorMessage = errorMessage + "-";
				}
				errorMessage = errorMessage + "\"" + inputUnit[inputUnit.length-1].getStringValue() + "\"" + " )"
				+ System.getProperty("line.separator");

				errorMessage = errorMessage + System.getProperty("line.separator");
				error( errorMessage );
				stringValue = "SYSTEM_ERROR_VALUE";

				// Long.parseLong rejects the marker text, so this path appends a second message
				// and returns 0.
				try{
					return Long.parseLong(stringValue);
				}
				catch(NumberFormatException nflo_err){

					errorMessage = errorMessage	+ "\t整数へ変換できません。 ( \"" + stringValue + "\" )"
					+ System.getProperty("line.separator");

					errorMessage = errorMessage + System.getProperty("line.separator");
					error( errorMessage );

					return 0;
				}

			}
			else return 0;
		}
		catch(NullPointerException npe_err){
			errorMessage = errorMessage
			+ "\t変数「" + name + "」は正常な値を保持していません。"
			+ System.getProperty("line.separator");

			errorMessage = errorMessage
			+ "\t初期化されていないか、処理不能な演算が行われた可能性があります。"
			+ System.getProperty("line.separator");

			errorMessage = errorMessage + System.getProperty("line.separator");
			error( errorMessage );

			return 0;
		}
	}
	
	/**
	 * In the INTEGER case the long difference is stored in integerValue and widened to double on
	 * return; an unknown type falls through to 0.0.
	 */
	public double getDecimalValue(){

		
		if(valueType == DECIMAL_TYPE){
			return (decimalValue = inputUnit0.getDecimalValue() - inputUnit1.getDecimalValue());
		}
		else if(valueType == INTEGER_TYPE){
			return (integerValue = inputUnit0.getIntegerValue() - inputUnit1.getIntegerValue());
		}
		else if(valueType == BIGINTEGER_TYPE){
			return (bigIntegerValue = inputUnit0.getBigIntegerValue().subtract(inputUnit1.getBigIntegerValue()) ).doubleValue();
		}
		else if(valueType == BIGDECIMAL_TYPE){
			return (bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(
                    	inputUnit0.getBigDecimalValue().subtract(inputUnit1.getBigDecimalValue())
		    )).doubleValue();
		}
		else if(valueType == STRING_TYPE){

			errorMessage = errorMessage	+ "\t減算できません。 ( ";
			for(int i=0;i<inputUnit.length-1;i++){
				errorMessage = errorMessage + "\"" + inputUnit[i].getStringValue() + "\"";
				errorMessage = errorMessage + "-";
			}
			errorMessage = errorMessage + "\"" + inputUnit[inputUnit.length-1].getStringValue() + "\"" + " )"
			+ System.getProperty("line.separator");

			errorMessage = errorMessage + System.getProperty("line.separator");
			error( errorMessage );
			stringValue = "SYSTEM_ERROR_VALUE";

			try{
				return Double.parseDouble(stringValue);
			}
			catch(NumberFormatException nflo_err){

				errorMessage = errorMessage	+ "\t浮動小数点へ変換できません。 ( \"" + stringValue + "\" )"
				+ System.getProperty("line.separator");

				errorMessage = errorMessage + System.getProperty("line.separator");
				error( errorMessage );

				return 0.0;
			}

		}

		return 0.0;
	}

	public String getFormula() {
		// Integer.MAX_VALUE as rank means the bracketed form only appears if this unit's rank is
		// one below it.
		return getFormula(Integer.MAX_VALUE);
	}
	
	/**
	 * At a matching rank the unit shows its value; one rank above, it is bracketed with its
	 * result, e.g. inputs x and y giving 5 yield "[ x-y = 5 ]" with each input rendered by its own
	 * getFormula(rank).
	 */
	public String getFormula( int rank ) {
		String formula = "";
		if( getRank() == rank ){
			return getStringValue();
		}
		String formulaTreeHead = "";
		if(rank == getRank()+1){
			formulaTreeHead = "[ ";
		}
		for( int i=0; i<inputUnit.length; i++ ){
			formulaTreeHead = formulaTreeHead + inputUnit[i].getFormula(rank);
			if( i<inputUnit.length-1 ){
				formulaTreeHead = formulaTreeHead + "-";
			}
		}
		if(rank == getRank()+1){
			formulaTreeHead += " = " + getStringValue() + " ]";
		}
		formula = formulaTreeHead + formula;
		// A single input replaces the built text with this unit's value.
		if( inputUnit.length == 1 ){
			formula = getStringValue();
		}
		return formula;
	}

}
