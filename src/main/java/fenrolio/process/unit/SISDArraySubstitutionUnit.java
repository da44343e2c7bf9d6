/*
 * Assigns the value of the second operand to the first, choosing the setter from the first
 * operand's current value type and keeping a copy as this unit's own result. The constructor reads
 * both operands from the input array and takes its value and input types from the target.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class SISDArraySubstitutionUnit
 extends ProcessUnit {

    /**
     * inputUnit must have at least two entries: index 0 is the target written to, and index 1 is
     * the source read from.
     */
    public SISDArraySubstitutionUnit(ProcessUnit[] inputUnit, ProcessEngine processEngine) {
        this.processEngine = processEngine;
        this.inputUnit = inputUnit;
        inputUnit0 = inputUnit[0];
        inputUnit1 = inputUnit[1];
        nodeType = FUNCTION_TYPE;
        setValueType(inputUnit0.getValueType());
        setInputType(inputUnit0.getValueType());
        arrayType = false;
    }


    /**
     * The branch follows the target's valueType at run time, not this unit's. A target of any
     * other type is left unchanged, and no field here is updated.
     */
    public void process() {
        if (inputUnit0.valueType == DECIMAL_TYPE) {
            decimalValue = inputUnit1.getDecimalValue();
            inputUnit0.setDecimalValue(decimalValue);
        } else if (inputUnit0.valueType == INTEGER_TYPE) {
            integerValue = inputUnit1.getIntegerValue();
            inputUnit0.setIntegerValue(integerValue);
        } else if (inputUnit0.valueType == BOOLEAN_TYPE) {
            booleanValue = inputUnit1.getBooleanValue();
            inputUnit0.setBooleanValue(booleanValue);
        } else if (inputUnit0.valueType == BIGINTEGER_TYPE) {
            bigIntegerValue = inputUnit1.getBigIntegerValue();
            inputUnit0.setBigIntegerValue(bigIntegerValue);
        } else if (inputUnit0.valueType == BIGDECIMAL_TYPE) {
            // BigDecimal values are adjusted by getFixedDigitBigDecimal before being written, so
            // the target receives the adjusted number.
            bigDecimalValue = getFixedDigitBigDecimal(inputUnit1.getBigDecimalValue());
            inputUnit0.setBigDecimalValue(bigDecimalValue);
        } else if (inputUnit0.valueType == STRING_TYPE) {
            stringValue = inputUnit1.getStringValue();
            inputUnit0.setStringValue(stringValue);
        }
    }


    public String getFormula() {
        return getFormula(Integer.MAX_VALUE);
    }


    /**
     * Operands are joined with "=", so at level rank + 1, operand formulas "x" and "5" with this
     * unit's value printed as 5 read "[ x=5 = 5 ]".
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
            if (i < inputUnit.length - 1) formula = formula + "=";
        }
        if (formulaLevel == getRank() + 1) {
            formula = formula + " = " + getStringValue() + " ]";
        } else {
            formula = formula + "";
        }
        if (inputUnit.length == 1) {
            formula = getStringValue();
        }
        return formula;
    }


}
