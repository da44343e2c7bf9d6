/*
 * Applies Math.sin to the first input and stores the result in the field that matches this unit's
 * value type. The constructor promotes INTEGER to DECIMAL and BIGINTEGER to BIGDECIMAL, so the
 * integer branches of process() run only if the type is set again afterwards. getFormula renders
 * the call as sin(...) and expands the input while its rank is below the requested one.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * これは処理単位の一つです。
 */
public class SinUnit extends ProcessUnit{

	//  コンストラクタ
	public SinUnit( ProcessUnit[] in_unit_array ){
		inputUnit = in_unit_array;
		nodeType = FUNCTION_TYPE;
		setValueType();
		if(getValueType() == INTEGER_TYPE){
			setValueType( DECIMAL_TYPE );
		}
		else if(getValueType() == BIGINTEGER_TYPE){
			setValueType( BIGDECIMAL_TYPE );
		}
		// else skip !
	}

	public void process(){
		if(getValueType() == INTEGER_TYPE){
			integerProcess();
		}
		else if(getValueType() == DECIMAL_TYPE){
			decimalProcess();
		}
		else if(getValueType() == BIGINTEGER_TYPE){
			bigIntegerProcess();
		}
		else if(getValueType() == BIGDECIMAL_TYPE){
			bigDecimalProcess();
		}
		else if(getValueType() == STRING_TYPE){
			stringProcess();
		}
		// else skip !
	}

	private void integerProcess(){
		// Sine lies in [-1, 1] and the cast truncates toward zero, so this is 0 unless the sine is
		// exactly 1 or -1.
		integerValue = (long)Math.sin( inputUnit[0].getDecimalValue() );
	}

	private void decimalProcess(){
		decimalValue = Math.sin( inputUnit[0].getDecimalValue() );
	}

	private void bigIntegerProcess(){
	    double bigInt = Math.sin( inputUnit[0].getBigIntegerValue().doubleValue() );
	    bigIntegerValue = new BigInteger(Double.toString(bigInt));
	}

	private void bigDecimalProcess(){
	    // The input goes through double, so precision is that of a double; sin(1) becomes the text
	    // 0.8414709848078965 before conversion.
	    double bigDeci = Math.sin( inputUnit[0].getBigDecimalValue().doubleValue() );
	    bigDecimalValue = new BigDecimal(Double.toString(bigDeci));
	}

	//  文字列には sin を適用できないため、エラー文字列を設定する
	private void stringProcess(){
	    stringValue = "( !ERROR - Can not process sin( String ) )";
	}

	public String getFormula() {
		return getFormula(Integer.MAX_VALUE);
	}

	public String getFormula( int rank ) {
		String formula = "";
		if( getRank() == rank ){
			return getStringValue();
		}
		String treeHead = "sin(";
		// One rank above this unit, the call is wrapped with its result, e.g. "  (sin(x)=0.84)  ".
		if(rank == getRank()+1){
			treeHead = "  (sin(";
		}
		// Inputs ranked below the requested rank are expanded; otherwise only their value is
		// shown.
		if(inputUnit[0].getRank()<rank){
			formula = treeHead + inputUnit[0].getFormula(rank);
		}
		else{
			formula = treeHead + inputUnit[0].getStringValue();
		}
		if(rank == getRank()+1){
			formula += ")=" + getStringValue() + ")" + "  ";
		}
		else{
			formula += ")";
		}
		return formula;
	}

}
