/*
 * Represents an indexed array element such as m[i][j], forwarding reads and writes to the array
 * unit at the computed position. On each access the index units are evaluated into indexArray,
 * truncated to int, and handed to the array unit with setIndex before its value is read or
 * written. Getters also refresh the array's shape with operateArray and call setIndexedValue;
 * setters go straight to the array's setter. process does nothing, so the lookup happens on access
 * or through addressing, which ArrayAccessWrapperUnit calls. An ArrayIndexOutOfBoundsException
 * during access is reported through error with a message naming the array.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;

public class ArrayAccessUnit extends ProcessUnit {

  ProcessCircuit[] indexCircuit;
  /**
   * One slot per index unit, reused by every access; it holds the last computed position.
   */
  public int[] indexArray;

  public ArrayAccessUnit(ProcessEngine engine) {
    processEngine = engine;
    nodeType = VALUE_TYPE;
    specialType = ARRAY_ACCESS_TYPE;
  }

  // the last slot of inputUnit holds the array itself, the others hold the indices
  public void setIndexUnit(ProcessUnit[] pc) {
    // setIndexUnit must run before setArrayUnit, which writes into the extra last slot allocated
    // here.
    inputUnit = new ProcessUnit[pc.length + 1];
    for (int i=0; i<pc.length; i++) {
      inputUnit[i] = pc[i];
    }
    indexArray = new int[pc.length];
  }

  public void setArrayUnit(ProcessUnit pc) {
    inputUnit[inputUnit.length - 1] = pc;
    // Copies the array unit's value and input types, so the access is typed like the array it
    // reads.
    valueType = pc.valueType;
    inputType = pc.inputType;
    nodeType = VALUE_TYPE;
  }

  /**
   * Same preparation as the getters, but without catching ArrayIndexOutOfBoundsException, so an
   * out-of-range index reaches the caller.
   */
  public void addressing() {
    setIndexArray();
    inputUnit[inputUnit.length-1].operateArray();
    inputUnit[inputUnit.length-1].setIndex(indexArray);
    inputUnit[inputUnit.length-1].setIndexedValue();
  }

  public void setIndexArray() {
    // An array with fewer dimensions than there are index units is reported through error, in a
    // message giving the array's dimension, its name and the index count; more dimensions than
    // indices passes this check.
    if (inputUnit[inputUnit.length-1].getDimension() < (inputUnit.length - 1)) {
      errorMessage = "\t" + (inputUnit[inputUnit.length-1].getDimension())
            + "次元の配列「" + inputUnit[inputUnit.length-1].getName()
            + "」に対し、" + indexArray.length + "次元のインデックスを指定する事はできません。" +
            System.getProperty("line.separator");
      errorMessage = errorMessage + System.getProperty("line.separator");
      error(errorMessage);
    }
    for (int i=0; i<indexArray.length; i++) {
      // The cast keeps the low 32 bits, so an index value of 4294967297 becomes 1.
      indexArray[i]=(int)inputUnit[i].getIntegerValue();
    }
  }

  /**
   * Builds a tab-indented, line-separated message naming the array and passes it to error.
   */
  private void arrayAccessError() {
    errorMessage = "\t配列「"
      + inputUnit[inputUnit.length-1].getName()
      + "」へのアクセスにおいて、"+
      System.getProperty("line.separator") ;
    errorMessage = errorMessage + "\tインデックスが予約領域外を指定しました。" +
           System.getProperty("line.separator");
    errorMessage = errorMessage + System.getProperty("line.separator");
    error(errorMessage);
  }

  /**
   * Empty: the element is located only when a value is read or written.
   */
  public void process() {

  }

  public void setDecimalValue(double dval) {
    // Each setter evaluates the indices, positions the array and stores the value there; on an
    // out-of-range index the error is reported and nothing further is done.
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setDecimalValue(dval);
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
      return;
    }

  }

  public void setIntegerValue(long ival) {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setIntegerValue(ival);
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
      return;
    }
  }

  public void setBigDecimalValue(String bdval) {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setBigDecimalValue(bdval);
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
      return;
    }
  }

  public void setBigDecimalValue(java.math.BigDecimal bdval) {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setBigDecimalValue(bdval);
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
      return;
    }
  }

  public void setBigIntegerValue(String biv) {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setBigIntegerValue(biv);
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
      return;
    }
  }

  public void setBigIntegerValue(java.math.BigInteger biv) {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setBigIntegerValue(biv);
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
      return;
    }
  }

  public void setBooleanValue(boolean bval) {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setBooleanValue(bval);
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
      return;
    }
  }

  public void setStringValue(String sval) {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setStringValue(sval);
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
      return;
    }
  }

  public long getIntegerValue() {
    // Getters prepare the position the same way, then read from the array unit even after an
    // out-of-range error, returning whatever value it holds at that point.
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].operateArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setIndexedValue();
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
    }
    return inputUnit[inputUnit.length -1].getIntegerValue();
  }

  public double getDecimalValue() {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].operateArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setIndexedValue();
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
    }
    return inputUnit[inputUnit.length -1].getDecimalValue();
  }

  public java.math.BigInteger getBigIntegerValue() {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].operateArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setIndexedValue();
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
    }
    return inputUnit[inputUnit.length -1].getBigIntegerValue();
  }

  public java.math.BigDecimal getBigDecimalValue() {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].operateArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setIndexedValue();
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
    }
    return inputUnit[inputUnit.length -1].getBigDecimalValue();
  }

  public String getStringValue() {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].operateArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setIndexedValue();
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
    }
    return inputUnit[inputUnit.length -1].getStringValue();
  }

  public boolean getBooleanValue() {
    try {
      setIndexArray();
      inputUnit[inputUnit.length-1].operateArray();
      inputUnit[inputUnit.length-1].setIndex(indexArray);
      inputUnit[inputUnit.length-1].setIndexedValue();
    } catch (ArrayIndexOutOfBoundsException e) {
      arrayAccessError();
    }
    return inputUnit[inputUnit.length -1].getBooleanValue();
  }

  public String getFormula() {
    String rval = "";
    // Produces the array name followed by one bracketed index formula per index unit, e.g. name m
    // with indices i and j gives "m[i][j]"; the last slot is the array and is not bracketed.
    rval = rval + inputUnit[inputUnit.length-1].getName();
    int dim =inputUnit.length;
    for (int i=0; i<(dim-1); i++) {
      rval += "[" + inputUnit[i].getFormula() + "]";
    }
    return rval;
  }

  public String getFormula(int r) {
    String rval = "";
    rval = rval + inputUnit[inputUnit.length-1].getName();
    int dim =inputUnit.length;
    for (int i=0; i<(dim-1); i++) {
      // Index formulas get r raised to at least rank+1; with r=2 and rank=4 they receive 5.
      rval += "[" + inputUnit[i].getFormula(Math.max(r, rank+1)) + "]";

    }
    return rval;
  }

}
