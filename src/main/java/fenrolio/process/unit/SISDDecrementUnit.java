/*
 * Decrements a single operand unit in place and reads the new value back as this unit's result.
 * The operand is the only entry of a one-element input array. process(), getIntegerValue() and
 * getDecimalValue() each call decrement() before reading, so every one of those calls lowers the
 * operand again. getFormula renders the operand followed by a postfix "--".
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class SISDDecrementUnit
 extends ProcessUnit {

    /**
     * Wraps the single operand in a one-element inputUnit array and also keeps it as inputUnit0;
     * inputUnit1 is not assigned here.
     */
    public SISDDecrementUnit(ProcessUnit inputUnit0, ProcessEngine processEngine) {
        this.processEngine = processEngine;
        inputUnit = new ProcessUnit[1];
        inputUnit[0] = inputUnit0;
        this.inputUnit0 = inputUnit0;
        nodeType = FUNCTION_TYPE;
        setValueType();
        arrayType = false;
    }


    /**
     * Counts this unit as one operator.
     */
    public long countOperator() {
        return 1;
    }


    /**
     * The operand is decremented in every branch, including unrecognised types, but a cached value
     * is refreshed only for the four numeric types. Whatever the operand holds after decrement()
     * is copied into the matching field.
     */
    public void process() {
        if (valueType == INTEGER_TYPE) {
            inputUnit0.decrement();
            integerValue = inputUnit0.getIntegerValue();
        } else if (valueType == DECIMAL_TYPE) {
            inputUnit0.decrement();
            decimalValue = inputUnit0.getDecimalValue();
        } else if (valueType == BIGINTEGER_TYPE) {
            inputUnit0.decrement();
            bigIntegerValue = inputUnit0.getBigIntegerValue();
        } else if (valueType == BIGDECIMAL_TYPE) {
            inputUnit0.decrement();
            bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit[0].getBigDecimalValue());
        } else {
            inputUnit0.decrement();
        }
    }


    /**
     * This read has side effects: calling process() and then getIntegerValue() decrements the
     * operand twice. A DECIMAL result is truncated by the long cast, so a result of 1.7 returns 1.
     */
    public long getIntegerValue() {
        try {
            if (valueType == INTEGER_TYPE) {
                inputUnit0.decrement();
                integerValue = inputUnit0.getIntegerValue();
                return integerValue;
            } else if (valueType == DECIMAL_TYPE) {
                inputUnit0.decrement();
                decimalValue = inputUnit0.getDecimalValue();
                return (long)decimalValue;
            } else if (valueType == BIGINTEGER_TYPE) {
                inputUnit0.decrement();
                bigIntegerValue = inputUnit0.getBigIntegerValue();
                return bigIntegerValue.longValue();
            } else if (valueType == BIGDECIMAL_TYPE) {
                inputUnit0.decrement();
                bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit[0].getBigDecimalValue());
                return bigDecimalValue.longValue();
            }
            // Types outside the four numeric ones still decrement the operand, then fall through
            // to return 0.
            inputUnit0.decrement();
        } catch (java.lang.NullPointerException e) {
            errorMessage = errorMessage + "\t変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator");
            errorMessage = errorMessage + "\t初期化されていないか、処理不能な演算が行われた可能性があります。" + System.getProperty("line.separator");
            errorMessage = errorMessage + System.getProperty("line.separator");
            error(errorMessage);
            return 0L;
        }
        return 0L;
    }


    /**
     * Mirrors getIntegerValue, so it also decrements the operand on each call; an INTEGER result
     * is widened from long to double.
     */
    public double getDecimalValue() {
        try {
            if (valueType == INTEGER_TYPE) {
                inputUnit0.decrement();
                integerValue = inputUnit0.getIntegerValue();
                return integerValue;
            } else if (valueType == DECIMAL_TYPE) {
                inputUnit0.decrement();
                decimalValue = inputUnit0.getDecimalValue();
                return decimalValue;
            } else if (valueType == BIGINTEGER_TYPE) {
                inputUnit0.decrement();
                bigIntegerValue = inputUnit0.getBigIntegerValue();
                return bigIntegerValue.doubleValue();
            } else if (valueType == BIGDECIMAL_TYPE) {
                inputUnit0.decrement();
                bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue());
                return bigDecimalValue.doubleValue();
            }
            inputUnit0.decrement();
        } catch (java.lang.NullPointerException e) {
            errorMessage = errorMessage + "\t変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator");
            errorMessage = errorMessage + "\t初期化されていないか、処理不能な演算が行われた可能性があります。" + System.getProperty("line.separator");
            errorMessage = errorMessage + System.getProperty("line.separator");
            error(errorMessage);
            return 0.0;
        }
        return 0.0;
    }


    public String getFormula() {
        return getFormula(Integer.MAX_VALUE);
    }


    /**
     * At this unit's own rank only the value is returned. At rank + 1 the output takes the
     * bracketed form, e.g. an operand formula "i" and a value printed as 4 give "[ i-- = 4 ]".
     */
    public String getFormula(int formulaLevel) {
        if (getRank() == formulaLevel) {
            return getStringValue();
        }

        String formula = "";
        if (formulaLevel == getRank() + 1) {
            formula = "[ ";
        } else {
            formula = "";
        }

        formula = formula + inputUnit[0].getFormula(formulaLevel) + "--";

        if (formulaLevel == getRank() + 1) {
            formula = formula + " = " + getStringValue() + " ]";
        } else {
            formula = formula + "";
        }

        // The formula built above is replaced by the bare value only when inputUnit does not hold
        // exactly one element.
        if (inputUnit.length != 1) {
            formula = getStringValue();
        }

        return formula;
    }


}
