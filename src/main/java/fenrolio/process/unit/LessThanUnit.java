/*
 * Evaluates a chained strict less-than over any number of input units and stores the outcome in
 * booleanValue. The constructor fixes the result type to bool and copies the array shape of the
 * first array-typed input, and operateArray later refreshes that shape down the tree. process
 * picks a type-specific routine from getInputType() and arrayType. The array routines push this
 * unit's index into each input before reading it, so the caller must set index before calling
 * process. Bool and unset input types are passed to error() and never compared.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

/**
 * 比較演算 "&lt;" に対応する処理単位。 本クラスは、入力ユニット群が左から順に
 * 真に小さい関係にあるかを判定し、bool値として保持します。
 * 
 */
public class LessThanUnit extends ProcessUnit {

    /**
     * コンストラクタ。 入力ユニット群を保持し、値型をbool型に設定します。
     * 入力ユニットのいずれかが配列型の場合、最初に見つかった配列型ユニットの
     * 次元数・長さ・容量を引き継ぎます。
     * 
     * @param inputUnit
     *            比較対象となる下位演算単位群
     * @param processEngine
     *            処理エンジン
     */
    public LessThanUnit(final ProcessUnit[] inputUnit,
            final ProcessEngine processEngine) {
        this.processEngine = processEngine;
        this.inputUnit = inputUnit;
        nodeType = ProcessUnit.FUNCTION_TYPE;
        setType();
        // The result is one bool per evaluation, or per index for arrays, whatever type the
        // operands have.
        setValueType(ProcessUnit.BOOLEAN_TYPE);
        this.arrayType = false;
        // Only the first array-typed input defines the shape, and the return stops the scan.
        // Inputs with shapes {2} and {3} therefore give this unit the shape {2}.
        for (int i = 0; i < this.inputUnit.length; i++) {
            if (this.inputUnit[i].arrayType) {
                this.arrayType = true;
                this.dimension = this.inputUnit[i].dimension;
                this.length = this.inputUnit[i].length;
                this.capacity = this.inputUnit[i].capacity;
                return;
            }
        }
    }

    /**
     * 配列の長さを取得。 配下の最初の配列型ユニットから長さを取得し、自身に保持します。
     * 
     * @return 配列の長さ。配列型の入力ユニットが無い場合はnull
     */
    public int[] getLength() {
        // Scans in input order, so the same input that supplied the shape in the constructor
        // supplies the length here, and the result is cached in length.
        for (int i = 0; i < inputUnit.length; i++) {
            if (inputUnit[i].arrayType) {
                this.length = inputUnit[i].getLength();
                return length;
            }
        }
        return null;
    }

    /**
     * 配列の長さの再読み込み。 長さを取得し直し、次元数と容量を再計算します。
     */
    public void reloadLength() {
        // This needs getLength to return non-null, which holds when an array-typed input exists.
        // operateArray calls this only when arrayType is true, and the constructor sets arrayType
        // only in that case.
        this.length = getLength();
        this.dimension = length.length;
        this.capacity = 1;
        // Capacity is the product of the per-dimension lengths; for lengths {2, 3} it becomes 6.
        for (int i = 0; i < dimension; i++) {
            this.capacity *= length[i];
        }
    }

    /**
     * 配列情報の更新。 自身が配列型の場合は長さを再読み込みし、
     * 配下のユニットにも同じ処理を行わせます。
     */
    public void operateArray() {
        // 配列の時のみ実行
        if (this.arrayType) {
            // 自身が配列の場合、自身のlength配列の自己再読み込み
            reloadLength();
        }
        // Every input is refreshed, not only the one that supplies the shape, so nested array
        // units also recompute their dimension and capacity.
        for (int i = 0; i < inputUnit.length; i++) {
            // 配下のユニットのlength配列を自己再読み込み
            inputUnit[i].operateArray();
        }
    }

    /**
     * 比較値処理プロセス。 当該プロセッサユニットの下位部分に存在する比較値数群を、それぞれ比較値として演算します。
     * 比較数群が配列型であった場合、 インデックスに応じた個別の計算値を算出します。 なお、本メソッドは各型の値ごとに計算方法が異なるため、 各プロセスメソッドが内部で呼び出されます。
     */
    public void process() {

        // arrayType selects a per-element comparison at this.index; otherwise the inputs' plain
        // values are compared once.
        if (this.arrayType) {
            if (getInputType() == ProcessUnit.BOOLEAN_TYPE) {
                booleanArrayProcess();
            } else if (getInputType() == ProcessUnit.INTEGER_TYPE) {
                integerArrayProcess();
            } else if (getInputType() == ProcessUnit.DECIMAL_TYPE) {
                decimalArrayProcess();
            } else if (getInputType() == ProcessUnit.BIGINTEGER_TYPE) {
                bigIntegerArrayProcess();
            } else if (getInputType() == ProcessUnit.BIGDECIMAL_TYPE) {
                bigDecimalArrayProcess();
            } else if (getInputType() == ProcessUnit.STRING_TYPE) {
                stringArrayProcess();
            } else if (getInputType() == ProcessUnit.UNKNOWN_TYPE) {
                unknownArrayProcess();
            } else {
                // An input type outside the known constants lands here. The message gets an extra
                // blank line and is handed to error(), and booleanValue keeps whatever value it
                // had before.
                this.errorMessage = this.errorMessage
                        + "\t比較演算ユニット入力値の変数型が不明です。完全に予期しない型が入力されました。"
                        + System.getProperty("line.separator");
                this.errorMessage = this.errorMessage
                        + System.getProperty("line.separator");
                this.error(errorMessage);
            }
        } else {
            if (getInputType() == ProcessUnit.BOOLEAN_TYPE) {
                booleanProcess();
            } else if (getInputType() == ProcessUnit.INTEGER_TYPE) {
                integerProcess();
            } else if (getInputType() == ProcessUnit.DECIMAL_TYPE) {
                decimalProcess();
            } else if (getInputType() == ProcessUnit.BIGINTEGER_TYPE) {
                bigIntegerProcess();
            } else if (getInputType() == ProcessUnit.BIGDECIMAL_TYPE) {
                bigDecimalProcess();
            } else if (getInputType() == ProcessUnit.STRING_TYPE) {
                stringProcess();
            } else if (getInputType() == ProcessUnit.UNKNOWN_TYPE) {
                unknownProcess();
            } else {
                // Same handling as the array branch: booleanValue is not assigned when the type is
                // unrecognised.
                this.errorMessage = this.errorMessage
                        + "\t比較演算ユニット入力値の変数型が不明です。完全に予期しない型が入力されました。"
                        + System.getProperty("line.separator");
                this.errorMessage = this.errorMessage
                        + System.getProperty("line.separator");
                this.error(errorMessage);
            }
        }
    }

    /**
     * unknown型処理プロセス。 本メソッドは、unknown型の比較を実行するために用いられます。 ただし、unknown型は未設定を示すため、 比較計算は実行されません。
     * 当メソッドが呼ばれた時点で、エラーが送出されます。
     */
    private void unknownProcess() {
        this.errorMessage = this.errorMessage + "\t何らかの原因により、比較演算ユニット入力値の変数型が未設定の状態です。"
                + System.getProperty("line.separator");
        this.errorMessage = this.errorMessage
                + System.getProperty("line.separator");
        this.error(this.errorMessage);
    }

    /**
     * unknown配列型処理プロセス。 本メソッドは、unknown配列型の比較を実行するために用いられます。
     * ただし、unknown型は未設定を示すため、 比較計算は実行されません。 当メソッドが呼ばれた時点で、エラーが送出されます。
     */
    private void unknownArrayProcess() {
        this.errorMessage = this.errorMessage + "\t何らかの原因により、比較演算ユニット入力値の変数型が未設定の状態です。"
                + System.getProperty("line.separator");
        this.errorMessage = this.errorMessage
                + System.getProperty("line.separator");
        this.error(this.errorMessage);
    }

    /**
     * bool配列型処理プロセス。 本メソッドは、bool配列型の比較を実行するために用いられます。 ただし、bool配列型の比較演算は出来ないため、
     * 比較計算は実行されません。 当メソッドが呼ばれた時点で、エラーが送出されます。
     */
    private void booleanArrayProcess() {
        // Bool operands are rejected before any comparison, and booleanValue is left unassigned.
        this.errorMessage = this.errorMessage
                + "\tbool型に対して、比較演算を実行する事はできません。"
                + " ( \""
                + integerValue
                + "\" )"
                + System.getProperty("line.separator");
        this.errorMessage = this.errorMessage
                + System.getProperty("line.separator");
        this.error(this.errorMessage);
    }

    /**
     * 符号あり整数値配列型処理プロセス。 本メソッドは、符号あり整数値配列型を有する比較数群における比較演算プロセスです。
     * 自身のインデックスを各入力ユニットに設定し、インデックスに応じた値で隣り合う要素を比較します。
     * 比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void integerArrayProcess() {
        // The result starts true, and a single failing adjacent pair makes it false. Inputs 1, 3,
        // 5 give true, while 1, 3, 3 give false because 3 >= 3. With one input or none, the loop
        // body never runs and the result stays true.
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            // Both units of a pair get the current index and load their element before the read. A
            // middle unit is loaded twice across consecutive pairs, and units after a failing pair
            // are not loaded at all for this index.
            inputUnit[i].index = this.index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = this.index;
            inputUnit[i + 1].setIndexedValue();
            if (inputUnit[i].getIntegerValue() >= inputUnit[i + 1]
                    .getIntegerValue()) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * 浮動小数点配列型処理プロセス。 本メソッドは、浮動小数点配列型を有する比較数群における比較演算プロセスです。
     * 自身のインデックスを各入力ユニットに設定し、インデックスに応じた値で隣り合う要素を比較します。
     * 比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void decimalArrayProcess() {
        // A pair containing NaN never satisfies >=, so it cannot turn the result false. For
        // example, 2.0, NaN, 1.0 gives true.
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            inputUnit[i].index = this.index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = this.index;
            inputUnit[i + 1].setIndexedValue();
            if (inputUnit[i].getDecimalValue() >= inputUnit[i + 1]
                    .getDecimalValue()) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * 大整数型配列型処理プロセス。 本メソッドは、大整数型配列型を有する比較数群における比較演算プロセスです。
     * 自身のインデックスを各入力ユニットに設定し、インデックスに応じた値で隣り合う要素を比較します。
     * 比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void bigIntegerArrayProcess() {
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            inputUnit[i].index = this.index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = this.index;
            inputUnit[i + 1].setIndexedValue();
            // compareTo returns only a sign here, so >= 0 catches equal and greater values alike.
            if (inputUnit[i].getBigIntegerValue().compareTo(
                    inputUnit[i + 1].getBigIntegerValue()) >= 0) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * 大数値小数配列型処理プロセス。 本メソッドは、BigDecimal配列型を有する比較数群における比較演算プロセスです。
     * 自身のインデックスを各入力ユニットに設定し、インデックスに応じた値で隣り合う要素を比較します。
     * 比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void bigDecimalArrayProcess() {
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            inputUnit[i].index = this.index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = this.index;
            inputUnit[i + 1].setIndexedValue();
            // BigDecimal compareTo ignores scale, so 1.0 and 1.00 count as equal and make the
            // result false.
            if (inputUnit[i].getBigDecimalValue().compareTo(
                    inputUnit[i + 1].getBigDecimalValue()) >= 0) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * 文字列型配列型処理プロセス。 本メソッドは、文字列型配列型を有する比較数群における比較演算プロセスです。
     * 自身のインデックスを各入力ユニットに設定し、インデックスに応じた文字列の長さで隣り合う要素を比較します。
     * 比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void stringArrayProcess() {
        // Strings are ordered by length only, not by their characters. "ab", "abc" gives true,
        // while "b", "a" gives false because both have length 1.
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            inputUnit[i].index = this.index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = this.index;
            inputUnit[i + 1].setIndexedValue();
            // 文字列は長さで比較する
            if (inputUnit[i].getStringValue().length() >= inputUnit[i + 1]
                    .getStringValue().length()) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * bool型処理プロセス。 本メソッドは、bool値を有する比較数群における比較演算プロセスです。
     * 本メソッドが呼ばれた時点で、bool型に対しての比較演算をエラーとして出力します。
     */
    private void booleanProcess() {
        this.errorMessage = this.errorMessage
                + "\tbool型に対して、比較演算を実行する事はできません。"
                + " ( \""
                + integerValue
                + "\" )"
                + System.getProperty("line.separator");
        this.errorMessage = this.errorMessage
                + System.getProperty("line.separator");
        this.error(this.errorMessage);
    }

    /**
     * 符号あり整数値型処理プロセス。 本メソッドは、符号あり整数値型を有する比較数群における比較演算プロセスです。
     * 隣り合う要素を比較し、比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void integerProcess() {
        // No index is pushed into the inputs, so each input's current scalar value is read as it
        // stands.
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            if (inputUnit[i].getIntegerValue() >= inputUnit[i + 1]
                    .getIntegerValue()) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * 浮動小数点型処理プロセス。 本メソッドは、浮動小数点数群における比較演算プロセスです。
     * 隣り合う要素を比較し、比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void decimalProcess() {
        // The same NaN behaviour as the array version applies: a NaN operand never fails the >=
        // test.
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            if (inputUnit[i].getDecimalValue() >= inputUnit[i + 1]
                    .getDecimalValue()) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * 大整数値処理プロセス。 本メソッドは、大整数値を有する比較数群における比較演算プロセスです。
     * 隣り合う要素を比較し、比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void bigIntegerProcess() {
        // Equal BigInteger values fail the strict test, so 5, 5 gives false.
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            if (inputUnit[i].getBigIntegerValue().compareTo(
                    inputUnit[i + 1].getBigIntegerValue()) >= 0) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * 大数値小数処理プロセス。 本メソッドは、BigDecimal型を有する比較数群における比較演算プロセスです。
     * 隣り合う要素を比較し、比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void bigDecimalProcess() {
        // Scale is ignored as in the array version, so 2.50 followed by 2.5 gives false.
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            if (inputUnit[i].getBigDecimalValue().compareTo(
                    inputUnit[i + 1].getBigDecimalValue()) >= 0) {
                this.booleanValue = false;
                break;
            }
        }
    }

    /**
     * 文字列型処理プロセス。 本メソッドは、文字列型を有する比較数群における比較演算プロセスです。
     * 隣り合う要素を文字列の長さで比較し、比較が成り立たない組が見つかった時点で、以後の評価は行われません。
     */
    private void stringProcess() {
        // Empty strings have length 0, so "", "a" gives true while "", "" gives false.
        this.booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; i++) {
            // 文字列は長さで比較する
            if (inputUnit[i].getStringValue().length() >= inputUnit[i + 1]
                    .getStringValue().length()) {
                this.booleanValue = false;
                break;
            }
        }
    }

    public String getFormula() {
        // With Integer.MAX_VALUE as the level, neither rank test in getFormula(int) matches for
        // any rank below Integer.MAX_VALUE - 1, so the whole tree is rendered as a formula.
        return getFormula(Integer.MAX_VALUE);
    }

    /**
     * 指定した階級までの数式を取得します。 自身の階級と一致する場合は値を、
     * 一つ上の階級の場合は数式と値を "[ ]" で囲んで返します。
     * 
     * @param level
     *            対象の階級
     * @return 数式の文字列
     */
    @Override
    public String getFormula(int level) {
        // At the requested rank the unit is shown by its value alone, and no children are visited.
        if (this.getRank() == level) {
            return this.getStringValue();
        }
        String formula = "";
        if (level == this.getRank() + 1) {
            formula += "[ ";
        }
        // Child formulas are joined with "<", so children rendering as "a", "b", "c" give "a<b<c".
        // At level rank + 1 this becomes "[ a<b<c = " followed by this unit's string value and "
        // ]".
        for (int i = 0; i < this.inputUnit.length; i++) {
            formula += this.inputUnit[i].getFormula(level);
            if (i < this.inputUnit.length - 1) {
                formula += "<";
            }
        }
        if (level == this.getRank() + 1) {
            formula += " = " + this.getStringValue() + " ]";
        } else {
            formula += "";
        }
        // With a single input the built text is thrown away, brackets included, and only this
        // unit's string value is returned.
        if (this.inputUnit.length == 1) {
            formula = this.getStringValue();
        }
        return formula;
    }
}
