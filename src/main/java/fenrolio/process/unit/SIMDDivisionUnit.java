/*
 * Divides the values of two or more operand units left to right, as in a/b/c = (a/b)/c, either
 * once as scalars or one element at a time for arrays. The constructor decides whether the node
 * works on arrays by copying its shape from the first array operand. operateArray refreshes that
 * shape and passes down to the operands; process then chooses a routine by value type and array
 * flag. Integer and BigInteger division truncates, BigDecimal division rounds half-even, and
 * failures add to errorMessage, call error and leave a zero or error value.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

	/**
	 * 除算を行う SIMD 演算ノード．
	 * Simple Instruction Multiple Data method の除算を行う。
	 *
	 */

	public class SIMDDivisionUnit extends ProcessUnit{

		/**
		 * コンストラクタ．
		 * このプロセスユニットの親ノードを設定する．
		 * その際，このオブジェクトの配列プロパティを決定する。
		 *
		 *   @param inputUnit 被演算ユニット
		 *   @param processEngine プロセスエンジン
		 */

		public SIMDDivisionUnit(ProcessUnit[] inputUnit , ProcessEngine processEngine){

			// The engine reference is needed later because the BigDecimal routines read
			// processDigit from it when setting the division scale.
			this.processEngine = processEngine;
			this.inputUnit = inputUnit;
			nodeType = ProcessUnit.FUNCTION_TYPE;
			// Value type is set from the operands before the array scan; process relies on it to
			// choose one of the type routines.
			setValueType();

			arrayType = false;

			// Only the first array operand counts. For operands {scalar, int[2][3], int[4]}, the
			// node copies dimension 2, length {2,3} and capacity 6 from the second one and stops.
			for(int i = 0 ; i < this.inputUnit.length ; i++){

				if(this.inputUnit[i].arrayType){

					arrayType = true;

					dimension = this.inputUnit[i].dimension;
					length = this.inputUnit[i].length;
					capacity = this.inputUnit[i].capacity;

					break;

				}

			}

		}

		/**
		 * 自身が配列の場合の配列長を返す．
		 * （親）ProcessUnitクラスのメソッドをオーバーライドする．
		 *
		 *   @return int[] 配列長（配列のオペランドが無い場合は null）
		 */

		public int[] getLength(){

			// 一番最初の名前表記ノード
			// から配列長を取得

			for(int i = 0 ; i < inputUnit.length ; i++){

				// Asks the first array operand for its current length rather than using the copy
				// taken in the constructor, so a resize of that operand is seen here. With no
				// array operand it returns null.
				if(inputUnit[i].arrayType){

					length = inputUnit[i].getLength();
					return length;

				}

			}

			return null;

		}

		/**
		 * 自身が持つ配列長情報を変更する。
		 * （親）ProcessUnitクラスのメソッドをオーバーライドする．
		 */

		public void reloadLength(){

			// Only operateArray calls this, and only when arrayType is true, so getLength finds an
			// array operand and length is not null here.
			length = getLength();

			dimension = length.length;
			capacity = 1;

			for(int i = 0 ; i < dimension ; i++){

				// Capacity is the product of the lengths; for example, lengths {2,3} give 6.
				capacity *= length[i];

			}

			return;

		}


		/**
		 * 自身を含めた操作対象配列となっている部分を操作する．
		 * 配列である部分でなるべく処理を累加した後に，スカラではなく配列として処理を実行するメソッド．
		 * （親）ProcessUnitクラスのメソッドをオーバーライドする．
		 */

		public void operateArray(){


			// Shape is refreshed before the operands are visited, so the length used here is the
			// one the first array operand had at this moment.
			if(arrayType){

				reloadLength();

			}

			// 自身のオペランドが配列かどうかにかかわらず
			// 親方向に向かって操作を行う．

			for(int i = 0 ; i < inputUnit.length ; i++){

				// Each operand is visited whether or not it is an array, so array nodes deeper in
				// the tree also refresh their shapes.
				inputUnit[i].operateArray();

			}

		}


		/**
		 * 所有している値を出力する
		 * （親）ProcessUnitクラスのメソッドをオーバーライドする．
		 */

		public void process(){


			// The choice rests on getValueType and arrayType. A value type other than these five
			// runs no routine and leaves the stored values unchanged.
			if(arrayType){

				if(getValueType() == ProcessUnit.INTEGER_TYPE){

					integerArrayProcess();

				}else if (getValueType() == ProcessUnit.DECIMAL_TYPE){

					decimalArrayProcess();

				}else if (getValueType() == ProcessUnit.BIGINTEGER_TYPE){

					bigIntegerArrayProcess();

				}else if (getValueType() == ProcessUnit.BIGDECIMAL_TYPE){

					bigDecimalArrayProcess();

				}else if (getValueType() == ProcessUnit.STRING_TYPE){

					stringArrayProcess();

				}

			}else{

				if(getValueType() == ProcessUnit.INTEGER_TYPE){

					integerProcess();

				}else if (getValueType() == ProcessUnit.DECIMAL_TYPE){

					decimalProcess();

				}else if (getValueType() == ProcessUnit.BIGINTEGER_TYPE){

					bigIntegerProcess();

				}else if (getValueType() == ProcessUnit.BIGDECIMAL_TYPE){

					bigDecimalProcess();

				}else if (getValueType() == ProcessUnit.STRING_TYPE){

					stringProcess();

				}

			}

		}


		/**
		 * 整数（Integer）型の要素を持つ配列処理を行うメソッド．
		 */

		private void integerArrayProcess(){

			// Integer division truncates toward zero at each step, so for elements 100, 5 and 3
			// the result is 100/5 = 20, then 20/3 = 6.
			try{

				// ( /t(int[]) /x(int[]) )
				// と処理されるべきなので,/t(int[])を保持

				inputUnit[0].index = this.index;
				// The index is set before setIndexedValue so the operand loads the element at this
				// node's position. Every operand gets the same index, which pairs elements by
				// position.
				inputUnit[0].setIndexedValue();

				integerValue = inputUnit[0].getIntegerValue();

				for(int i = 1 ; i < inputUnit.length ; i++){

					inputUnit[i].index = this.index;
					inputUnit[i].setIndexedValue();

					integerValue /= inputUnit[i].getIntegerValue();

				}

			}catch(ArithmeticException ai){

				// Any ArithmeticException, most often a zero divisor at this index, adds this
				// message and is passed to error; the loop is not resumed for the remaining
				// operands.
				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。";
				errorMessage = errorMessage + System.getProperty("line.separator");
				errorMessage = errorMessage + System.getProperty("line.separator");

				// エラーリスナでエラーを処理する

				error(errorMessage);

				bigIntegerValue = new BigInteger("0");

			}

		}

		/**
		 * 浮動小数点（Decimal）型の要素を持つ配列処理を行うメソッド．
		 */


		private void decimalArrayProcess(){

			// ( /t(dec[]) /x(dec[]) )
			// と処理されるべきなので,/t(dec[])を保持

			inputUnit[0].index = this.index;
			// The double routines have no catch because double division by zero gives Infinity or
			// NaN instead of throwing.
			inputUnit[0].setIndexedValue();

			decimalValue = inputUnit[0].getDecimalValue();

			for(int i = 1 ; i < inputUnit.length ; i++){

				inputUnit[i].index = this.index;
				inputUnit[i].setIndexedValue();

				decimalValue /= inputUnit[i].getDecimalValue();

			}

		}

		/**
		 * 大きな整数（BigInteger）型の要素を持つ配列処理を行うメソッド．
		 */

		private void bigIntegerArrayProcess(){

			// ( /t(bin[]) /x(bin[]) )
			// と処理されるべきなので,/t(bin[])を保持

			try{

				inputUnit[0].index = this.index;
				inputUnit[0].setIndexedValue();

				// A local holds the running quotient so bigIntegerValue is written only once every
				// division has succeeded.
				BigInteger bigIntegerWork = inputUnit[0].getBigIntegerValue();

				for(int i = 1 ; i < inputUnit.length ; i++){

					inputUnit[i].index = this.index;
					inputUnit[i].setIndexedValue();

					bigIntegerWork = bigIntegerWork.divide(inputUnit[i].getBigIntegerValue());

				}

				bigIntegerValue = bigIntegerWork;

			}catch(ArithmeticException ai){

				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。";
				errorMessage = errorMessage + System.getProperty("line.separator");
				errorMessage = errorMessage + System.getProperty("line.separator");

				// エラーリスナでエラーを処理する

				bigIntegerValue = new BigInteger("0");

				error(errorMessage);

			}


		}

		/**
		 * 大きな浮動小数点（BigDecimal）型の要素を持つ配列処理を行うメソッド．
		 */

		private void bigDecimalArrayProcess() {

			// This zero is not used in the array routine; unlike bigDecimalProcess, a zero first
			// element still goes through the division loop.
			BigDecimal bigDecimalValueZero = new BigDecimal("0.0");

			try{

				inputUnit[0].index = this.index;
				inputUnit[0].setIndexedValue();

				BigDecimal bigDecimalWork = inputUnit[0].getBigDecimalValue();

				for(int i = 1 ; i < inputUnit.length ; i++){

					inputUnit[i].index = this.index;
					inputUnit[i].setIndexedValue();

					BigDecimal bigDecimalValueI = inputUnit[i].getBigDecimalValue();

					// Both operands are normalized through the first operand's
					// getFixedDigitBigDecimal. Each exponent is read directly after its own call,
					// so A's exponent stays paired with the divisor and B's with the running
					// quotient; reordering these lines would mix them up.
					BigDecimal bigDecimalFixedA = inputUnit[0].getFixedDigitBigDecimal(bigDecimalValueI);
					long bigDecimalExponentSubA = inputUnit[0].getLastBigDecimalExponentPart();

					BigDecimal bigDecimalFixedB = inputUnit[0].getFixedDigitBigDecimal(bigDecimalWork);
					long bigDecimalExponentSubB = inputUnit[0].getLastBigDecimalExponentPart();

					long scaleSub;

					// Both branches compute processDigit - (expB - expA) + 5. For example, with
					// processDigit 10, expA 2 and expB 5 the scale is 10 - 3 + 5 = 12 digits after
					// the point.
					if(bigDecimalExponentSubA > bigDecimalExponentSubB){

						scaleSub = processEngine.processDigit;
						scaleSub = scaleSub - (bigDecimalExponentSubB - bigDecimalExponentSubA);

						// スケール設定

						scaleSub += 5;

					}else{

						scaleSub = processEngine.processDigit;
						scaleSub = scaleSub - (bigDecimalExponentSubB - bigDecimalExponentSubA);

						// スケール設定

						scaleSub += 5;

					}

					// The running quotient B is divided by the divisor A, keeping the
					// left-to-right order, with half-even rounding at the computed scale.
					BigDecimal bigDecimalFixedWork = bigDecimalFixedB.divide(bigDecimalFixedA , (int)scaleSub , BigDecimal.ROUND_HALF_EVEN);
					bigDecimalWork = bigDecimalFixedWork;

				}

				// The final quotient goes through getFixedDigitBigDecimal again, so the stored
				// result is in the same form as the normalized inputs.
				bigDecimalWork = inputUnit[0].getFixedDigitBigDecimal(bigDecimalWork);

				bigDecimalValue = bigDecimalWork;

			}catch(ArithmeticException ai){

				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。";
				errorMessage = errorMessage + System.getProperty("line.separator");
				errorMessage = errorMessage + System.getProperty("line.separator");

				bigDecimalValue = new BigDecimal("0.0");

				// エラーメソッド

				error(errorMessage);


			}


		}


		// 文字列型の配列は除算できないのでエラーとする

		private void stringArrayProcess(){

			// エラーログの出力

			errorMessage = errorMessage + "除算できません。 ( \"";

			// Lists every operand except the last, each quoted and followed by "/". For operands a
			// and b the message ends in ( ""a"/"b" ).
			for(int i = 0 ; i < inputUnit.length - 1 ; i++){

				errorMessage = errorMessage + "\"" + inputUnit[i].getStringValue() + "\"";
				errorMessage = errorMessage + "/";

			}

			errorMessage = errorMessage + "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"" + " )";
			errorMessage = errorMessage + System.getProperty("line.separator");
			errorMessage = errorMessage + System.getProperty("line.separator");

			// エラーリスナ

			error(errorMessage);

			// Text division has no result, so this marker string becomes the node's value after
			// the error is reported.
			stringValue = "SYSTEM_ERROR_VALUE";

		}

		// 除算ルーチン

		private void integerProcess(){

			try{

				// Scalar routines read each operand's current value directly; no index is set,
				// unlike the array routines.
				integerValue = inputUnit[0].getIntegerValue();

				for(int i = 1 ; i < inputUnit.length ; i++){

					// A zero divisor throws ArithmeticException, which the catch below handles.
					integerValue /= inputUnit[i].getIntegerValue();

				}

			}catch(ArithmeticException ai){

				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。";
				errorMessage = errorMessage + System.getProperty("line.separator");
				errorMessage = errorMessage + System.getProperty("line.separator");

				integerValue = 0;

				error(errorMessage);

			}

		}

		private void decimalProcess(){

			decimalValue = inputUnit[0].getDecimalValue();

			for(int i = 1 ; i < inputUnit.length ; i++){

				decimalValue /= inputUnit[i].getDecimalValue();

			}

		}

		/**
		 * A zero dividend returns zero at once, before any division. As a result, 0 divided by 0
		 * gives 0 without an error.
		 */
		private void bigIntegerProcess(){

			// エラーを発生しないアルゴリズム
			// が必要。

			BigInteger largeZero = new BigInteger("0");

			BigInteger bigInteger = largeZero;

			try{

				if(inputUnit[0].getBigIntegerValue().compareTo(largeZero) == 0){

					bigIntegerValue = new BigInteger("0");
					return;

				}

				bigInteger = inputUnit[0].getBigIntegerValue();

				for(int i = 1 ; i < inputUnit.length ; i++){

					bigInteger = bigInteger.divide(inputUnit[i].getBigIntegerValue());

				}

				bigIntegerValue = bigInteger;

			}catch(ArithmeticException ai){

				// エラーメッセージを追加する

				for(int i = 1 ; i < inputUnit.length ; i++){

					// After a failure the operands are scanned again so that a zero divisor gets
					// its own message. Only the first zero divisor found is reported, and the
					// method then returns.
					if(inputUnit[i].getBigIntegerValue().compareTo(largeZero) == 0){

						errorMessage = errorMessage + "ゼロによる除算が行われました。";
						errorMessage = errorMessage + System.getProperty("line.separator");
						errorMessage = errorMessage + System.getProperty("line.separator");

						bigIntegerValue = new BigInteger("0");

						error(errorMessage);

						return;

					}

				}

				// This line is reached only when no divisor equals zero, so the message here is
				// the general one.
				errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。";
				errorMessage = errorMessage + System.getProperty("line.separator");
				errorMessage = errorMessage + System.getProperty("line.separator");

				bigIntegerValue = new BigInteger("0");

				error(errorMessage);

				return;

			}

		}


		/**
		 * Follows the same normalize, scale and divide steps as bigDecimalArrayProcess, but on
		 * current scalar values and with an early return when the first operand is zero.
		 */
		private void bigDecimalProcess() {

			// エラーを発生しないアルゴリズム
			// が必要。

			BigDecimal bigDecimalValueZero = new BigDecimal("0.0");

			// compareTo is used instead of equals, so zeros with different scales, such as 0 and
			// 0.00, are all treated as zero.
			try{

				// 式の最初の数値が０かどうかチェック

				if(inputUnit[0].getBigDecimalValue().compareTo(bigDecimalValueZero) == 0){

					bigDecimalValue = new BigDecimal(0.0);
					return;

				}

				BigDecimal bigDecimalWork = inputUnit[0].getBigDecimalValue();

				for(int i = 1 ; i < inputUnit.length ; i++){

					BigDecimal bigDecimalValueI = inputUnit[i].getBigDecimalValue();

					BigDecimal bigDecimalFixedA = inputUnit[0].getFixedDigitBigDecimal(bigDecimalValueI);
					long bigDecimalExponentSubA = inputUnit[0].getLastBigDecimalExponentPart();

					BigDecimal bigDecimalFixedB = inputUnit[0].getFixedDigitBigDecimal(bigDecimalWork);
					long bigDecimalExponentSubB = inputUnit[0].getLastBigDecimalExponentPart();

					long scaleSub;

					// The scale formula is the same as in the array routine: processDigit - (expB
					// - expA) + 5.
					if(bigDecimalExponentSubA > bigDecimalExponentSubB){

						scaleSub = processEngine.processDigit;
						scaleSub = scaleSub - (bigDecimalExponentSubB - bigDecimalExponentSubA);

						// スケール設定

						scaleSub += 5;

					}else{

						scaleSub = processEngine.processDigit;
						scaleSub = scaleSub - (bigDecimalExponentSubB - bigDecimalExponentSubA);

						// スケール設定

						scaleSub += 5;

					}

					BigDecimal bigDecimalFixedWork = bigDecimalFixedB.divide(bigDecimalFixedA , (int)scaleSub , BigDecimal.ROUND_HALF_EVEN);
					bigDecimalWork = bigDecimalFixedWork;

				}

				bigDecimalWork = inputUnit[0].getFixedDigitBigDecimal(bigDecimalWork);

				bigDecimalValue = bigDecimalWork;

			}catch(ArithmeticException ai){

				// エラーメッセージを追加する

				for(int i = 1 ; i < inputUnit.length ; i++){

					// Names the first operand whose value is zero, using getName, so the message
					// points to the variable that cannot be used as a divisor.
					if(inputUnit[i].getBigDecimalValue().compareTo(bigDecimalValueZero) == 0){

						errorMessage = errorMessage + "\t変数「" + (inputUnit[i].getName()) + "」の値が0になっています。";
						errorMessage = errorMessage + System.getProperty("line.separator");
						errorMessage = errorMessage + "\tこの変数で除算を実行する事はできません。";
						errorMessage = errorMessage + System.getProperty("line.separator");
						errorMessage = errorMessage + System.getProperty("line.separator");

						bigDecimalValue = new BigDecimal("0.0");
						error(errorMessage);

						return;

					}

				}

				errorMessage = errorMessage + "\t除算の実行により不明な演算エラーが発生しました。";
				errorMessage = errorMessage + System.getProperty("line.separator");
				errorMessage = errorMessage + System.getProperty("line.separator");

				bigDecimalValue = new BigDecimal("0.0");
				error(errorMessage);

				return;

			}

		}


		/**
		 * Builds the same operand list as stringArrayProcess, but starts with a full-width space
		 * and a details label.
		 */
		private void stringProcess(){

			errorMessage = errorMessage + "\u3000[ 詳細内容 ] 除算できません。 ( \"";

			for(int i = 0 ; i < inputUnit.length - 1 ; i++){

				errorMessage = errorMessage + "\"" + inputUnit[i].getStringValue() + "\"";
				errorMessage = errorMessage + "/";

			}

			errorMessage = errorMessage + "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"" + " )";
			errorMessage = errorMessage + System.getProperty("line.separator");
			errorMessage = errorMessage + System.getProperty("line.separator");

			// エラーリスナ

			error(errorMessage);

			stringValue = "SYSTEM_ERROR_VALUE";

		}

		/**
		 * 自身の演算式を返す．
		 *
		 *   @return String 演算式
		 */


		public String getFormula(){

			// Passing the largest int means the rank tests below match only if a node's rank
			// reaches that value, so the full formula is usually built.
			return getFormula(Integer.MAX_VALUE);

		}


		/**
		 * 自身の解析木の相対ランクを指定した深さまでの演算式を返す．
		 *
		 *   @param rank 解析木の深さ
		 *   @return String 演算式
		 */


		public String getFormula(int rank){

			String formula = "";

			// At the requested depth this node shows its value, or its array line when it is an
			// array, instead of its operands.
			if(this.getRank() == rank){

				if(isArrayType()){

					formula = getArrayLine(this);

				}else{

					formula = getStringValue();

				}

				return formula;

			}

			// One level above the requested depth, the operand formulas are wrapped as "[ x/y =
			// value ]", where x and y are the operands' values at that depth.
			if(rank == this.getRank() + 1){

				formula = formula + "[ ";

			}

			for(int i = 0 ; i < inputUnit.length ; i++){


				formula = formula + inputUnit[i].getFormula(rank);

				if(i < inputUnit.length - 1){

					formula = formula + "/";

				}

			}

			if(rank == this.getRank() + 1){

				if(isArrayType()){

					formula = formula + " = " + getArrayLine(this) + " ]";

				}else{

					formula = formula + " = " + getStringValue() + " ]";

				}

			}else{

				formula = formula + "";

			}

			// With a single operand there is no division to show, so the built text is replaced by
			// this node's value.
			if(inputUnit.length == 1){

				formula = getStringValue();

			}

			return formula;

		}


	}
