/*
 * Runs short scripts that import the standard libraries and compares the resulting globals with
 * Java's own results, such as Math.sin, Calendar and BigDecimal. Other tests check that an
 * exception inside a library driver becomes a script runtime error that stops the function, that
 * threads run, sleep, join and call back through run and onThreadEnd, and that processes started
 * through sh pass input, output, exit values and output events. Both process tests have 20-second
 * timeouts.
 */
package fenrolio.process.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

import fenrolio.process.ScriptEngine;
import fenrolio.process.driver.TimeProcessDriver;

/**
 * The Math, Text, Time, Thread and Process libraries, each through a script that imports it.
 */
public class StandardLibraryTest {

	@After
	public void dispose() {
		ScriptEngine.disposeAll();
	}

	ScriptEngine run(String script) {
		return ScriptEngine.runWithoutError(script);
	}

	@Test
	public void mathGivesFloatIntStringAndVarfloatResults() {
		ScriptEngine s = run("import Math;\n"
			+ "float si = sin( 0.5 );\nfloat sq = sqrt( 2 );\nfloat p = pow( 2.0, 10 );\n"
			+ "int mi = max( 3, 7 );\nfloat mf = max( 2.5, 1 );\nint ab = abs( -5 );\nstring h = hex( 255 );\n"
			+ "digit( 20 );\nvarfloat vp = pow( 2.0vf, 0.5vf );\n"
			+ "varfloat x = 12345.678vf;\nint o = order( x );\nvarfloat f = factor( x );\n");
		// A delta of 0.0 means the script's results must match Java's exactly.
		assertEquals(Math.sin(0.5), s.decimal("si"), 0.0);
		assertEquals(Math.sqrt(2.0), s.decimal("sq"), 0.0);
		assertEquals(1024.0, s.decimal("p"), 0.0);
		assertEquals(7, s.integer("mi"));
		assertEquals(2.5, s.decimal("mf"), 0.0);
		assertEquals(5, s.integer("ab"));
		assertEquals("0xff", s.string("h"));
		// digit( 20 ) runs before the varfloat pow, and the expected square root of 2 has 20
		// significant digits. compareTo ignores scale, so trailing zeros do not matter.
		assertEquals(0, new BigDecimal("1.4142135623730950488").compareTo(s.global("vp").getBigDecimalValue()));
		// 12345.678 is 1.2345678 × 10^4, so order gives 4 and factor gives 1.2345678.
		assertEquals(4, s.integer("o"));
		assertEquals(0, new BigDecimal("1.2345678").compareTo(s.global("f").getBigDecimalValue()));
	}

	@Test
	public void anExceptionInADriverIsTheScriptsRuntimeError() {
		ScriptEngine s = new ScriptEngine().run("import Text;\nstring after = \"\";\n"
			+ "void main(){\n  string c = charAt( \"abc\", 10 );\n  after = \"ran\";\n}\n");
		String errors = s.errors.toString();
		// charAt with index 10 on "abc" fails inside the driver. The error names the fourth line
		// of the script, and after stays empty because the next statement never runs.
		assertTrue(errors, errors.contains("RUNTIME ERROR") && errors.contains("( Test : 4 )"));
		assertEquals("", s.string("after"));
	}

	@Test
	public void mathSqrtOfNegativeIsNaN() {
		ScriptEngine s = run("import Math;\nfloat q = sqrt( -1.0 );\nbool n = nan( q );\nbool i = inf( q );\n");
		assertTrue(Double.isNaN(s.decimal("q")));
		assertTrue(s.bool("n"));
		assertFalse(s.bool("i"));
	}

	@Test
	public void textSplitsReplacesFindsAndCuts() {
		ScriptEngine s = run("import Text;\n"
			+ "string[] parts = split( \"a,b,c\", \",\" );\nint n = length( parts, 0 );\nstring p1 = parts[1];\n"
			+ "string r = replace( \"a-b-c\", \"-\", \"+\" );\nint i = indexOf( \"hello world\", \"world\" );\n"
			+ "string sub = substring( \"hello world\", 6, 11 );\n");
		assertEquals(3, s.integer("n"));
		assertEquals("b", s.string("p1"));
		assertEquals("a+b+c", s.string("r"));
		assertEquals(6, s.integer("i"));
		assertEquals("world", s.string("sub"));
	}

	@Test
	public void timeGivesClockAndCalendar() {
		ScriptEngine s = run("import Time;\nint t = time();\nint y = year();\nstring d = date();\n"
			+ "int sec = second( 1999 );\nint h = hour( 7199999 );\n"
			+ "int s0 = second();\nwhile( time() - t < 1100 ){ }\nint s1 = second();\n");
		// The test expects time() to be below 60000.
		assertTrue(0 <= s.integer("t") && s.integer("t") < 60000);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals(year, s.integer("y"));
		assertTrue(s.string("d").contains(" " + year + " "));
		assertEquals(1, s.integer("sec"));
		assertEquals(1, s.integer("h"));
		assertTrue(s.integer("s0") != s.integer("s1"));
	}

	@Test
	public void timeDriverAcceptsItsOwnEndMarker() {
		TimeProcessDriver time = new TimeProcessDriver();
		assertTrue(time.isProcessable("SYSTEM_PROCESS_DRIVER_TIME_END"));
		assertFalse(time.isProcessable("SYSTEM_PROCESS_DRIVER_FILE_END"));
	}

	@Test
	public void threadsRunSleepAndJoin() {
		// run adds ( id + 1 ) * 10, so 30 is 10 + 20, the amounts for thread ids 0 and 1.
		// onThreadEnd must fire once per thread, giving ended 2.
		ScriptEngine s = run("import Thread;\nint total = 0;\nint ended = 0;\n"
			+ "void run( int id ){\n  sleep( 50 );\n  total += ( id + 1 ) * 10;\n}\n"
			+ "void onThreadEnd( int id ){\n  ended += 1;\n}\n"
			+ "int a = newThread();\nint b = newThread();\n"
			+ "startThread( a );\nwaitForThread( a );\n"
			+ "startThread( b );\nsleepThread( b, 10 );\njoinThread( b );\n"
			+ "joinThread( b, 100, 5 );\n");
		assertEquals(30, s.integer("total"));
		assertEquals(2, s.integer("ended"));
	}

	@Test
	public void joiningAThreadNeverStartedReturnsAtOnce() {
		// The call goes through the driver's prefixed name. after is 1 only if the join of a
		// never-started thread returns 0.
		ScriptEngine s = run("import Thread;\nint after = 0;\nint c = newThread();\n"
			+ "int r = SYSTEM_PROCESS_DRIVER_THREAD_joinThread( c, 10, 5 );\nafter = r + 1;\n");
		assertEquals(1, s.integer("after"));
	}

	// The sh -c texts go through variables: a "; " inside a string of a { } initializer stops the
	// decoder.
	@Test(timeout = 20000)
	public void processRunsCommandsWithInputAndExitValue() {
		// cat copies the given input to the output before exit 3. system returns the exit value 5,
		// and a command that cannot start gives -1 from createProcess.
		ScriptEngine s = run("import Process;\n"
			+ "int e = createProcess( \"echo hello world\" );\nwaitForProcess( e );\n"
			+ "string eo = getProcessOutput( e );\n"
			+ "string script = \"cat; exit 3\";\nstring[] cmd = { \"sh\", \"-c\", script };\n"
			+ "int c = createProcess( cmd );\nsetProcessInput( c, \"line one\" );\nwaitForProcess( c );\n"
			+ "string co = getProcessOutput( c );\nint cv = getProcessExitValue( c );\n"
			+ "string five = \"exit 5\";\nstring[] cmd5 = { \"sh\", \"-c\", five };\nint sys = system( cmd5 );\n"
			+ "int missing = createProcess( \"no-such-command-here\" );\n");
		assertEquals("hello world", s.string("eo"));
		assertEquals("line one", s.string("co"));
		assertEquals(3, s.integer("cv"));
		assertEquals(5, s.integer("sys"));
		assertEquals(-1, s.integer("missing"));
	}

	@Test(timeout = 20000)
	public void processEventsReachTheScript() {
		// Standard output lines must reach onProcessOutput and standard error lines
		// onProcessError, each tagged with process id 0, and onProcessEnd must fire once.
		ScriptEngine s = run("import Process;\nstring lines = \"\";\nstring errors = \"\";\nint ends = 0;\n"
			+ "void onProcessOutput( int id, string line ){\n  lines = lines + id + \":\" + line + \";\";\n}\n"
			+ "void onProcessError( int id, string line ){\n  errors = errors + id + \"!\" + line + \";\";\n}\n"
			+ "void onProcessEnd( int id ){\n  ends += 1;\n}\n"
			+ "string both = \"echo out; echo err 1>&2\";\nstring[] cmd = { \"sh\", \"-c\", both };\n"
			+ "int p = createProcess( cmd );\nwaitForProcess( p );\n");
		assertEquals("0:out;", s.string("lines"));
		assertEquals("0!err;", s.string("errors"));
		assertEquals(1, s.integer("ends"));
	}
}
