/*
 * Multiplies the values of two input units, choosing the arithmetic by the valueType that
 * setValueType fixes in the constructor: double, long, BigInteger or BigDecimal. process stores
 * the product in the matching value field. getIntegerValue and getDecimalValue compute the product
 * again from the inputs on each call, store it, and convert it to the requested type. A string
 * valueType yields no product: an error text listing the inputs is appended to the shared
 * errorMessage and passed to error, and stringValue is set to SYSTEM_ERROR_VALUE. getFormula
 * renders the inputs joined by asterisks for display.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

/**
 * 乗算ユニット
 * 
 * <pre>
 * 入力値が整数値のときは、整数として乗算を行い、
 * 入力値が小数値が含まれているときは、少数として乗算を行う。
 * 入力値に文字列表現が含まれているときは、行われない。
 * </pre>
 * 
 */
public class SISDMultiplicationUnit extends ProcessUnit {
  
  /**
   * コンストラクタ
   * 
   * @param inputUnit 入力ユニット
   * @param processEngine プロセスエンジン
   */
  public SISDMultiplicationUnit(ProcessUnit[] inputUnit, ProcessEngine processEngine) {
    super();
    this.processEngine = processEngine;
    this.inputUnit = inputUnit;
    // Only the first two entries take part in the product, so the array must hold at least two
    // units. The whole array is kept in inputUnit because the error text and getFormula walk every
    // entry.
    inputUnit0 = inputUnit[0];
    inputUnit1 = inputUnit[1];
    nodeType = ProcessUnit.FUNCTION_TYPE;
    // valueType must be set here, before process or any getter runs, because every branch below
    // dispatches on it.
    setValueType();
    getValueType();
    arrayType = false;
  }
  
  /**
   * 乗算処理を行う。
   * 
   * <pre>
   * 入力値が整数値のときは、整数として乗算を行い、
   * 入力値が小数値が含まれているときは、少数として乗算を行う。
   * 入力値に文字列表現が含まれているときは、乗算できないことをエラーとして通知する。
   * </pre>
   */
  public void process() {
    //入力が数値の場合は、入力値を乗算
    if (valueType == ProcessUnit.DECIMAL_TYPE) {
      // If valueType matches none of the branches, nothing is computed and the value fields keep
      // whatever they held.
      decimalValue = inputUnit0.getDecimalValue() * inputUnit1.getDecimalValue();
    } else 
    if (valueType == ProcessUnit.INTEGER_TYPE) {
      integerValue = inputUnit0.getIntegerValue() * inputUnit1.getIntegerValue();
    } else
    if (valueType == ProcessUnit.BIGINTEGER_TYPE) {
      bigIntegerValue = inputUnit0.getBigIntegerValue().multiply(inputUnit1.getBigIntegerValue());
    } else 
    if (valueType == ProcessUnit.BIGDECIMAL_TYPE) {
      // The BigDecimal product is passed through inputUnit0's getFixedDigitBigDecimal before being
      // stored, so the result follows that unit's digit handling rather than the raw scale that
      // multiply gives.
      bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue().multiply(inputUnit1.getBigDecimalValue()));
    } else 
    if (valueType == ProcessUnit.STRING_TYPE) {
      // errorMessage is appended to, not replaced, so earlier text stays in front. With inputs a
      // and b, the loop writes quoted a and an asterisk, the last input is added with a closing
      // parenthesis, and a blank line follows.
      errorMessage += "\t" + "乗算できません。 ( \"";
      for (int i = 0; i < inputUnit.length - 1; i++) {
        errorMessage += "\"" + inputUnit[i].getStringValue() + "\"";
        errorMessage += "*";
      }
      errorMessage += "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"" + " )" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      error(errorMessage);
      //乗算ができない場合はＳＹＳＴＥＭ＿ＥＲＲＯＲ＿ＶＡＬＵＥを値として持つ。
      stringValue = "SYSTEM_ERROR_VALUE";
    }
  }
  
  /**
   * 値を整数値として返す。
   * 
   * @return 整数値
   */
  public long getIntegerValue() {
    try {
      //入力が整数の場合は、整数値を返す。
      if (valueType == ProcessUnit.INTEGER_TYPE) {
        // The product is computed afresh from the inputs, not taken from process, and is also kept
        // in integerValue; long multiplication wraps silently on overflow.
        return integerValue = inputUnit0.getIntegerValue() * inputUnit1.getIntegerValue();
      } else 
      //入力が小数の場合には、小数値を整数値にキャストして返す。
      if (valueType == ProcessUnit.DECIMAL_TYPE) {
        // The cast truncates toward zero: 2.5 times 3.0 gives 7.5, which is returned as 7.
        return (long)(decimalValue = inputUnit0.getDecimalValue() * inputUnit1.getDecimalValue());
      } else 
      if (valueType == ProcessUnit.BIGINTEGER_TYPE) {
        return (bigIntegerValue = inputUnit0.getBigIntegerValue().multiply(inputUnit1.getBigIntegerValue())).longValue();
      } else 
      if (valueType == ProcessUnit.BIGDECIMAL_TYPE) {
        return (bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue().multiply(inputUnit1.getBigDecimalValue()))).longValue();
      } else 
      if (valueType == ProcessUnit.STRING_TYPE) {
        errorMessage += "\t" + "乗算できません。 ( \"";
        for (int i = 0; i < inputUnit.length - 1; i++) {
          errorMessage += "\"" + inputUnit[i].getStringValue() + "\"";
          errorMessage += "*";
        }
        errorMessage += "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"" + " )" + System.getProperty("line.separator");
        errorMessage += System.getProperty("line.separator");
        error(errorMessage);
        //乗算ができない場合はＳＹＳＴＥＭ＿ＥＲＲＯＲ＿ＶＡＬＵＥを値として持つ。
        stringValue = "SYSTEM_ERROR_VALUE";
        //文字列値を整数値へ変換して返す。変換できない場合は0を返す。
        try {
          return Long.parseLong(stringValue);
        } catch (NumberFormatException ex) {
          errorMessage += "\t" + "整数へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator");
          errorMessage += System.getProperty("line.separator");
          error(errorMessage);
        }
      }
    } catch (NullPointerException e) {
      // A NullPointerException from any branch, such as an input whose BigInteger value is null,
      // is reported with this unit's name, and the method then falls through to return 0.
      errorMessage += "\t" + "変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator");
      errorMessage += "\t" + "初期化されていないか、処理不能な演算が行われた可能性があります。" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      error(errorMessage);
    }
    // 0 is also the result when valueType matches no branch.
    return 0;
  }
  
  /**
   * 値を小数値として返す。
   * 
   * @return 小数値
   */
  public double getDecimalValue() {
    //入力が数値の場合は、入力値を乗算
    if (valueType == ProcessUnit.DECIMAL_TYPE) {
      return decimalValue = inputUnit0.getDecimalValue() * inputUnit1.getDecimalValue();
    } else 
    if (valueType == ProcessUnit.INTEGER_TYPE) {
      // Integer inputs are multiplied as long, and the product is widened to double on return.
      return integerValue = inputUnit0.getIntegerValue() * inputUnit1.getIntegerValue();
    } else 
    if (valueType == ProcessUnit.BIGINTEGER_TYPE) {
      return (bigIntegerValue = inputUnit0.getBigIntegerValue().multiply(inputUnit1.getBigIntegerValue())).doubleValue();
    } else 
    if (valueType == ProcessUnit.BIGDECIMAL_TYPE) {
      return (bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue().multiply(inputUnit1.getBigDecimalValue()))).doubleValue();
    } else 
    if (valueType == ProcessUnit.STRING_TYPE) {
      errorMessage += "\t" + "乗算できません。 ( \"";
      for (int i = 0; i < inputUnit.length - 1; i++) {
        errorMessage += "\"" + inputUnit[i].getStringValue() + "\"";
        errorMessage += "*";
      }
      errorMessage += "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"" + " )" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      error(errorMessage);
      stringValue = "SYSTEM_ERROR_VALUE";
      //文字列値を小数値へ変換して返す。変換できない場合は0を返す。
      try {
        return Double.parseDouble(stringValue);
      } catch (NumberFormatException ex) {
        errorMessage += "\t" + "浮動小数点へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator");
        errorMessage += System.getProperty("line.separator");
        error(errorMessage);
      }
    }
    return 0;
  }
  
  /**
   * 数式を返す。
   * 
   * @return 数式
   */
  public String getFormula() {
    return getFormula(Integer.MAX_VALUE);
  }
  
  /**
   * 数式を返す。
   * 
   * @param depth 階層
   * @return 数式
   */
  public String getFormula(int depth) {
    //指定された階層の深さが該当階層の場合は、文字列表現を返す。
    if (getRank() == depth) {
      // At the requested depth the unit collapses to its own string value instead of expanding its
      // inputs.
      return getStringValue();
    }
    String ret = "";
    //式の先頭に括弧を記述する。
    if (depth == getRank() + 1) {
      // With rank 2 and depth 3, and inputs rendering as 3 and 4 with a value of 12, the result is
      // "[ 3*4 = 12 ]".
      ret = "[ ";
    }
    //入力数は２
    for (int i = 0; i < inputUnit.length; i++) {
      // The same depth is handed to each input, so every input decides for itself whether to
      // expand or collapse.
      ret += inputUnit[i].getFormula(depth);
      if (i < inputUnit.length - 1) {
        ret += "*";
      }
    }
    //式の最後に括弧を記述する。
    if (depth == getRank() + 1) {
      ret += " = " + getStringValue() + " ]";
    }
    else {
      ret += "";
    }
    //入力が1つだけの場合は、文字列表現を返す。
    if (inputUnit.length == 1) {
      // A single input replaces the built text with this unit's own string value.
      ret = getStringValue();
    }
    return ret;
  }
}
