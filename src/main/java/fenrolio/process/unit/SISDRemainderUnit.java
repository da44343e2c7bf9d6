/*
 * Computes the remainder of the first input divided by the second, branching on the result type
 * set at construction: long and double use Java's %, BigInteger uses remainder, and BigDecimal
 * subtracts the truncated quotient times the divisor. getIntegerValue and getDecimalValue
 * recompute from the inputs on each call rather than returning a stored field, and for the integer
 * type process itself goes through getIntegerValue. Zero divisors and other arithmetic failures
 * are appended to errorMessage, reported through error, and leave 0 as the result. String operands
 * are always reported as an error and leave a marker string. getFormula joins the inputs with "%".
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class SISDRemainderUnit extends ProcessUnit {
    /*************************************************/
    /* コンストラクタ                                */
    /*************************************************/
    public SISDRemainderUnit( ProcessUnit inputUnit[] , ProcessEngine processEngine ) {
    	this.processEngine = processEngine;

        this.inputUnit  = inputUnit;
        // The arithmetic uses only the first two inputs; with fewer than two the indexing throws
        // at construction.
        this.inputUnit0 = inputUnit[0];
        this.inputUnit1 = inputUnit[1];

        nodeType = FUNCTION_TYPE;
        setValueType();
        arrayType = false;
    }

    /*************************************************/
    /* 計算します                                    */
    /*************************************************/
    public void process() {
        if( valueType == DECIMAL_TYPE ) {
            // double % keeps the sign of the dividend, so 7.5 % 2 is 1.5 and -7.5 % 2 is -1.5; a
            // zero divisor gives NaN instead of throwing.
            decimalValue = inputUnit0.getDecimalValue() % inputUnit1.getDecimalValue();
        }
        else if( valueType == INTEGER_TYPE ) {
            // getIntegerValue reports a zero divisor as an error and gives 0.
            integerValue = getIntegerValue();
        }
        else if( this.getValueType() == BIGINTEGER_TYPE ) {
            bigIntegerProcess();
        }
        else if( this.getValueType() == BIGDECIMAL_TYPE ) {
            bigDecimalProcess();
        }
        else if( this.getValueType() == STRING_TYPE ) {
            stringProcess();
        }
    }

    /*************************************************/
    /*  整数値を返すメソッド                         */
    /*************************************************/
    public long getIntegerValue() {
	 // The try covers every branch, so a long % by zero or a NullPointerException from any input
	 // lands in the catches below.
	 try {
	        if( valueType == INTEGER_TYPE ) {
	            // long % throws ArithmeticException on a zero divisor and keeps the dividend's
	            // sign, so -7 % 3 is -1.
	            return integerValue = inputUnit0.getIntegerValue() % inputUnit1.getIntegerValue();
	        }
	        else if( valueType == DECIMAL_TYPE ) {
	            // The double remainder is stored and then truncated toward zero by the cast, so
	            // 7.5 % 2 = 1.5 returns 1.
	            return (long)(decimalValue = inputUnit0.getDecimalValue() % inputUnit1.getDecimalValue());
	        }
            else if( valueType==BIGINTEGER_TYPE ){
                bigIntegerProcess();
                // BigInteger.longValue keeps only the low 64 bits when the remainder does not fit
                // in a long.
                return bigIntegerValue.longValue();
            }
            else if( valueType==BIGDECIMAL_TYPE ) {
                bigDecimalProcess();
                // BigDecimal.longValue drops the fractional part, so a remainder of 1.5 returns 1.
                return bigDecimalValue.longValue();

            }
	        else if( valueType == STRING_TYPE ) {
	            // 先ず処理を実行
	            stringProcess();
	            // 文字列を数値に変換
	            long work = 0;
        		try {
	        		// stringProcess has just set stringValue to the marker, which parseLong cannot
	        		// read, so this path reports a conversion error as well and returns 0.
	        		work = Long.parseLong( stringValue );
        		}
        		catch( NumberFormatException e ) {
		            errorMessage    = errorMessage
                                    + "	整数へ変換できません。 ( \""
                                    + stringValue
                                    + "\" )"
                                    + System.getProperty("line.separator");
		            errorMessage    = errorMessage
		                                + System.getProperty("line.separator");
	            	error( errorMessage );
        		}

	        	return work;
	        }
	        else {
	        	return 0;
	        }
	  }     
	  catch (ArithmeticException e) {
		// Only the divisor can make long % throw, so the message names the second input.
		errorMessage += "\t変数「" + inputUnit1.getName() + "」の値が0になっています。" + System.getProperty("line.separator") +
						"\tこの変数で剰余算を実行する事はできません。" + System.getProperty("line.separator") +
						System.getProperty("line.separator");
		error(errorMessage);
		return 0;
	  }
	  catch (NullPointerException e) {

		// A NullPointerException is reported under this unit's own name and yields 0.
		errorMessage += "\t変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator") + 
						"\t初期化されていないか、処理不能な演算が行われた可能性があります。" + 	System.getProperty("line.separator") +
				         System.getProperty("line.separator");

       	error(errorMessage);
        return 0;
	}      
    }

    /*************************************************/
    /*  倍精度浮動小数点数を返すメソッド             */
    /*************************************************/
    public double getDecimalValue() {
        if( valueType == DECIMAL_TYPE ) {
            return decimalValue = inputUnit0.getDecimalValue() % inputUnit1.getDecimalValue();
        }
        else if( valueType == INTEGER_TYPE ) {
            // The integer remainder is computed through getIntegerValue, so a zero divisor is
            // reported there, and the long is widened to double.
            return getIntegerValue();
        }
        else if( valueType==BIGINTEGER_TYPE ){
        	bigIntegerProcess();
        	 return bigIntegerValue.doubleValue();
        }
        else if( valueType==BIGDECIMAL_TYPE ) {
            bigDecimalProcess();
            return bigDecimalValue.doubleValue();
            
        }
        else if( valueType == STRING_TYPE ) {
            // 先ず処理を実行
            stringProcess();
            // 文字列を数値に変換
            double work = 0.0;
	   		try {
        		// As in getIntegerValue, the marker string cannot be parsed, so this returns 0.0
        		// after reporting.
        		work = Double.parseDouble( stringValue );
       		}
        	catch( NumberFormatException e ) {
	           	errorMessage    = errorMessage
                                   + "	浮動小数点へ変換できません。 ( \""
	                                + stringValue
	                                + "\" )"
	                                + System.getProperty("line.separator");
	            errorMessage    = errorMessage
	                                + System.getProperty("line.separator");
            	error( errorMessage );
       		}
        	return work;
        }
        else {
        	return 0.0;
        }
    }

    /*************************************************/
    /* 長精度整数の余りの計算                        */
    /*************************************************/
    private void bigIntegerProcess() {

	    try {
	        // BigInteger.remainder keeps the sign of the dividend like % above, for example -7 % 3
	        // is -1, and it throws when the divisor is zero.
	        bigIntegerValue = (inputUnit0.getBigIntegerValue()).remainder( inputUnit1.getBigIntegerValue() );
	    }

	    // 除数が0の場合に例外が発生するので、エラーメッセージを表示
	    catch( ArithmeticException e ) {
	    	BigInteger zero = new BigInteger( "0" );
	    	// 被除数が0の場合
	    	if( inputUnit0.getBigIntegerValue().compareTo( zero ) == 0 ) {
	    		errorMessage += "	変数「" + inputUnit0.getName() + "」の値が0になっています。"
	    						+ System.getProperty("line.separator")
	    						+ "	この変数で剰余算を実行する事はできません。"
	    						+ System.getProperty("line.separator")
								+ System.getProperty("line.separator");
				// Each failing branch sets bigIntegerValue to 0, so the getters that read it
				// afterwards return 0.
				bigIntegerValue   = new BigInteger( "0" );
	            error(errorMessage);
				return;
	    	}
	    	// 除数が0の場合
	    	else if( inputUnit1.getBigIntegerValue().compareTo( zero ) == 0 ) {
	    		errorMessage += "	変数「" + inputUnit1.getName() + "」の値が0になっています。"
	    						+ System.getProperty("line.separator")
	    						+ "	この変数で剰余算を実行する事はできません。"
	    						+ System.getProperty("line.separator")
								+ System.getProperty("line.separator");
				bigIntegerValue   = new BigInteger( "0" );
	            error(errorMessage);
				return;
	    	}
	    	else {
		        // Any other arithmetic failure gets a generic message and also leaves 0.
		        errorMessage    = errorMessage
			    					+ "	剰余算の実行により不明な演算エラーが発生しました。"
			    					+ System.getProperty("line.separator");
			    					
		        errorMessage	= errorMessage
			    					+ System.getProperty("line.separator");
		        
	    		error( errorMessage );
				bigIntegerValue = new BigInteger( "0" );
	    	    return;
	    	}
	    }

    }

    /*************************************************/
    /* 小数BigDecimalあまりの計算                    */
    /*************************************************/
	private void bigDecimalProcess() {
	
		try {

			BigDecimal x = inputUnit0.getBigDecimalValue();
			BigDecimal y = inputUnit1.getBigDecimalValue();

			// 商の整数部分 例 0.16 , 0.09 → 1
			BigInteger q = x.divide( y , 10, BigDecimal.ROUND_HALF_EVEN ).toBigInteger();

			// 商の整数部分にyをかけて、xから引く
			// 有効数字以外の端数を切り捨てる
			bigDecimalValue   = getFixedDigitBigDecimal( x.subtract( new BigDecimal(q).multiply(y) ) );
			
		}
		
		catch( ArithmeticException e ) {
	    	// compareTo ignores scale, so 0, 0.0 and 0.00 all count as zero in the checks below.
	    	BigDecimal zero = new BigDecimal( "0.0" );

	    	// 被除数が0の場合
	    	if( inputUnit0.getBigDecimalValue().compareTo( zero ) == 0 ) {
	    		errorMessage += "	変数「" + inputUnit0.getName() + "」の値が0になっています。"
	    						+ System.getProperty("line.separator")
	    						+ "	この変数で剰余算を実行する事はできません。"
	    						+ System.getProperty("line.separator")
								+ System.getProperty("line.separator");
	            error(errorMessage);
				bigDecimalValue   = new BigDecimal( "0.0" );
				return;
	    	}
	    	// 除数が0の場合
	    	else if( inputUnit1.getBigDecimalValue().compareTo( zero ) == 0 ) {
	    		errorMessage += "	変数「" + inputUnit1.getName() + "」の値が0になっています。"
	    						+ System.getProperty("line.separator")
	    						+ "	この変数で剰余算を実行する事はできません。"
	    						+ System.getProperty("line.separator")
						+ System.getProperty("line.separator");
	            error(errorMessage);
				bigDecimalValue   = new BigDecimal( "0.0" );
				return;
	    	}
	    	else {
		        errorMessage    = errorMessage
			    					+ "	剰余算の実行により不明な演算エラーが発生しました。"
			    					+ System.getProperty("line.separator");
			    					
		        errorMessage	= errorMessage
			    					+ System.getProperty("line.separator");
		        
	    		error( errorMessage );
				bigDecimalValue = new BigDecimal( "0.0" );
        		// Only this unexpected-failure branch also prints the stack trace.
        		e.printStackTrace();		// 例外をダンプ
	    	    return;
	    	}
	    }

    }

    /*************************************************/
    /*  文字列型変数を処理するメソッド               */
    /*************************************************/
    private void stringProcess() {
        // The remainder has no string meaning, so this always records an error listing the
        // operands joined by "%".
        errorMessage    = errorMessage
                            + "	演算できません。 ( \"";
        for( int i=0; i<inputUnit.length - 1; i++ ) {
            errorMessage    = errorMessage
                                    + "\""
                                    + inputUnit[i].getStringValue()
                                    + "\"";
            errorMessage    = errorMessage
                                    + "%";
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
        // The marker becomes the string value, which the numeric getters then try to parse.
        stringValue = "SYSTEM_ERROR_VALUE";
    }

    /*************************************************/
    /* 数式を生成する                                */
    /*************************************************/
    public String getFormula() {
        // Integer.MAX_VALUE as the rank yields the full formula without an intermediate-result
        // bracket unless this unit's rank is that high.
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
        // One rank above, the result takes the form "[ a%b = v ]" with v this unit's value.
        if( rank == getRank() + 1 ) {
            work = "[ ";
        }


        for( int i=0; i<inputUnit.length; i++ ){
            work = work + inputUnit[i].getFormula( rank );
            if( i < inputUnit.length - 1 ) {
                work = work + "%";
            }
        }


        if( rank == getRank() + 1 ) {
            work = work + " = " + getStringValue() + " ]";
        }
        else {
            work = work + "";
        }

        // A single input replaces the joined text with the value alone.
        if( inputUnit.length == 1 ) {
            work = getStringValue();
        }

        return work;
    }
}
