/*
 * Array-valued variable node. Each constructor marks the unit as a variable value that is an
 * array, attaching the engine when one is given and a shape when lengths are given.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class VarArrayUnit extends ProcessUnit {

  public VarArrayUnit() {
    this.inputType = ProcessUnit.VAR_TYPE;
    this.valueType = ProcessUnit.VAR_TYPE;
    this.nodeType = ProcessUnit.VALUE_TYPE;
    this.arrayType = true;
  }

  public VarArrayUnit(ProcessEngine p) {
    this.processEngine = p;
    this.inputType = ProcessUnit.VAR_TYPE;
    this.valueType = ProcessUnit.VAR_TYPE;
    this.nodeType = ProcessUnit.VALUE_TYPE;
    this.arrayType = true;
  }

  /**
   * l goes to setLength to fix the shape at creation.
   */
  public VarArrayUnit(int[] l, ProcessEngine p) {
    this.processEngine = p;
    this.inputType = ProcessUnit.VAR_TYPE;
    this.valueType = ProcessUnit.VAR_TYPE;
    this.nodeType = ProcessUnit.VALUE_TYPE;
    this.arrayType = true;
    this.setLength(l);
  }

  // VarArrayUnit never format
  public void formatArray(int l) {
  }
}
