/*
 * Assigns the second input's value to the first input and keeps the same value as this unit's own,
 * so the assignment expression itself evaluates to what was assigned. The result type is taken
 * from the target at construction, and process reads the source through the getter matching the
 * target's type, which leaves any conversion to the source unit. BigDecimal values are cut to the
 * configured digits before storing. getFormula joins the inputs with "=".
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class SISDSubstitutionUnit extends ProcessUnit {
    //*************************************************/
    //* コンストラクタ                                */
    //*   代入先の型を結果の型とします                */
    //*************************************************/
    public SISDSubstitutionUnit( ProcessUnit inputUnit[] , ProcessEngine processEngine ) {
    	this.processEngine = processEngine;

        this.inputUnit  = inputUnit;
        this.inputUnit0 = inputUnit[0];
        this.inputUnit1 = inputUnit[1];

        nodeType = FUNCTION_TYPE;
        // The type comes from the assignment target, not the source, so assigning 2.5 to an
        // integer target reads the source through getIntegerValue.
        setValueType( inputUnit0.getValueType() );
        setInputType( inputUnit0.getValueType() );
        arrayType = false;

    }

    //*************************************************/
    //*   型による処理の分岐を行います                */
    //*************************************************/
    public void process() {
        // The dispatch reads the target's type at process time; a target type outside the six
        // listed leaves both values unchanged.
        if( inputUnit0.valueType == DECIMAL_TYPE ) {
            // The source is read once and the chained assignment writes the same value to this
            // unit and to the target.
            this.inputUnit0.decimalValue = this.decimalValue = inputUnit1.getDecimalValue();
        }
        else if( inputUnit0.valueType == INTEGER_TYPE ) {
            this.inputUnit0.integerValue = this.integerValue = inputUnit1.getIntegerValue();
        }
        else if( inputUnit0.valueType == BOOLEAN_TYPE ) {
            this.inputUnit0.booleanValue = this.booleanValue = inputUnit1.getBooleanValue();
        }
        else if( inputUnit0.valueType == BIGINTEGER_TYPE ) {
            // The BigInteger, BigDecimal and String cases write the target through its setters
            // instead of assigning its field directly.
            this.inputUnit0.setBigIntegerValue( this.bigIntegerValue = inputUnit1.getBigIntegerValue() );
        }
        else if( inputUnit0.valueType == BIGDECIMAL_TYPE ) {
        	// 有効数字以外の端数を切り捨てる
            this.inputUnit0.setBigDecimalValue( this.bigDecimalValue = getFixedDigitBigDecimal( inputUnit1.getBigDecimalValue() ) );
        }
        else if( inputUnit0.valueType == STRING_TYPE ) {
            // The string value is copied by reference to both this unit and the target.
            this.inputUnit0.setStringValue( this.stringValue = inputUnit1.getStringValue() );
        }
    }

    //*************************************************/
    //* 数式生成                                      */
    //*************************************************/
    public String getFormula() {
        // Integer.MAX_VALUE as the rank gives the plain joined formula unless this unit's rank is
        // that high.
        return getFormula( Integer.MAX_VALUE );
    }

    //*************************************************/
    //* 途中経過付き数式(CUI版)を生成します            */
    //*************************************************/
    public String getFormula( int rank ) {
        // At the requested rank this unit collapses to its value text.
        if( getRank() == rank ) {
            return getStringValue();
        }

        String work = "";
        // One rank above, the text becomes "[ a=b = v ]", where the first "=" is the assignment
        // and the second introduces this unit's value.
        if( rank == getRank() + 1 ) {
            work = "[ ";
        }


        for( int i=0; i<inputUnit.length; i++ ){
            work = work + inputUnit[i].getFormula( rank );
            if( i < inputUnit.length - 1 ) {
                work = work + "=";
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
