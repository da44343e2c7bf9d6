/*
 * Opens a file for reading through a TSVVertexReader into a stream slot the script chooses, as the
 * openr form taking an integer slot and a file name. call() checks read permission on the raw
 * name, resolves the name to a resource path, sets the driver's capacity for the slot, stores and
 * opens the reader there, marks the slot READ_FILE, resets its token index and returns the slot
 * number.
 */
package fenrolio.process.io.function;

import fenrolio.io.TSVVertexReader;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_openrIS extends ExternalFunctionCallKernel{

	public Function_openrIS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[2];
		// Slot argument, narrowed to int in call() and used as the array index.
		argumentUnit[0]	= new IntegerUnit();
		argumentUnit[1]	= new StringUnit();

		// set function name
		setFunctionName("openr");

		// set return
		returnUnit		= new IntegerUnit();

		// set driver
		this.driver = driver;
	}

	public FileIOProcessDriver driver;

	@Override
	public void call(){

		// check read permission
		if (!driver.engine.getSecurity().request_READ_FILE(argumentUnit[1].getStringValue())){
			// Denial stops the engine and returns without setting the return unit.
			driver.engine.exit();
			return;
		}

		// get stream index
		int index = (int)(argumentUnit[0].getIntegerValue());

		// properties
		String name		= argumentUnit[1].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();		

		// open file reading scheme
		driver.setStreamCapacity(index);
		driver.reader[index] = new TSVVertexReader();
		driver.reader[index].openFile(filepath);
		// The reader goes into the reader array, not readerCSV, and READ_FILE marks which of the
		// two the slot uses.
		driver.mode[index] = FileIOProcessDriver.READ_FILE;

		// set token index
		driver.tokenIndex[index] = -1;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
