/*
 * Represents one node of an expression tree: it stores a value in one of six representations
 * (long, double, BigInteger, BigDecimal, String, boolean) chosen by valueType, and links to child
 * nodes through inputUnit. Each getter first calls process() when automaticProcess is set, then
 * converts the stored field to the requested representation. setBestInputType and setValueType
 * derive a node's types from its children's valueType, widening toward BigDecimal and String.
 * Failures append text to errorMessage and pass the accumulated text to kernel, or to
 * processEngine when kernel is null. Array shape, flat index and BigDecimal normalization to
 * processEngine.processDigit digits are kept in instance fields.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ProcessKernel;

public class ProcessUnit {

	/**
	 * When set, error() reports through this kernel instead of processEngine.
	 */
	public ProcessKernel kernel = null;
	/**
	 * Child nodes. A null array marks a leaf for countOperator, setRank, getMaxRank and
	 * setProcessMode, and null entries are skipped by the tree walks. setBestInputType and
	 * setValueType read its length directly, so it must be non-null before they run.
	 */
	public ProcessUnit[] inputUnit = null;

	public ProcessUnit inputUnit0 = null;
	public ProcessUnit inputUnit1 = null;
	public ProcessUnit inputUnit2 = null;

	/**
	 * プロセス処理の呼び出しの有無
	 */
	public boolean automaticProcess = true;

	/**
	 * Shared BigInteger constants: bi_ten drives the powers of ten in digit counting and shifting,
	 * bi_zero is the comparison point for sign and zero, and bi_one is the step for increment and
	 * decrement.
	 */
	public static BigInteger bi_ten = new BigInteger("10");
	public static BigInteger bi_zero = new BigInteger("0");
	public static BigInteger bi_one = new BigInteger("1");
	/**
	 * Written in exponent form, bd_ten is 10 with scale -1 and bd_one_over_ten is 0.1 with scale
	 * 1.
	 */
	public static BigDecimal bd_ten = new BigDecimal("1E1");
	public static BigDecimal bd_one_over_ten = new BigDecimal("1E-1");
	/**
	 * Written with one fractional digit, so both have scale 1.
	 */
	public static BigDecimal bd_zero = new BigDecimal("0.0");
	public static BigDecimal bd_one = new BigDecimal("1.0");

	/**
	 * 基本Modifier
	 */
	public static int PUBLIC = 100;
	/**
	 * The access codes 100, 200 and 300 reuse numbers also used by DECIMAL_TYPE and VALUE_TYPE, so
	 * accessPermission must only be compared with these three constants.
	 */
	public static int PRIVATE = 200;
	public static int PROTECTED = 300;

	/**
	 * アクセス修飾子
	 */
	public int accessPermission = PUBLIC;

	/**
	 * 整数型値
	 */
	public long integerValue = 0;

	/**
	 * 小数型値
	 */
	public double decimalValue = 0;

	/**
	 * 任意精度整数型値
	 */
	public BigInteger bigIntegerValue = null;

	/**
	 * 任意精度小数型値
	 */
	public BigDecimal bigDecimalValue = null;

	/**
	 * 文字列型値
	 */
	public String stringValue = "";

	/**
	 * 論理型値
	 */
	public boolean booleanValue = false;

	/**
	 * Default of valueType and inputType. setBestInputType reports an error when any child still
	 * carries it, and each getter falls back to zero, stringValue or booleanValue for it.
	 */
	public static int UNKNOWN_TYPE = Integer.MAX_VALUE;
	public static int DECIMAL_TYPE = 100;
	public static int INTEGER_TYPE = 101;
	public static int STRING_TYPE = 102;
	public static int BIGDECIMAL_TYPE = 103;
	public static int BIGINTEGER_TYPE = 104;
	public static int BOOLEAN_TYPE = 105;
	/**
	 * VAR_TYPE has no branch in stringToValueType or in the getters, so in the getters it gets the
	 * same fallbacks as UNKNOWN_TYPE.
	 */
	public static int VAR_TYPE = 106;

	public boolean arrayType = false;

	public static int STANDARD_PROCESS = 10001;
	public int valueType = UNKNOWN_TYPE;
	public int inputType = UNKNOWN_TYPE;

	//ノードの値の種類
	public static int VALUE_TYPE = 200;
	public static int FUNCTION_TYPE = 201;
	/**
	 * Leaf nodes (VALUE_TYPE) count zero operators in countOperator whatever their children are.
	 * FUNCTION_TYPE nodes are counted through their inputs.
	 */
	public int nodeType = VALUE_TYPE;

	//特定のパターンのプロセス
	public static int STANDARD_TYPE = 10001;
	public static int ARRAY_ACCESS_TYPE = 10002;
	public int specialType = STANDARD_TYPE;

	//ノードの深さ(根が0)
	public int rank = 0;

	//ID
	public String id = "";

	//名前(例：intA
	public String name = "";

	//ロックの時はtrue
	public boolean valueLock = false;

	//ロックの時はtrue
	public boolean typeLock = false;

	//エラーメッセージ
	public String errorMessage = "";

	//エンジン
	public ProcessEngine processEngine;

	//演算数
	public long operator = 0;

	//アレイ関係
	public int capacity;
	/**
	 * Flat element offset computed by setIndex from a multi-dimensional subscript.
	 */
	public int index = 0;
	public int dimension;
	/**
	 * Size of each dimension, first entry first; setLength stores a cloned copy.
	 */
	public int[] length;

	public int getArrayDimension() {
		return dimension;
	}

	public int getDimension() {
		return dimension;
	}

	/**
	 * Subscripts are 1-based: with length {3, 4}, subscript 2 returns 4, while 0 or 3 records an
	 * error and returns 0.
	 */
	public int getArrayLength(int subscript) {
		if (1 <= subscript && subscript <= dimension) {
			return length[subscript - 1];
		} else {
			// errorMessage accumulates, and error() receives the whole accumulated text, so
			// earlier messages of this unit are passed on again with each new one.
			errorMessage += "\t" + dimension + "次元配列「" + name + "」に対して、" +
				subscript + "次元アクセスを行う事はできません。" +
				System.getProperty("line.separator");
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		return 0;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setArrayType(boolean arrayType) {
		this.arrayType = arrayType;
	}

	public boolean isArrayType() {
		return arrayType;
	}

	public void alloc(int[] arraySizes) {
	}

	public void free() {}

	/**
	 * Counts binary operations in the subtree and caches the count in operator. Example: a
	 * function node with three inputs, made of two leaves and one function node with two leaf
	 * inputs, gives (3 - 1) + 0 + 0 + (2 - 1) = 3.
	 */
	public long countOperator() {

		//終端ノードなら0
		if (nodeType == VALUE_TYPE) {
			operator = 0;
			return 0;
		}

		if (inputUnit == null) {
			operator = 0;
			return 0;
		}

		//このノードの数 = (引数の数 - 1) + (引数の演算子数の合計)
		long opc = 0;
		// An empty input array would give -1 here, so it is clamped to 0. Null entries still count
		// toward the length but add nothing below.
		opc = opc + (inputUnit.length - 1);
		if (opc < 0) {
			opc = 0;
		}
		for (int i = 0; i < inputUnit.length; i++) {
			if (inputUnit[i] != null) {
				opc += inputUnit[i].countOperator();
			}
		}

		operator = opc;
		return opc;
	}

	/**
	 * getter
	 */
	public int getAccessPermission() {
		return this.accessPermission;
	}

	/**
	 * setter
	 */
	public void setAccessPermission(int accessPermission) {
		this.accessPermission = accessPermission;
	}

	/**
	 * 参照の変更はこのクラスではできないのでエラーを発行する
	 * @param processUnit
	 */
	public void setReference(ProcessUnit processUnit) {
		// In this class the reference is fixed. The call only reports an error, and getReference
		// returns this unit itself.
		errorMessage += "変数「 " + name + " 」の参照は変更できません。" + System.getProperty("line.separator");
		errorMessage += (System.getProperty("line.separator"));
		error(errorMessage);
		return;
	}

	public ProcessUnit getReference() {
		return this;
	}

	//文字列から型を変換する。
	//UNKNOWN_TYPE
	//DECIMAL_TYPE
	//INTEGER_TYPE
	//STRING_TYPE
	//BIGDECIMAL_TYPE
	//BIGINTEGER_TYPE
	//BOOLEAN_TYPE
	public static int stringToValueType(String typeString) {
		//型
		if (typeString == null) {
			return UNKNOWN_TYPE;
		} else {
			// Matching is exact and case-sensitive: "double" maps to DECIMAL_TYPE, but "Double"
			// maps to UNKNOWN_TYPE.
			if (typeString.equals("float") || typeString.equals("double")) {
				return DECIMAL_TYPE;
			} else if (typeString.equals("int") || typeString.equals("long")) {
				return INTEGER_TYPE;
			} else if (typeString.equals("String") || typeString.equals("string")) {
				return STRING_TYPE;
			} else if (typeString.equals("varfloat")) {
				return BIGDECIMAL_TYPE;
			} else if (typeString.equals("varint")) {
				return BIGINTEGER_TYPE;
			} else if (typeString.equals("bool") || typeString.equals("boolean")) {
				return BOOLEAN_TYPE;
			} else {
				return UNKNOWN_TYPE;
			}
		}
	}

	/**
	 * プロセスカーネルをセットする。
	 * @param processKernel ProcessKernel
	 */
	public void setProcessKernel(ProcessKernel processKernel) {
		this.kernel = processKernel;
	}

	/**
	 * errorメッセージを共通にするためのerrorElement
	 * @param errorMessage String
	 */
	public void error(String errorMessage) {
		//自分でkernelを持っているならこちらからerrorを発行
		if (kernel != null) {
			// If kernel is null, processEngine must have been set via setProcessEngine, otherwise
			// this call throws NullPointerException.
			kernel.error(errorMessage);
		} else {
			//common error
			processEngine.error(errorMessage);
		}
	}

	/**
	 * 自動的に演算が行われるか
	 */
	public boolean processPermission = true;

	/**
	 * 自動的に演算が行われるか（ゲッター）
	 */
	public boolean getProcessPermission() {
		return processPermission;
	}

	/**
	 * 自動的に演算が行われるか（セッター）
	 */
	public void setProcessPermission(boolean processPermission) {
		this.processPermission = processPermission;
	}

	/**
	 *
	 * @param processEngine ProcessEngine
	 */
	public void setProcessEngine(ProcessEngine processEngine) {
		this.processEngine = processEngine;
	}

	/**
	 *
	 * @return ProcessEngine
	 */
	public ProcessEngine getProcessEngine() {
		return this.processEngine;
	}

	/**
	 * Only forwards the mode recursively to every non-null child. This class stores nothing
	 * itself, so a leaf ignores it.
	 */
	public void setProcessMode(int processMode) {
		if (inputUnit != null) {
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null) {
					inputUnit[i].setProcessMode(processMode);
				}
			}
		} else {
			return;
		}
	}

	//数式だけの場合などで、indexやsizeが必要な時にエンジンが使用する
	public int[] getLength() {
		return length;
	}

	public void setLength(int[] length) {
		// The array is cloned, so later changes to the caller's array do not alter this unit's
		// shape.
		this.length = length.clone();
		this.dimension = length.length;
		// capacity is the product of all sizes, e.g. {3, 4} gives 12, and an empty array gives
		// dimension 0 and capacity 1. formatArray then receives that capacity.
		int cap = 1;
		for (int i = 0; i < length.length; i++) {
			cap = cap * this.length[i];
		}
		this.capacity = cap;
		formatArray(cap);
	}

	public void setIndex(int[] index) {
		// Flattens a 0-based subscript with the first dimension varying fastest: with length {3,
		// 4}, subscript {2, 1} gives 2 + 3 * 1 = 5. setLength must run first, and index needs at
		// least dimension entries.
		this.index = 0;
		int cap = 1;
		for (int i = 0; i < dimension; i++) {
			this.index += cap * index[i];
			cap = cap * length[i];
		}
	}

	public void formatArray(int i) {return;}

	public void loadArray() {}

	public void operateArray() {}

	//書き込み
	public void setIndexedValue() {}

	public void disposeResource() {

		// Releases the subtree depth-first: each child is disposed and then cut loose. A null
		// child throws NullPointerException inside the try and is skipped.
		if (inputUnit != null) {
			for (int i = 0; i < inputUnit.length; i++) {
				try {
					inputUnit[i].disposeResource();
					inputUnit[i] = null;
				} catch (NullPointerException npe) {
				}
			}
		}
		// After this errorMessage is null, so hasError reports true for a disposed unit.
		stringValue = null;
		id = null;
		name = null;
		errorMessage = null;
	}

	public int getRank() {
		return rank;
	}

	/**
	 * Returns the greatest rank in this subtree, e.g. 2 for a root at rank 0 that has a
	 * grandchild, provided setRank has numbered the tree.
	 */
	public int getMaxRank() {

		//自分と子供の中で最大のランクを返す
		int thisRank = getRank();
		int maxRank = thisRank;
		if (inputUnit != null) {
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null) {
					maxRank = inputUnit[i].getMaxRank();
					if (thisRank < maxRank) {
						thisRank = maxRank;
					}
				}
			}
		} else {
			return thisRank;
		}
		return thisRank;
	}

	public boolean hasError() {
		try {
			// A null errorMessage, as left by disposeResource, also counts as an error.
			if (errorMessage.length() != 0) {
				return true;
			} else {
				return false;
			}
		} catch (NullPointerException npe) {
			return true;
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * isConst, setConst and the lockValue variants all read or write the same valueLock flag.
	 */
	public boolean isConst() {
		return valueLock;
	}

	public void setConst(boolean bool) {
		valueLock = bool;
	}

	public void lockValue(boolean bool) {
		valueLock = bool;
	}

	public void lockValue() {
		valueLock = true;
	}

	public void unLockValue() {
		valueLock = false;
	}

	public boolean isLockValue() {
		return valueLock;
	}

	public void lockType(boolean bool) {
		// This sets typeLock, which setValueType checks before changing the type.
		typeLock = bool;
	}

	public void lockType() {
		typeLock = true;
	}

	//根として自分と子供のランクを設定する。
	public void setRoot() {
		// setRank propagates depth, so the root gets 0, its inputs 1, their inputs 2 and so on.
		setRank(0);
	}

	public void setRank(int rank) {
		// Each non-null child gets this rank plus one, recursively. Children added later keep
		// their old rank until this runs again.
		this.rank = rank;
		//子供にも関係させる
		if (inputUnit != null) {
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null) {
					inputUnit[i].setRank(this.rank + 1);
				}
			}
		} else {
			return;
		}
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * ノードが持つ値の型を表す
	 *
	 * @param type int
	 */
	public void setValueType(int type) {
		// Sets the type directly. Unlike the parameterless setValueType, it does not check
		// typeLock.
		valueType = type;
	}

	/**
	 * 自分が入力値として求めている型を表す(たとえば小数の入力値が整数で来る時など自分で小数に変換したい時がある)
	 *
	 * @param type int
	 */
	public void setInputType(int type) {
		inputType = type;
	}

	public int getValueType() {
		return valueType;
	}

	public int getInputType() {
		return inputType;
	}

	// Sets the input type from the inputs; the comparison units call this before dispatching on it.
	public void setType() {
		setBestInputType();
	}

	// 入力値の型から最適な入力型を求める。
	public void setBestInputType() {

		// Precedence: any UNKNOWN_TYPE child records an error and leaves inputType unchanged.
		// Otherwise all-boolean inputs give BOOLEAN_TYPE, any string input gives STRING_TYPE, and
		// everything else goes through the numeric widening below. With no non-null children, bool
		// stays true, so the result is BOOLEAN_TYPE.
		boolean unknownType = false;

		for (int i = 0; i < inputUnit.length; i++) {
			//まず渡された型を標準的な型に変換できるかどうか
			if (inputUnit[i] != null) {
				if (inputUnit[i].getValueType() == UNKNOWN_TYPE) {
					unknownType = true;
				}
			}
		}

		//全てのobjectがboolean型の型を持つ時だけtrueにする。
		boolean bool = true;

		for (int i = 0; i < inputUnit.length; i++) {
			if (inputUnit[i] != null) {
				if (inputUnit[i].getValueType() != BOOLEAN_TYPE) {
					bool = false;
				}
			}
		}

		//文字列型
		boolean str = false;
		for (int i = 0; i < inputUnit.length; i++) {
			if (inputUnit[i] != null) {
				if (inputUnit[i].getValueType() == STRING_TYPE) {
					str = true;
				}
			}
		}

		if (unknownType) {
			System.out.println("ここ " + this);
			errorMessage += ("入力変数に不明な変数型のものが存在します。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		} else if (bool) {
			this.setInputType(BOOLEAN_TYPE);
		} else if (str) {
			this.setInputType(STRING_TYPE);
		} else {
			this.setInputType(INTEGER_TYPE);
			// Numeric widening runs in this pass order, and the order matters because the
			// BIGINTEGER_TYPE pass needs DECIMAL_TYPE already set to choose BIGDECIMAL_TYPE.
			// Example: inputs INTEGER, BIGINTEGER and DECIMAL give DECIMAL after the first pass
			// and BIGDECIMAL after the second. Booleans mixed with integers end as INTEGER_TYPE.
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null) {
					if (inputUnit[i].getValueType() == DECIMAL_TYPE) {
						this.setInputType(DECIMAL_TYPE);
					}
				}
			}
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null) {
					if (inputUnit[i].getValueType() == BIGINTEGER_TYPE) {
						if (this.getInputType() == DECIMAL_TYPE || this.getInputType() == BIGDECIMAL_TYPE) {
							//どっか変数にDECIMALがある場合はBigDecimalとする。
							this.setInputType(BIGDECIMAL_TYPE);
						} else {
							this.setInputType(BIGINTEGER_TYPE);
						}
					}
				}
			}
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null) {
					if (inputUnit[i].getValueType() == BIGDECIMAL_TYPE) {
						this.setInputType(BIGDECIMAL_TYPE);
					}
				}
			}
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null) {
					if (inputUnit[i].getValueType() == STRING_TYPE) {
						this.setInputType(STRING_TYPE);
					}
				}
			}
		}
	}

	//入力値の型から自分の値の型を決める。
	public void setValueType() {

		//ロックがかかっていないときだけアクセスする
		if (!typeLock) {
			// Same widening as setBestInputType but with no boolean or unknown handling, so
			// boolean or unknown children leave INTEGER_TYPE, as does an empty input array.
			// Example: DECIMAL and BIGINTEGER children give BIGDECIMAL_TYPE.
			this.setValueType(INTEGER_TYPE);
			// Like setBestInputType, these loops skip null entries in inputUnit.
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null && inputUnit[i].getValueType() == DECIMAL_TYPE) {
					this.setValueType(DECIMAL_TYPE);
				}
			}
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null && inputUnit[i].getValueType() == BIGINTEGER_TYPE) {
					if (this.getValueType() == DECIMAL_TYPE || this.getValueType() == BIGDECIMAL_TYPE) {
						//どっか変数にDECIMALがある場合はBigDecimalとする。
						this.setValueType(BIGDECIMAL_TYPE);
					} else {
						this.setValueType(BIGINTEGER_TYPE);
					}
				}
			}
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null && inputUnit[i].getValueType() == BIGDECIMAL_TYPE) {
					this.setValueType(BIGDECIMAL_TYPE);
				}
			}
			for (int i = 0; i < inputUnit.length; i++) {
				if (inputUnit[i] != null && inputUnit[i].getValueType() == STRING_TYPE) {
					this.setValueType(STRING_TYPE);
				}
			}

			//入力型を値の型に合わせる
			inputType = valueType;

		} else {
			//型がロックされている
			errorMessage += ("\t型変換に失敗しました。型がロックされています。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
	}

	public String getFormula() {
		return "";
	}

	public String getFormula(int i) {
		return "";
	}

	/**
	 * increment演算
	 */
	public void increment() {

		// Steps the field that matches valueType by one. Boolean and string record an error, and
		// any other type code leaves every value untouched. The BigInteger and BigDecimal branches
		// need a non-null field.
		if (getValueType() == INTEGER_TYPE) {
			integerValue = integerValue + 1;
		} else if (getValueType() == DECIMAL_TYPE) {
			decimalValue = decimalValue + 1;
		} else if (getValueType() == BIGINTEGER_TYPE) {
			bigIntegerValue = bigIntegerValue.add(bi_one);
		} else if (getValueType() == BIGDECIMAL_TYPE) {
			// bd_one has scale 1, so 5 becomes 6.0 and 2.50 becomes 3.50.
			bigDecimalValue = bigDecimalValue.add(bd_one);
		} else if (getValueType() == BOOLEAN_TYPE) {
			errorMessage += ("インクリメント演算子は、bool型へは使用できません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		} else if (getValueType() == STRING_TYPE) {
			errorMessage += ("インクリメント演算子は、string型へは使用できません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		return;
	}

	/**
	 * decrement演算
	 */
	public void decrement() {
		// Mirror of increment using subtraction; the same type cases apply.
		if (getValueType() == INTEGER_TYPE) {
			integerValue = integerValue - 1;
		} else if (getValueType() == DECIMAL_TYPE) {
			decimalValue = decimalValue - 1;
		} else if (getValueType() == BIGINTEGER_TYPE) {
			bigIntegerValue = bigIntegerValue.subtract(bi_one);
		} else if (getValueType() == BIGDECIMAL_TYPE) {
			bigDecimalValue = bigDecimalValue.subtract(bd_one);
		} else if (getValueType() == BOOLEAN_TYPE) {
			errorMessage += ("デクリメント演算子は、bool型へは使用できません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		} else if (getValueType() == STRING_TYPE) {
			errorMessage += ("デクリメント演算子は、string型へは使用できません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		return;
	}

	/*
	 * ノードゲッター、セッター
	 */
	public void setDecimalValue(double decimalValue) {
		this.decimalValue = decimalValue;
	}

	public void setDecimalValue(String decimalValueString) {
		try {
			// Unparsable text gives NaN rather than an error, unlike setIntegerValue.
			this.decimalValue = Double.parseDouble(decimalValueString);
		} catch (NumberFormatException nfe) {
			this.decimalValue = Double.NaN;
		}
	}

	public void setIntegerValue(long integerValue) {
		this.integerValue = integerValue;
	}

	public void setIntegerValue(String integerValueString) {
		try {
			// The binary prefix is tested before the "0" prefix because Long.decode does not
			// accept 0b. Examples: "0b101" gives 5, "0x1F" gives 31, "017" is octal 15 and "0"
			// gives zero. A leading minus sign skips both prefix checks, so "-0x1F" fails in
			// parseLong.
			if (integerValueString.startsWith("0b") || integerValueString.startsWith("0B")) {
				this.integerValue = Long.parseLong(integerValueString.substring(2, integerValueString.length()), 2);
			} else if (integerValueString.startsWith("0x") || integerValueString.startsWith("0X") || integerValueString.startsWith("0")) {
				this.integerValue = Long.decode(integerValueString).longValue();
			} else {
				this.integerValue = Long.parseLong(integerValueString);
			}
		} catch (NumberFormatException nfe) {
			// On failure integerValue keeps its previous value and an error is recorded.
			this.errorMessage += ("整数へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator"));
			this.errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
	}

	public void setBigDecimalValue(String bigDecimalValueString) {
		// Invalid text throws NumberFormatException out of this method, unlike the decimal and
		// integer string setters.
		this.bigDecimalValue = new BigDecimal(bigDecimalValueString);
	}

	public void setBigDecimalValue(BigDecimal bigDecimalValue) {
		this.bigDecimalValue = bigDecimalValue;
	}

	public void setBigIntegerValue(String bigIntegerValueString) {
		// As with the BigDecimal setter, invalid text throws NumberFormatException to the caller.
		this.bigIntegerValue = new BigInteger(bigIntegerValueString);
	}

	public void setBigIntegerValue(BigInteger bigIntegerValue) {
		this.bigIntegerValue = bigIntegerValue;
	}

	public void setBooleanValue(boolean booleanValue) {
		this.booleanValue = booleanValue;
	}

	public void setBooleanValue(String booleanValueString) {
		// Spaces and tabs are removed, then only exact lowercase true or false is accepted. "
		// true" followed by a tab sets true, while "TRUE" or "yes" leaves booleanValue unchanged.
		String str = booleanValueString.replaceAll(" ", "").replaceAll("\\t", "");
		if (str.equals("true")) {
			this.booleanValue = true;
		}
		if (str.equals("false")) {
			this.booleanValue = false;
		}
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	/**
	 * Does nothing here. Every getter calls it first when automaticProcess is true, so an override
	 * can compute the value just before it is read.
	 */
	public void process() {}

	//以下ゲッター
	public long getIntegerValue() {
		try {
			// Conversions: doubles truncate toward zero (2.9 gives 2, -2.9 gives -2, NaN gives 0),
			// and the big types keep only the low 64 bits of their integer part. BOOLEAN_TYPE
			// gives 0, and strings use the same prefix rules as setIntegerValue.
			if (automaticProcess) {
				process();
			}
			if (getValueType() == INTEGER_TYPE) {
				return integerValue;
			} else if (getValueType() == DECIMAL_TYPE) {
				return (long) decimalValue;
			} else if (getValueType() == BIGINTEGER_TYPE) {
				return bigIntegerValue.longValue();
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				return bigDecimalValue.longValue();
			} else if (getValueType() == STRING_TYPE) {
				try {
					long integerValue = 0;
					if (stringValue.startsWith("0b") || stringValue.startsWith("0B")) {
						integerValue = Long.parseLong(stringValue.substring(2, stringValue.length()), 2);
					} else if (stringValue.startsWith("0x") || stringValue.startsWith("0X") || stringValue.startsWith("0")) {
						integerValue = Long.decode(stringValue).longValue();
					} else {
						integerValue = Long.parseLong(stringValue);
					}
					return integerValue;
				} catch (NumberFormatException nfe) {
					// A failed string parse falls out of the if chain to the final return 0.
					errorMessage += ("整数へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator"));
					errorMessage += (System.getProperty("line.separator"));
					error(errorMessage);
				}
			} else {
				return 0;
			}
		} catch (NullPointerException npe) {
			// A null BigInteger, BigDecimal or string field, or a NullPointerException from
			// process(), lands here, and the getter returns 0.
			errorMessage += ("\t変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
			errorMessage += ("\t初期化されていないか、処理不能な演算が行われた可能性があります。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		return 0;
	}

	public double getDecimalValue() {
		try {
			if (automaticProcess) {
				process();
			}
			if (getValueType() == DECIMAL_TYPE) {
				return decimalValue;
			} else if (getValueType() == INTEGER_TYPE) {
				return (double) integerValue;
			} else if (getValueType() == BIGINTEGER_TYPE) {
				return bigIntegerValue.doubleValue();
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				return bigDecimalValue.doubleValue();
			} else if (getValueType() == STRING_TYPE) {
				try {
					// Unlike getIntegerValue, an unparsable string yields NaN without recording an
					// error. BOOLEAN_TYPE yields 0.
					return Double.parseDouble(stringValue);
				} catch (NumberFormatException nfe) {
					return Double.NaN;
				}
			} else {
				return 0;
			}
		} catch (NullPointerException npe) {
			errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		return 0;
	}

	public BigInteger getBigIntegerValue() {
		try {
			if (automaticProcess) {
				process();
			}
			if (getValueType() == INTEGER_TYPE) {
				return new BigInteger(Long.toString(integerValue));
			} else if (getValueType() == DECIMAL_TYPE) {
				// The double is cut to a long first, so fractions are lost and magnitudes beyond
				// the long range saturate, e.g. 1e20 becomes 9223372036854775807.
				return new BigInteger(Long.toString((long) decimalValue));
			} else if (getValueType() == BIGINTEGER_TYPE) {
				if (bigIntegerValue != null) {
					return bigIntegerValue;
				} else {
					errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
					errorMessage += (System.getProperty("line.separator"));
					error(errorMessage);
				}
				// A null field records an error but still returns zero rather than null.
				return new BigInteger("0");
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				return bigDecimalValue.toBigInteger();
			} else if (getValueType() == STRING_TYPE) {
				try {
					return new BigInteger(stringValue);
				} catch (NumberFormatException nfe) {
					errorMessage += ("整数へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator"));
					error(errorMessage);
					errorMessage += (System.getProperty("line.separator"));
				}
			}
		} catch (NullPointerException npe) {
			errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		// BOOLEAN_TYPE, the unknown types and failed string parses all end here with zero.
		return new BigInteger("0");
	}

	public BigDecimal getBigDecimalValue() {
		try {
			if (automaticProcess) {
				process();
			}
			if (getValueType() == INTEGER_TYPE) {
				return new BigDecimal(Long.toString(integerValue));
			} else if (getValueType() == DECIMAL_TYPE) {
				// Going through Double.toString keeps the shortest decimal form, so 0.1 becomes
				// 0.1 rather than its exact binary expansion. NaN or infinity makes the
				// constructor throw NumberFormatException, which is caught below.
				return new BigDecimal(Double.toString(decimalValue));
			} else if (getValueType() == BIGINTEGER_TYPE) {
				return new BigDecimal(bigIntegerValue);
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				if (bigDecimalValue != null) {
					return bigDecimalValue;
				} else {
					errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
					errorMessage += (System.getProperty("line.separator"));
					error(errorMessage);
				}
				return new BigDecimal("0.0");
			} else if (getValueType() == STRING_TYPE) {
				try {
					return new BigDecimal(stringValue);
				} catch (NumberFormatException nfe) {
					errorMessage += ("浮動小数点へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator"));
					errorMessage += (System.getProperty("line.separator"));
					error(errorMessage);
				}
			}
		} catch (NullPointerException npe) {
			errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		} catch (NumberFormatException nfe) {
			errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		// This fallback zero is built from a double and has scale 0, unlike the 0.0 with scale 1
		// returned for a null field.
		return new BigDecimal(0.0);
	}

	public String getStringValue() {
		try {
			if (automaticProcess) {
				process();
			}
			if (getValueType() == INTEGER_TYPE) {
				// Doubles use Java's own format, so 1e10 reads 1.0E10. Types without a branch
				// return stringValue as stored.
				return Long.toString(integerValue);
			} else if (getValueType() == DECIMAL_TYPE) {
				return Double.toString(decimalValue);
			} else if (getValueType() == BIGINTEGER_TYPE) {
				return bigIntegerValue.toString();
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				return bigDecimalValue.toString();
			} else if (getValueType() == BOOLEAN_TYPE) {
				if (booleanValue) {
					return "true";
				} else {
					return "false";
				}
			} else if (getValueType() == STRING_TYPE) {
				if (stringValue != null) {
					return stringValue;
				} else {
					errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
					errorMessage += (System.getProperty("line.separator"));
					error(errorMessage);
				}
				// A null string is reported and replaced by the text SYSTEM_PROCESS_NULL, which is
				// also the result after a caught NullPointerException.
				return "SYSTEM_PROCESS_NULL";
			} else {
				return stringValue;
			}
		} catch (NullPointerException npe) {
			errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		return "SYSTEM_PROCESS_NULL";
	}

	public boolean getBooleanValue() {
		try {
			if (automaticProcess) {
				process();
			}
			// Only BOOLEAN_TYPE and the strings true, TRUE, false and FALSE convert. Numeric types
			// record an error and then return the stored booleanValue unchanged.
			if (getValueType() == BOOLEAN_TYPE) {
				return booleanValue;
			} else if (getValueType() == INTEGER_TYPE) {
				errorMessage += ("論理型へ変換できません。 ( \"" + integerValue + "\" )" + System.getProperty("line.separator"));
				errorMessage += (System.getProperty("line.separator"));
				error(errorMessage);
			} else if (getValueType() == DECIMAL_TYPE) {
				errorMessage += ("論理型へ変換できません。 ( \"" + decimalValue + "\" )" + System.getProperty("line.separator"));
				errorMessage += (System.getProperty("line.separator"));
				error(errorMessage);
			} else if (getValueType() == BIGINTEGER_TYPE) {
				errorMessage += ("論理型へ変換できません。 ( \"" + bigIntegerValue + "\" )" + System.getProperty("line.separator"));
				errorMessage += (System.getProperty("line.separator"));
				error(errorMessage);
			} else if (getValueType() == BIGDECIMAL_TYPE) {
				errorMessage += ("論理型へ変換できません。 ( \"" + bigDecimalValue + "\" )" + System.getProperty("line.separator"));
				errorMessage += (System.getProperty("line.separator"));
				error(errorMessage);
			} else if (getValueType() == STRING_TYPE) {
				// A successful string parse is also cached in booleanValue. Mixed case such as
				// True is rejected.
				if (stringValue.equals("true") || stringValue.equals("TRUE")) {
					booleanValue = true;
					return true;
				} else if (stringValue.equals("false") || stringValue.equals("FALSE")) {
					booleanValue = false;
					return false;
				} else {
					errorMessage += ("論理型へ変換できません。 ( \"" + stringValue + "\" )" + System.getProperty("line.separator"));
					errorMessage += (System.getProperty("line.separator"));
					error(errorMessage);
				}
			}
			return booleanValue;
		} catch (NullPointerException npe) {
			errorMessage += ("変数「" + name + "」は正常な値を保持していません。" + System.getProperty("line.separator"));
			errorMessage += (System.getProperty("line.separator"));
			error(errorMessage);
		}
		return false;
	}

	//直前のgetFixedDigitBigDecimalで求めた指数部を返す
	public long getLastBigDecimalExponentPart() {
		return exponentPartBuffer;
	}

	char char_one = '1';
	char char_zero = '0';
	char[] tenPowerChar = null;
	String tenPowerString = null;
	/**
	 * Written by every getFixedDigitBigDecimal call and read by getLastBigDecimalExponentPart, so
	 * it reflects only the latest call.
	 */
	long exponentPartBuffer = 0;

	//1バイトあたりの10進桁数
	double logRate = Math.log(256.0) / Math.log(10.0);

	/**
	 * Cache of the last shift count and its power of ten, reused by getFixedDigitBigDecimal when
	 * the next call needs the same shift.
	 */
	int shiftStock;
	BigInteger shifterStock;


	//BigIntegerの桁数を求める
	public int getBigIntegerSize(BigInteger bi) {

		//バイト長から桁数を見積もる
		unScaledByte = bi.toByteArray();
		// Expects a non-negative value; getFixedDigitBigDecimal negates before calling. The method
		// writes the shared fields unScaledByte, byteN, tenPower and baseDigit.
		byteN = unScaledByte.length;
		// Estimates from one byte fewer than the byte length times logRate (about 2.408 digits per
		// byte), less one, then corrects below. Example: 12345 takes 2 bytes, so (1 * 2.408) - 1
		// truncates to 1, tenPower becomes 10 and baseDigit becomes 2.
		baseDigit = (int) ((bi.toByteArray().length - 1) * logRate) - 1;

		if (baseDigit <= 0) {
			baseDigit = 1;
		}

		tenPower = bi_ten.pow(baseDigit);
		baseDigit++;

		//0は1桁とする
		if (0 == (bi.compareTo(bi_zero))) {
			baseDigit = 1;
		} else if (0 < (bi.compareTo(tenPower))) {
			//見積もりより大きい時は桁を増やして調整
			while (0 <= bi.compareTo(tenPower)) {
				// For 12345, tenPower rises to 100, 1000, 10000 and 100000 while baseDigit goes
				// from 3 to 6. 100000 exceeds 12345, so the step back gives 5.
				tenPower = tenPower.multiply((bi_ten));
				baseDigit++;
			}
			// The loop stops on the first power of ten that is greater than bi, so one increment is
			// taken back.
			baseDigit = baseDigit - 1;

		} else if (bi.compareTo(tenPower) < 0) {
			// Counting down: for 1, tenPower falls from 10 to 1 and baseDigit from 2 to 1. An
			// input equal to tenPower, e.g. 10, matches neither branch and keeps baseDigit 2.
			while ((bi.compareTo(tenPower)) < 0) {
				//見積もりより小さい時は桁を減らして調整
				tenPower = tenPower.divide(bi_ten);
				baseDigit = baseDigit - 1;
			}
		}

		if(baseDigit<=0){
			baseDigit=1;
		}

		// Post-increment: the returned count is the value before the increment, while the
		// baseDigit field keeps the incremented value.
		return baseDigit++;
	}

	//BigDecimalを固定長に整形する部分
	BigDecimal retBD;

	//get変数保管庫
	int scale;
	BigDecimal getBD;
	BigDecimal ex;
	BigDecimal notScaled;
	BigInteger unScaled;
	byte[] unScaledByte;
	int byteN;
	BigInteger tenPower;
	BigDecimal tenPowerBD;
	BigDecimal unScaledBD;
	BigInteger shifter;
	boolean minus;
	String dstr;
	int newEx;
	int exPlus;
	int shift;
	int bit;
	int baseDigit;
	double baseDigitDouble;

	/**
	 * Rescales the magnitude to exactly processEngine.processDigit significant digits. Extra
	 * digits are dropped, missing ones are padded with trailing zeros by raising the scale, and
	 * the decimal exponent of the leading digit goes to exponentPartBuffer. Because it works in
	 * instance fields, one call must finish before the next call on the same unit starts.
	 */
	public BigDecimal getFixedDigitBigDecimal(BigDecimal getBD) {

		minus = false;
		scale = getBD.scale();
		unScaled = getBD.unscaledValue();

		// The sign is removed here and restored at the end, so truncation always moves toward
		// zero. With 5 digits, -123.456789 becomes -123.45.
		if (unScaled.compareTo(bi_zero) < 0) {
			unScaled = unScaled.negate();
			minus = true;
		}

		// Inside the engine's [digitFloor, digitCeil) range, the digit count is taken as
		// processDigit without counting.
		if (0 <= unScaled.compareTo(processEngine.digitFloor) &&
			unScaled.compareTo(processEngine.digitCeil) < 0) {
			baseDigit = processEngine.processDigit;
		} else {
			baseDigit = getBigIntegerSize(unScaled);
		}

		//精度以上の桁数がある時は下位の桁を切り捨てる
		if (baseDigit > processEngine.processDigit) {

			// Example with processDigit 5: 123.45678 has unscaled 12345678, scale 5 and 8 digits.
			// So shift is 3, newEx is 2, unscaled becomes 12345 and the result is 123.45. The
			// exponent is -(2 + 1 - 5) = 2, i.e. 1.2345E2.
			newEx = scale - (baseDigit - processEngine.processDigit);
			shift = baseDigit - processEngine.processDigit;

			if (shifterStock != null && shiftStock == shift) {
				shifter = shifterStock;
			} else {
				shifter = bi_ten.pow(shift);
			}

			unScaled = unScaled.divide(shifter);
			retBD = new BigDecimal(unScaled, newEx);

			exponentPartBuffer = -1L * (newEx + 1 - processEngine.processDigit);

		} else {

			//すべての桁を合わせるために少数点以下の桁を増やす
			exPlus = 0;
			// Example with processDigit 5: 1.5 has unscaled 15, scale 1 and 2 digits. So shift is
			// 3 and unscaled becomes 15000 at scale 4, giving 1.5000 with the same value and
			// exponent -(4 + 1 - 5) = 0.
			shift = processEngine.processDigit - baseDigit;
			if (0 < shift) {

				if (shifterStock != null && shiftStock == shift) {
					shifter = shifterStock;
				} else {
					shifter = bi_ten.pow(shift);
				}
				unScaled = unScaled.multiply(shifter);
			}

			exPlus = shift;

			retBD = new BigDecimal(unScaled, scale + exPlus);

			//浮動小数点の指数部分の数値を計算してバッファに保持して指数表示のときに使う。
			exponentPartBuffer = -1L * (scale + exPlus + 1 - processEngine.processDigit);

		}

		//次回同じシフト量の時に再利用する
		shiftStock = shift;
		shifterStock = shifter;

		if (minus) {
			retBD = retBD.negate();
		}

		return retBD;

	}

	/**
	 * 指数部のbigInteger
	 * @param exponent
	 * @return
	 */
	public BigInteger getExponentBigInteger(int exponent) {
		bd_one.add(bd_zero);
		return new BigDecimal(bi_one, -exponent).unscaledValue();
	}

	public static String getArrayLine(ProcessUnit getArray) {

		//(1,1,1,1)の表示を行う時。
		getArray.getCapacity();
		String lineStrA = "{";

		lineStrA += "...";
		lineStrA += "}";
		return lineStrA;
	}
}
