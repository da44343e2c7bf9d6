/*
 * Holds a BigInteger value parsed from text and renders it in formulas, as a literal when constant
 * and by its name otherwise.
 */
package fenrolio.process.unit;

import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class BigIntegerUnit extends ProcessUnit {

  public BigIntegerUnit() {
    bigIntegerValue = BigInteger.ZERO;
    valueType = BIGINTEGER_TYPE;
    nodeType = VALUE_TYPE;
  }

  public BigIntegerUnit(String bival, ProcessEngine engine) {
    processEngine = engine;
    valueType = BIGINTEGER_TYPE;
    nodeType = VALUE_TYPE;
    // Spaces, tabs and ideographic spaces are removed before parsing, so "1 000" becomes 1000; any
    // other invalid text makes the BigInteger constructor throw NumberFormatException.
    bival = bival.replaceAll(" ", "");
    bival = bival.replaceAll("\t", "");
    bival = bival.replaceAll("\u3000", "");

    BigInteger bi = new BigInteger(bival);
    bigIntegerValue = bi;
  }


  public java.math.BigInteger getBigIntegerValue() {
    return bigIntegerValue;
  }

  public String getFormula() {
    if (this.isConst()) {
      // Negative constants are parenthesised, e.g. "(-7)"; others get the suffix vi, e.g. "7vi".
      if (bigIntegerValue.compareTo(new BigInteger("0")) < 0) {
        return "(" + bigIntegerValue.toString() + ")";
      } else {
        return bigIntegerValue.toString() + "vi";
      }
    } else {
      return name;
    }
  }

  public String getFormula(int r) {

    if (this.isConst()) {
      return getFormula();
    } else {
      return name;
    }

  }


}
