/*
 * Processing calls free on the first input unit; any other inputs are left untouched.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class ArrayFreeUnit extends ProcessUnit {

  public ArrayFreeUnit(ProcessEngine engine, ProcessUnit[] pu) {
    processEngine = engine;
    nodeType = FUNCTION_TYPE;
    valueType = BOOLEAN_TYPE;
    inputUnit = pu;

  }

  public void process() {
    inputUnit[0].free();

  }

}
