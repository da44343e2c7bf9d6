/*
 * Holds a string array of any number of dimensions in one flat array, where the first dimension
 * varies fastest. alloc reshapes it and copies each old element to the same coordinates, dropping
 * those outside the new bounds. The index field selects the single element that setIndexedValue
 * reads into stringValue and setStringValue writes.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

/**
 * これは処理単位の一つです。
 * <pre>
 * 文字列型の配列を管理するクラスです。
 * </pre>
 */
public class StringArrayUnit
 extends ProcessUnit{

	//   配列情報
	public String array[];
	// コンストラクタ
	public StringArrayUnit(){
		// 配列、入力情報を付加
		inputType = STRING_TYPE;
		valueType = STRING_TYPE;
		nodeType = VALUE_TYPE;
		arrayType = true;
	}


	// ProcessEngineを使いプログラムづくりをするためのコンストラクタ
	public StringArrayUnit( ProcessEngine processEngine ){

		this.processEngine = processEngine;
		// 配列、入力情報を付加
		inputType = STRING_TYPE;
		valueType = STRING_TYPE;
		nodeType = VALUE_TYPE;
		arrayType = true;

	}

	// 配列のタイプ情報を付加＋配列をアロケートする
	public StringArrayUnit( int[] newLength
		,ProcessEngine processEngine ){

		this.processEngine = processEngine;
		// 配列、入力情報を付加
		inputType = STRING_TYPE;
		valueType = STRING_TYPE;
		nodeType = VALUE_TYPE;
		arrayType = true;

		// 配列確保
		setLength( newLength );

	}

	// 配列そのものの準備
	public void formatArray( int newCapacity ){
		// The existing array is reused when its size already matches; either way every entry ends
		// up null.
		if( array==null || newCapacity != array.length ){
			capacity = newCapacity;
			array = new String[capacity];
		}
		for(int i=0; i< newCapacity; i++){
			array[i] = null;
		}
	}

	// 配列を新しい要素数で確保し直し、既存の値を転写する。
	public void alloc( int[] newLength ){
		// A copy is kept, so later changes to the caller's array do not alter length.
		int[] newLength2 = new int[newLength.length];
		for( int i=0; i<newLength.length; i++ ){
			newLength2[i] = newLength[i];
		}
		int tBackUpCapacity = capacity;
		int[] tBackUpLength = length;
		String[] tBackUpArray = array;

		// The old dimension count is used to read old positions; missing dimensions on either
		// side are treated as length 1.
		int dms = tBackUpLength.length;


		// 新しく配列をつくります。
		int newCapacity1 = 1;
		// The new capacity is the product of the lengths, e.g. {3,2} gives 6; an empty length
		// array gives 1.
		for( int i=0; i< newLength2.length; i++ ){
			newCapacity1 *= newLength2[i];
		}

		String tBufferArrayValue[] = new String[newCapacity1];

		for( int i=0; i<newCapacity1; i++ ){
			// New cells start as "" rather than null, unlike formatArray.
			tBufferArrayValue[i] = "";
		}

		// 転写すべき位置を探します。
		int[] position = new int[dms]; // 各次元ごとの座標
		int[] digit = new int[dms]; // ある次元の座標の桁数
		digit[0] =1 ;
		// Strides of the old layout: old lengths {3,2} give digit {1,3}; length must already hold
		// at least one dimension for digit[0].
		for( int i=1; i<dms; i++ ){
			digit[i] = digit[i-1] * tBackUpLength[i-1];
		}
		// 旧配列の各要素について、新しい配列での位置を調べます。
		int pvalue ;
		for( int p=0; p<tBackUpCapacity; p++ ){
			pvalue = p;
			// Splits the flat position into coordinates from the last dimension down, e.g. p=4
			// with digit {1,3} gives position (1,1).
			for( int d=dms-1; 0<=d; d-- ){
				// 各次元の座標を求めます。
				position[d] = pvalue/digit[d];
	 			pvalue = pvalue%digit[d];
			}
			boolean isSuitable = true ;
			for( int d=0; d<dms; d++ ){
				// Old dimensions beyond the new count count as length 1, so only coordinate 0 in
				// them survives.
				int leastSize = ( d<newLength2.length ? newLength2[d] : 1 ) - 1;
				if( leastSize < position[d] ) isSuitable = false;
			}
			int tBuf = 1;
			int tPoint = 0;
			if( isSuitable ){
				// この座標は新しい配列に収まります。
				// この座標の値を新しい配列に写します。
				for(    int d=0; d<dms && d<newLength2.length; d++ ){
					// New flat index from coordinates: new lengths {2,4} and position (1,1) give 1
					// + 2*1 = 3; dimensions added beyond the old count stay at coordinate 0.
					tPoint += tBuf*position[d];
					tBuf *= newLength2[d];
				}
				tBufferArrayValue[tPoint] = tBackUpArray[p];
			}
		}
		// アロケート（確保）
		this.capacity = newCapacity1; // 確保数更新
		this.length = newLength2;         // 各次元ごとの要素数更新
		this.dimension = newLength2.length;
		this.array = tBufferArrayValue;          // 配列アドレス更新＆バックアップ消去
	}

	// 配列削除
	public void free(){
		// The length array is kept but zeroed; dimension is unchanged.
		array = new String[0];
		capacity = 0;
		for(int i=0;i<dimension;i++){
			length[i] = 0;
		}
	}

	public void setIndexedValue(){
		// index must lie in 0..capacity-1.
		stringValue = array[index];
	}

	public void setStringValue( String in_str_value ){
		array[index] = in_str_value;
	}

	public String getFormula(){
		// The formula of an array is its name at any rank.
		return name;
	}

	public String getFormula(int rank){
		return name;
	}

}
