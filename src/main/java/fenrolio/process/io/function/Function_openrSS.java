/*
 * Opens a file for reading in the two-string form of openr: a file name and an option, with the
 * stream slot supplied by the driver. call() checks read permission, resolves the name to a
 * resource path, stores a TSVVertexReader opened with path and option in that slot, marks it
 * READ_FILE, sets its token index to -1 and returns the slot number.
 */
package fenrolio.process.io.function;

import fenrolio.io.TSVVertexReader;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_openrSS extends ExternalFunctionCallKernel{

	public Function_openrSS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[2];
		argumentUnit[0]	= new StringUnit();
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
		if (!driver.engine.getSecurity().request_READ_FILE(argumentUnit[0].getStringValue())){
			driver.engine.exit();
			return;
		}

		// Requested only after permission is granted, so a denied call takes no slot.
		int index = driver.getAvailableIndex();

		// properties
		String name		= argumentUnit[0].getStringValue();
		// Passed unchanged as the second argument to openFile.
		String option	= argumentUnit[1].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();

		// open file reading scheme
		driver.reader[index] = new TSVVertexReader();
		driver.reader[index].openFile(filepath,option);
		// Marked after the reader is opened, so the slot shows READ_FILE only once openFile has
		// returned.
		driver.mode[index] = FileIOProcessDriver.READ_FILE;

		// set token index
		driver.tokenIndex[index] = -1;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
