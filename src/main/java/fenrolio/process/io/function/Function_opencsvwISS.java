/*
 * Opens a CSV file for writing into a script-chosen stream slot, as the opencsvw form taking an
 * integer slot, a file name and an option string. Write permission is checked on the raw name; if
 * the resolved path already exists, overwrite permission is checked on that path too. Either
 * refusal stops the engine. Otherwise the capacity is set for the slot, a CSVVertexWriter opens
 * the path with the option, the slot is marked WRITE_CSV_FILE and its number returned.
 */
package fenrolio.process.io.function;

import java.io.File;

import fenrolio.io.CSVVertexWriter;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_opencsvwISS extends ExternalFunctionCallKernel {

	public Function_opencsvwISS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[3];
		argumentUnit[0]	= new IntegerUnit();
		argumentUnit[1]	= new StringUnit();
		argumentUnit[2]	= new StringUnit();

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
		// Read before any file check and passed to openFile as its second argument.
		String option	= argumentUnit[2].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();		

		// check overwrite
		File file = new File(filepath);
			
		// if there is file
		if (file.exists()){

			// A refused overwrite leaves the slot and the return unit as they were.
			if (!driver.engine.getSecurity().request_OVERWRITE_FILE(filepath)){
				driver.engine.exit();
				return;
			}
		}

		// open file writing scheme
		driver.setStreamCapacity(index);
		// setStreamCapacity has already run with the script's index, so writerCSV and mode can be
		// indexed here.
		driver.writerCSV[index] = new CSVVertexWriter();
		driver.writerCSV[index].openFile(filepath,option);
		driver.mode[index] = FileIOProcessDriver.WRITE_CSV_FILE;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
