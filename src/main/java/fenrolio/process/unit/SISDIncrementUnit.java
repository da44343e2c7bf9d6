/*
 * Applies a prefix increment to one operand unit: every evaluation first calls increment() on the
 * operand and then reads back its value in this unit's value type, storing it in the matching
 * field. Nothing is cached between calls, so process() and each getter call increment the operand
 * again; calling process() and then getIntegerValue() on an operand holding 4 leaves it at 6 and
 * returns 6. Non-numeric types only increment and yield nothing or 0. getFormula prefixes "++" to
 * the operand's formula.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class SISDIncrementUnit extends ProcessUnit 
{
	//コンストラクタ
	public SISDIncrementUnit ( ProcessUnit inputUnit, ProcessEngine processEngine )
	{
		super();
		this.processEngine = processEngine;
		// The operand is held both as a one-element array, used by getFormula, and as inputUnit0,
		// used for evaluation.
		this.inputUnit = new ProcessUnit[ 1 ];
		this.inputUnit[ 0 ] = inputUnit;
		this.inputUnit0 = inputUnit;
		this.nodeType = FUNCTION_TYPE;
		setValueType();
		this.arrayType = false;
	}
	
	//演算子の数を返す
	public long countOperator()
	{
		// Reports a single operator for this unit.
		return 1;
	}
	
	//インクリメント実行メソッド
	public void process()
	{
		// Increment runs before the read, so the value is the one after incrementing, as with ++x:
		// an operand of 4 gives 5.
		if ( valueType == INTEGER_TYPE )
		{
			inputUnit0.increment();
			integerValue = inputUnit0.getIntegerValue();
		}
		else if ( valueType == DECIMAL_TYPE )
		{
			inputUnit0.increment();
			decimalValue = inputUnit0.getDecimalValue();
		}
		else if ( valueType == BIGINTEGER_TYPE )
		{
			inputUnit0.increment();
			bigIntegerValue = inputUnit0.getBigIntegerValue();
		}
		else if ( valueType == BIGDECIMAL_TYPE )
		{
			inputUnit0.increment();
			bigDecimalValue = inputUnit0.getFixedDigitBigDecimal( inputUnit0.getBigDecimalValue() );
		}
		else
		{
			// For other value types the operand is still incremented, but no result field is set.
			inputUnit0.increment();
		}
	}
	
	//計算結果を整数で返す
	public long getIntegerValue()
	{
		// Like process(), this increments the operand again on every call, so reading the value
		// twice advances it twice.
		try
		{
			if ( valueType == INTEGER_TYPE )
			{
				inputUnit0.increment();
				integerValue = inputUnit0.getIntegerValue();
				return integerValue;
			}
			else if ( valueType == DECIMAL_TYPE )
			{
				inputUnit0.increment();
				decimalValue = inputUnit0.getDecimalValue();
				return (long)decimalValue;
			}
			else if ( valueType == BIGINTEGER_TYPE )
			{
				inputUnit0.increment();
				bigIntegerValue = inputUnit0.getBigIntegerValue();
				return bigIntegerValue.longValue();
			}
			else if ( valueType == BIGDECIMAL_TYPE )
			{
				inputUnit0.increment();
				bigDecimalValue = inputUnit0.getFixedDigitBigDecimal( inputUnit0.getBigDecimalValue() );
				return bigDecimalValue.longValue();
			}
			else
			{
				// Non-numeric types increment and then fall through to return 0.
				inputUnit0.increment();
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
		// Each branch mirrors getIntegerValue, converting the fresh value to double instead.
		try
		{
			if ( valueType == INTEGER_TYPE )
			{
				inputUnit0.increment();
				integerValue = inputUnit0.getIntegerValue();
				return (double)integerValue;
			}
			else if ( valueType == DECIMAL_TYPE )
			{
				inputUnit0.increment();
				decimalValue = inputUnit0.getDecimalValue();
				return decimalValue;
			}
			else if ( valueType == BIGINTEGER_TYPE )
			{
				inputUnit0.increment();
				bigIntegerValue = inputUnit0.getBigIntegerValue();
				return bigIntegerValue.doubleValue();
			}
			else if ( valueType == BIGDECIMAL_TYPE )
			{
				inputUnit0.increment();
				bigDecimalValue = inputUnit0.getFixedDigitBigDecimal( inputUnit0.getBigDecimalValue() );
				return bigDecimalValue.doubleValue();
			}
			else
			{
				inputUnit0.increment();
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
	
	//デフォルトの文字列表現で返す
	public String getFormula()
	{
		return getFormula( Integer.MAX_VALUE );	
	}
	
	//任意のランクで文字列表現を返す
	public String getFormula( int targetRank )
	{
		if ( getRank() == targetRank )
		{
			return getStringValue();
		}
		
		String inputFormula = "";
		String result = "";
		
		// One rank above this node, the text becomes "[ ++x = value ]", with value taken from
		// getStringValue().
		if ( targetRank == getRank() + 1 )
		{
			result = "[ ";
		}
		
		result = result + "++" + inputUnit[ 0 ].getFormula( targetRank );
		
		if ( targetRank == getRank() + 1 )
		{
			result = result + " = " + getStringValue() + " ]";
		}
		else
		{
			result = result + "";
		}
		
		// The built text is replaced by getStringValue() only when inputUnit does not
		// hold exactly one element.
		if ( inputUnit.length != 1 )
		{
			result = getStringValue();
		}
		
		return result;
	}
}
