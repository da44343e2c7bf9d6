/*
 * Carries out assignment between evaluation units: the first input unit is the target and the last
 * input unit is the source. `process` checks whether the target is an array, then picks a typed
 * routine. Array targets take either an element-by-element copy from an array source or the same
 * scalar written to every element. Scalar targets accept a scalar or a one-element,
 * one-dimensional array. Each routine also stores the assigned value in this unit's own typed
 * field, and `getFormula` renders the chain of inputs joined by "=".
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class SubstitutionUnit extends ProcessUnit {

    public SubstitutionUnit(){
	nodeType = ProcessUnit.FUNCTION_TYPE;
    }

    /**
     * The value type and input type both come from the target, inputUnit[0], so the target's type
     * decides which typed routine `process` dispatches to.
     */
    public SubstitutionUnit(ProcessUnit[] inputUnit, ProcessEngine processEngine){
	this.processEngine = processEngine;
	this.inputUnit = inputUnit;
	nodeType = ProcessUnit.FUNCTION_TYPE;
	setValueType(this.inputUnit[0].getValueType());
	setInputType( this.inputUnit[0].getValueType() );
    }

    /**
     * Builds a message naming both units and their dimension counts, then passes the accumulated
     * errorMessage to error. It is called when an array source's dimension count differs from the
     * array target's.
     */
    public void dimensionError(){
	errorMessage += "\t"
	    + inputUnit[0].dimension
	    + "次元の配列「 "
	    + inputUnit[0].getName()
	    + " 」に、"
	    + inputUnit[inputUnit.length-1].dimension
	    + "次元の配列「 "
	    + inputUnit[inputUnit.length-1].getName()
	    + " 」を代入する事はできません。"
	    + System.getProperty("line.separator") ;
	errorMessage += System.getProperty("line.separator");
	error(errorMessage);
    }

    /**
     * A value type outside the six listed ones matches no branch, so neither the target nor this
     * unit's fields change.
     */
    public void process(){
	if( inputUnit[0].arrayType ){
	    if( inputUnit[0].getValueType() == ProcessUnit.INTEGER_TYPE ){
		integerArrayProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.DECIMAL_TYPE ){
		decimalArrayProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.BIGINTEGER_TYPE ){
		bigIntegerArrayProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.BIGDECIMAL_TYPE ){
		bigDecimalArrayProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.BOOLEAN_TYPE ){
		booleanArrayProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.STRING_TYPE ){
		stringArrayProcess();
	    }
	}else{
	    // The source is evaluated as an array first, so the arrayType test on the next line sees
	    // its evaluated state.
	    inputUnit[ inputUnit.length-1 ].operateArray();
	    if( inputUnit[ inputUnit.length-1 ].arrayType ){
		// Only a one-dimensional source of length 1 is accepted for a scalar target. Selecting
		// index 0 loads that single element so the typed getters below read it; every other array
		// shape is reported through error.
		if( inputUnit[ inputUnit.length-1 ].dimension == 1 && inputUnit[ inputUnit.length-1 ].length[0] == 1 ){
		    // it's a array that has one element
		    inputUnit[ inputUnit.length-1 ].index = 0;
		    inputUnit[ inputUnit.length-1 ].setIndexedValue();
		}else{
		    errorMessage += "\t" + "配列ではない変数に、配列（要素数が1以外）を代入する事はできません。" 
			+ System.getProperty("line.separator") ;
		    errorMessage += System.getProperty("line.separator");
		    error(errorMessage);
		}
	    }
	    if( inputUnit[0].getValueType() == ProcessUnit.INTEGER_TYPE ){
		integerProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.DECIMAL_TYPE ){
		decimalProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.BIGINTEGER_TYPE ){
		bigIntegerProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.BIGDECIMAL_TYPE ){
		bigDecimalProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.BOOLEAN_TYPE ){
		booleanProcess();
	    }else if( inputUnit[0].getValueType() == ProcessUnit.STRING_TYPE ){
		stringProcess();
	    }
	}
    }

    private void integerProcess(){
	// The target is written first, and this unit's field is then read back from the target, so
	// both hold whatever the target stored.
	inputUnit[ 0 ].setIntegerValue( inputUnit[ inputUnit.length-1 ].getIntegerValue() );
	integerValue = inputUnit[ 0 ].getIntegerValue();
    }

    private void decimalProcess(){
	inputUnit[ 0 ].setDecimalValue( inputUnit[ inputUnit.length-1 ].getDecimalValue() );
	decimalValue = inputUnit[ 0 ].getDecimalValue();
    }

    private void bigIntegerProcess(){
	inputUnit[ 0 ].setBigIntegerValue( inputUnit[ inputUnit.length-1 ].getBigIntegerValue() );
	bigIntegerValue = inputUnit[ 0 ].getBigIntegerValue();
    }

    private void bigDecimalProcess(){
	// The source value is passed through this unit's getFixedDigitBigDecimal before it reaches the
	// target.
	inputUnit[ 0 ].setBigDecimalValue( 
					  getFixedDigitBigDecimal( 
								  inputUnit[ inputUnit.length-1 ].getBigDecimalValue() 
								   ) 
					   );
	bigDecimalValue = inputUnit[ 0 ].getBigDecimalValue();
    }

    private void booleanProcess(){
	inputUnit[ 0 ].setBooleanValue( inputUnit[ inputUnit.length-1 ].getBooleanValue() );
	booleanValue = inputUnit[ 0 ].getBooleanValue();
    }

    private void stringProcess(){
	inputUnit[ 0 ].setStringValue( inputUnit[ inputUnit.length-1 ].getStringValue() );
	stringValue = inputUnit[ 0 ].getStringValue();
    }

    private void integerArrayProcess(){
	// An array source is copied element by element; a scalar source takes the else branch and is
	// written to every element.
	if( inputUnit[ inputUnit.length-1 ].arrayType ){
	    if( inputUnit[ 0 ].dimension != inputUnit[ inputUnit.length-1 ].dimension ){
		dimensionError();
	    }
	    // The target is resized to the source's lengths when any dimension differs. For example,
	    // target {2,3} and source {2,4} match at i=0 but differ at i=1, so setLength({2,4}) is
	    // called. setLength runs once per mismatched dimension, each time with the same source
	    // array.
	    for(int i=0; i < inputUnit[ 0 ].dimension; i++){
		if(inputUnit[ 0 ].length[ i ] != inputUnit[ inputUnit.length-1 ].length[ i ]){
		    inputUnit[ 0 ].setLength( inputUnit[ inputUnit.length-1 ].length );
		}
	    }
	    // The bound is the target's capacity, read after any resize, and the source and target use
	    // the same flat index i.
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ inputUnit.length-1 ].index = i;
		inputUnit[ inputUnit.length-1 ].setIndexedValue();
		// processPermission is false only while the element is read through the getter, and is set
		// back to true before the target is written.
		inputUnit[ inputUnit.length-1 ].processPermission = false;
		// This assigns the field, not a local, so after the loop integerValue holds the last
		// element copied.
		integerValue = inputUnit[ inputUnit.length-1 ].getIntegerValue();
		inputUnit[ inputUnit.length-1 ].processPermission = true;
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setIntegerValue( integerValue );
	    }
	}else{
	    // The source is read once, and this local shadows the field. Broadcasting a value into a
	    // capacity-6 array writes it to all 6 elements and leaves this unit's integerValue
	    // unchanged.
	    long integerValue = inputUnit[ inputUnit.length-1 ].getIntegerValue();
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setIntegerValue( integerValue );
	    }
	}
    }

    /**
     * Follows the same copy-or-broadcast steps as integerArrayProcess, using double values.
     */
    private void decimalArrayProcess(){
	if( inputUnit[ inputUnit.length-1 ].arrayType ){
	    if( inputUnit[ 0 ].dimension != inputUnit[ inputUnit.length-1 ].dimension ){
		dimensionError();
	    }
	    for(int i=0; i < inputUnit[ 0 ].dimension; i++){
		if(inputUnit[ 0 ].length[ i ] != inputUnit[ inputUnit.length-1 ].length[ i ]){
		    inputUnit[ 0 ].setLength( inputUnit[ inputUnit.length-1 ].length );
		}
	    }
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ inputUnit.length-1 ].index = i;
		inputUnit[ inputUnit.length-1 ].setIndexedValue();
		inputUnit[ inputUnit.length-1 ].processPermission = false;
		decimalValue = inputUnit[ inputUnit.length-1 ].getDecimalValue();
		inputUnit[ inputUnit.length-1 ].processPermission = true;
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setDecimalValue( decimalValue );
	    }
	}else{
	    double decimalValue = inputUnit[ inputUnit.length-1 ].getDecimalValue();
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setDecimalValue( decimalValue );
	    }
	}
    }

    /**
     * Follows the same copy-or-broadcast steps as integerArrayProcess, using BigInteger values.
     */
    private void bigIntegerArrayProcess(){
	if( inputUnit[ inputUnit.length-1 ].arrayType ){
	    if( inputUnit[ 0 ].dimension != inputUnit[ inputUnit.length-1 ].dimension ){
		dimensionError();
	    }
	    for(int i=0; i < inputUnit[ 0 ].dimension; i++){
		if(inputUnit[ 0 ].length[ i ] != inputUnit[ inputUnit.length-1 ].length[ i ]){
		    inputUnit[ 0 ].setLength( inputUnit[ inputUnit.length-1 ].length );
		}
	    }
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ inputUnit.length-1 ].index = i;
		inputUnit[ inputUnit.length-1 ].setIndexedValue();
		inputUnit[ inputUnit.length-1 ].processPermission = false;
		bigIntegerValue = inputUnit[ inputUnit.length-1 ].getBigIntegerValue();
		inputUnit[ inputUnit.length-1 ].processPermission = true;
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setBigIntegerValue( bigIntegerValue );
	    }
	}else{
	    BigInteger bigIntegerValue 
		= inputUnit[ inputUnit.length-1 ].getBigIntegerValue();
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setBigIntegerValue( bigIntegerValue );
	    }
	}
    }

    private void bigDecimalArrayProcess(){
	if( inputUnit[ inputUnit.length-1 ].arrayType ){
	    if( inputUnit[ 0 ].dimension != inputUnit[ inputUnit.length-1 ].dimension ){
		dimensionError();
	    }
	    for(int i=0; i < inputUnit[ 0 ].dimension; i++){
		if(inputUnit[ 0 ].length[ i ] != inputUnit[ inputUnit.length-1 ].length[ i ]){
		    inputUnit[ 0 ].setLength( inputUnit[ inputUnit.length-1 ].length );
		}
	    }
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ inputUnit.length-1 ].index = i;
		inputUnit[ inputUnit.length-1 ].setIndexedValue();
		inputUnit[ inputUnit.length-1 ].processPermission = false;
		bigDecimalValue = inputUnit[ inputUnit.length-1 ].getBigDecimalValue();
		inputUnit[ inputUnit.length-1 ].processPermission = true;
		inputUnit[ 0 ].index = i;
		// Each element is fixed using the target's getFixedDigitBigDecimal before it is stored.
		bigDecimalValue = inputUnit[ 0 ].getFixedDigitBigDecimal( bigDecimalValue );
		inputUnit[ 0 ].setBigDecimalValue( bigDecimalValue );
	    }
	}else{
	    BigDecimal bigDecimalValue = inputUnit[ inputUnit.length-1 ].getBigDecimalValue();
	    // A scalar source is fixed once before the loop, and the same BigDecimal is then written
	    // to every element.
	    bigDecimalValue = inputUnit[ 0 ].getFixedDigitBigDecimal( bigDecimalValue );
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setBigDecimalValue( bigDecimalValue );
	    }
	}
    }

    /**
     * Follows the same copy-or-broadcast steps as integerArrayProcess, using boolean values.
     */
    private void booleanArrayProcess(){
	if( inputUnit[ inputUnit.length-1 ].arrayType ){
	    if( inputUnit[ 0 ].dimension != inputUnit[ inputUnit.length-1 ].dimension ){
		dimensionError();
	    }
	    for(int i=0; i < inputUnit[ 0 ].dimension; i++){
		if(inputUnit[ 0 ].length[ i ] != inputUnit[ inputUnit.length-1 ].length[ i ]){
		    inputUnit[ 0 ].setLength( inputUnit[ inputUnit.length-1 ].length );
		}
	    }
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ inputUnit.length-1 ].index = i;
		inputUnit[ inputUnit.length-1 ].setIndexedValue();
		inputUnit[ inputUnit.length-1 ].processPermission = false;
		booleanValue = inputUnit[ inputUnit.length-1 ].getBooleanValue();
		inputUnit[ inputUnit.length-1 ].processPermission = true;
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setBooleanValue( booleanValue );
	    }
	}else{
	    boolean booleanValue = inputUnit[ inputUnit.length-1 ].getBooleanValue();
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setBooleanValue( booleanValue );
	    }
	}
    }

    /**
     * Follows the same copy-or-broadcast steps as integerArrayProcess, using String values.
     */
    private void stringArrayProcess(){
	if( inputUnit[ inputUnit.length-1 ].arrayType ){
	    if( inputUnit[ 0 ].dimension != inputUnit[ inputUnit.length-1 ].dimension ){
		dimensionError();
	    }
	    for(int i=0; i < inputUnit[ 0 ].dimension; i++){
		if(inputUnit[ 0 ].length[ i ] != inputUnit[ inputUnit.length-1 ].length[ i ]){
		    inputUnit[ 0 ].setLength( inputUnit[ inputUnit.length-1 ].length );
		}
	    }
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ inputUnit.length-1 ].index = i;
		inputUnit[ inputUnit.length-1 ].setIndexedValue();
		inputUnit[ inputUnit.length-1 ].processPermission = false;
		stringValue = inputUnit[ inputUnit.length-1 ].getStringValue();
		inputUnit[ inputUnit.length-1 ].processPermission = true;
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setStringValue( stringValue );
	    }
	}else{
	    String stringValue = inputUnit[ inputUnit.length-1 ].getStringValue();
	    for(int i=0; i < inputUnit[ 0 ].capacity; i++){
		inputUnit[ 0 ].index = i;
		inputUnit[ 0 ].setStringValue( stringValue );
	    }
	}
    }

    public String getFormula(){
	// Integer.MAX_VALUE serves as the level here, so the plain joined formula results unless the
	// rank equals that level or is one below it.
	return getFormula( Integer.MAX_VALUE );
    }
    public String getFormula( int level ){

	// At the matching rank, only this unit's string value is returned, in place of its inputs.
	if( getRank() == level ){
	    return getStringValue();
	}else{

	    String formula ="";

	    // One level above this unit's rank, the joined inputs are wrapped as "[ a=b = v ]", where
	    // v is this unit's string value.
	    if( level == getRank()+1 ){
		formula += "[ ";
	    }

	    // Each input renders itself at the same level, with "=" between neighbours and none after
	    // the last. Inputs a and b give "a=b".
	    for(int j=0; j < inputUnit.length; j++){
		formula += inputUnit[j].getFormula( level );
		if(j < inputUnit.length-1)formula += "=";
	    }

	    if( level == getRank()+1 ){
		formula += " = " + getStringValue() + " ]";
	    }

	    // With a single input, the joined text and brackets are discarded and this unit's string
	    // value is returned.
	    if( inputUnit.length==1 ){
		formula = getStringValue();
	    }

	    return formula;
	}

    }

}
