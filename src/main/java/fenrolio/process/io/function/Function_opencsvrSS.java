/*
 * Opens a CSV file for reading in the two-string form of opencsvr: a file name and an option, with
 * the stream slot supplied by the driver. call() checks read permission on the name, resolves it
 * to a resource path, gives path and option to a new CSVVertexReader in that slot, marks the slot
 * READ_CSV_FILE and resets its token index to -1, then returns the slot number.
 */
package fenrolio.process.io.function;

import fenrolio.io.CSVVertexReader;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_opencsvrSS extends ExternalFunctionCallKernel{

	public Function_opencsvrSS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[2];
		argumentUnit[0]	= new StringUnit();
		argumentUnit[1]	= new StringUnit();

		// set function name
		setFunctionName("opencsvr");

		// set return
		returnUnit		= new IntegerUnit();

		// set driver
		this.driver = driver;
	}

	public FileIOProcessDriver driver;

	@Override
	public void call(){

		// check read permission
		if (!driver.engine.getSecurity().request_READ_FILE(argumentUnit[0].getStringValue())){
			driver.engine.exit();
			return;
		}

		// Asked for after the permission check, so a refused call takes no slot.
		int index = driver.getAvailableIndex();

		// properties
		String name		= argumentUnit[0].getStringValue();
		// The option string goes to openFile unchanged; nothing here inspects it.
		String option	= argumentUnit[1].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();		

		// open file reading scheme
		driver.readerCSV[index] = new CSVVertexReader();
		driver.readerCSV[index].openFile(filepath,option);
		// Mode is set after openFile returns, so the slot is marked as a CSV reader only once the
		// reader has been opened.
		driver.mode[index] = FileIOProcessDriver.READ_CSV_FILE;

		// set token index
		driver.tokenIndex[index] = -1;

		// return
		this.returnUnit.setIntegerValue(index);
	}

}
