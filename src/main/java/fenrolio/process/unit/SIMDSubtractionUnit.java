/*
 * Subtracts every later input from the first one, left to right. The constructor copies the shape
 * of the first array input, and operateArray refreshes that shape before recursing into the
 * inputs. In array mode each process() call computes one element, at this node's current index,
 * which it pushes into every input; scalar mode uses the inputs' current values. String operands
 * report an error and set an error marker, and types without a branch leave the values unchanged.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

//「-」演算子
public class SIMDSubtractionUnit extends ProcessUnit {

	//コンストラクタ(2引数)
	public SIMDSubtractionUnit(ProcessUnit[] inputUnit , ProcessEngine processEngine){
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		nodeType = ProcessUnit.FUNCTION_TYPE;
		setValueType();

		//最初に見つかった配列入力の次元・要素数を引き継ぐ
		arrayType = false;
		// Only the first array input counts; with inputs scalar, {2,3} and {4}, the node takes
		// dimension 2, lengths {2,3} and that input's capacity.
		for(int i=0; i < this.inputUnit.length; i++){
			if(this.inputUnit[i].arrayType == true){
				arrayType = true;
				dimension = this.inputUnit[i].dimension;
				length = this.inputUnit[i].length;
				capacity = this.inputUnit[i].capacity;
				break;
			}
		}

	}

	//最初の配列入力の要素数を返す（配列入力がなければnull）
	public int[] getLength(){
		// Re-reads the lengths from the first array input and caches them in length; returns null
		// when no input is an array.
		for(int i=0; i < this.inputUnit.length; i++){
			if(this.inputUnit[i].arrayType == true){
				length = this.inputUnit[i].getLength();
				return length;
			}
		}
		return null;
	}

	//要素数を読み直す
	public void reloadLength(){
		// Capacity is the product of the lengths; {2,3} gives 6. operateArray calls this only when
		// arrayType is true, so on that path getLength does not return null.
		length = getLength();
		dimension = length.length;
		capacity=1;
		for(int i=0; i<dimension; i++){
			capacity*=length[i];
		}
	}




	/**
	 * This node reloads from its inputs' current lengths first, and only then does every input run
	 * its own operateArray.
	 */
	public void operateArray(){
		if(arrayType ==true){
			reloadLength();
		}
		//子ノードも必ずoperateArrayさせる
		for(int i=0; i < inputUnit.length; i++){
			inputUnit[i].operateArray();
		}

	}




	public void process(){
		if(arrayType == true){
			if(getValueType() == ProcessUnit.INTEGER_TYPE){
				integerArrayProcess();
			}else if(getValueType() == ProcessUnit.DECIMAL_TYPE){
				decimalArrayProcess();
			}else if(getValueType() == ProcessUnit.BIGINTEGER_TYPE){
				bigIntegerArrayProcess();
			}else if(getValueType() == ProcessUnit.BIGDECIMAL_TYPE){
				bigDecimalArrayProcess();
			}else if(getValueType() == ProcessUnit.STRING_TYPE){
				stringArrayProcess();
			}
		}else{
			if(getValueType() == ProcessUnit.INTEGER_TYPE){
				integerProcess();
			}else if(getValueType() == ProcessUnit.DECIMAL_TYPE){
				decimalProcess();
			}else if(getValueType() == ProcessUnit.BIGINTEGER_TYPE){
				bigIntegerProcess();
			}else if(getValueType() == ProcessUnit.BIGDECIMAL_TYPE){
				bigDecimalProcess();
			}else if(getValueType() == ProcessUnit.STRING_TYPE){
				stringProcess();
			}
		}
	}

	/**
	 * Every input, scalar ones included, gets this node's index before its value is loaded; at
	 * index 4 with inputs a, b and c the result is a[4]-b[4]-c[4].
	 */
	private void integerArrayProcess(){
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		integerValue = inputUnit[0].getIntegerValue();
		for(int i=1; i < inputUnit.length; i++){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			integerValue = integerValue - inputUnit[i].getIntegerValue();
		}
	}

	private void decimalArrayProcess(){
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		decimalValue = inputUnit[0].getDecimalValue();
		for(int i=1; i < inputUnit.length; i++){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			decimalValue = decimalValue - inputUnit[i].getDecimalValue();
		}
	}

	private void bigIntegerArrayProcess(){
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		BigInteger bigIntegerValue = inputUnit[0].getBigIntegerValue();
		for(int i=1; i < inputUnit.length; i++){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			bigIntegerValue = bigIntegerValue.subtract(inputUnit[i].getBigIntegerValue());
		}
		this.bigIntegerValue = bigIntegerValue;
	}
	private void bigDecimalArrayProcess(){
		inputUnit[0].index = index;
		inputUnit[0].setIndexedValue();
		BigDecimal bigDecimalValue = inputUnit[0].getBigDecimalValue();
		for(int i=1; i < inputUnit.length; i++){
			inputUnit[i].index = index;
			inputUnit[i].setIndexedValue();
			bigDecimalValue = bigDecimalValue.subtract(inputUnit[i].getBigDecimalValue());
		}
		// Only the final difference is fitted to the first input's fixed digits; the intermediate
		// subtractions keep full precision.
		this.bigDecimalValue = inputUnit[0].getFixedDigitBigDecimal(bigDecimalValue);
	}

	private void stringArrayProcess(){
		// The message lists every operand quoted and joined by "-".
		errorMessage += "減算できません。 ( ";
		for(int i=0; i<inputUnit.length-1; i++){
			errorMessage += "\"" + inputUnit[i].getStringValue() + "\"";
			errorMessage +="-";
		}
		errorMessage += "\"" + inputUnit[inputUnit.length-1].getStringValue() + "\"" +" )" + System.getProperty("line.separator");
		errorMessage += System.getProperty("line.separator");
		error(errorMessage);

		//エラー値代入
		stringValue = "SYSTEM_ERROR_VALUE";
	}

	/**
	 * No index is pushed here: each input's current scalar value is used as is.
	 */
	private void integerProcess(){
		integerValue = inputUnit[0].getIntegerValue();
		for(int i=1; i < inputUnit.length; i++){
			integerValue = integerValue - inputUnit[i].getIntegerValue();
		}
	}

	private void decimalProcess(){
		decimalValue = inputUnit[0].getDecimalValue();
		for(int i=1; i < inputUnit.length; i++){
			decimalValue = decimalValue - inputUnit[i].getDecimalValue();
		}
	}

	private void bigIntegerProcess(){
		BigInteger bigIntegerValue = inputUnit[0].getBigIntegerValue();
		for(int i=1; i < inputUnit.length; i++){
			bigIntegerValue = bigIntegerValue.subtract(inputUnit[i].getBigIntegerValue());
		}
		this.bigIntegerValue = bigIntegerValue;
	}
	private void bigDecimalProcess(){
		BigDecimal bigDecimalValue = inputUnit[0].getBigDecimalValue();
		for(int i=1; i < inputUnit.length; i++){
			bigDecimalValue = bigDecimalValue.subtract(inputUnit[i].getBigDecimalValue());
		}
		this.bigDecimalValue = inputUnit[0].getFixedDigitBigDecimal(bigDecimalValue);
	}

	private void stringProcess(){
		errorMessage += "\t減算できません。 ( ";
		for(int i=0; i<inputUnit.length-1; i++){
			errorMessage += "\"" + inputUnit[i].getStringValue() + "\"";
			errorMessage +="-";
		}
		errorMessage += "\"" + inputUnit[inputUnit.length-1].getStringValue() + "\"" +" )" + System.getProperty("line.separator");
		errorMessage += System.getProperty("line.separator");
		error(errorMessage);

		//エラー値代入
		stringValue = "SYSTEM_ERROR_VALUE";
	}

	//ここからFormula系関係（各ノードにつき1回だけ定義）

	public String getFormula(){
		// With Integer.MAX_VALUE as sectionShow, the rank tests below do not match for ordinary
		// ranks, so the plain expression is rendered.
		return getFormula(Integer.MAX_VALUE);
	}
	public String getFormula(int sectionShow){

		if(getRank() == sectionShow){
			if(isArrayType()){
				return getArrayLine(this);
			}else{
				return getStringValue();
			}
		}else{
			String puts = "";

			// One rank above, the text is wrapped as "[ " … " = value ]", e.g. "[ a-b = value ]".
			if(sectionShow == (getRank()+1)){
				puts ="[ ";
			}

			for(int i=0; i<inputUnit.length; i++){
				puts = puts+ inputUnit[i].getFormula(sectionShow);
				if(i<inputUnit.length-1){
					puts = puts +"-";
				}
			}

			if(sectionShow == (getRank()+1)){
				if(isArrayType()){
					puts = puts + " = "+ getArrayLine(this) + " ]";
				}else{
					puts = puts + " = "+ getStringValue() + " ]";
				}
			}else{
				puts = puts + "";
			}



			// A node with a single input renders only its own string value, discarding the built
			// text.
			if(inputUnit.length==1){
				puts = getStringValue();
			}

			return puts;
		}
	}

}
