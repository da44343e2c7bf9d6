package fenrolio.process.io.function;

import java.io.File;

import fenrolio.io.TSVVertexWriter;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

//------------------------------------------------------------------------------
//
//		function openw('file_name');
//
//		Function <openw> receives the file name. And the function opens the
//		file with write mode, and it returns the index of the file.
//
//------------------------------------------------------------------------------
public class Function_openwS extends ExternalFunctionCallKernel
{

//------------------------------------------------------------------------------
//
//		Variables.
//
//------------------------------------------------------------------------------

		public FileIOProcessDriver driver;

//------------------------------------------------------------------------------
//
//		Instanciation.
//
//------------------------------------------------------------------------------

		public Function_openwS( FileIOProcessDriver driver )
		{
				// The single string slot receives the file name; inputArgumentValue copies the
				// caller's value into it before call() runs.
				argumentUnit = new ProcessUnit[]{
						new StringUnit()
				};
				setFunctionName( "openw" );
				returnUnit = new IntegerUnit();

				this.driver = driver;
		}

//------------------------------------------------------------------------------
//
//		Calling.
//
//------------------------------------------------------------------------------

		public void call()
		{
				// Check for writable file.
				if( !driver.engine.getSecurity().request_WRITE_FILE(argumentUnit[0].getStringValue()) )
				{
						// A denied write request ends the engine and returns before a file index
						// is taken, so no writer slot is touched and the return unit keeps its
						// previous value.
						driver.engine.exit();
						return;
				}

				// Get available file index.
				int index = driver.getAvailableIndex();

				// Open file.
				String fileName = argumentUnit[0].getStringValue();
				// The path is resolved through the engine, so the existence and overwrite checks
				// below look at the resolved path, not the raw name that the write request
				// checked.
				String file = (driver.engine.getResourceFile(fileName)).getPath();

				// Check the file is exists or not.
				if( new File(file).exists() )
				{
						// Check the overwritting file.
						if( !driver.engine.getSecurity().request_OVERWRITE_FILE(file) )
						{
								// Refusing to overwrite also exits the engine; the index from
								// getAvailableIndex is left unused.
								driver.engine.exit();
								return;
						}
				}

				// The writer is created only after both security checks pass, so a refused call
				// never replaces an open writer in this slot.
				driver.writer[index] = new TSVVertexWriter();
				driver.writer[index].openFile( file );

				// Set the mode.
				driver.mode[index] = FileIOProcessDriver.WRITE_FILE;

				// Return the index integer.
				returnUnit.setIntegerValue( index );
		}
}
