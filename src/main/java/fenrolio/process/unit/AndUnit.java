/*
 * Evaluates a logical AND over its input units, stopping at the first false input; with no inputs
 * the result is true. If any input is an array, the unit takes that input's shape and evaluates
 * element by element at its current index, pushing that index into every input before reading it.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class AndUnit extends ProcessUnit {

  public AndUnit(ProcessUnit[] pus, ProcessEngine engine) {
    processEngine = engine;

    inputUnit = pus;
    nodeType = FUNCTION_TYPE;
    setValueType(BOOLEAN_TYPE);

    arrayType = false;
    for (int i=0; i<inputUnit.length; i++) {
      // The first array input found sets the shape; the loop stops there.
      if (inputUnit[i].arrayType) {
        arrayType = true;
        dimension = inputUnit[i].dimension;
        length = inputUnit[i].length;
        capacity = inputUnit[i].capacity;
        break;
      }
    }

  }

  public int[] getLength() {
    for (int i=0; i<inputUnit.length; i++) {
      if (inputUnit[i].arrayType) {
        length = inputUnit[i].getLength();
        return length;
      }
    }
    return null;
  }

  /**
   * Capacity is the product of the lengths per dimension, e.g. lengths {3,4} give 12.
   */
  public void reloadLength() {
    length = getLength();
    dimension = length.length;
    capacity = 1;
    for (int i=0; i<dimension; i++) {
      capacity *= length[i];
    }
  }

  public void operateArray() {
    if (arrayType) {
      reloadLength();
    }
    for (int i=0; i<inputUnit.length; i++) {
      inputUnit[i].operateArray();
    }
  }

 public void process() {
    if (arrayType) {
      booleanArrayProcess();
    } else {
      booleanProcess();
    }
  }

  private void booleanArrayProcess() {
    booleanValue = true;
    for (int i = 0; i < inputUnit.length; i++) {
      // Each input is positioned at this unit's index before its value is read, so elements at the
      // same position are combined.
      inputUnit[i].index = index;
      inputUnit[i].setIndexedValue();

      if (!inputUnit[i].getBooleanValue()) {
        booleanValue = false;
        return;
      }
    }

  }

  private void booleanProcess() {
    booleanValue = true;
    for (int i = 0; i < inputUnit.length; i++) {
      if (!inputUnit[i].getBooleanValue()) {
        booleanValue = false;
        return;
      }
    }
  }

  public String getFormula() {
    return getFormula(Integer.MAX_VALUE);
  }

  public String getFormula(int r) {
    // r selects a rank. At this node's own rank the value is shown. When r is one more than this
    // rank, the inputs are bracketed with the result, e.g. "[ a&&b = true ]". Otherwise the input
    // formulas are joined by "&&".
    if (getRank()==r) {
      return getStringValue();
    } else {
      String rval = "";
      if (r == getRank() + 1) {
        rval = "[ ";
      } else {
        rval = "";
      }
      for (int i = 0; i < inputUnit.length; i++) {
        rval = rval + inputUnit[i].getFormula(r);
        if (i < inputUnit.length - 1) {
          rval = rval + "&&";
        }
      }

      if (r == getRank() + 1) {
        rval = rval + " = " + getStringValue() + " ]";
      } else {
        rval += "";
      }
      // A single input is shown only as this node's value, replacing the text built above.
      if (inputUnit.length==1) {
        rval = getStringValue();
      }
      return rval;
    }
  }

}
