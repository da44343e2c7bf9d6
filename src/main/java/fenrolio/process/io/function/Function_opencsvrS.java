/*
 * Opens a CSV file for reading in the one-argument form of opencsvr, where the driver rather than
 * the script picks the stream slot. After a read-permission check on the name, the name is
 * resolved to a resource path, a CSVVertexReader is stored at the chosen slot with its mode and
 * token index set, and that slot number is returned so later calls can address the stream.
 */
package fenrolio.process.io.function;

import fenrolio.io.CSVVertexReader;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_opencsvrS extends ExternalFunctionCallKernel{

	public Function_opencsvrS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[1];
		argumentUnit[0]	= new StringUnit();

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

		// The slot is requested only after the permission check passes, so a denied call never
		// asks the driver for one.
		int index = driver.getAvailableIndex();

		// properties
		String name		= argumentUnit[0].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();
			
		// open file reading scheme
		driver.readerCSV[index] = new CSVVertexReader();
		// The path is passed alone here; the forms with an option string hand it over as a second
		// argument.
		driver.readerCSV[index].openFile(filepath);
		driver.mode[index] = FileIOProcessDriver.READ_CSV_FILE;

		// set token index
		driver.tokenIndex[index] = -1;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
