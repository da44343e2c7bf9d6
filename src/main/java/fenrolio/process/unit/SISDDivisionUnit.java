/*
 * Divides the first of two operand units by the second, choosing the arithmetic from this unit's
 * value type: double, long, BigInteger, BigDecimal, or a string path that only reports an error.
 * process() and the two numeric getters each recompute the quotient from the operands rather than
 * reading a value left by an earlier call, and store it in the field for that type. Failures are
 * appended to the shared errorMessage text, the whole accumulated text is passed to error(), and
 * most paths then fall back to zero. getFormula renders the tree as operand formulas joined by "/"
 * for a chosen rank.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class SISDDivisionUnit extends ProcessUnit 
{
	//コンストラクタ
	public SISDDivisionUnit	( ProcessUnit[] inputUnit, ProcessEngine processEngine )
	{
		super();
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		// The array must hold at least two units, or these reads throw
		// ArrayIndexOutOfBoundsException; only the first two take part in the numeric division.
		this.inputUnit0 = inputUnit[ 0 ];
		this.inputUnit1 = inputUnit[ 1 ];
		this.nodeType = FUNCTION_TYPE;
		setValueType();
		this.arrayType = false;
	}
	
	//除算実行メソッド
	public void process()
	{
		if ( valueType == DECIMAL_TYPE )
		{
			// Double division never throws, so a zero divisor gives Infinity or NaN here and no
			// error is reported.
			decimalValue = ( inputUnit0.getDecimalValue() / inputUnit1.getDecimalValue() );
		}
		else if ( valueType == INTEGER_TYPE )
		{
			try
			{
				// Long division truncates toward zero (7/2 = 3, -7/2 = -3) and throws
				// ArithmeticException only for a zero divisor; Long.MIN_VALUE / -1 overflows
				// without an exception.
				integerValue = (long) ( inputUnit0.getIntegerValue() / inputUnit1.getIntegerValue() );
			}
			catch ( ArithmeticException e )
			{//0による除算		
				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。" + System.getProperty( "line.separator" );
				errorMessage = errorMessage + System.getProperty( "line.separator" );
				// The message text keeps growing across failures, and error() always receives all
				// of it.
				error( errorMessage );
			}
		}
		else if ( valueType == BIGINTEGER_TYPE )
		{
			bigIntegerProcess();
		}
		else if ( valueType == BIGDECIMAL_TYPE )
		{
			bigDecimalProcess();
		}
		else if ( getValueType() == STRING_TYPE )
		{
			stringProcess();
		}
	}
	
	//計算結果を整数で返す
	public long getIntegerValue()
	{
		// Catches a NullPointerException from any branch, such as an operand whose big-number
		// value is null, and reports it by this unit's name before returning 0.
		try
		{
			if ( valueType == INTEGER_TYPE )
			{
				try
				{
					integerValue = (long) ( inputUnit0.getIntegerValue() / inputUnit1.getIntegerValue() );
					return integerValue;
				}
				catch ( ArithmeticException e )
				{//0による除算
					errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。" + System.getProperty( "line.separator" );
					errorMessage = errorMessage + System.getProperty( "line.separator" );
					error( errorMessage );
					return 0;
				}
			}
			else if ( valueType == DECIMAL_TYPE )
			{
				decimalValue = ( inputUnit0.getDecimalValue() / inputUnit1.getDecimalValue() );
				// The cast truncates toward zero: 7.9 gives 7 and -7.9 gives -7; NaN gives 0.
				return (long) decimalValue;
			}
			else if ( valueType == BIGINTEGER_TYPE )
			{
				bigIntegerProcess();

				// longValue() keeps only the low 64 bits, so a quotient beyond the long range
				// wraps instead of failing.
				return bigIntegerValue.longValue();
			}
			else if ( valueType == BIGDECIMAL_TYPE )
			{
				bigDecimalProcess();

				return bigDecimalValue.longValue();
			}
			else if ( valueType == STRING_TYPE )
			{
				// stringProcess leaves the marker text in stringValue, so the parse below fails
				// and a second, conversion message is appended before 0 is returned.
				stringProcess();
				try
				{
					return Long.parseLong( stringValue );
				}
				catch ( NumberFormatException e )
				{
					errorMessage = errorMessage + "\t整数へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty( "line.separator" );
					errorMessage = errorMessage + System.getProperty( "line.separator" );
					error( errorMessage );
				}
			}
		}
		catch ( NullPointerException e )
		{	
			errorMessage = errorMessage + "\t変数「" + name + "」は正常な値を保持していません。" + System.getProperty( "line.separator" );
			errorMessage = errorMessage + "\t初期化されていないか、処理不能な演算が行われた可能性があります。" + System.getProperty( "line.separator" );
			errorMessage = errorMessage + System.getProperty( "line.separator" );
			
			error( errorMessage );
		}
		
		return 0;
	}
	
	//計算結果を浮動小数点数で返す
	public double getDecimalValue()
	{
		if ( valueType == DECIMAL_TYPE )
		{
			decimalValue = ( inputUnit0.getDecimalValue() / inputUnit1.getDecimalValue() );
			return decimalValue;
		}
		else if ( valueType == INTEGER_TYPE )
		{
			try
			{
				integerValue = (long) ( inputUnit0.getIntegerValue() / inputUnit1.getIntegerValue() );
				return (double) integerValue;
			}
			catch ( ArithmeticException e )
			{//0による除算
				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。" + System.getProperty( "line.separator" );
				errorMessage = errorMessage + System.getProperty( "line.separator" );
				error( errorMessage );
				return (double) 0;
			}
		}
		else if ( valueType == BIGINTEGER_TYPE )
		{
			bigIntegerProcess();
			// A quotient too large for a double becomes Infinity.
			return bigIntegerValue.doubleValue();
		}
		else if ( valueType == BIGDECIMAL_TYPE )
		{
			bigDecimalProcess();
			return bigDecimalValue.doubleValue();
		}
		else if ( valueType == STRING_TYPE )
		{
			stringProcess();
			double doubleValue = 0;
			try
			{
				doubleValue = Double.parseDouble( stringValue );
			}
			catch ( NumberFormatException e )
			{
				errorMessage = errorMessage + "浮動小数点へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty( "line.separator" );
				errorMessage = errorMessage + System.getProperty( "line.separator" );
				error( errorMessage );
				return 0;
			}
			
			return doubleValue;
		}
		
		return 0;
	}
		
	//BigIntegerを用いた演算を行う
	private void bigIntegerProcess()
	{
		// A zero dividend returns 0 before divide is called, so 0/0 yields 0 with no error;
		// BigInteger.divide truncates toward zero, e.g. -7/2 = -3.
		BigInteger zero = new BigInteger( "0" );		
		try
		{
			if ( inputUnit0.getBigIntegerValue().compareTo( zero ) == 0 )
			{
				bigIntegerValue = new BigInteger( "0" );
				return;
			}
			else
			{
				bigIntegerValue = inputUnit0.getBigIntegerValue().divide( inputUnit1.getBigIntegerValue() );
				return;
			}
		}
		catch ( ArithmeticException e )
		{//0による除算
			if ( inputUnit0.getBigIntegerValue().compareTo( zero ) == 0 )
			{
				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。" + System.getProperty( "line.separator" );
				errorMessage = errorMessage + System.getProperty( "line.separator" );
				bigIntegerValue = new BigInteger( "0" );
				error( errorMessage );
				return;
			}
			// A zero divisor is reported and the result is set to 0.
			if ( inputUnit1.getBigIntegerValue().compareTo( zero ) == 0 )
			{
				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。" + System.getProperty( "line.separator" );
				errorMessage = errorMessage + System.getProperty( "line.separator" );
				bigIntegerValue = new BigInteger( "0" );
				error( errorMessage );
				return;
			}
		}
		// Reached only when an ArithmeticException was caught and neither operand compared equal
		// to zero; both successful branches return inside the try.
		errorMessage = errorMessage + "除算の実行により不明な演算エラーが発生しました。" + System.getProperty( "line.separator" );
		errorMessage = errorMessage + System.getProperty( "line.separator" );
		bigIntegerValue = new BigInteger( "0" );
		error( errorMessage );
	}
	
	//BigDecimalを用いた演算を行う
	private void bigDecimalProcess()
	{
		// compareTo ignores scale, so 0, 0.0 and 0.00 all match this zero.
		BigDecimal zero = new BigDecimal( "0.0" );
		try
		{
			if ( inputUnit0.getBigDecimalValue().compareTo( zero ) == 0 )
			{
				bigDecimalValue = new BigDecimal( 0d );
				return;
			}
			else
			{
				//各数字の用意
				BigDecimal divisionBasis = inputUnit0.getBigDecimalValue();//被除数
				BigDecimal dividingBasis = inputUnit1.getBigDecimalValue();//除数
				
				// Each exponent is read from the same unit right after that unit produced its
				// fixed-digit value, keeping the value and exponent in pairs.
				BigDecimal fixedDivisionBasis = inputUnit0.getFixedDigitBigDecimal( divisionBasis );//桁を揃えた被除数
				long exponentDivisionBasis = inputUnit0.getLastBigDecimalExponentPart();//被除数の指数
				
				BigDecimal fixedDividingBasis = inputUnit1.getFixedDigitBigDecimal( dividingBasis );//桁を揃えた除数
				long exponentDividingBasis = inputUnit1.getLastBigDecimalExponentPart();//除数の指数
				
				//演算結果の桁数を求める
				long processDigit = 0;
				// The division scale is the divisor exponent minus the dividend exponent plus the
				// engine's digit count plus 5, e.g. exponents 3 and 1 with 10 engine digits give
				// -(3-1)+10+5 = 13 digits after the point, rounded half-even; the long is cast to
				// int for divide.
				if ( exponentDividingBasis > exponentDivisionBasis )
				{
					processDigit = - ( exponentDivisionBasis - exponentDividingBasis ) + processEngine.processDigit + 5;
				}
				else
				{
					processDigit = - ( exponentDivisionBasis - exponentDividingBasis ) + processEngine.processDigit + 5;			
				}
				//演算結果をBigDecimalで計算
				BigDecimal result = fixedDivisionBasis.divide( fixedDividingBasis , (int)processDigit, BigDecimal.ROUND_HALF_EVEN );
				
				// The raw quotient is passed through this unit's own fixed-digit conversion before
				// it is stored.
				bigDecimalValue = getFixedDigitBigDecimal( result );
				return;
			}
		}
		catch ( ArithmeticException e )
		{
			if ( inputUnit0.getBigDecimalValue().compareTo( zero ) == 0 )
			{
				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。" + System.getProperty( "line.separator" );
				errorMessage = errorMessage + System.getProperty( "line.separator" );
				bigDecimalValue = new BigDecimal( "0.0" );
				error( errorMessage );
				return;
			}
			if ( inputUnit1.getBigDecimalValue().compareTo( zero ) == 0 )
			{
				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。" + System.getProperty( "line.separator" );
				errorMessage = errorMessage + System.getProperty( "line.separator" );
				bigDecimalValue = new BigDecimal( "0.0" );
				error( errorMessage );
				return;
			}
		}
		errorMessage = errorMessage + "除算の実行により不明な演算エラーが発生しました。" + System.getProperty( "line.separator" );
		errorMessage = errorMessage + System.getProperty( "line.separator" );
		bigDecimalValue = new BigDecimal( "0.0" );
		error( errorMessage );
	}
	
	//文字列型を用いた演算を行う
	private void stringProcess()
	{
		// Lists each operand's string value, quoted and separated by "/", inside the error
		// message.
		errorMessage = errorMessage + "\u3000[ 詳細内容 ] 除算できません。 ( \"" ;
		for ( int i = 0; i < inputUnit.length - 1; i++ )
		{
			errorMessage = errorMessage + "\"" + inputUnit[ i ].getStringValue() + "\"";
			errorMessage = errorMessage + "/";
		}
		errorMessage = errorMessage + "\"" + inputUnit[ inputUnit.length - 1 ].getStringValue() + "\"" + " )" + System.getProperty( "line.separator" );
		errorMessage = errorMessage + System.getProperty( "line.separator" );
		
		error( errorMessage );
		
		// The marker string replaces any string result, so callers that parse stringValue fail on
		// it.
		stringValue = "SYSTEM_ERROR_VALUE";
	}
	
	//デフォルトの文字列表現で返す
	public String getFormula()
	{
		// Integer.MAX_VALUE as the target means ordinary ranks never match, so the full formula is
		// built without brackets.
		return getFormula( Integer.MAX_VALUE );	
	}
	
	//任意のランクで文字列表現を返す
	public String getFormula( int targetRank )
	{
		// At the target rank this node shows only its value instead of its sub-expression.
		if ( getRank() == targetRank )
		{
			return getStringValue();
		}
		
		String inputFormula = "";
		String result = "";
		
		// One rank above this node, the expression is wrapped as "[ a/b = value ]", with value
		// taken from getStringValue().
		if ( targetRank == getRank() + 1 )
		{
			result = "[ ";
		}
		
		for ( int i = 0; i < inputUnit.length; i++ )
		{
			result = result + inputUnit[ i ].getFormula( targetRank );
			if ( i < inputUnit.length - 1 )
			{
				result = result + "/";
			}
		}
		
		if ( targetRank == getRank() + 1 )
		{
			result = result + " = " + getStringValue() + " ]";
		}
		else
		{
			result = result + "";
		}
		
		// With a single operand, the joined text is discarded and only the value is shown.
		if ( inputUnit.length == 1 )
		{
			result = getStringValue();
		}
		
		return result;
	}
}
