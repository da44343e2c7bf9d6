/*
 * Assigns the value of the last input to the first input, which is the target, and also keeps the
 * assigned value in this node's own value field. process() first has the source refresh its array
 * shape, then picks a branch by whether the target is an array and by the target's value type. A
 * scalar target takes one value, and an array source is accepted there only if it holds exactly
 * one element. An array target is either copied element by element after adopting the source's
 * lengths, or filled in every slot with one scalar source value. getFormula renders the inputs
 * joined by "=".
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class SIMDSubstitutionUnit extends ProcessUnit {

	//コンストラクタ(0引数)
	public SIMDSubstitutionUnit(){
	}

	//コンストラクタ(2引数)
	public SIMDSubstitutionUnit(ProcessUnit[] inputUnit , ProcessEngine processEngine){
		// Value and input type both come from the target, so the target's type alone decides which
		// typed branch process() takes and which getter reads the source.
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		nodeType = ProcessUnit.FUNCTION_TYPE;
		setValueType(this.inputUnit[0].getValueType());
		setInputType(this.inputUnit[0].getValueType());

		// Set true whether or not the target is an array.
		arrayType = true;
	}

	/**
	 * Names both the target and the source with their dimension counts, adds the text to
	 * errorMessage and hands the whole accumulated message to error().
	 */
	public void dimensionError(){
		errorMessage += "\t"+ inputUnit[0].getDimension() +"次元の配列「 " + inputUnit[0].getName() + " 」に、"+ inputUnit[inputUnit.length-1].getDimension() +"次元の配列「 " + inputUnit[inputUnit.length-1].getName()+ " 」を代入する事はできません。"
		+""+System.getProperty("line.separator");
		errorMessage += System.getProperty("line.separator");
		error(errorMessage);
	}

	/**
	 * Only inputUnit[0] and the last input are read and written here; any inputs between them are
	 * not used by process().
	 */
	public void process(){
		//[]の中が定数or変数の場合のindex+1処理
		inputUnit[inputUnit.length-1].operateArray();


		// Scalar target: the assignment happens once, with no index loop.
		if(inputUnit[0].arrayType == false){
			//いずれかの添字に配列or関数ノードが定義された場合（右辺に配列が定義されていても代入未定義は添字付配列対応ではない）
			//代入元もスカラーの場合、元々スカラー演算の式で使われているので通常通り（スカラー同士のSIMD必要なし）
			if(inputUnit[inputUnit.length-1].arrayType == true){
				// The source must be one-dimensional with exactly one element; lengths {1} pass,
				// while {3} or a two-dimensional {1,1} report the error.
				if(inputUnit[inputUnit.length-1].getDimension()!=1 || inputUnit[inputUnit.length-1].getLength()[0] !=1 ){
					errorMessage += "\t配列ではない変数に、配列（要素数が1以外）を代入する事はできません。"
						+""+System.getProperty("line.separator");
					errorMessage += System.getProperty("line.separator");
					error(errorMessage);
				}else{
					// Index 0 plus setIndexedValue loads that single element into the source's
					// scalar fields, so the typed getter below returns it.
					inputUnit[inputUnit.length-1].index = 0;
					inputUnit[inputUnit.length-1].setIndexedValue();
				}
			}
			// A target type outside these six matches no branch, and the target is left unchanged.
			if(inputUnit[0].getValueType() == ProcessUnit.INTEGER_TYPE){
				integerProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.DECIMAL_TYPE){
				decimalProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.BIGINTEGER_TYPE){
				bigIntegerProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.BIGDECIMAL_TYPE){
				bigDecimalProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.BOOLEAN_TYPE){
				booleanProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.STRING_TYPE){
				stringProcess();
			}
		}else{
			if(inputUnit[0].getValueType() == ProcessUnit.INTEGER_TYPE){
				integerArrayProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.DECIMAL_TYPE){
				decimalArrayProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.BIGINTEGER_TYPE){
				bigIntegerArrayProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.BIGDECIMAL_TYPE){
				bigDecimalArrayProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.BOOLEAN_TYPE){
				booleanArrayProcess();
			}else if(inputUnit[0].getValueType() == ProcessUnit.STRING_TYPE){
				stringArrayProcess();
			}
		}
	}

	/**
	 * The value is read back from the target rather than from the source, so this node reports
	 * what the target actually stored.
	 */
	private void integerProcess(){
		inputUnit[0].setIntegerValue(inputUnit[inputUnit.length-1].getIntegerValue());
		integerValue = inputUnit[0].getIntegerValue();
	}
	private void decimalProcess(){
		inputUnit[0].setDecimalValue(inputUnit[inputUnit.length-1].getDecimalValue());
		decimalValue = inputUnit[0].getDecimalValue();
	}
	private void bigIntegerProcess(){
		inputUnit[0].setBigIntegerValue(inputUnit[inputUnit.length-1].getBigIntegerValue());
		bigIntegerValue = inputUnit[0].getBigIntegerValue();
	}
	private void bigDecimalProcess(){
		// The source value is passed through this node's getFixedDigitBigDecimal before the target
		// stores it.
		inputUnit[0].setBigDecimalValue(getFixedDigitBigDecimal(inputUnit[inputUnit.length-1].getBigDecimalValue()));
		bigDecimalValue = inputUnit[0].getBigDecimalValue();
	}
	private void booleanProcess(){
		inputUnit[0].setBooleanValue(inputUnit[inputUnit.length-1].getBooleanValue());
		booleanValue = inputUnit[0].getBooleanValue();
	}
	private void stringProcess(){
		inputUnit[0].setStringValue(inputUnit[inputUnit.length-1].getStringValue());
		stringValue = inputUnit[0].getStringValue();
	}

	/**
	 * Element-wise copy when the source is an array, otherwise the single source value is
	 * broadcast to every slot.
	 */
	private void integerArrayProcess(){
		if(inputUnit[inputUnit.length-1].arrayType == true){
			//次元数が合わなければお知らせ。
			if(inputUnit[0].getDimension() != inputUnit[inputUnit.length-1].getDimension()){
				// The copy below still runs after this report.
				dimensionError();
			}
			//要素数が異なれば代入元の要素数に合わせる
			int dim = inputUnit[0].getDimension();
			int[] la0 = inputUnit[0].getLength();
			int[] la1 = inputUnit[inputUnit.length-1].getLength();
			// Lengths are compared over the target's dimension count, and on any mismatch the
			// target takes the source's length array; a target {3} with a source {5} ends with
			// lengths {5}. Several mismatching dimensions make repeated calls with the same
			// lengths.
			for(int i = 0 ; i < dim ; i++){
				if(la0[i] != la1[i]){
					inputUnit[0].setLength(inputUnit[inputUnit.length-1].getLength());
				}
			}
			//ここでいよいよ代入処理
			int ii = inputUnit[0].getCapacity();
			// Capacity is read only after any resize, and i is used as the flat index on both
			// sides, so element i of the source lands in slot i of the target.
			for(int i = 0 ; i < ii ; i++){
				//右辺indexを進めておき、
				inputUnit[inputUnit.length-1].index = i;
				// Loads source element i into the source's scalar fields before the getter reads
				// it.
				inputUnit[inputUnit.length-1].setIndexedValue();
				//右辺のプロセスを停止
				inputUnit[inputUnit.length-1].setProcessPermission(false);
				// The source's process permission is off only around this read and is switched
				// back on before the next element is loaded.
				integerValue = inputUnit[inputUnit.length-1].getIntegerValue();
				//右辺のプロセスを復旧
				inputUnit[inputUnit.length-1].setProcessPermission(true);
				//変数展開しておく
				inputUnit[0].index = i;
				// The target index must be set before the setter so that the value goes to slot i.
				inputUnit[0].setIntegerValue(integerValue);
			}
		}else{
			// The source is read once before the loop; a target with capacity 6 receives six
			// copies of the same value.
			long longValue = inputUnit[inputUnit.length-1].getIntegerValue();
			//代入する変数indexを進める
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				inputUnit[0].index = i;
				//値代入
				inputUnit[0].setIntegerValue(longValue);
			}
		}
	}

	/**
	 * Same steps as integerArrayProcess, with double values.
	 */
	private void decimalArrayProcess(){
		if(inputUnit[inputUnit.length-1].arrayType == true){
			//次元数が合わなければお知らせ。
			if(inputUnit[0].getDimension() != inputUnit[inputUnit.length-1].getDimension()){
				dimensionError();
			}
			//要素数が異なれば代入元の要素数に合わせる
			int dim = inputUnit[0].getDimension();
			int[] la0 = inputUnit[0].getLength();
			int[] la1 = inputUnit[inputUnit.length-1].getLength();
			for(int i = 0 ; i < dim ; i++){
				if(la0[i] != la1[i]){
					inputUnit[0].setLength(inputUnit[inputUnit.length-1].getLength());
				}
			}
			//ここでいよいよ代入処理
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				//右辺indexを進めておき、
				inputUnit[inputUnit.length-1].index = i;
				inputUnit[inputUnit.length-1].setIndexedValue();
				//右辺のプロセスを停止
				inputUnit[inputUnit.length-1].setProcessPermission(false);
				decimalValue = inputUnit[inputUnit.length-1].getDecimalValue();
				//右辺のプロセスを復旧
				inputUnit[inputUnit.length-1].setProcessPermission(true);
				//変数展開しておく
				inputUnit[0].index = i;
				inputUnit[0].setDecimalValue(decimalValue);
			}
		}else{
			double doubleValue = inputUnit[inputUnit.length-1].getDecimalValue();
			//代入する変数indexを進める
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				inputUnit[0].index = i;
				//値代入
				inputUnit[0].setDecimalValue(doubleValue);
			}
		}
	}
	/**
	 * Same steps as integerArrayProcess, with BigInteger values.
	 */
	private void bigIntegerArrayProcess(){
		if(inputUnit[inputUnit.length-1].arrayType == true){
			//次元数が合わなければお知らせ。
			if(inputUnit[0].getDimension() != inputUnit[inputUnit.length-1].getDimension()){
				dimensionError();
			}
			//要素数が異なれば代入元の要素数に合わせる
			int dim = inputUnit[0].getDimension();
			int[] la0 = inputUnit[0].getLength();
			int[] la1 = inputUnit[inputUnit.length-1].getLength();
			for(int i = 0 ; i < dim ; i++){
				if(la0[i] != la1[i]){
					inputUnit[0].setLength(inputUnit[inputUnit.length-1].getLength());
				}
			}
			//ここでいよいよ代入処理
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				//右辺indexを進めておき、
				inputUnit[inputUnit.length-1].index = i;
				inputUnit[inputUnit.length-1].setIndexedValue();
				//右辺のプロセスを停止
				inputUnit[inputUnit.length-1].setProcessPermission(false);
				bigIntegerValue = inputUnit[inputUnit.length-1].getBigIntegerValue();
				//右辺のプロセスを復旧
				inputUnit[inputUnit.length-1].setProcessPermission(true);
				//変数展開しておく
				inputUnit[0].index = i;
				inputUnit[0].setBigIntegerValue(bigIntegerValue);
			}
		}else{
			// This local shadows the field, so in the broadcast case this node's own
			// bigIntegerValue is not updated.
			BigInteger bigIntegerValue = inputUnit[inputUnit.length-1].getBigIntegerValue();
			//代入する変数indexを進める
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				inputUnit[0].index = i;
				//値代入
				inputUnit[0].setBigIntegerValue(bigIntegerValue);
			}
		}
	}
	/**
	 * Same steps as integerArrayProcess, except that each stored value is passed through the
	 * target's getFixedDigitBigDecimal first.
	 */
	private void bigDecimalArrayProcess(){
		if(inputUnit[inputUnit.length-1].arrayType == true){
			//次元数が合わなければお知らせ。
			if(inputUnit[0].getDimension() != inputUnit[inputUnit.length-1].getDimension()){
				dimensionError();
			}
			//要素数が異なれば代入元の要素数に合わせる
			int dim = inputUnit[0].getDimension();
			int[] la0 = inputUnit[0].getLength();
			int[] la1 = inputUnit[inputUnit.length-1].getLength();
			for(int i = 0 ; i < dim ; i++){
				if(la0[i] != la1[i]){
					inputUnit[0].setLength(inputUnit[inputUnit.length-1].length);
				}
			}
			//ここでいよいよ代入処理
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				//右辺indexを進めておき、
				inputUnit[inputUnit.length-1].index = i;
				inputUnit[inputUnit.length-1].setIndexedValue();
				//右辺のプロセスを停止
				inputUnit[inputUnit.length-1].setProcessPermission(false);
				bigDecimalValue = inputUnit[inputUnit.length-1].getBigDecimalValue();
				//右辺のプロセスを復旧
				inputUnit[inputUnit.length-1].setProcessPermission(true);
				//変数展開しておく
				inputUnit[0].index = i;
				// Each element is fitted to the target's fixed digits after the target index is
				// set and before it is stored.
				bigDecimalValue = inputUnit[0].getFixedDigitBigDecimal(bigDecimalValue);
				inputUnit[0].setBigDecimalValue(bigDecimalValue);
			}
		}else{
			// The fixed-digit value is computed once and the same object is stored in every slot.
			BigDecimal bigDecimalValue = inputUnit[inputUnit.length-1].getBigDecimalValue();
			//このスカラーに対する固定桁数を出し、
			BigDecimal fixedDigitBigDecimal = inputUnit[0].getFixedDigitBigDecimal(bigDecimalValue);
			//代入する変数indexを進める
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				inputUnit[0].index = i;
				//値代入
				inputUnit[0].setBigDecimalValue(fixedDigitBigDecimal);
			}
		}
	}
	/**
	 * Same steps as integerArrayProcess, with boolean values.
	 */
	private void booleanArrayProcess(){
		if(inputUnit[inputUnit.length-1].arrayType == true){
			//次元数が合わなければお知らせ。
			if(inputUnit[0].getDimension() != inputUnit[inputUnit.length-1].getDimension()){
				dimensionError();
			}
			//要素数が異なれば代入元の要素数に合わせる
			int dim = inputUnit[0].getDimension();
			int[] la0 = inputUnit[0].getLength();
			int[] la1 = inputUnit[inputUnit.length-1].getLength();
			for(int i = 0 ; i < dim ; i++){
				if(la0[i] != la1[i]){
					inputUnit[0].setLength(inputUnit[inputUnit.length-1].length);
				}
			}
			//ここでいよいよ代入処理
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				//右辺indexを進めておき、
				inputUnit[inputUnit.length-1].index = i;
				inputUnit[inputUnit.length-1].setIndexedValue();
				//右辺のプロセスを停止
				inputUnit[inputUnit.length-1].setProcessPermission(false);
				booleanValue = inputUnit[inputUnit.length-1].getBooleanValue();
				//右辺のプロセスを復旧
				inputUnit[inputUnit.length-1].setProcessPermission(true);
				//変数展開しておく
				inputUnit[0].index = i;
				inputUnit[0].setBooleanValue(booleanValue);
			}
		}else{
			boolean booleanValue = inputUnit[inputUnit.length-1].getBooleanValue();
			//代入する変数indexを進める
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				inputUnit[0].index = i;
				//値代入
				inputUnit[0].setBooleanValue(booleanValue);
			}
		}
	}
	/**
	 * Same steps as integerArrayProcess, with String values.
	 */
	private void stringArrayProcess(){
		if(inputUnit[inputUnit.length-1].arrayType == true){
			//次元数が合わなければお知らせ。
			if(inputUnit[0].getDimension() != inputUnit[inputUnit.length-1].getDimension()){
				dimensionError();
			}
			//要素数が異なれば代入元の要素数に合わせる
			int dim = inputUnit[0].getDimension();
			int[] la0 = inputUnit[0].getLength();
			int[] la1 = inputUnit[inputUnit.length-1].getLength();
			for(int i = 0 ; i < dim ; i++){
				if(la0[i] != la1[i]){
					inputUnit[0].setLength(inputUnit[inputUnit.length-1].length);
				}
			}
			//ここでいよいよ代入処理
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				//右辺indexを進めておき、
				inputUnit[inputUnit.length-1].index = i;
				inputUnit[inputUnit.length-1].setIndexedValue();
				//右辺のプロセスを停止
				inputUnit[inputUnit.length-1].setProcessPermission(false);
				stringValue = inputUnit[inputUnit.length-1].getStringValue();
				//右辺のプロセスを復旧
				inputUnit[inputUnit.length-1].setProcessPermission(true);
				//変数展開しておく
				inputUnit[0].index = i;
				inputUnit[0].setStringValue(stringValue);
			}
		}else{
			String stringValue = inputUnit[inputUnit.length-1].getStringValue();
			//代入する変数indexを進める
			int ii = inputUnit[0].getCapacity();
			for(int i = 0 ; i < ii ; i++){
				inputUnit[0].index = i;
				//値代入
				inputUnit[0].setStringValue(stringValue);
			}
		}
	}



	//ここからFormula系関係（各ノードにつき1回だけ定義）

	public String getFormula(){
		// With Integer.MAX_VALUE as sectionShow, neither rank test below matches for ordinary
		// ranks, so the plain expression is rendered without a bracketed result.
		return getFormula(Integer.MAX_VALUE);
	}
	public String getFormula(int sectionShow){

		// At the selected rank the node collapses to its value: the array line for arrays,
		// otherwise its string value.
		if(getRank() == sectionShow){
			if(isArrayType()){
				return getArrayLine(this);
			}else{
				return getStringValue();
			}
		}else{
			String puts = "";

			// One rank above the node, the text is wrapped as " [" … " = value ]"; a node of rank
			// 2 with sectionShow 3 and inputs a and b gives " [a=b = value ]".
			if(sectionShow == (getRank()+1)){
				puts =" [";
			}

			for(int i=0; i<inputUnit.length; i++){
				puts = puts+ inputUnit[i].getFormula(sectionShow);
				if(i<inputUnit.length-1){
					puts = puts +"=";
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



			// A node with a single input renders only its own string value, discarding the text
			// built above.
			if(inputUnit.length==1){
				puts = getStringValue();
			}

			return puts;
		}
	}

}
