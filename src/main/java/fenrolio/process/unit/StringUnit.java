/*
 * Holds one string value; getFormula shows a constant quoted and any other unit by its name.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

/**
 * これは変数モデルの一つです。
 */
public class StringUnit extends ProcessUnit{

	/**
	 * This constructor leaves processEngine and stringValue unset.
	 */
	public StringUnit(){

		valueType = STRING_TYPE;
		nodeType = VALUE_TYPE;
	}

	public StringUnit(
		String stringValue
		,ProcessEngine processEngine
	){
		this.processEngine = processEngine;

		valueType = STRING_TYPE;
		nodeType = VALUE_TYPE;

		this.stringValue = stringValue;
	}

	public String getStringValue(){
		return stringValue;
	}

	public String getFormula(){
		if(isConst()) return "\"" + stringValue + "\"";
		else return name;
	}

	public String getFormula( int rank ){
		if(isConst()) return "\"" + stringValue + "\"";
		else return name;
	}
}
