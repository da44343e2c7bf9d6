/*
 * Negates the value of one wrapped unit. It adopts the input's value type and array shape, and
 * forwards index, length and process calls to it. Negation is applied in each getter at read time,
 * so every read reflects the input's current value. Bool values pass through unchanged, and
 * strings get a "-" prefix.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

/**
 * 単項マイナスに対応する処理単位。本クラスは、入力した値の符号を反転して出力するための処理単位です。
 * 
 */
public class MinusUnit extends ProcessUnit {

    /**
     * コンストラクタ。 入力ユニットを保持し、その値型を引き継ぎます。
     * 入力ユニットが配列型の場合、次元数・長さ・容量も引き継ぎます。
     * 
     * @param inputUnit
     *            符号反転の対象となる処理単位
     * @param processEngine
     *            処理エンジン
     */
    public MinusUnit(final ProcessUnit inputUnit,
            final ProcessEngine processEngine) {
        this.processEngine = processEngine;
        // The single input is wrapped in a one-element array to fit the inherited inputUnit field.
        this.inputUnit = new ProcessUnit[1];
        this.inputUnit[0] = inputUnit;
        this.nodeType = ProcessUnit.FUNCTION_TYPE;
        // The value type is copied, so a minus over an integer input stays integer.
        setValueType(this.inputUnit[0].getValueType());
        this.arrayType = false;
        if (this.inputUnit[0].arrayType) {
            this.arrayType = true;
            this.dimension = this.inputUnit[0].dimension;
            this.length = this.inputUnit[0].length;
            this.capacity = this.inputUnit[0].capacity;
        }
    }

    /**
     * インデックス値設定。 自身のインデックスを入力ユニットに設定し、
     * 入力ユニットにインデックスに応じた値を設定させます。
     */
    public void setIndexedValue() {
        this.inputUnit[0].index = index;
        this.inputUnit[0].setIndexedValue();
    }

    /**
     * 配列の長さを設定。 入力ユニットに長さを設定します。
     * 
     * @param nextLength
     *            配列の形状
     */
    public void setLength(final int[] nextLength) {
        this.inputUnit[0].setLength(nextLength);
    }

    /**
     * 配列の長さを取得。 入力ユニットが配列型の場合、その長さを取得し自身に保持します。
     * 
     * @return 配列の長さ。入力ユニットが配列型でない場合はnull
     */
    public int[] getLength() {
        if (this.inputUnit[0].arrayType) {
            this.length = this.inputUnit[0].getLength();
            return length;
        }
        return null;
    }

    /**
     * 配列の長さの再読み込み。 長さを取得し直し、次元数と容量を再計算します。
     */
    public void reloadLength() {
        this.length = getLength();
        // getLength returns null for a non-array input. operateArray calls this only when
        // arrayType is true, and the constructor sets that only for an array-typed input.
        this.dimension = length.length;
        this.capacity = 1;
        // Capacity is the product of the per-dimension lengths; {4, 5} gives 20.
        for (int i = 0; i < dimension; i++) {
            this.capacity *= length[i];
        }
    }

    /**
     * 配列情報の更新。 自身が配列型の場合は長さを再読み込みし、
     * 入力ユニットにも同じ処理を行わせます。
     */
    public void operateArray() {
        if (this.arrayType) {
            reloadLength();
        }
        this.inputUnit[0].operateArray();
    }

    /**
     * 処理プロセス。 入力ユニットの処理を実行します。 符号反転は各値の取得時に行われます。
     */
    public void process() {
        // Nothing is computed here; the getters below negate the value each time it is read.
        this.inputUnit[0].process();
    }

    /**
     * 入力した符号あり整数値の結果を、符号反転させて出力します。
     * 
     * @return 符号あり整数値による、計算の結果値。
     */
    public long getIntegerValue() {
        // Java long negation wraps, so an input of Long.MIN_VALUE comes back unchanged.
        return -this.inputUnit[0].getIntegerValue();
    }

    /**
     * 入力した浮動小数点値の結果を、符号反転させて出力します。
     * 
     * @return 浮動小数点値による、計算の結果値。
     */
    public double getDecimalValue() {
        return -this.inputUnit[0].getDecimalValue();
    }

    /**
     * 入力した大整数値の結果を、符号反転させて出力します。
     * 
     * @return 大整数値による、計算の結果値。
     */
    public BigInteger getBigIntegerValue() {
        return this.inputUnit[0].getBigIntegerValue().negate();
    }

    /**
     * 入力したBigDecimal値の結果を、符号反転させて出力します。
     * 
     * @return BigDecimal値による、計算の結果値。
     */
    public BigDecimal getBigDecimalValue() {
        return this.inputUnit[0].getBigDecimalValue().negate();
    }

    /**
     * 入力した文字列型値の先頭に "-" を付けて返します。
     * 入力文字列の順序を反転するものではありません。
     * 
     * @return 文字列型値による計算の結果値。
     */
    public String getStringValue() {
        // The sign is not inspected, so an input "-5" yields "--5".
        return "-" + this.inputUnit[0].getStringValue();
    }

    /**
     * bool値を出力します。 bool値は符号反転せず、入力ユニットの値をそのまま返します。
     * 
     * @return ブール値
     */
    public boolean getBooleanValue() {
        return this.inputUnit[0].getBooleanValue();
    }

    /**
     * 全階級を対象とした数式を取得します。
     * 
     * @return 数式の文字列。
     */
    public String getFormula() {
        return getFormula(Integer.MAX_VALUE);
    }

    /**
     * 指定した階級までの数式を取得します。 自身の階級と一致する場合は値を、
     * 一つ上の階級の場合は値を括弧で囲んで返します。
     * 
     * @param level
     *            対象の階級
     * @return 数式の文字列。
     */
    public String getFormula(int level) {
        if (this.getRank() == level) {
            return this.getStringValue();
        }
        String formula = "";
        if (level == this.getRank() + 1) {
            // At level rank + 1 the unit's own value is parenthesised, giving "(-3)" when its
            // string value is "-3". At other levels the input's formula is wrapped instead, so an
            // input formula "x" gives "(-x)".
            formula = "(" + this.getStringValue();
            formula = formula + ")";
        } else {
            formula = "(" + "-" + this.inputUnit[0].getFormula(level);
            formula = formula + ")";
        }
        return formula;
    }
}
