/*
 * Holds a scalar double, built either from a number or by parsing text. Integer reads truncate the
 * double, and formula text shows the value for constants and the unit's name otherwise.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class DecimalUnit extends ProcessUnit {
    public DecimalUnit() {
        valueType = DECIMAL_TYPE;
        nodeType = VALUE_TYPE;
    }

    public DecimalUnit(double d, ProcessEngine pe) {
        processEngine = pe;
        valueType = DECIMAL_TYPE;
        nodeType = VALUE_TYPE;
        decimalValue = d;
    }

    public DecimalUnit(String str, ProcessEngine pe) {
        processEngine = pe;
        double v = 0.0;
        try {
            // Text that is not a number falls back to 0.0: "abc" gives 0.0, while "2.5" gives 2.5.
            v = Double.parseDouble(str);
        } catch (NumberFormatException ex) {
            v = 0.0;
        }
        valueType = DECIMAL_TYPE;
        nodeType = VALUE_TYPE;
        decimalValue = v;
    }

    public double getDecimalValue() {
        return decimalValue;
    }

    public long getIntegerValue() {
        // The cast truncates toward zero: 3.9 gives 3.
        return (long) decimalValue;
    }

    public String getFormula() {
        // When isConst() reports true, the value is printed, and negatives are parenthesised like
        // "(-0.5)"; otherwise the variable name is used.
        if (isConst()) {
            if (decimalValue < 0.0)
                return "(" + Double.toString(decimalValue) + ")";
            else
                return Double.toString(decimalValue);
        } else 
            return name;
    }

    public String getFormula(int rank) {
        if (isConst()) {
        	return Double.toString(decimalValue);
        } else {
        	return name;
        }
    }
}
