/*
 * Opens a file for writing into a script-chosen stream slot, as the openw form taking an integer
 * slot, a file name and an option string. The raw name must pass a write-permission check; an
 * existing file at the resolved path must also pass an overwrite check. After both pass, the
 * capacity is set for the slot, a TSVVertexWriter opens path and option, the slot is marked
 * WRITE_FILE, and the slot number is returned.
 */
package fenrolio.process.io.function;

import java.io.File;

import fenrolio.io.TSVVertexWriter;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_openwISS extends ExternalFunctionCallKernel {

	public Function_openwISS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[3];
		argumentUnit[0]	= new IntegerUnit();
		argumentUnit[1]	= new StringUnit();
		argumentUnit[2]	= new StringUnit();

		// set function name
		setFunctionName("openw");

		// set return
		returnUnit		= new IntegerUnit();

		// set driver
		this.driver = driver;
	}

	public FileIOProcessDriver driver;

	/**
	 * Replaces the kernel's call(), as in the other functions, though here without the annotation.
	 */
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
		// Read before the file checks and given to openFile as its second argument.
		String option	= argumentUnit[2].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();		

		// check overwrite
		File file = new File(filepath);
			
		// if there is file
		if (file.exists()){

			// A refused overwrite stops the engine before any slot array is changed.
			if (!driver.engine.getSecurity().request_OVERWRITE_FILE(filepath)){
				driver.engine.exit();
				return;
			}
		}

		// open file writing scheme
		driver.setStreamCapacity(index);
		// setStreamCapacity has already run with the script's index, so writer and mode can be
		// indexed here.
		driver.writer[index] = new TSVVertexWriter();
		driver.writer[index].openFile(filepath,option);
		driver.mode[index] = FileIOProcessDriver.WRITE_FILE;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
