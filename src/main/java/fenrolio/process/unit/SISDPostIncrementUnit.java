/*
 * Implements a post-increment: the unit's value is the input's value read before the input's
 * increment is called, so the expression yields the value from before the step. process and both
 * getters each repeat that read-then-increment step in the branch chosen by the valueType set in
 * the constructor, so every call advances the input again. For a valueType outside the four
 * numeric kinds, only increment is called and the getters return 0. getFormula renders the input
 * followed by two plus signs.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

/**
 * 後置インクリメントユニット
 * 
 * <pre>
 * 数値の場合は、1ずつ参照する数値を加算する。
 * </pre>
 * 
 */
public class SISDPostIncrementUnit extends ProcessUnit {
  
  /**
   * コンストラクタ
   * 
   * @param inputUnit0 入力ユニット0
   * @param processEngine プロセスエンジン
   */
  public SISDPostIncrementUnit(ProcessUnit inputUnit0, ProcessEngine processEngine) {
    super();
    this.processEngine = processEngine;
    // The input is also wrapped in a one-element inputUnit array, so that getFormula can reach it
    // as inputUnit[0].
    inputUnit = new ProcessUnit[]{inputUnit0};
    this.inputUnit0 = inputUnit0;
    nodeType = ProcessUnit.FUNCTION_TYPE;
    setValueType();
    arrayType = false;
  }
  
  /**
   * 演算子数を返す。
   * 
   * @return 演算子数
   */
  public long countOperator() {
    return 1; //インクリメントの代入のみ
  }
  
  /**
   * インクリメント処理を行う。
   */
  public void process() {
    //数値が入っている場合は、参照する値を自身の値とする。また、参照する値を＋１する。
    if (valueType == ProcessUnit.INTEGER_TYPE) {
      // The value is captured first and increment runs second; reversing them would make the unit
      // report the stepped value instead of the old one.
      integerValue = inputUnit0.getIntegerValue();
      inputUnit0.increment();
    } else 
    if (valueType == ProcessUnit.DECIMAL_TYPE) {
      decimalValue = inputUnit0.getDecimalValue();
      inputUnit0.increment();
    } else 
    if (valueType == ProcessUnit.BIGINTEGER_TYPE) {
      bigIntegerValue = inputUnit0.getBigIntegerValue();
      inputUnit0.increment();
    } else 
    if (valueType == ProcessUnit.BIGDECIMAL_TYPE) {
      // The BigDecimal read is passed through the input's getFixedDigitBigDecimal before it is
      // stored.
      bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue());
      inputUnit0.increment();
    } else 
    //数値以外の場合は、参照する値のincrementを呼ぶ。
    {
      inputUnit0.increment();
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
        // The read and increment are done again on every getter call, not taken from process, so
        // each call advances the input once more.
        integerValue = inputUnit0.getIntegerValue();
        inputUnit0.increment();
        return integerValue;
      } else
      //入力が小数の場合には、小数値を整数値にキャストして返す。
      if (valueType == ProcessUnit.DECIMAL_TYPE) {
        decimalValue = inputUnit0.getDecimalValue();
        inputUnit0.increment();
        // The cast truncates toward zero, so a read value of 3.9 returns 3.
        return (long)decimalValue;
      } else 
      if (valueType == ProcessUnit.BIGINTEGER_TYPE) {
        bigIntegerValue = inputUnit0.getBigIntegerValue();
        inputUnit0.increment();
        return bigIntegerValue.longValue();
      } else 
      if (valueType == ProcessUnit.BIGDECIMAL_TYPE) {
        bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue());
        inputUnit0.increment();
        return bigDecimalValue.longValue();
      } else 
      {
        inputUnit0.increment();
        return 0;
      }
    } catch (NullPointerException e) {
      // If the read throws a NullPointerException, increment is never reached, the failure is
      // reported with this unit's name, and 0 is returned.
      errorMessage += "\t" + "変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator");
      errorMessage += "\t" + "初期化されていないか、処理不能な演算が行われた可能性があります。" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      error(errorMessage);
    }
    return 0;
  }
  
  /**
   * 値を小数値として返す。
   * 
   * @return 小数値
   */
  public double getDecimalValue() {
    try {
      //入力が整数の場合は、整数値を返す。
      if (valueType == ProcessUnit.INTEGER_TYPE) {
        integerValue = inputUnit0.getIntegerValue();
        inputUnit0.increment();
        // The long value is widened to double on return.
        return integerValue;
      } else 
      //入力が小数の場合には、小数値を返す。
      if (valueType == ProcessUnit.DECIMAL_TYPE) {
        decimalValue = inputUnit0.getDecimalValue();
        inputUnit0.increment();
        return decimalValue;
      } else 
      if (valueType == ProcessUnit.BIGINTEGER_TYPE) {
        bigIntegerValue = inputUnit0.getBigIntegerValue();
        inputUnit0.increment();
        return bigIntegerValue.doubleValue();
      } else 
      if (valueType == ProcessUnit.BIGDECIMAL_TYPE) {
        bigDecimalValue = inputUnit0.getFixedDigitBigDecimal(inputUnit0.getBigDecimalValue());
        inputUnit0.increment();
        return bigDecimalValue.doubleValue();
      } else 
      {
        inputUnit0.increment();
        return 0;
      }
    } catch (NullPointerException e) {
      errorMessage += "\t" + "変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator");
      errorMessage += "\t" + "初期化されていないか、処理不能な演算が行われた可能性があります。" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      error(errorMessage);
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
      return getStringValue();
    }
    String ret = "";
    //式の先頭に括弧を記述する。
    if (depth == getRank() + 1) {
      ret = "[ ";
    }
    // With the input rendering as i, the body is i++; at depth rank+1 it becomes "[ i++ = v ]",
    // where v is this unit's string value.
    ret += inputUnit[0].getFormula(depth) + "++";
    //式の最後に括弧を記述する。
    if (depth == getRank() + 1) {
      ret += " = " + getStringValue() + " ]";
    }
    else {
      ret += "";
    }
    //入力が1つでない場合は、文字列表現を返す。
    if (inputUnit.length != 1) {
      ret = getStringValue();
    }
    return ret;
  }
}
