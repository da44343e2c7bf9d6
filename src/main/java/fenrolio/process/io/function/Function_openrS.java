/*
 * Opens a file for reading in the one-argument form of openr, with the driver choosing the stream
 * slot. After a read-permission check on the name, the name is resolved to a resource path, a
 * TSVVertexReader opens it in the chosen slot, the slot is marked READ_FILE with its token index
 * reset, and the slot number is returned so later calls can find the stream.
 */
package fenrolio.process.io.function;

import fenrolio.io.TSVVertexReader;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_openrS extends ExternalFunctionCallKernel{

	public Function_openrS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[1];
		argumentUnit[0]	= new StringUnit();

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

		// The driver supplies the slot, and no setStreamCapacity call comes before the array
		// writes, unlike the forms that take the slot from the script.
		int index = driver.getAvailableIndex();

		// properties
		String name		= argumentUnit[0].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();
				
		// open file reading scheme
		driver.reader[index] = new TSVVertexReader();
		// The path is passed alone; the two-string form adds an option argument.
		driver.reader[index].openFile(filepath);
		driver.mode[index] = FileIOProcessDriver.READ_FILE;

		// set token index
		driver.tokenIndex[index] = -1;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
