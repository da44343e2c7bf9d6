/*
 * Holds one long value, either a constant or a named variable, and renders it in formulas;
 * getDecimalValue widens it to double.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class IntegerUnit extends ProcessUnit {

	public IntegerUnit() {
		valueType = ProcessUnit.INTEGER_TYPE;
		nodeType  = ProcessUnit.VALUE_TYPE;
	}

	public IntegerUnit(long v, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		valueType = ProcessUnit.INTEGER_TYPE;
		nodeType  = ProcessUnit.VALUE_TYPE;
		integerValue = v;
	}

	public IntegerUnit(String value, ProcessEngine processEngine){
		this.processEngine = processEngine;
		long val = 0;
		try { 
			// A string that is not a valid long leaves the value at 0, and no error is raised.
			val = (long)Long.parseLong(value);
		} catch(NumberFormatException e){}

		valueType = ProcessUnit.INTEGER_TYPE;
		nodeType  = ProcessUnit.VALUE_TYPE;
		integerValue = val;
	}

	public long getIntegerValue(){
		return integerValue;
	}

	public double getDecimalValue(){
		return (double)integerValue;
	}

	public String getFormula(){
		if(isConst()){
			// Negative constants are wrapped in parentheses, so -5 becomes (-5) and reads
			// correctly inside a larger formula.
			if(integerValue < 0)
				return ( "(" + Long.toString(integerValue) + ")" );
			return Long.toString(integerValue);
		}
		return name;
	}

	public String getFormula(int fin){
		if(isConst()){
			return getFormula();
		}
		return name;
	}

}
