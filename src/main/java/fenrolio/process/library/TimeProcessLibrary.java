/*
 * Supplies the source text of a library named "Time" for the process language. time(), date() and
 * the no-argument date parts call SYSTEM_PROCESS_ built-ins. The one-argument helpers convert a
 * millisecond count inside the library text itself. All of them sit in one string assigned in the
 * constructor.
 */
package fenrolio.process.library;

public class TimeProcessLibrary extends ProcessLibrary {
	
	public TimeProcessLibrary() {
		
		name = "Time";
		
		library = "";
		
		// The one-argument helpers use integer division, so they truncate: second(90500) gives 90,
		// minute(90500) gives 1, and a negative input rounds toward zero. millisecond(t) returns t
		// unchanged. day, hour, minute and second each exist twice: with no argument they read the
		// current value, and with an int argument they convert it, so the two forms differ only by
		// argument count.
		library = ( new StringBuffer( library ).append(
                        "int time(){" +
                        "  return SYSTEM_PROCESS_CLOCK_millisecond();" +
                        "}" +
                        "int millisecond( int t ){" +
                        "  return t;" +
                        "}" +
                        "int second( int t ){" +
                        "  return t/1000;" +
                        "}" +
                        "int minute( int t ){" +
                        "  return t/60000;" +
                        "}" +
                        "int hour( int t ){" +
                        "  return t/3600000;" +
                        "}" +
                        "int day( int t ){" +
                        "  return t/86400000;" +
                        "}" +
                        "int year(){" +
                        "  return SYSTEM_PROCESS_DRIVER_TIME_getCurrentYear();" +
                        "}" +
                        "int month(){" +
                        "  return SYSTEM_PROCESS_DRIVER_TIME_getCurrentMonth();" +
                        "}" +
                        "int day(){" +
                        "  return SYSTEM_PROCESS_DRIVER_TIME_getCurrentDay();" +
                        "}" +
                        "int hour(){" +
                        "  return SYSTEM_PROCESS_DRIVER_TIME_getCurrentHour();" +
                        "}" +
                        "int minute(){" +
                        "  return SYSTEM_PROCESS_DRIVER_TIME_getCurrentMinute();" +
                        "}" +
                        "int second(){" +
                        "  return SYSTEM_PROCESS_DRIVER_TIME_getCurrentSecond();" +
                        "}" +
                        "string date(){" +
                        "  return SYSTEM_PROCESS_DRIVER_TIME_getCurrentDate();" +
                        "}" +
                        ""
        )).toString();
	}
}
