/*
 * Builds a string array from a variadic list of strings laid out as: dimension, then each length,
 * then the elements in row-major order. For example "2","2","3","a"…"f" gives lengths {2,3} and 6
 * elements, placed at [0,0],[0,1],[0,2],[1,0] and onward. A lone argument is instead raised as an
 * engine error.
 */
package fenrolio.process.system.function;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringArrayUnit;

/**
 *<xmp>
 *Function_SYSTEM_PROCESS_ARRAY
 *
 *
 *</xmp>
 */
public class Function_SYSTEM_PROCESS_ARRAY extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_SYSTEM_PROCESS_ARRAY(ProcessEngine processEngine){

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new StringArrayUnit();
		returnUnit = new StringArrayUnit();

		// The return unit starts as an empty one-dimension array until call() fills it.
		returnUnit.dimension = 1;
		returnUnit.length = new int[]{0};

		// 可変長引数
		variadic = true;

		// 関数名
		setFunctionName("SYSTEM_PROCESS_ARRAY_INITIALIZER");

		this.processEngine = processEngine;
	}

	/**
	 * 関数処理
	 */
	public void call(){

		int capacity = argumentUnit[0].capacity;
		String[] input;
		String[] output;

		if(capacity == 1){
			// A single argument is the decoder's report of a malformed initializer.
			argumentUnit[0].index = 0;
			argumentUnit[0].setIndexedValue();
			processEngine.errorWaitFor = true;
			// The string is passed to the engine error, errorWaitFor is set, and execution is
			// aborted with ProcessRuntimeException.
			processEngine.error(argumentUnit[0].getStringValue());
			throw new ProcessRuntimeException();
		}

		input = new String[capacity];

		for(int i = 0; i < capacity; i++){
			argumentUnit[0].index = i;
			argumentUnit[0].setIndexedValue();
			input[i] = argumentUnit[0].getStringValue();
		}

		// populate
		int dimension = Integer.parseInt(input[0]);
		int[] length = new int[dimension];
		int c = 1;
		for(int i = 0; i < dimension; i++){
			length[i] = Integer.parseInt(input[1 + i]);
			// c ends as the product of all lengths, e.g. 2*3 = 6 elements.
			c = length[i] * c;
		}
		output = new String[c];
		for(int i = 0; i < c; i++){
			output[i] = input[1 + dimension + i];
		}

		// add dimension & length to return unit
		returnUnit.setLength(length);
		returnUnit.dimension = dimension;
		returnUnit.capacity = c;

		// add members
		int pointer = 0;
		int[] index = new int[dimension];
		for(int i = 0; i < dimension; i++){
			index[i] = 0;
		}

		for(int i = 0; i < c; i++){
			// Carry step: any position that reached its length resets to 0 and bumps the one
			// before it. With lengths {2,3}, [0,3] becomes [1,0].
			for(int j = dimension - 1; 0 < j; j--){
				if(index[j] == length[j]){
					index[j] = 0;
					index[j - 1] = index[j - 1] + 1;
				}
			}

			returnUnit.setIndex(index);
			returnUnit.setStringValue(output[i]);

			// Only the last position advances after each store, and the carry loop fixes it up
			// before the next store.
			index[dimension - 1] = index[dimension - 1] + 1;
		}
	}

}
