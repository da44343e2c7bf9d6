/*
 * Holds a literal value whose type can be switched between the primitive and big-number variants
 * by the circuit's process mode. The double and long getters both read decimalValue, and the other
 * getters return their own stored fields. The formula text comes from decimalValue only.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;

public class ConstantUnit extends ProcessUnit {
    public ConstantUnit() {
        valueType = UNKNOWN_TYPE;
        nodeType = VALUE_TYPE;
    }

    public ConstantUnit(int value_type, ProcessEngine pe) {
        processEngine = pe;
        valueType = value_type;
        nodeType = VALUE_TYPE;
    }

    /**
     * DECIMAL mode promotes DECIMAL_TYPE to BIGDECIMAL_TYPE and INTEGER_TYPE to BIGINTEGER_TYPE,
     * and BINARY64 reverses this; any other type or mode leaves valueType unchanged.
     */
    public void setProcessMode(int mode) {
        if (mode == ProcessCircuit.DECIMAL) {
            if (valueType == DECIMAL_TYPE)
                valueType = BIGDECIMAL_TYPE;
            if (valueType == INTEGER_TYPE)
                valueType = BIGINTEGER_TYPE;
        } else if (mode == ProcessCircuit.BINARY64) {
            if (valueType == BIGDECIMAL_TYPE)
                valueType = DECIMAL_TYPE;
            if (valueType == BIGINTEGER_TYPE)
                valueType = INTEGER_TYPE;
        }
    }

    public double getDecimalValue() {
        return decimalValue;
    }

    /**
     * The cast truncates toward zero, so -2.7 gives -2.
     */
    public long getIntegerValue() {
        return (long) decimalValue;
    }

    public BigDecimal getBigDecimalValue() {
        return bigDecimalValue;
    }

    public BigInteger getBigIntegerValue() {
        return bigIntegerValue;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * Negative values are parenthesised so they can follow an operator, e.g. -1.5 gives "(-1.5)";
     * the ranked variant never adds them.
     */
    public String getFormula() {
        if (decimalValue < 0.0)
            return "(" + Double.toString(decimalValue) + ")";
        else
            return Double.toString(decimalValue);
    }

    public String getFormula(int rank) {
        return Double.toString(decimalValue);
    }
}
