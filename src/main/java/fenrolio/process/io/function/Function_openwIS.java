/*
 * Opens a file for writing through a TSVVertexWriter into a stream slot the script chooses, as the
 * openw form taking an integer slot and a file name. Write permission is checked on the raw name;
 * if the resolved path already exists, overwrite permission is also required, and either refusal
 * stops the engine. Otherwise the capacity is set for the slot, the writer opens the path, the
 * slot is marked WRITE_FILE and its number is returned.
 */
package fenrolio.process.io.function;

import java.io.File;

import fenrolio.io.TSVVertexWriter;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_openwIS extends ExternalFunctionCallKernel {

	public Function_openwIS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[2];
		// Slot argument, cast to int in call() and used directly as the array index.
		argumentUnit[0]	= new IntegerUnit();
		argumentUnit[1]	= new StringUnit();

		// set function name
		setFunctionName("openw");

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

			// This check uses the resolved path rather than the raw name and runs only for a file
			// that already exists.
			if (!driver.engine.getSecurity().request_OVERWRITE_FILE(filepath)){
				driver.engine.exit();
				return;
			}
		}

		// open file writing scheme
		driver.setStreamCapacity(index);
		driver.writer[index] = new TSVVertexWriter();
		driver.writer[index].openFile(filepath);
		// Only writer and mode change for the slot; tokenIndex is left alone, unlike in the reader
		// functions.
		driver.mode[index] = FileIOProcessDriver.WRITE_FILE;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
