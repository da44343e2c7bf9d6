package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

	/**
	 * increment を行う SIMD 演算ノード．
	 * Simple Instruction Multiple Data method のincrementを行う。
	 *
	 */

	public class SIMDIncrementUnit extends ProcessUnit{

		// 配列演算メソッドが呼ばれたかどうか

		boolean operateArrayCalled = false;

		/**
		 * コンストラクタ．
		 * このプロセスユニットの親ノードを設定する．
		 * その際，このオブジェクトの配列プロパティを決定する。
		 *
		 *   @param inputUnit 被演算ユニット
		 *   @param processEngine プロセスエンジン
		 */

		public SIMDIncrementUnit(ProcessUnit inputUnit , ProcessEngine processEngine){

			this.processEngine = processEngine;
			this.inputUnit = new ProcessUnit[]{inputUnit};
			nodeType = ProcessUnit.FUNCTION_TYPE;
			setValueType();

			// This node is always treated as an array, whatever its operand is.
			arrayType = true;

			arrayType = true;

			dimension = this.inputUnit[0].dimension;
			length = this.inputUnit[0].length;
			capacity = this.inputUnit[0].capacity;

		}

		/**
		 * 自身が配列の場合の配列長を返す．
		 * （親）ProcessUnitクラスのメソッドをオーバーライドする．
		 *
		 *   @return int[] 配列長
		 */

		public int[] getLength(){

			// 一番最初の名前表記ノード
			// から配列長を取得

			length = inputUnit[0].getLength();

			return length;

		}

		/**
		 * 自身が持つ配列長情報を変更する。
		 * （親）ProcessUnitクラスのメソッドをオーバーライドする．
		 */

		public void reloadLength(){

			length = getLength();

			dimension = length.length;
			capacity = 1;

			for(int i = 0 ; i < dimension ; i++){

				// Capacity is the product of the dimension lengths.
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

			if(arrayType){

				reloadLength();

			}

			// 自身のオペランドが配列かどうかにかかわらず
			// 親方向に向かって操作を行う．

			for(int i = 0 ; i < inputUnit.length ; i++){

				inputUnit[i].operateArray();

			}

			// increment

			inputUnit[0].increment();

			operateArrayCalled = true;

		}


		/**
		 * 所有している値を出力する
		 * （親）ProcessUnitクラスのメソッドをオーバーライドする．
		 */

		public void process(){

			// Without a prior operateArray call, process increments directly. Calling process
			// repeatedly then increments the operand each time.
			if(operateArrayCalled){

				inputUnit[0].index = this.index;
				inputUnit[0].setIndexedValue();

				if(getValueType() == ProcessUnit.INTEGER_TYPE){

					integerValue = inputUnit[0].getIntegerValue();

				}else if (getValueType() == ProcessUnit.DECIMAL_TYPE){

					decimalValue = inputUnit[0].getDecimalValue();

				}else if (getValueType() == ProcessUnit.BIGINTEGER_TYPE){

					bigIntegerValue = inputUnit[0].getBigIntegerValue();

				}else if (getValueType() == ProcessUnit.BIGDECIMAL_TYPE){

					// A STRING_TYPE value is not copied, so stringValue stays unchanged.
					bigDecimalValue = inputUnit[0].getBigDecimalValue();

				}

			}else{

				inputUnit[0].increment();

			}

		}


		/**
		 * 自身の演算式を返す．
		 *
		 *   @return String 演算式
		 */

		public String getFormula(){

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

			if(this.getRank() == rank){

				if(isArrayType()){

					formula = getArrayLine(this);

				}else{

					formula = getStringValue();

				}

				return formula;

			}

			if(rank == this.getRank() + 1){

				formula = formula + "[ ";

			}

			formula = formula + "++" + inputUnit[0].getFormula(rank);

			if(rank == this.getRank() + 1){

				if(isArrayType()){

					formula = formula + " = " + getArrayLine(this) + " ]";

				}else{

					formula = formula + " = " + getStringValue() + " ]";

				}

			}else{

				formula = formula + "";

			}

			// The value replaces the "++" formula only when there is no operand.
			if(inputUnit.length == 0){

				formula = getStringValue();

			}

			return formula;

		}


	}
