/*
 * Allocates the array held in inputUnit[0]. The index values passed to setIndex go to that array's
 * alloc, and this unit then copies its dimension, capacity and length so both report the same
 * shape.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class ArrayAllocUnit extends ProcessUnit {

  public int[] indexArray;
  boolean operateArrayCalled = false;

  public ArrayAllocUnit(ProcessEngine engine, ProcessUnit[] pu) {
    processEngine = engine;
    nodeType = FUNCTION_TYPE;
    valueType = BOOLEAN_TYPE;
    inputUnit = pu;
    arrayType = true;
    dimension = inputUnit[0].dimension;
    length = inputUnit[0].length;

  }

  public void operateArray() {
    syncLength();
  }

  public void syncLength() {
    dimension = inputUnit[0].dimension;
    capacity = inputUnit[0].capacity;
    length = inputUnit[0].length;
  }

  public void process() {

  }

  public void setLength(int[] len) {
    System.out.println("CALL LEN");
    super.setLength(len);

  }

  public void setIndex(int[] iarr) {
    inputUnit[0].alloc(iarr);
    syncLength();
  }

}
