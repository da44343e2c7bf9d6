/*
 * Supplies the source text of a library named "Thread" for the interpreted process language. Each
 * function in the string is a thin wrapper that forwards its arguments to a
 * SYSTEM_PROCESS_DRIVER_THREAD_ built-in. The constructor sets the inherited name and library
 * fields once.
 */
package fenrolio.process.library;

public class ThreadProcessLibrary extends ProcessLibrary {
	
	public ThreadProcessLibrary() {
		
		name = "Thread";
		
		library = "";
		
		// Appending to the empty library value and calling toString leaves exactly the
		// concatenated literal, with the functions joined and no line breaks. The waitForThread
		// and joinThread overloads call the same driver with the same arguments, so each pair
		// behaves alike. For example, waitForThread(id, 50) and joinThread(id, 50) both become
		// SYSTEM_PROCESS_DRIVER_THREAD_joinThread(id, 50).
		library = ( new StringBuffer( library ).append(
            "int newThread(){" +
            "  return SYSTEM_PROCESS_DRIVER_THREAD_createThread();" +
            "}" +
            "void deleteThread( int threadID ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_disposeThread( threadID );" +
            "}" +
            "int getThreadLimit(){" +
            "\treturn SYSTEM_PROCESS_DRIVER_THREAD_getThreadCapacity();" +
            "}" +
            "void startThread( int threadID ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_startThread( threadID );" +
            "}" +
            "void waitForThread( int threadID ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_joinThread( threadID );" +
            "}" +
            "void waitForThread( int threadID, int milli ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_joinThread( threadID, milli );" +
            "}" +
            "void waitForThread( int threadID, int milli, int nano ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_joinThread( threadID, milli, nano );" +
            "}" +
            "void joinThread( int threadID ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_joinThread( threadID );" +
            "}" +
            "void joinThread( int threadID, int milli ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_joinThread( threadID, milli );" +
            "}" +
            "void joinThread( int threadID, int milli, int nano ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_joinThread( threadID, milli, nano );" +
            "}" +
            "void sleepThread( int threadID, int milli ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_sleepThread( threadID, milli );" +
            "}" +
            "void sleepThread( int threadID, int milli, int nano ){" +
            "  SYSTEM_PROCESS_DRIVER_THREAD_sleepThread( threadID, milli, nano );" +
            "}" +
            ""
        )).toString();
	}
}
