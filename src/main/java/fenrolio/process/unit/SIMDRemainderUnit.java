/*
 * Computes a left-to-right remainder over a node's child units, either once for scalars or per
 * element when a child is an array, in the value type the unit was given. The constructor copies
 * dimension, length and capacity from the first array child; operateArray later refreshes them
 * through getLength and reloadLength, then recurses into the children. process picks one of ten
 * private routines by array mode and value type. The array routines push the inherited index into
 * every child and call setIndexedValue before reading its value. Zero divisors caught in the int,
 * BigInteger and BigDecimal routines, and string operands, append text to errorMessage and pass it
 * to error, leaving a zero or marker result; getFormula renders the expression tree with % between
 * children.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

/**
 * Description:  余り算を行う演算ユニット
 */
public class SIMDRemainderUnit extends ProcessUnit{

  /**
   * When no child is an array, the loop below never assigns dimension, length or capacity, so they
   * keep whatever values the superclass gave them.
   */
  public SIMDRemainderUnit(ProcessUnit[] inputUnit, ProcessEngine processEngine) {
    super();

    //参照された親ノードを記録
    this.processEngine = processEngine;

    this.inputUnit = inputUnit;
    this.nodeType = FUNCTION_TYPE;
    setValueType();

    //配列演算であることが初期化段階で知らされます
    arrayType = false;

    //子ノードのうち最初に見つかった配列から、
    //次元数・リスト長・容量を引き継ぎます。
    for (int i = 0; i < this.inputUnit.length; i++){
      //配列でなければ次の子ノードへ
      if (this.inputUnit[i].arrayType == false){
        continue;
      }

      //配列を発見したらループを抜けて操作終了
      arrayType = true;

      // Only the first array child is used; later array children are not consulted for shape.
      dimension      = this.inputUnit[i].dimension;
      length         = this.inputUnit[i].length;
      capacity       = this.inputUnit[i].capacity;
      break;
    }
  }

  /**
   * Returns the first array child's length array and also stores it in the length field. With no
   * array child it returns null and leaves length untouched.
   */
  public int[] getLength(){
    for (int i = 0; i < inputUnit.length; i++) {
      if (inputUnit[i].arrayType == false){
        continue;
      }

      //最初に見つかった配列の子ノードのリスト長
      length         = inputUnit[i].getLength();
      return length;
    }
    //配列の子ノードが無い場合
    return null;
  }

  /**
   * Capacity here is the product of the lengths over all dimensions, e.g. lengths {3, 4} give 12.
   */
  public void reloadLength(){
    // getLength returns null when no child is an array, so this is reached from operateArray only
    // when arrayType is true.
    length         = getLength();
    //リストの次元数
    dimension      = length.length;
    //リストの容量をゼロで初期化
    capacity       = 1;
    //リストの容量を各次元について積算
    for (int i = 0; i < dimension; i++){
      capacity     = capacity * length[i];
    }
  }

  public void operateArray(){
    //家族構成が変化した可能性があるので、リスト長を再検出
    if (arrayType){
      // arrayType was fixed in the constructor, so a unit built without array children never
      // reloads here.
      reloadLength();
    }
    //子ノードについても同様に処理
    for(int i = 0; i < inputUnit.length; i++) {
      // The walk reaches every descendant so each nested unit can refresh its own shape.
      inputUnit[i].operateArray();
    }
  }

  /**
   * A value type matching none of the five constants leaves every result field unchanged.
   */
  public void process(){
    //データタイプ毎に演算
    if (arrayType){
      if(getValueType() == INTEGER_TYPE){
          integerArrayProcess();
      }
      else if(getValueType() == DECIMAL_TYPE){
          decimalArrayProcess();
      }
      else if(getValueType() == BIGINTEGER_TYPE){
          bigIntegerArrayProcess();
      }
      else if(getValueType() == BIGDECIMAL_TYPE){
          bigDecimalArrayProcess();
      }
      else if(getValueType() == STRING_TYPE){
          stringArrayProcess();
      }
    }
    else{
      if(getValueType() == INTEGER_TYPE){
          integerProcess();
      }
      else if(getValueType() == DECIMAL_TYPE){
          decimalProcess();
      }
      else if(getValueType() == BIGINTEGER_TYPE){
          bigIntegerProcess();
      }
      else if(getValueType() == BIGDECIMAL_TYPE){
          bigDecimalProcess();
      }
      else if(getValueType() == STRING_TYPE){
          stringProcess();
      }
    }
  }

  /**
   * Folds left for the element at index, e.g. inputs 17, 5 and 3 give 17 % 5 = 2, then 2 % 3 = 2.
   */
  private void integerArrayProcess(){
    //演算を開始

    //最初は値を自身に代入
    {
      //子ノードに「何個目のリストを代入すべきか」の情報を送ります
      inputUnit[0].index = index;

      //子ノードは送られた添字の値を自身に設定します
      inputUnit[0].setIndexedValue();

      //演算結果ゲッツ
      integerValue = inputUnit[0].getIntegerValue();
    }

    // The first child is the dividend, so divisors start at 1; with a single child the result is
    // that child's own value.
    for (int i = 1; i < inputUnit.length; i++){
      //子ノードに「何個目のリストを代入すべきか」の情報を送ります
      inputUnit[i].index = index;

      //子ノードは送られた添字の値を自身に設定します
      inputUnit[i].setIndexedValue();
      //演算結果ゲッツ
      try {
        // An int remainder by zero throws ArithmeticException, which is caught to report the
        // child's name and stop the fold.
        integerValue %= inputUnit[i].getIntegerValue();
      }
      catch(ArithmeticException e) {
        errorMessage += "\t変数「" + inputUnit[i].getName() + "」の値が0になっています。" + System.getProperty("line.separator");
        errorMessage += "\tこの変数で剰余算を実行する事はできません。" + System.getProperty("line.separator");
        errorMessage += System.getProperty("line.separator");
        // The partial result is discarded and 0 is stored before error is called.
        integerValue = 0;
        error(errorMessage);
        return;
      }
    }
  }

  private void decimalArrayProcess(){

    //演算を開始
    //最初は値を自身に代入
    {
      //子ノードに「何個目のリストを代入すべきか」の情報を送ります
      inputUnit[0].index = index;

      //子ノードは送られた添字の値を自身に設定します
      inputUnit[0].setIndexedValue();

      //演算結果ゲッツ
      decimalValue = inputUnit[0].getDecimalValue();

    }
    for (int i = 1; i < inputUnit.length; i++){
      //子ノードに「何個目のリストを代入すべきか」の情報を送ります
      inputUnit[i].index = index;

      //子ノードは送られた添字の値を自身に設定します
      inputUnit[i].setIndexedValue();

      //演算結果ゲッツ
      decimalValue %= inputUnit[i].getDecimalValue();
    }
  }

  /**
   * BigInteger.remainder keeps the sign of the dividend like % on int, e.g. -7 % 3 is -1, and a
   * zero divisor throws ArithmeticException.
   */
  private void bigIntegerArrayProcess(){
    // The fold works on a local, so bigIntegerValue is written only after every remainder has
    // succeeded.
    try {
      //最初は値を自身に代入
      BigInteger integer;
      {
        //子ノードに「何個目のリストを代入すべきか」の情報を送ります
        inputUnit[0].index = index;

        //子ノードは送られた添字の値を自身に設定します
        inputUnit[0].setIndexedValue();

        //演算結果ゲッツ

        integer = inputUnit[0].getBigIntegerValue();
      }
      // Each divisor gets the index and setIndexedValue before it is read, as in the int version.
      for(int i = 1; i < inputUnit.length; i++) {
        //子ノードに「何個目のリストを代入すべきか」の情報を送ります
        inputUnit[i].index = index;

        //子ノードは送られた添字の値を自身に設定します
        inputUnit[i].setIndexedValue();

        //演算結果ゲッツ
        integer = integer.remainder(inputUnit[i].getBigIntegerValue());
      }

      bigIntegerValue = integer;
      return;
    }

    catch(ArithmeticException e) {
      BigInteger integer = new BigInteger("0");

      //除数となる子ノードのうち、
      //値がゼロのものがある場合は、それを発見します
      for (int i = 1; i < inputUnit.length; i++){
          // compareTo against zero picks the first divisor whose value currently reads as zero;
          // the check reads each child as it stands, without setting the index again.
          if( inputUnit[i].getBigIntegerValue().compareTo(integer) == 0 ){
            errorMessage += "\t変数「" + inputUnit[i].getName() + "」の値が0になっています。" + System.getProperty("line.separator");
            errorMessage += "\tこの変数で剰余算を実行する事はできません。" + System.getProperty("line.separator");
            errorMessage += System.getProperty("line.separator");
            //演算不能のため、ゼロ値を返す
            bigIntegerValue = new BigInteger("0");
            error(errorMessage);
            return;
          }
      }
      //ゼロ値を発見できなかった
      errorMessage += "\t任意精度整数演算ユニット" + System.getProperty("line.separator");
      errorMessage += "\t剰余算の実行により不明な演算エラーが発生しました。" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      bigIntegerValue = new BigInteger("0");
      error(errorMessage);
      return;
    }
  }

  private void bigDecimalArrayProcess(){
    try {
      //開始
      //最初は値を自身に代入
      BigDecimal decimal;
      {
        //子ノードに「何個目のリストを代入すべきか」の情報を送ります
        inputUnit[0].index = index;

        //子ノードは送られた添字の値を自身に設定します
        inputUnit[0].setIndexedValue();

        //演算結果ゲッツ

        decimal = inputUnit[0].getBigDecimalValue();
      }
      for(int i = 1; i < inputUnit.length; i++) {
        //子ノードに「何個目のリストを代入すべきか」の情報を送ります
        inputUnit[i].index = index;

        //子ノードは送られた添字の値を自身に設定します
        inputUnit[i].setIndexedValue();

        //演算結果ゲッツ
        //商を整数に切り捨て、被除数から商×除数を引いて余りを求めます
        BigDecimal decimalValue = inputUnit[i].getBigDecimalValue();
        // The quotient is taken to 10 places, then toBigInteger truncates toward zero. For
        // example, 7.5 and 2 give 3.7500000000 and then 3, so the remainder is 7.5 - 6 = 1.5,
        // while -7.5 and 2 give -3 and -1.5. A zero divisor makes divide throw
        // ArithmeticException.
        BigInteger integerValue = decimal.divide(decimalValue, 10, BigDecimal.ROUND_HALF_EVEN).toBigInteger();
        // getFixedDigitBigDecimal is applied after every step, so each intermediate remainder
        // passes through it before the next divisor.
        decimal = getFixedDigitBigDecimal( decimal.subtract(new BigDecimal(integerValue).multiply(decimalValue)) );
      }

      bigDecimalValue = decimal;
      return;
    }
    catch(ArithmeticException e) {
      // compareTo ignores scale, so a divisor of 0, 0.0 or 0.000 all match this zero.
      BigDecimal decimal = new BigDecimal("0.0");

      //除数となる子ノードのうち、
      //値がゼロのものがある場合は、それを発見します
      for (int i = 1; i < this.inputUnit.length; i++){
          //除数ゼロによる除算エラー
          if( inputUnit[i].getBigDecimalValue().compareTo(decimal) == 0 ){
            errorMessage += "\t変数「" + inputUnit[i].getName() + "」の値が0になっています。" + System.getProperty("line.separator");
            errorMessage += "\tこの変数で剰余算を実行する事はできません。" + System.getProperty("line.separator");
            errorMessage += System.getProperty("line.separator");
            bigDecimalValue = new BigDecimal("0.0");
            error(errorMessage);
            return;
          }
      }
      //ゼロ値を発見できなかった
      errorMessage += "\t剰余算の実行により不明な演算エラーが発生しました。" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      bigDecimalValue = new BigDecimal("0.0");
      error(errorMessage);
      return;
    }
  }

  private void stringArrayProcess(){
    // Remainder has no meaning on strings, so every operand is listed in the message separated by
    // /, and the result becomes a marker string.
    errorMessage += "\t演算できません。 ( \"";
    for (int i = 0; i < inputUnit.length - 1; i++){
      errorMessage += "\"" + inputUnit[i].getStringValue() + "\"";
      errorMessage += "/";
    }
    // The last operand is appended outside the loop so no / trails it; at least one child is
    // required here.
    errorMessage += "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"" + " )" + System.getProperty("line.separator");
    errorMessage += System.getProperty("line.separator");
    error(errorMessage);

    //文字列は演算できないので、エラー値を返す
    stringValue   = "SYSTEM_ERROR_VALUE";
  }

  /**
   * Java's int % keeps the sign of the dividend, e.g. -7 % 3 is -1. A zero divisor is reported
   * as an error and gives 0.
   */
  private void integerProcess(){
    //最初の値を演算結果に代入
    integerValue = inputUnit[0].getIntegerValue();

    for (int i = 1; i < inputUnit.length; i++){
      try {
        integerValue %= inputUnit[i].getIntegerValue();
      }
      catch(ArithmeticException e) {
        errorMessage += "\t変数「" + inputUnit[i].getName() + "」の値が0になっています。" + System.getProperty("line.separator");
        errorMessage += "\tこの変数で剰余算を実行する事はできません。" + System.getProperty("line.separator");
        errorMessage += System.getProperty("line.separator");
        integerValue = 0;
        error(errorMessage);
        return;
      }
    }
  }

  /**
   * Same left fold as integerProcess on the decimal field. Like the other scalar routines, it
   * reads each child's current value without setting an index.
   */
  private void decimalProcess(){
    //最初の値を演算結果に代入
    decimalValue = inputUnit[0].getDecimalValue();

    for (int i = 1; i < inputUnit.length; i++){
      decimalValue %= inputUnit[i].getDecimalValue();
    }
  }

  /**
   * Same fold and zero-divisor scan as bigIntegerArrayProcess, but the children are read without
   * pushing an index to them.
   */
  private void bigIntegerProcess(){
    try {
      //最初の値を演算結果に代入
      BigInteger integer = inputUnit[0].getBigIntegerValue();

      for (int i = 1; i < inputUnit.length; i++){
        integer = integer.remainder(inputUnit[i].getBigIntegerValue());
      }

      bigIntegerValue = integer;
      return;
    }
    catch(ArithmeticException e) {
      BigInteger integer = new BigInteger("0");

      //除数となる子ノードのうち、
      //値がゼロのものがある場合は、それを発見します
      for (int i = 1; i < this.inputUnit.length; i++){
          //除数ゼロによる除算エラー
          if( inputUnit[i].getBigIntegerValue().compareTo(integer) == 0 ){
            errorMessage += "\t変数「" + inputUnit[i].getName() + "」の値が0になっています。" + System.getProperty("line.separator");
            errorMessage += "\tこの変数で除算を実行する事はできません。" + System.getProperty("line.separator");
            errorMessage += System.getProperty("line.separator");
            bigIntegerValue = new BigInteger("0");
            error(errorMessage);
            return;
          }
      }
      //ゼロ値を発見できなかった
      errorMessage += "\t除算の実行により不明な演算エラーが発生しました。" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      error(errorMessage);
      bigIntegerValue = new BigInteger("0");
      return;

    }
  }

  private void bigDecimalProcess(){
    // Both operands are rescaled to processDigit*2+3 places, e.g. 7 with processDigit 2 becomes
    // 7.0000000. setScale with no rounding mode throws ArithmeticException if that would drop
    // nonzero digits, which also lands in the catch below.
    try {
      //開始
      //最初は値を自身に代入
      BigDecimal decimal = inputUnit[0].getBigDecimalValue().setScale(processEngine.processDigit*2+3);

      for(int i = 1; i < inputUnit.length; i++) {
        //商を整数に切り捨て、被除数から商×除数を引いて余りを求めます
        BigDecimal decimalValue = inputUnit[i].getBigDecimalValue().setScale(processEngine.processDigit*2+3);
        // divide with only a rounding mode keeps the dividend's scale, so the quotient has
        // processDigit*2+3 places before toBigInteger truncates it toward zero.
        BigInteger integerValue =
            decimal.divide(decimalValue, BigDecimal.ROUND_HALF_EVEN).toBigInteger();
        // The integer quotient is rescaled before multiplying, and the difference is the
        // remainder, e.g. 7.5 and 2 leave 1.5 before getFixedDigitBigDecimal is applied.
        decimal = getFixedDigitBigDecimal( decimal.subtract(new BigDecimal(integerValue).setScale(processEngine.processDigit*2+3).multiply(decimalValue)) );
      }

      bigDecimalValue = decimal;
      return;
    }
    catch(ArithmeticException e) {
      BigDecimal decimal = new BigDecimal("0.0");

      //除数となる子ノードのうち、
      //値がゼロのものがある場合は、それを発見します
      for (int i = 1; i < this.inputUnit.length; i++){
          //除数ゼロによる除算エラー
          if( inputUnit[i].getBigDecimalValue().compareTo(decimal) == 0 ){
            errorMessage += "\t変数「" + inputUnit[i].getName() + "」の値が0になっています。" + System.getProperty("line.separator");
            errorMessage += "\tこの変数で除算を実行する事はできません。" + System.getProperty("line.separator");
            errorMessage += System.getProperty("line.separator");
            error(errorMessage);
            bigDecimalValue = new BigDecimal("0.0");
            return;
          }
      }
      //ゼロ値を発見できなかった
      errorMessage += "\t除算の実行により不明な演算エラーが発生しました。" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      error(errorMessage);
      bigDecimalValue = new BigDecimal("0.0");
      return;
    }
  }

  /**
   * Same message and marker value as stringArrayProcess, listing each operand's current string
   * value without setting an index.
   */
  private void stringProcess(){
    errorMessage += "\t演算できません。 ( \"";
    for (int i = 0; i < inputUnit.length - 1; i++){
      errorMessage += "\"" + inputUnit[i].getStringValue() + "\"";
      errorMessage += "/";
    }
    errorMessage += "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"" + " )" + System.getProperty("line.separator");
    errorMessage += System.getProperty("line.separator");
    error(errorMessage);
    //文字列は演算できないので、エラー値を返す
    stringValue   = "SYSTEM_ERROR_VALUE";
  }

  /**
   * Passes Integer.MAX_VALUE as the target rank, so the rank-specific branches apply only to a
   * node whose getRank returns that value or one less.
   */
  public String getFormula(){
    return getFormula(Integer.MAX_VALUE);
  }

  /**
   * Renders the subtree recursively: a node at the target rank yields its value, and other nodes
   * join their children's text with %.
   */
  public String getFormula(int rank){
    //最終到達
    if (getRank() == rank) {
          //戻す
      if(isArrayType()){
        return getArrayLine(this);
      }
      else{
          return getStringValue();
      }
    }
    String blank;
    // The node one rank above the target wraps its children in "[ ... = result ]", e.g. children
    // rendering 7 and 3 give "[ 7%3 = 1 ]".
    if(rank == getRank() + 1) {
      blank = "[ ";
    }
    else{
      blank = "";
    }
    for(int i = 0; i < inputUnit.length; i++) {
      blank += inputUnit[i].getFormula(rank);

      if (i < inputUnit.length - 1) {
        blank += "%";
      }
    }
    //直下の階層なら演算結果を付加
    if(rank == getRank() + 1) {
      if(isArrayType()){
        blank +=   " = " + getArrayLine(this) + " ]";
      }
      else{
        blank +=   " = " + getStringValue() + " ]";
      }
    }
    else {
      blank += "";
    }

    // A single-child unit replaces everything built above with its own string value, dropping any
    // brackets.
    if (inputUnit.length == 1) {
      blank = getStringValue();
    }

    return blank;
  }

}
