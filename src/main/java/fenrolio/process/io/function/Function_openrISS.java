/*
 * Opens a file for reading into a script-chosen stream slot, as the openr form taking an integer
 * slot, a file name and an option string. Read permission is checked on the raw name, which is
 * then resolved to a resource path. The driver's capacity is set for the slot, a TSVVertexReader
 * opens path and option there, the slot is marked READ_FILE with token index -1, and the slot
 * number is returned.
 */
package fenrolio.process.io.function;

import fenrolio.io.TSVVertexReader;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_openrISS extends ExternalFunctionCallKernel{

	public Function_openrISS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[3];
		argumentUnit[0]	= new IntegerUnit();
		argumentUnit[1]	= new StringUnit();
		argumentUnit[2]	= new StringUnit();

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
			driver.engine.exit();
			return;
		}

		// get stream index
		int index = (int)(argumentUnit[0].getIntegerValue());

		// properties
		String name		= argumentUnit[1].getStringValue();
		// Handed to openFile unchanged as its second argument.
		String option	= argumentUnit[2].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();

		// open file reading scheme
		driver.setStreamCapacity(index);
		// setStreamCapacity has already run with the script's index, so the reader array can be
		// indexed here.
		driver.reader[index] = new TSVVertexReader();
		driver.reader[index].openFile(filepath,option);
		driver.mode[index] = FileIOProcessDriver.READ_FILE;

		// set token index
		driver.tokenIndex[index] = -1;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
