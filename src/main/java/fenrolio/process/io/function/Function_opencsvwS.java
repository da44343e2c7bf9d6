/*
 * Opens a CSV file for writing in the one-argument form of opencsvw, with the driver choosing the
 * stream slot. The name must pass a write-permission check; after it is resolved, an existing file
 * at that path also needs overwrite permission. If both pass, a CSVVertexWriter opens the path,
 * the slot is marked WRITE_CSV_FILE and the slot number is returned for later write calls.
 */
package fenrolio.process.io.function;

import java.io.File;

import fenrolio.io.CSVVertexWriter;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_opencsvwS extends ExternalFunctionCallKernel{

	public Function_opencsvwS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[1];
		argumentUnit[0]	= new StringUnit();

		// set function name
		setFunctionName("opencsvw");

		// set return
		returnUnit		= new IntegerUnit();

		// set driver
		this.driver = driver;
	}

	public FileIOProcessDriver driver;
	
	@Override
	public void call(){

		// check write permission
		if (!driver.engine.getSecurity().request_WRITE_FILE(argumentUnit[0].getStringValue())){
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

		// check overwrite
		File file = new File(filepath);
			
		// if there is file
		if (file.exists()){

			// Checked against the resolved path; a new file never reaches this request.
			if (!driver.engine.getSecurity().request_OVERWRITE_FILE(filepath)){
				driver.engine.exit();
				return;
			}
		}

		// open file writing scheme
		driver.writerCSV[index] = new CSVVertexWriter();
		// Opened with the path only; the two-string form adds an option argument.
		driver.writerCSV[index].openFile(filepath);
		driver.mode[index] = FileIOProcessDriver.WRITE_CSV_FILE;

		// return
		this.returnUnit.setIntegerValue(index);
	}

}
