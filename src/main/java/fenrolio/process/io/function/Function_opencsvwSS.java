/*
 * Opens a CSV file for writing in the two-string form of opencsvw: a file name and an option, with
 * the stream slot taken from the driver. Write permission is checked on the name; when the
 * resolved path already exists, overwrite permission is also required. After both pass, a
 * CSVVertexWriter opens the path with the option, the slot is marked WRITE_CSV_FILE and its number
 * is returned.
 */
package fenrolio.process.io.function;

import java.io.File;

import fenrolio.io.CSVVertexWriter;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_opencsvwSS extends ExternalFunctionCallKernel {

	public Function_opencsvwSS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[2];
		argumentUnit[0]	= new StringUnit();
		argumentUnit[1]	= new StringUnit();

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

		// The slot is requested only once write permission is granted, so a denied call does not
		// ask for one.
		int index = driver.getAvailableIndex();

		// properties
		String name		= argumentUnit[0].getStringValue();
		// Passed through unchanged to the writer's openFile.
		String option	= argumentUnit[1].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();		

		// check overwrite
		File file = new File(filepath);
			
		// if there is file
		if (file.exists()){

			// An existing file whose overwrite is refused stops the engine before any slot array
			// is written.
			if (!driver.engine.getSecurity().request_OVERWRITE_FILE(filepath)){
				driver.engine.exit();
				return;
			}
		}

		// open file writing scheme
		driver.writerCSV[index] = new CSVVertexWriter();
		driver.writerCSV[index].openFile(filepath,option);
		driver.mode[index] = FileIOProcessDriver.WRITE_CSV_FILE;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
