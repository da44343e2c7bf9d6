/*
 * Writes one row to an open file slot: every argument arrives as a string in one array, whose
 * element 0 is the slot index and the rest are fields. The slot's mode in the shared driver picks
 * tab or comma joining, and whether the row goes to a writer or is appended to the driver's
 * buffer. The boolean result tells whether a row was written.
 */
package fenrolio.process.io.function;

import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringArrayUnit;

//------------------------------------------------------------------------------
//
//		Function <writeln> receives the index of file and the string data.
//		Then writing the data.
//
//------------------------------------------------------------------------------
public class Function_write extends ExternalFunctionCallKernel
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

		public Function_write( FileIOProcessDriver driver )
		{
				// Because the function is variadic, the base class resizes this single array to
				// the argument count and stores each argument, as a string, at the same position.
				argumentUnit = new ProcessUnit[]{
						new StringArrayUnit(),
				};
				setFunctionName( "writeln" );
				setVariadic( true );
				returnUnit = new BooleanUnit();

				this.driver = driver;
		}

//------------------------------------------------------------------------------
//
//		Check the argument.
//
//------------------------------------------------------------------------------

		public boolean isProcessableArgument( ProcessUnit[] argument )
		{
				// Accepts any argument list; the slot index and the field count are only checked
				// inside call().
				return true;
		}

//------------------------------------------------------------------------------
//
//		Calling.
//
//------------------------------------------------------------------------------

		public void call()
		{
				// The first element holds the file index.
				argumentUnit[0].index = 0;
				argumentUnit[0].setIndexedValue();
				// No bound check is made, so the index must name a slot the driver already holds,
				// such as one returned by openw, which sets WRITE_FILE.
				int index = (int)argumentUnit[0].getIntegerValue();
				// Capacity counts the index plus the fields, so writeln(f, "a", "b") gives 3.
				int capacity = argumentUnit[0].capacity;
				String str = "";
				// Answers true when a line is written: there is data and one of the four modes below.
				returnUnit.setBooleanValue( 2<=capacity );

				// Select the write mode.
				if( driver.mode[index] == FileIOProcessDriver.WRITE_FILE )
				{
						// TSV mode with file write.
						for( int i = 1; i < (capacity-1); i++ )
						{
								// The loop stops before the last field so that field gets no
								// trailing separator: with capacity 3 only i=1 runs, giving "a\t",
								// then the last field makes "a\tb".
								argumentUnit[0].index = i;
								argumentUnit[0].setIndexedValue();
								str = str + argumentUnit[0].getStringValue() + "\t";
						}
						// With capacity 1 there are no fields, nothing is written and the result
						// stays false.
						if( 2<=capacity )
						{
								argumentUnit[0].index = capacity-1;
								argumentUnit[0].setIndexedValue();
								str = str + argumentUnit[0].getStringValue();
								driver.writer[index].write( str );
						}
						return;
				}
				else
				if( driver.mode[index] == FileIOProcessDriver.BUFFER_FILE )
				{
						// TSV mode with buffer write.
						for( int i = 1; i < (capacity-1); i++ )
						{
								argumentUnit[0].index = i;
								argumentUnit[0].setIndexedValue();
								driver.buffer[index].append( argumentUnit[0].getStringValue() + "\t" );
						}
						if( 2<=capacity )
						{
								argumentUnit[0].index = capacity-1;
								argumentUnit[0].setIndexedValue();
								// The buffer paths add driver.LFC themselves, while the writer
								// paths pass the joined row without it.
								driver.buffer[index].append( argumentUnit[0].getStringValue() + driver.LFC );
						}
						return;
				}
				else
				if( driver.mode[index] == FileIOProcessDriver.WRITE_CSV_FILE )
				{
						// CSV mode with file write.
						for( int i = 1; i < (capacity-1); i++ )
						{
								argumentUnit[0].index = i;
								argumentUnit[0].setIndexedValue();
								str = str + argumentUnit[0].getStringValue() + ",";
						}
						if( 2<=capacity )
						{
								argumentUnit[0].index = capacity-1;
								argumentUnit[0].setIndexedValue();
								str = str + argumentUnit[0].getStringValue();
								driver.writerCSV[index].write( str );
						}
						return;
				}
				else
				if( driver.mode[index] == FileIOProcessDriver.BUFFER_CSV_FILE )
				{
						// CSV mode with buffer write.
						for( int i = 1; i < (capacity-1); i++ )
						{
								argumentUnit[0].index = i;
								argumentUnit[0].setIndexedValue();
								driver.buffer[index].append( argumentUnit[0].getStringValue() + "," );
						}
						if( 2<=capacity )
						{
								argumentUnit[0].index = capacity-1;
								argumentUnit[0].setIndexedValue();
								driver.buffer[index].append( argumentUnit[0].getStringValue() + driver.LFC );
						}
						return;
				}
				// A mode other than these four leaves the slot untouched and answers false.
				returnUnit.setBooleanValue( false );
		}
}
