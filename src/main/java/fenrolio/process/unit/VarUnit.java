/*
 * Scalar variable node that keeps its text in stringValue. Its formula is its string value,
 * bracketed when the integer value is negative.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class VarUnit extends ProcessUnit {

  public VarUnit() {
    this.valueType = ProcessUnit.VAR_TYPE;
    this.nodeType = ProcessUnit.VALUE_TYPE;
  }

  public VarUnit(String s, ProcessEngine p) {
    this.processEngine = p;
    this.valueType = ProcessUnit.VAR_TYPE;
    this.nodeType = ProcessUnit.VALUE_TYPE;
    this.stringValue = s;
  }

  public String getFormula() {
    // Brackets keep a negative value's sign apart from any operator written before it in a larger
    // formula.
    if( integerValue < 0 ){
      return "(" + getStringValue() +")";
    }
    return getStringValue();
  }

  /**
   * The rank is ignored, so a variable always renders the same text.
   */
  public String getFormula(int r) {
    return getFormula();
  }
}
