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
//		function openw('file_name', 'option');
//
//		Function <openw> receives the file name and a second string which is
//		passed on to the writer. And the function opens the file with write
//		mode, and it returns the index of the file.
//
//------------------------------------------------------------------------------
public class Function_openwSS extends ExternalFunctionCallKernel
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

		public Function_openwSS( FileIOProcessDriver driver )
		{
				// Two string slots: the file name first, then the option passed straight to the
				// writer.
				argumentUnit = new ProcessUnit[]{
						new StringUnit(),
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
						// A denied write request stops the engine before any slot is reserved or
						// written.
						driver.engine.exit();
						return;
				}

				// Get available file index.
				int index = driver.getAvailableIndex();

				// Set filename.
				String fileName = argumentUnit[0].getStringValue();
				// The option string is not checked here; TSVVertexWriter.openFile receives it as
				// given.
				String fileMode = argumentUnit[1].getStringValue();

				// Open file.
				String file = (driver.engine.getResourceFile(fileName)).getPath();

				// Check the file is exists or not.
				if( new File(file).exists() )
				{
						// Check the overwritting file.
						if( !driver.engine.getSecurity().request_OVERWRITE_FILE(file) )
						{
								// Overwrite refusal exits the engine, leaving the writer and mode
								// arrays for this index unchanged.
								driver.engine.exit();
								return;
						}
				}

				driver.writer[index] = new TSVVertexWriter();
				// Same as the single-argument openw except the option reaches openFile; both
				// register under the name "openw" and differ only by argument count.
				driver.writer[index].openFile( file, fileMode );

				// Set the mode.
				driver.mode[index] = FileIOProcessDriver.WRITE_FILE;

				// Return the index integer.
				returnUnit.setIntegerValue( index );
		}
}
