/*
 * Gives an ArrayAccessUnit a function node whose processing locates the element by calling its
 * addressing.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class ArrayAccessWrapperUnit extends ProcessUnit {

  public ArrayAccessUnit accessUnit;

  public ArrayAccessWrapperUnit(ProcessEngine engine, ProcessUnit pu) {
    processEngine = engine;
    nodeType = FUNCTION_TYPE;
    // The cast requires pu to be an ArrayAccessUnit.
    accessUnit = (ArrayAccessUnit)pu;
  }

  public void process() {
    accessUnit.addressing();
  }

}
