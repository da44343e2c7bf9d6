/*
 * Opens a CSV file for reading into a stream slot the script chooses, as the three-argument form
 * of opencsvr (integer slot, file name, option). The constructor fixes the argument and return
 * unit types; call() reads the filled units, checks read permission on the raw name, resolves the
 * name to a resource path, and places a new CSVVertexReader in that slot of the shared driver
 * before returning the slot number.
 */
package fenrolio.process.io.function;

import fenrolio.io.CSVVertexReader;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class Function_opencsvrISS extends ExternalFunctionCallKernel{

	public Function_opencsvrISS(FileIOProcessDriver driver){

		super();

		// set argument
		argumentUnit	= new ProcessUnit[3];
		// Slot argument; call() narrows its value with an int cast before using it as an array
		// index.
		argumentUnit[0]	= new IntegerUnit();
		argumentUnit[1]	= new StringUnit();
		argumentUnit[2]	= new StringUnit();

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
		if (!driver.engine.getSecurity().request_READ_FILE(argumentUnit[1].getStringValue())){
			// On denial the engine stops and the return unit is left unset, with no slot touched.
			driver.engine.exit();
			return;
		}

		// get stream index
		int index = (int)(argumentUnit[0].getIntegerValue());

		// properties
		String name		= argumentUnit[1].getStringValue();
		String option	= argumentUnit[2].getStringValue();

		// resolve resource path
		String filepath	= driver.engine.getResourceFile(name).getPath();		

		// open file reading scheme
		driver.setStreamCapacity(index);
		// The capacity call comes first because the index is script input, so the arrays are
		// indexed only after it has run.
		driver.readerCSV[index] = new CSVVertexReader();
		driver.readerCSV[index].openFile(filepath,option);
		driver.mode[index] = FileIOProcessDriver.READ_CSV_FILE;

		// set token index
		driver.tokenIndex[index] = -1;

		// return
		this.returnUnit.setIntegerValue(index);
	}
}
