package fenrolio.process.driver;

import java.util.Arrays;

import fenrolio.process.ProcessEngine;
import fenrolio.process.io.function.Function_opencsvrISS;
import fenrolio.process.io.function.Function_opencsvrS;
import fenrolio.process.io.function.Function_opencsvrSS;
import fenrolio.process.io.function.Function_opencsvwIS;
import fenrolio.process.io.function.Function_opencsvwISS;
import fenrolio.process.io.function.Function_opencsvwS;
import fenrolio.process.io.function.Function_opencsvwSS;
import fenrolio.process.io.function.Function_openrIS;
import fenrolio.process.io.function.Function_openrISS;
import fenrolio.process.io.function.Function_openrS;
import fenrolio.process.io.function.Function_openrSS;
import fenrolio.process.io.function.Function_openwIS;
import fenrolio.process.io.function.Function_openwISS;
import fenrolio.process.io.function.Function_openwS;
import fenrolio.process.io.function.Function_openwSS;
import fenrolio.process.io.function.Function_write;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.library.FileGPCIDriver;

/**
 * File stream driver of the engine. The opens and writeln are kernels (process/io/function), which
 * ask the engine's security first; the rest (read, readln, load, linecount, close, flush, buffers,
 * ...) are the commands of FileGPCIDriver, served on the same numbered stream slots.
 */
public class FileIOProcessDriver extends FileGPCIDriver{

	public ProcessEngine engine;

	/**
	 * Per slot, the position of the next token of the line held in token; -1 (set by every read
	 * open) means no line is held yet.
	 */
	public int[] tokenIndex;
	/**
	 * token[slot] holds the tokens of the last line read, and counts only while tokenIndex[slot]
	 * is not -1.
	 */
	String[][] token;

	public FunctionCallKernel[] kernel;

	public FileIOProcessDriver(){
		createKernel();
	}

	public FunctionCallKernel[] getKernel(){
		return kernel;
	}

	public void createKernel(){
		kernel = new FunctionCallKernel[]{
				new Function_openwS( this ), new Function_openwSS( this ), new Function_openwIS( this ), new Function_openwISS( this ),
				new Function_openrS( this ), new Function_openrSS( this ), new Function_openrIS( this ), new Function_openrISS( this ),
				new Function_opencsvwS( this ), new Function_opencsvwSS( this ), new Function_opencsvwIS( this ), new Function_opencsvwISS( this ),
				new Function_opencsvrS( this ), new Function_opencsvrSS( this ), new Function_opencsvrISS( this ),
				new Function_write( this ),
		};
	}

	public void disposeResource(){
		super.disposeResource();
		tokenIndex = null;
		token = null;
	}

	/**
	 * The file opens are left to the kernels, so that they pass through the security checks.
	 */
	public boolean isProcessable( String processCode ){
		if( processCode.equals( "openw" ) || processCode.equals( "openr" ) || processCode.equals( "opencsvw" ) || processCode.equals( "opencsvr" ) ){
			return false;
		}
		// readln is taken here whatever the base driver answers for it.
		return processCode.equals( "readln" ) || super.isProcessable( processCode );
	}

	/**
	 * read gives the next token, reading a new line once the held one is spent; readln gives the
	 * tokens left in the held line, or else those of the next line; close frees the slot.
	 */
	public String[] process( String processCode, String[] arguments ){
		if( processCode.equals( "read" ) ){
			// A stream number that is not an integer throws NumberFormatException; one beyond the
			// slots throws ArrayIndexOutOfBoundsException.
			int streamNumber = Integer.parseInt( arguments[0] );
			// Only a slot opened for reading, plain or CSV, gives tokens; any other answers
			// "false".
			if( mode[streamNumber] != READ_FILE && mode[streamNumber] != READ_CSV_FILE ){
				return new String[]{
						"false"
				};
			}
			// Reads on while the held line is spent or empty, so empty lines are skipped; after "1
			// 2" the third read fetches a new line.
			while( tokenIndex[streamNumber] < 0 || token[streamNumber].length <= tokenIndex[streamNumber] ){
				token[streamNumber] = super.process( "read", arguments );
				tokenIndex[streamNumber] = 0;
			}
			return new String[]{
					token[streamNumber][tokenIndex[streamNumber]++]
			};
		}
		if( processCode.equals( "readln" ) ){
			int streamNumber = Integer.parseInt( arguments[0] );
			int index = tokenIndex[streamNumber];
			String[] line;
			// After one read of "a b c", index is 1 and readln gives {"b","c"}.
			if( 0 <= index && index < token[streamNumber].length ){
				line = Arrays.copyOfRange( token[streamNumber], index, token[streamNumber].length );
			} else {
				line = super.process( "read", arguments );
			}
			// After readln the next read always starts on a new line.
			tokenIndex[streamNumber] = -1;
			return line;
		}
		// Everything else, close included, goes to the base driver first.
		String[] returnValues = super.process( processCode, arguments );
		if( processCode.equals( "close" ) ){
			// Clearing the mode after the base close lets getAvailableIndex hand the slot out
			// again.
			mode[Integer.parseInt( arguments[0] )] = 0;
		}
		return returnValues;
	}

	/**
	 * The first slot whose mode is unset; the arrays are grown to hold it.
	 */
	public int getAvailableIndex(){
		int index = 0;
		// With no mode array yet, slot 0 is taken.
		while( mode != null && index < mode.length && mode[index] != 0 ){
			index++;
		}
		// Grown before returning, since index may equal the old length.
		setStreamCapacity( index );
		return index;
	}

	public void setStreamCapacity( int id ){
		super.setStreamCapacity( id );
		// The first call creates empty arrays, which are then grown to the length of mode.
		if( tokenIndex == null ){
			tokenIndex = new int[0];
			token = new String[0][];
		}
		int length = tokenIndex.length;
		if( length < mode.length ){
			tokenIndex = Arrays.copyOf( tokenIndex, mode.length );
			token = Arrays.copyOf( token, mode.length );
			// New slots start at -1, holding no line.
			Arrays.fill( tokenIndex, length, mode.length, -1 );
		}
	}
}
