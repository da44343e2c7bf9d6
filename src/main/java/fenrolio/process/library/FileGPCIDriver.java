/*
 * Carries out the file commands of the script language. process dispatches on a command code and
 * works on numbered streams; each slot holds a TSV or CSV file reader or writer, or an in-memory
 * text buffer. The parallel arrays writer, reader, writerCSV, readerCSV, buffer and mode are all
 * indexed by stream number. The open commands grow them through setStreamCapacity and record the
 * slot's mode, and every later command on that slot picks its branch from that mode. Results come
 * back as string arrays holding either data or a single 'true' or 'false'.
 */
package fenrolio.process.library;

import javax.swing.JFileChooser;

import fenrolio.io.CSVVertexReader;
import fenrolio.io.CSVVertexWriter;
import fenrolio.io.TSVVertexReader;
import fenrolio.io.TSVVertexWriter;
import fenrolio.process.connection.GeneralProcessConnectionInterface;

public class FileGPCIDriver implements GeneralProcessConnectionInterface{
	public TSVVertexWriter[] writer;
	public TSVVertexReader[] reader;
	public StringBuffer[] buffer;

	public CSVVertexWriter[] writerCSV;
	public CSVVertexReader[] readerCSV;

	/**
	 * Holds the mode of each stream slot as one of the six constants below. An unopened slot holds
	 * 0, which matches none of them, so most commands answer 'false' for it.
	 */
	public int[] mode;

	public static int WRITE_FILE = 100;
	public static int READ_FILE = 101;
	public static int BUFFER_FILE = 102;

	public static int WRITE_CSV_FILE = 200;
	public static int READ_CSV_FILE = 201;
	public static int BUFFER_CSV_FILE = 202;

	/**
	 * This line separator is appended after each buffered row.
	 */
	public String LFC = System.getProperty( "line.separator" );

	/**
	 * Streams left from an earlier run are dropped when the engine starts a new one.
	 */
	public void init(){
		disposeResource();
	}

	public void dispose(){
		disposeResource();
	}

	/**
	 * Every slot is cleared and then the arrays themselves are set to null. When mode is null
	 * there are no slots to walk, and the arrays are simply nulled.
	 */
	public void disposeResource(){
		if( mode != null ){
			int length = mode.length;
			for( int i = 0; i < length; i++ ){
				writer[i] = null;
				reader[i] = null;
				writerCSV[i] = null;
				readerCSV[i] = null;
				buffer[i] = null;
			}
		}
		writer = null;
		reader = null;
		writerCSV = null;
		readerCSV = null;
		buffer = null;
		mode = null;
	}

	public boolean isProcessable( String processCode ){
		// These seventeen codes are exactly the ones process handles. A null code throws
		// NullPointerException.
		if( processCode.equals( "openw" ) || processCode.equals( "openr" ) || processCode.equals( "opend" ) || processCode.equals( "opencsvw" ) || processCode.equals( "opencsvr" ) || processCode.equals( "opencsvd" ) || processCode.equals( "opencsvb" ) || processCode.equals( "openb" ) || processCode.equals( "write" ) || processCode.equals( "flush" ) || processCode.equals( "read" ) || processCode.equals( "load" ) || processCode.equals( "clear" ) || processCode.equals( "close" ) || processCode.equals( "linefeed" ) || processCode.equals( "browse" ) || processCode.equals( "linecount" ) ){
			return true;
		}
		return false;
	}

	public String[] process(  String processCode , String[] arguments ){
		// Unknown codes return this single 'false'. So do commands whose branch assigns nothing,
		// such as flush on a reader.
		String[] returnValues = {
				"false"
		};
		// open writer
		if( processCode.equals( "openw" ) ){
			// arguments[0] is the stream number and arguments[1] the file path. The slot is grown
			// first so that the index is in range.
			int streamNumber = Integer.parseInt( arguments[0] );
			setStreamCapacity( streamNumber );
			writer[streamNumber] = new TSVVertexWriter();
			String filePath = arguments[1];
			writer[streamNumber].openFile( filePath );
			// Setting the mode makes later commands on this slot use the TSV writer, whatever the
			// slot held before.
			mode[streamNumber] = WRITE_FILE;
			returnValues = new String[]{
					"true"
			};
		}

		// open reader
		if( processCode.equals( "openr" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );
			setStreamCapacity( streamNumber );
			reader[streamNumber] = new TSVVertexReader();
			String filePath = arguments[1];
			reader[streamNumber].openFile( filePath );
			mode[streamNumber] = READ_FILE;
			returnValues = new String[]{
					"true"
			};
		}

		// open buffer
		if( processCode.equals( "opend" ) || processCode.equals( "openb" ) ){
			// Both codes open a tab-separated buffer. Any earlier buffer in the slot is replaced
			// by an empty one.
			int streamNumber = Integer.parseInt( arguments[0] );
			setStreamCapacity( streamNumber );
			if( (buffer[streamNumber]) != null ){
				buffer[streamNumber] = null;
			}
			buffer[streamNumber] = new StringBuffer();
			mode[streamNumber] = BUFFER_FILE;
			returnValues = new String[]{
					"true"
			};
		}

		// open CSV writer
		if( processCode.equals( "opencsvw" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );
			setStreamCapacity( streamNumber );
			writerCSV[streamNumber] = new CSVVertexWriter();
			String filePath = arguments[1];
			writerCSV[streamNumber].openFile( filePath );
			mode[streamNumber] = WRITE_CSV_FILE;
			returnValues = new String[]{
					"true"
			};
		}

		// open CSV reader
		if( processCode.equals( "opencsvr" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );
			setStreamCapacity( streamNumber );
			readerCSV[streamNumber] = new CSVVertexReader();
			String filePath = arguments[1];
			readerCSV[streamNumber].openFile( filePath );
			mode[streamNumber] = READ_CSV_FILE;
			returnValues = new String[]{
					"true"
			};
		}

		// open CSV buffer
		if( processCode.equals( "opencsvd" ) || processCode.equals( "opencsvb" ) ){
			// The CSV buffer differs from the TSV buffer only in its mode, which makes write join
			// the fields with commas.
			int streamNumber = Integer.parseInt( arguments[0] );
			setStreamCapacity( streamNumber );
			if( (buffer[streamNumber]) != null ){
				buffer[streamNumber] = null;
			}
			buffer[streamNumber] = new StringBuffer();
			mode[streamNumber] = BUFFER_CSV_FILE;
			returnValues = new String[]{
					"true"
			};
		}

		// write file
		if( processCode.equals( "write" ) ){
			// Commands other than open index mode directly, so the stream number must lie within
			// the slots already created by an open.
			int streamNumber = Integer.parseInt( arguments[0] );
			String text = "";

			// The fields are arguments[1] onward. For example, {"2","a","b","c"} on a TSV writer
			// writes "a\tb\tc" in a single write call.
			if( mode[streamNumber] == WRITE_FILE ){
				for( int i = 1; i < (arguments.length - 1); i++ ){
					text = text + arguments[i] + "\t";
				}

				text = text + arguments[arguments.length - 1];
				writer[streamNumber].write( text );
				returnValues = new String[]{
						"true"
				};
			} else if( mode[streamNumber] == BUFFER_FILE ){
				// In buffer mode the same fields are appended with a line separator after the last
				// one, so each write adds one row to the text.
				for( int i = 1; i < (arguments.length - 1); i++ ){
					buffer[streamNumber].append( arguments[i] + "\t" );
				}

				buffer[streamNumber].append( arguments[arguments.length - 1] + LFC );
				returnValues = new String[]{
						"true"
				};
			} else if( mode[streamNumber] == WRITE_CSV_FILE ){
				// CSV fields are joined with commas exactly as given. No quoting is applied to the
				// field text.
				for( int i = 1; i < (arguments.length - 1); i++ ){
					text = text + arguments[i] + ",";
				}

				text = text + arguments[arguments.length - 1];
				writerCSV[streamNumber].write( text );
				returnValues = new String[]{
						"true"
				};
			} else if( mode[streamNumber] == BUFFER_CSV_FILE ){
				for( int i = 1; i < (arguments.length - 1); i++ ){
					buffer[streamNumber].append( arguments[i] + "," );
				}

				buffer[streamNumber].append( arguments[arguments.length - 1] + LFC );
				returnValues = new String[]{
						"true"
				};
			} else {
				returnValues = new String[]{
						"false"
				};
			}
		}

		// flush file
		if( processCode.equals( "flush" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );
			// Only writer slots can be flushed. Readers and buffers keep the default 'false'.
			if( mode[streamNumber] == WRITE_FILE ){
				writer[streamNumber].flush();
				returnValues = new String[]{
						"true"
				};
			} else if( mode[streamNumber] == WRITE_CSV_FILE ){
				writerCSV[streamNumber].flush();
				returnValues = new String[]{
						"true"
				};
			}
		}

		// read file
		if( processCode.equals( "read" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );

			if( mode[streamNumber] == READ_FILE ){
				// The reader's own string array is returned as it is.
				returnValues = reader[streamNumber].readString();
			} else if( mode[streamNumber] == READ_CSV_FILE ){
				returnValues = readerCSV[streamNumber].readString();
			} else {
				returnValues = new String[]{
						"false"
				};
			}
		}

		// load file
		if( processCode.equals( "load" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );
			// load returns one string holding the whole content. That is either the reader's
			// result or the buffer's text so far.
			if( mode[streamNumber] == READ_FILE ){
				returnValues = new String[]{
						reader[streamNumber].load()
				};
			} else if( mode[streamNumber] == READ_CSV_FILE ){
				returnValues = new String[]{
						readerCSV[streamNumber].load()
				};
			} else if( mode[streamNumber] == BUFFER_FILE ){
				returnValues = new String[]{
						buffer[streamNumber].toString()
				};
			} else if( mode[streamNumber] == BUFFER_CSV_FILE ){
				returnValues = new String[]{
						buffer[streamNumber].toString()
				};
			} else {
				returnValues = new String[]{
						"false"
				};
			}
		}

		// get line count
		if( processCode.equals( "linecount" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );
			if( mode[streamNumber] == READ_FILE ){
				returnValues = new String[]{
						Integer.toString( reader[streamNumber].getLineCount() )
				};
			} else if( mode[streamNumber] == READ_CSV_FILE ){
				returnValues = new String[]{
						Integer.toString( readerCSV[streamNumber].getLineCount() )
				};
			} else if( mode[streamNumber] == BUFFER_FILE ){
				// String.split drops trailing empty strings, so a buffer holding 'a', a separator,
				// 'b', a separator counts as 2 lines.
				int lineCounter = buffer[streamNumber].toString().split( System.getProperty( "line.separator" ) ).length;
				returnValues = new String[]{
						Integer.toString( lineCounter )
				};
			} else if( mode[streamNumber] == BUFFER_CSV_FILE ){
				int lineCounter = buffer[streamNumber].toString().split( System.getProperty( "line.separator" ) ).length;
				returnValues = new String[]{
						Integer.toString( lineCounter )
				};
			} else {
				returnValues = new String[]{
						"false"
				};
			}
		}

		// clear buffer
		if( processCode.equals( "clear" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );
			// Only buffer slots can be cleared. The slot's mode stays set to its buffer mode.
			if( mode[streamNumber] == BUFFER_FILE ){
				buffer[streamNumber] = null;
				returnValues = new String[]{
						"true"
				};
			} else if( mode[streamNumber] == BUFFER_CSV_FILE ){
				buffer[streamNumber] = null;
				returnValues = new String[]{
						"true"
				};
			} else {
				returnValues = new String[]{
						"false"
				};
			}
		}

		// close
		if( processCode.equals( "close" ) ){
			// close answers 'true' for any of the six modes. It closes file streams and drops
			// buffers, and it leaves the mode value in place.
			int streamNumber = Integer.parseInt( arguments[0] );
			returnValues = new String[]{
					"false"
			};
			if( mode[streamNumber] == READ_FILE ){
				reader[streamNumber].close();
				returnValues = new String[]{
						"true"
				};
			}
			if( mode[streamNumber] == WRITE_FILE ){
				writer[streamNumber].close();
				returnValues = new String[]{
						"true"
				};
			}
			if( mode[streamNumber] == BUFFER_FILE ){
				buffer[streamNumber] = null;
				returnValues = new String[]{
						"true"
				};
			}
			if( mode[streamNumber] == READ_CSV_FILE ){
				readerCSV[streamNumber].close();
				returnValues = new String[]{
						"true"
				};
			}
			if( mode[streamNumber] == WRITE_CSV_FILE ){
				writerCSV[streamNumber].close();
				returnValues = new String[]{
						"true"
				};
			}
			if( mode[streamNumber] == BUFFER_CSV_FILE ){
				buffer[streamNumber] = null;
				returnValues = new String[]{
						"true"
				};
			}
		}

		// get line feed string
		if( processCode.equals( "linefeed" ) ){
			// Gives scripts the platform line separator, the same text the buffers put between
			// rows.
			returnValues = new String[]{
					System.getProperty( "line.separator" )
			};
		}

		// browse
		if( processCode.equals( "browse" ) ){
			// Opens a modal Swing dialog titled with arguments[0]. The dialog's button result is
			// not read.
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle( arguments[0] );
			fc.showOpenDialog( null );
			returnValues = new String[]{
					"false"
			};
			// With no file selected, getSelectedFile returns null and the caught
			// NullPointerException leaves 'false'. Otherwise the selected path string is returned.
			try {
				String address = fc.getSelectedFile().toString();
				returnValues = new String[]{
						address
				};
			} catch ( NullPointerException e ){
			}

			fc = null;

		}

		return returnValues;
	}

	/**
	 * Makes all six arrays at least id + 1 long while keeping the existing slots. It never shrinks
	 * them.
	 */
	public void setStreamCapacity( int id ){

		// streams
		int streamSize = id + 1;

		// mode
		if( mode == null ){
			// The first open creates arrays exactly id + 1 long, so the growth check below then
			// has nothing to do.
			writer = new TSVVertexWriter[streamSize];
			reader = new TSVVertexReader[streamSize];
			writerCSV = new CSVVertexWriter[streamSize];
			readerCSV = new CSVVertexReader[streamSize];
			buffer = new StringBuffer[streamSize];
			mode = new int[streamSize];
		}

		int length = mode.length;
		// For example, with arrays of length 1 and id 3, streamSize is 4. The one slot is copied
		// out, arrays of 4 are made, and it is copied back. Slots 1 to 3 start out null, with mode
		// 0.
		if( length < streamSize ){
			TSVVertexWriter[] writer_tmp = new TSVVertexWriter[length];
			TSVVertexReader[] reader_tmp = new TSVVertexReader[length];

			CSVVertexWriter[] writerCSV_tmp = new CSVVertexWriter[length];
			CSVVertexReader[] readerCSV_tmp = new CSVVertexReader[length];

			StringBuffer[] buffer_tmp = new StringBuffer[length];
			int[] mode_tmp = new int[length];

			for( int i = 0; i < length; i++ ){
				writer_tmp[i] = writer[i];
				reader_tmp[i] = reader[i];
				writerCSV_tmp[i] = writerCSV[i];
				readerCSV_tmp[i] = readerCSV[i];
				buffer_tmp[i] = buffer[i];
				mode_tmp[i] = mode[i];
			}

			writer = new TSVVertexWriter[streamSize];
			reader = new TSVVertexReader[streamSize];

			writerCSV = new CSVVertexWriter[streamSize];
			readerCSV = new CSVVertexReader[streamSize];

			buffer = new StringBuffer[streamSize];
			mode = new int[streamSize];

			for( int i = 0; i < length; i++ ){
				writer[i] = writer_tmp[i];
				reader[i] = reader_tmp[i];
				writerCSV[i] = writerCSV_tmp[i];
				readerCSV[i] = readerCSV_tmp[i];
				buffer[i] = buffer_tmp[i];
				mode[i] = mode_tmp[i];
			}
		}
	}

}
