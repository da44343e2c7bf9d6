/*
 * Holds a BigDecimal value parsed from text and renders it in formulas, as a literal when constant
 * and by its name otherwise.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;

import fenrolio.process.ProcessEngine;

public class BigDecimalUnit extends ProcessUnit {

  public BigDecimalUnit() {
    // The no-argument form starts at 0.0 and sets no engine.
    bigDecimalValue = new BigDecimal("0.0");
    valueType = BIGDECIMAL_TYPE;
    nodeType = VALUE_TYPE;
  }

  public BigDecimalUnit(String bdval, ProcessEngine engine) {
    processEngine = engine;
    valueType = BIGDECIMAL_TYPE;
    nodeType = VALUE_TYPE;
    BigDecimal bi;
    try {
      bi = new BigDecimal(bdval);
    } catch (java.lang.NumberFormatException e) {
      // Unparsable text is printed to standard output and the error is passed on to the caller.
      System.out.println("NFE="+bdval);
      throw e;
    }
    bigDecimalValue = bi;
  }

  public java.math.BigDecimal getBigDecimalValue() {
    return bigDecimalValue;
  }

  public String getFormula() {
    if (this.isConst()) {
      // Negative constants are parenthesised, e.g. "(-1.5)"; others get the suffix vf, e.g.
      // "2.5vf".
      if (bigDecimalValue.compareTo(new BigDecimal("0")) < 0) {
        return "(" + bigDecimalValue.toString() + ")";
      } else {
        return bigDecimalValue.toString() + "vf";        
      }
    } else {
      return name;
    }
  }

  public String getFormula(int r) {

    // r is ignored; the text matches getFormula().
    if (this.isConst()) {
      return getFormula();
    } else {
      return name;
    }

  }
}
