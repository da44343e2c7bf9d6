package fenrolio.process.library;

/**
 * Builds the script library named "Process", which wraps the native process calls of the native
 * process driver in script-level functions.
 */
public class NativeProcessLibrary extends ProcessLibrary {

	/**
	 * Every wrapper only forwards to the driver call of the same name and returns what that call
	 * returns. The processID passed to the others must be one that createProcess gave.
	 */
	public NativeProcessLibrary() {

		// The import name scripts use to load this library.
		name = "Process";

		// Starts empty; the append below then replaces it with the whole source.
		library = "";

		// A process is known to the script by the int id createProcess returns; -1 means the
		// command could not be started. The one-string form is split on blanks when it does not
		// run as it is; the array form passes the command and its arguments one by one. The driver
		// also serves exec and system under those plain names, so they need no wrapper here (a
		// wrapper of the same name would call itself). The driver then calls the script's
		// onProcessOutput( int id, string line ), onProcessError( int id, string line ) and
		// onProcessEnd( int id ) functions.
		library = ( new StringBuffer( library ).append(
            "int createProcess( string command ){" +
            "  return SYSTEM_PROCESS_DRIVER_NATIVE_createProcess( command );" +
            "}" +
            "int createProcess( string[] command ){" +
            "  return SYSTEM_PROCESS_DRIVER_NATIVE_createProcess( command );" +
            "}" +
            "void setProcessInput( int processID, string text ){" +
            "  SYSTEM_PROCESS_DRIVER_NATIVE_setProcessInput( processID, text );" +
            "}" +
            "void waitForProcess( int processID ){" +
            "  SYSTEM_PROCESS_DRIVER_NATIVE_waitForProcess( processID );" +
            "}" +
            "string getProcessOutput( int processID ){" +
            "  return SYSTEM_PROCESS_DRIVER_NATIVE_getProcessOutput( processID );" +
            "}" +
            "string getProcessError( int processID ){" +
            "  return SYSTEM_PROCESS_DRIVER_NATIVE_getProcessError( processID );" +
            "}" +
            "int getProcessExitValue( int processID ){" +
            "  return SYSTEM_PROCESS_DRIVER_NATIVE_getProcessExitValue( processID );" +
            "}" +
            "void destroyProcess( int processID ){" +
            "  SYSTEM_PROCESS_DRIVER_NATIVE_destroyProcess( processID );" +
            "}" +
            "void disposeProcess( int processID ){" +
            "  SYSTEM_PROCESS_DRIVER_NATIVE_disposeProcess( processID );" +
            "}" +
            ""
        )).toString();
	}
}
