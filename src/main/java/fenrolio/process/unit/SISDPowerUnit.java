/*
 * Evaluates a power expression over its input units by folding left to right: the first input is
 * raised to the second, that result to the third, and so on. The constructor fixes the result type
 * and promotes integer kinds to their decimal counterparts, so process normally runs the double or
 * BigDecimal path. The BigDecimal path uses the private pow, which handles only whole-number
 * exponents by repeated multiplication and inverts the product for negative exponents at a scale
 * taken from the engine's digit setting. getFormula renders the inputs joined by "**", and when
 * the requested rank is one above this unit's rank it brackets the text and appends this unit's
 * value.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;

import fenrolio.process.ProcessEngine;

public class SISDPowerUnit extends ProcessUnit {
    /*************************************************/
    /* コンストラクタ                                */
    /* 整数型の冪乗は小数型として扱います            */
    /*************************************************/
    public SISDPowerUnit( ProcessUnit inputUnit[] , ProcessEngine processEngine ) {
    	this.processEngine = processEngine;

        this.inputUnit  = inputUnit;

        nodeType = FUNCTION_TYPE;
        setValueType();

        // valueType is read after setValueType() so the promotion applies to whatever type that
        // call chose; an integer power can leave the integer range or, with a negative exponent,
        // be fractional, so INTEGER becomes DECIMAL and BIGINTEGER becomes BIGDECIMAL.
        int valueType = getValueType();

        if( valueType == INTEGER_TYPE ) {
            setValueType( DECIMAL_TYPE );
        }
        if( valueType == BIGINTEGER_TYPE ) {
            setValueType( BIGDECIMAL_TYPE );
        }
        // The result is a single value, not an array.
        arrayType = false;
    }

    /*************************************************/
    /* 計算します                                    */
    /*************************************************/
    public void process() {

        // Same double fold as the DECIMAL_TYPE branch below.
        if( valueType == INTEGER_TYPE ) {
            decimalValue = (double)inputUnit[0].getDecimalValue();
            for( int i=1; i<inputUnit.length; i++ ) {
                // Math.pow gives NaN for a negative base with a non-integral exponent, for example
                // (-8) ** 0.5.
                decimalValue = Math.pow( decimalValue , inputUnit[i].getDecimalValue() );
            }
            return;
        }

        if( valueType == DECIMAL_TYPE ) {
            // The fold is left-associative, so inputs 2, 3, 2 give (2^3)^2 = 64, not 2^(3^2) =
            // 512.
            decimalValue = (double)inputUnit[0].getDecimalValue();
            for( int i=1; i<inputUnit.length; i++ ) {
                decimalValue = Math.pow( decimalValue , inputUnit[i].getDecimalValue() );
            }
            return;
        }

        if( valueType == BIGINTEGER_TYPE ) {
            // The local variable shadows the field of the same name, so the folded value is kept
            // locally and stored through this.bigDecimalValue only at the end.
            BigDecimal  bigDecimalValue  = inputUnit[0].getBigDecimalValue();
            for( int i=1; i<inputUnit.length; i++ ) {
                // Each step goes through pow below, so a fractional exponent such as 2 ** 0.5
                // makes that step 0 instead of a square root.
                bigDecimalValue = pow( bigDecimalValue , inputUnit[i].getBigDecimalValue() );
            }
            // The folded result is cut to the configured significant digits before it becomes this
            // unit's value.
            this.bigDecimalValue = getFixedDigitBigDecimal( bigDecimalValue );
            return;
        }
        if( valueType == BIGDECIMAL_TYPE ) {
            BigDecimal  bigDecimalValue  = inputUnit[0].getBigDecimalValue();
            for( int i=1; i<inputUnit.length; i++ ) {
                bigDecimalValue = pow( bigDecimalValue , inputUnit[i].getBigDecimalValue() );
            }
            this.bigDecimalValue = getFixedDigitBigDecimal( bigDecimalValue );
            return;
        }
        if( valueType == STRING_TYPE ) {
            // 文字列型には冪乗演算を適用出来ない
            errorMessage    = errorMessage
                                 + "	演算できません。 ( \"";
            // Each input except the last is quoted and followed by a separator; the last is added
            // after the loop so no trailing separator appears.
            for( int i=0; i<inputUnit.length - 1; i++ ) {
                errorMessage    = errorMessage
                                        + "\""
                                        + inputUnit[i].getStringValue()
                                        + "\"";
                errorMessage    = errorMessage
                                        + "*";
            }
            errorMessage    = errorMessage
                                    + "\""
                                    + inputUnit[inputUnit.length-1].getStringValue()
                                    + "\""
                                    + " )"
                                    + System.getProperty("line.separator");
            errorMessage    = errorMessage
                                + System.getProperty("line.separator");
            error( errorMessage );
            // The marker string is left as the value so readers of the string result see that the
            // operation failed.
            stringValue = "SYSTEM_ERROR_VALUE";
            return;
        }
    }

    /*************************************************/
    /* べき乗メソッド                                */
    /* 戻り値 baseの n乗(BigDecimal)                 */
    /* n が整数でないときは 0 を返します             */
    /*************************************************/
    BigDecimal    pow( BigDecimal base , BigDecimal n ) {
        boolean integerType = false;
        long    intNumber   = 0;
        // nが整数であるかを判定
        try {
            // n counts as integral if its value is a whole number within long range, so "2.0" or
            // an exponent form such as "1E+3" is accepted; anything else returns 0.
            intNumber   = n.longValueExact();
            integerType = true;
        }
        catch( ArithmeticException e ) {
            integerType = false;
        }
        // nが整数であるとき
        if( integerType ) {
        	// n が 0 のとき
        	if( intNumber == 0 ) {
        		// Any base to the power 0 gives 1 here, including a zero base, and no digit fixing
        		// is applied.
        		BigDecimal d = new BigDecimal( "1" );
        		return d;
        	}
            // n が正のとき
            else if( 0 < intNumber ) {
                BigDecimal product = new BigDecimal( "1" );
                // The loop runs intNumber times, so cost grows linearly with the exponent; base
                // 1.5 with n = 3 gives 1 × 1.5 × 1.5 × 1.5 = 3.375 before fixing.
                for( long i=0; i<intNumber; i++ ) {
                    product = product.multiply( base );
                }
                // Digit fixing uses the first input's rule rather than this unit's.
                return inputUnit[0].getFixedDigitBigDecimal( product );
            }
            // n が負のとき
            else if( 0 > intNumber ) {
                // For a negative n, base^|n| is built the same way and 1 is then divided by it;
                // base 4 with n = -2 gives 16, then 1/16 = 0.0625.
                long newIntNumber = -intNumber;
                BigDecimal product = new BigDecimal( "1" );
                for( long i=0; i<newIntNumber; i++ ) {
                    product = product.multiply( base );
                }
                product = inputUnit[0].getFixedDigitBigDecimal( product );
                // Since 0 - (-x) is x, the division scale is the value
                // getLastBigDecimalExponentPart returns plus the engine's processDigit plus a
                // margin of 5.
                long digit = 0 - (-inputUnit[0].getLastBigDecimalExponentPart())
                                + processEngine.processDigit
                                + 5;
                // Since base^n is computed first and then inverted, a zero base with a negative n
                // divides by zero; that is reported as an error and gives 0.
                BigDecimal d;
                try {
                    // The quotient is rounded half-even at that scale.
                    d = (new BigDecimal( "1" )).divide( product , (int)digit , BigDecimal.ROUND_HALF_EVEN );
                }
                catch( ArithmeticException e ) {
                    errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。" + System.getProperty( "line.separator" );
                    errorMessage = errorMessage + System.getProperty( "line.separator" );
                    error( errorMessage );
                    return new BigDecimal( "0" );
                }
                // 有効数字以外の端数を切り捨てる
                d = inputUnit[0].getFixedDigitBigDecimal( d );
                return d;
            }
        }
        // Reached only when n is not a whole number within long range, because every integral n
        // returns in one of the three branches above.
        return new BigDecimal( "0" );
    }

    /*************************************************/
    /* 数式を作成します                              */
    /*************************************************/
    public String getFormula() {
        // Integer.MAX_VALUE as the rank yields the formula without an intermediate-result bracket,
        // as long as this unit's rank is below Integer.MAX_VALUE - 1.
        return getFormula( Integer.MAX_VALUE );
    }

    /*************************************************/
    /* 途中経過付き数式(CUI版)を生成します            */
    /*************************************************/
    public String getFormula( int rank ) {
        // At the requested rank this unit collapses to its value text.
        if( getRank() == rank ) {
            return getStringValue();
        }

        String work = "";
        // One rank above this unit, the text is wrapped as "[ a**b = v ]" with v this unit's
        // value.
        if( rank == getRank() + 1 ) {
            work = "[ ";
        }


        for( int i=0; i<inputUnit.length; i++ ){
            work = work + inputUnit[i].getFormula( rank );
            if( i < inputUnit.length - 1 ) {
                work = work + "**";
            }
        }


        if( rank == getRank() + 1 ) {
            work = work + " = " + getStringValue() + " ]";
        }
        else {
            work = work + "";
        }

        // With a single input the joined text is discarded and the value alone is returned.
        if( inputUnit.length == 1 ) {
            work = getStringValue();
        }

        return work;
    }
}
