/*
 * Adds the results of its operand units and caches the sum in the field that matches its own value
 * type. The constructor takes the first two entries of the input array as the numeric operands, so
 * it needs at least two. The string case instead concatenates every entry. process() stores the
 * sum, while getIntegerValue() and getDecimalValue() recompute it from the operands on each call
 * and convert it to the requested primitive. getFormula builds a printable expression by recursing
 * into each operand's formula.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class SISDAdditionUnit
 extends ProcessUnit {

    /**
     * Expects inputUnit to hold at least two units, because indexes 0 and 1 are read here without
     * a length check; setValueType() is called only after the operand fields are set.
     */
    public SISDAdditionUnit(ProcessUnit[] inputUnit, ProcessEngine processEngine) {
        this.processEngine = processEngine;
        this.inputUnit = inputUnit;
        inputUnit0 = inputUnit[0];
        inputUnit1 = inputUnit[1];
        nodeType = FUNCTION_TYPE;
        setValueType();
        arrayType = false;
    }


    /**
     * Numeric branches add only the first two operands, while the string branch joins all inputs
     * in order, e.g. inputs "ab", "c", "d" give "abcd". Value types not listed leave every cached
     * field unchanged.
     */
    public void process() {
        if (valueType == DECIMAL_TYPE) {
            decimalValue = inputUnit0.getDecimalValue() + inputUnit1.getDecimalValue();
        } else if (valueType == INTEGER_TYPE) {
            integerValue = inputUnit0.getIntegerValue() + inputUnit1.getIntegerValue();
        } else if (valueType == BIGINTEGER_TYPE) {
            bigIntegerValue = inputUnit0.getBigIntegerValue().add(inputUnit1.getBigIntegerValue());
        } else if (valueType == BIGDECIMAL_TYPE) {
            // The BigDecimal sum passes through getFixedDigitBigDecimal before it is stored.
            bigDecimalValue = getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue().add(inputUnit1.getBigDecimalValue()));
        } else if (valueType == STRING_TYPE) {
            String stringOut = inputUnit[0].getStringValue();
            for (int i = 1; i < inputUnit.length; ++i) {
                stringOut = stringOut + inputUnit[i].getStringValue();
            }
            stringValue = stringOut;
            return;
        }
    }


    /**
     * Recomputes the sum on every call rather than reading a value left by process(), then
     * converts it to long: a DECIMAL sum of 2.5 + 1.25 = 3.75 returns 3, and BigInteger and
     * BigDecimal sums go through longValue().
     */
    public long getIntegerValue() {
        try {
            if (valueType == INTEGER_TYPE) {
                return integerValue = inputUnit0.getIntegerValue() + inputUnit1.getIntegerValue();
            } else if (valueType == DECIMAL_TYPE) {
                return (long)(decimalValue = inputUnit0.getDecimalValue() + inputUnit1.getDecimalValue());
            } else if (valueType == BIGINTEGER_TYPE) {
                bigIntegerValue = inputUnit0.getBigIntegerValue().add(inputUnit1.getBigIntegerValue());
                return bigIntegerValue.longValue();
            } else if (valueType == BIGDECIMAL_TYPE) {
                bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue().add(inputUnit1.getBigDecimalValue()));
                return bigDecimalValue.longValue();
            } else if (valueType == STRING_TYPE) {
                String stringOut = inputUnit[0].getStringValue();
                for (int i = 1; i < inputUnit.length; ++i) {
                    stringOut = stringOut + inputUnit[i].getStringValue();
                }
                stringValue = stringOut;
                // Stays 0 if the concatenation is not a valid long: "1" + "2" parses to 12, but
                // "1" + "a" does not, so 0 is returned once error() comes back.
                long out = 0L;
                try {
                    out = Long.parseLong(stringValue);
                } catch (java.lang.NumberFormatException e) {
                    errorMessage = errorMessage + "\t整数へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator");
                    errorMessage = errorMessage + System.getProperty("line.separator");
                    error(errorMessage);
                }
                return out;
            } 
            return 0L;
        } catch (java.lang.NullPointerException e) {
            errorMessage = errorMessage + "\t変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator");
            errorMessage = errorMessage + "\t初期化されていないか、処理不能な演算が行われた可能性があります。" + System.getProperty("line.separator");
            errorMessage = errorMessage + System.getProperty("line.separator");
            error(errorMessage);
        }
        return 0L;
    }


    /**
     * Uses the same dispatch as getIntegerValue but widens the result to double, so an INTEGER sum
     * is computed in long and returned as its double value. Unlike getIntegerValue, a null operand
     * is not caught here.
     */
    public double getDecimalValue() {
        if (valueType == DECIMAL_TYPE) {
            decimalValue = inputUnit0.getDecimalValue() + inputUnit1.getDecimalValue();
            return decimalValue;
        } else if (valueType == INTEGER_TYPE) {
            integerValue = inputUnit0.getIntegerValue() + inputUnit1.getIntegerValue();
            return integerValue;
        } else if (valueType == BIGINTEGER_TYPE) {
            bigIntegerValue = inputUnit0.getBigIntegerValue().add(inputUnit1.getBigIntegerValue());
            return bigIntegerValue.doubleValue();
        } else if (valueType == BIGDECIMAL_TYPE) {
            bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue().add(inputUnit1.getBigDecimalValue()));
            return bigDecimalValue.doubleValue();
        } else if (valueType == STRING_TYPE) {
            String stringOut = inputUnit[0].getStringValue();
            for (int i = 1; i < inputUnit.length; ++i) {
                stringOut = stringOut + inputUnit[i].getStringValue();
            }
            stringValue = stringOut;
            // Remains 0.0 when parsing fails: "1" + "." + "5" gives 1.5, but "x" gives 0.0 after
            // error() is called.
            double out = 0.0;
            try {
                out = Double.parseDouble(stringValue);
            } catch (java.lang.NumberFormatException e) {
                errorMessage = errorMessage + "\t浮動小数点へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator");
                errorMessage = errorMessage + System.getProperty("line.separator");
                error(errorMessage);
            }
            return out;
        }
        return 0.0;
    }


    public String getFormula() {
        // With Integer.MAX_VALUE the bracketed form appears only when the rank is exactly one
        // below it, so normally the plain operand expression comes back.
        return getFormula(Integer.MAX_VALUE);
    }


    /**
     * Returns just the value when formulaLevel equals this unit's rank. At rank + 1 it returns the
     * bracketed form, e.g. operand formulas "3" and "4" with a value of "7" give "[ 3+4 = 7 ]". At
     * other levels only the joined operand formulas remain.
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
        for (int i = 0; i < inputUnit.length; ++i) {
            formula = formula + inputUnit[i].getFormula(formulaLevel);
            if (i < inputUnit.length - 1) formula = formula + "+";
        }
        if (formulaLevel == getRank() + 1) {
            formula = formula + " = " + getStringValue() + " ]";
        } else {
            formula = formula + "";
        }
        // A single operand collapses the result to this unit's own value, discarding the formula
        // built above.
        if (inputUnit.length == 1) {
            formula = getStringValue();
        }
        return formula;
    }



}
