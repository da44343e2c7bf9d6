/*
 * Opens a CSV file for writing into a stream slot the script chooses, as the opencsvw form taking
 * an integer slot and a file name. Two security gates run in turn: write permission on the raw
 * name, then, only when the resolved path already exists, overwrite permission on that path. A
 * denial at either gate stops the engine and returns early; otherwise a CSVVertexWriter is placed
 * in the driver's slot and the slot number is returned.
 */
package fenrolio.process.io.function;

import java.io.File;

import fenrolio.io.CSVVertexWriter;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_opencsvwIS extends ExternalFunctionCallKernel {

	public Function_opencsvwIS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[2];
		// Slot argument, cast to int in call() and used directly as the array index.
		argumentUnit[0]	= new IntegerUnit();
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
		if (!driver.engine.getSecurity().request_WRITE_FILE(argumentUnit[1].getStringValue())){
			driver.engine.exit();
			return;
		}

		// get stream index
		int index = (int)(argumentUnit[0].getIntegerValue());

		// properties
		String name		= argumentUnit[1].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();		

		// check overwrite
		File file = new File(filepath);
			
		// if there is file
		if (file.exists()){

			// This gate gets the resolved path, not the name the write gate saw, and a file that
			// does not exist yet skips it.
			if (!driver.engine.getSecurity().request_OVERWRITE_FILE(filepath)){
				driver.engine.exit();
				return;
			}
		}

		// open file writing scheme
		driver.setStreamCapacity(index);
		driver.writerCSV[index] = new CSVVertexWriter();
		driver.writerCSV[index].openFile(filepath);
		// Unlike the readers, the writer leaves tokenIndex alone; only writerCSV and mode change
		// for the slot.
		driver.mode[index] = FileIOProcessDriver.WRITE_CSV_FILE;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
