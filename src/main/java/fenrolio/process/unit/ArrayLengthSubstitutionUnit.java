/*
 * A SIMDSubstitutionUnit whose value and input types both come from the first input's value type;
 * evaluation is inherited unchanged.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class ArrayLengthSubstitutionUnit extends SIMDSubstitutionUnit {

  public ArrayLengthSubstitutionUnit(ProcessUnit[] pu, ProcessEngine engine) {
    processEngine = engine;
    inputUnit = pu;
    nodeType = FUNCTION_TYPE;
    setValueType(inputUnit[0].getValueType());
    setInputType(inputUnit[0].getValueType());
  }


}
