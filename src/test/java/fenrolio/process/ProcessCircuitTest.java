/*
 * Compiles and runs short scripts through ScriptEngine and checks the resulting global variables.
 * The tests cover operator precedence, mixing numbers and strings, array arithmetic, control flow,
 * references, functions, macros, run-time eval, driver calls and error reporting. Most tests go
 * through the run helper. Tests that expect errors or register a connection interface build a
 * ScriptEngine directly and read its errors text.
 */
package fenrolio.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import fenrolio.process.connection.GeneralProcessConnectionInterface;

/**
 * Expressions and statements compiled by ProcessCircuit, run as scripts.
 */
public class ProcessCircuitTest {

	@After
	public void dispose() {
		ScriptEngine.disposeAll();
	}

	ScriptEngine run(String script) {
		return ScriptEngine.runWithoutError(script);
	}

	@Test
	public void precedenceFollowsC() {
		ScriptEngine s = run(
			"int p = 2 + 3 * 4 - 6 / 3 % 4;\n"
			+ "float q = ( 2 + 3 ) * 2 ^ 3 ^ 2 / 8;\n"
			+ "int m = -3 - -2 * 2;\n"
			+ "bool c = 1 < 2 < 3 && !( 2 == 3 ) || false;\n"
			+ "bool d = 1 < 3 <= 2 || 3 != 3;\n");
		assertEquals(12, s.integer("p"));
		// 2 ^ 3 ^ 2 is taken left to right and before *, so (2 ^ 3) ^ 2 = 64 and 5 * 64 / 8 = 40;
		// taken right to left it would give 320.
		assertEquals(40.0, s.decimal("q"), 0.0);
		assertEquals(1, s.integer("m"));
		assertTrue(s.bool("c"));
		// 1 < 3 holds but 3 <= 2 does not, and d is expected false. Reducing the chain as C does,
		// where 1 < 3 gives 1 and then 1 <= 2, would give true.
		assertEquals(false, s.bool("d"));
	}

	@Test
	public void mixedNumbersStringsAndCasts() {
		ScriptEngine s = run(
			"float f = 1 + 2.5;\n"
			+ "int i = 7 / 2;\n"
			+ "float d = 7 / 2.0;\n"
			+ "int c = (int)3.9 + 1;\n"
			+ "varfloat v = 1.5vf + 1;\n"
			+ "string t = \"n=\" + i + \"/\" + d + \"\\\"\";\n");
		assertEquals(3.5, s.decimal("f"), 0.0);
		assertEquals(3, s.integer("i"));
		assertEquals(3.5, s.decimal("d"), 0.0);
		// (int)3.9 truncates to 3 before the + 1 is applied, giving 4.
		assertEquals(4, s.integer("c"));
		assertEquals(2.5, s.decimal("v"), 0.0);
		// i keeps the integer quotient 3, d prints as 3.5, and the script escape \" ends the
		// string with a quote character.
		assertEquals("n=3/3.5\"", s.string("t"));
	}

	@Test
	public void varfloatPowerTakesAWholeVarfloatExponent() {
		ScriptEngine s = run("varfloat b = 3;\nvarfloat e = 2;\nvarfloat r = b ^ e;\n");
		assertEquals(9.0, s.decimal("r"), 0.0);
	}

	@Test
	public void elementAndWholeArrayAssignment() {
		ScriptEngine s = run(
			"int b[3];\nint c[] = { 7, 8, 9 };\nint d[3];\nint k = 10;\n"
			+ "b[1] = 5;\nb[2] += 4;\nb[2]++;\nint e = b[1] + b[2];\n"
			+ "d = c;\nc = c * 2;\nk -= 3;\nk *= 2;\n");
		assertEquals(10, s.integer("e"));
		// d[1] stays 8 even though c is then doubled to { 14, 16, 18 }, so the later change to c
		// does not reach d.
		assertEquals(8, s.element("d", 1).getIntegerValue());
		assertEquals(18, s.element("c", 2).getIntegerValue());
		assertEquals(14, s.integer("k"));
	}

	@Test
	public void wholeIntegerArrayRemainder() {
		ScriptEngine s = run("int c[] = { 7, 8, 9 };\nc = c % 4;\n");
		// { 7, 8, 9 } % 4 gives { 3, 0, 1 }.
		assertEquals(3, s.element("c", 0).getIntegerValue());
		assertEquals(1, s.element("c", 2).getIntegerValue());
	}

	@Test
	public void varintRemainderKeepsTheSignOfTheDividendLikeInt() {
		ScriptEngine s = run("varint c = -7;\nvarint m = c % 3;\nvarint r = 7;\nvarint b = -3;\nr = r % b;\n"
			+ "varint a[] = { 7, -7 };\nvarint q[] = a % b;\n");
		// -7 % 3 = -1 and 7 % -3 = 1: the result takes the sign of the dividend, as Java's int
		// remainder does.
		assertEquals(-1, s.integer("m"));
		assertEquals(1, s.integer("r"));
		assertEquals(-1, s.element("q", 1).getIntegerValue());
	}

	@Test
	public void varfloatZeroToANegativePowerIsARuntimeError() {
		for (String power : new String[] { "varfloat z = 0;\nvarfloat w = z ^ -1;\n", "varfloat z[] = { 1, 0 };\nvarfloat w[] = z ^ -1;\n" }) {
			ScriptEngine s = new ScriptEngine().run(power + "string after = \"ran\";\n");
			String errors = s.errors.toString();
			assertTrue(errors, errors.contains("[ LINE - 場所 ] Test : 2") && errors.contains("ゼロ除算"));
			// after stays empty, which shows that execution stopped at the failing line.
			assertEquals("", s.string("after"));
		}
	}

	@Test
	public void controlStatements() {
		ScriptEngine s = run(
			"int w = 0;\nint evens = 0;\nstring kind = \"\";\n"
			+ "while( true ){\n  w++;\n  if( 10 <= w ){\n    break;\n  }\n}\n"
			+ "for( int i = 0; i < 10; i++ ){\n"
			+ "  if( i % 2 == 1 ){\n    continue;\n  } else if( i == 8 ){\n    evens += 100;\n  } else {\n    evens += 1;\n  }\n}\n"
			+ "if( w == 3 ){\n  kind = \"three\";\n} else {\n  kind = \"other\";\n}\n");
		assertEquals(10, s.integer("w"));
		// Odd values of i are skipped, 0, 2, 4 and 6 each add 1, and 8 adds 100, for 4 + 100 =
		// 104.
		assertEquals(104, s.integer("evens"));
		assertEquals("other", s.string("kind"));
	}

	@Test
	public void breakLeavesTheLoopVariableWhereItStopped() {
		ScriptEngine s = run("int i = 0;\nfor( i = 0; i < 10; i++ ){\n  if( i == 3 ){\n    break;\n  }\n}\n");
		assertEquals(3, s.integer("i"));
	}

	@Test
	public void stringAssignedThroughAReferenceReachesItsVariable() {
		ScriptEngine s = run("string t = \"a\";\nstring& r = t;\nr = \"b\";\n");
		assertEquals("b", s.string("t"));
	}

	@Test
	public void functionsOverloadsRecursionAndMacros() {
		// what and twice are called at global level before their definitions further down the
		// script.
		ScriptEngine s = run(
			"string kind = what( 1 ) + what( 1.5 );\nint fact = 0;\nint m = twice( 2 + 1 ) * 2;\nint last = 0;\n"
			+ "string what( int x ){\n  return \"int\";\n}\n"
			+ "string what( float x ){\n  return \"float\";\n}\n"
			+ "int factorial( int n ){\n  if( n <= 1 ){\n    return 1;\n  }\n  return n * factorial( n - 1 );\n}\n"
			+ "macro twice( x ){\n  return x + x;\n}\n"
			+ "int[] squares( int n ){\n  int r[n];\n  for( int i = 0; i < n; i++ ){\n    r[i] = i * i;\n  }\n  return r;\n}\n"
			+ "void main(){\n  fact = factorial( 6 );\n  int q[] = squares( 4 );\n  last = q[3];\n}\n");
		assertEquals("intfloat", s.string("kind"));
		assertEquals(720, s.integer("fact"));
		// twice( 2 + 1 ) yields 3 + 3 = 6, which multiplied by 2 gives 12.
		assertEquals(12, s.integer("m"));
		// fact and last are only set inside main, so these values show that main was run. squares(
		// 4 ) builds { 0, 1, 4, 9 } in an array sized by its argument.
		assertEquals(9, s.integer("last"));
	}

	@Test
	public void evalCompilesAtRunTime() {
		ScriptEngine s = run(
			"int k = 5;\nint a = ieval( \"3 * 4 + k\" );\nfloat f = feval( \"1 / 4\", 0.0 );\nstring e = eval( \"\\\"x\\\" + 1\" );\n"
			+ "int g = twice( 21 );\nint twice( int q ){\n  return ieval( \"q * 2\" );\n}\n");
		// The code passed to ieval sees the global k: 3 * 4 + 5 = 17.
		assertEquals(17, s.integer("a"));
		assertEquals(0.25, s.decimal("f"), 0.0);
		assertEquals("x1", s.string("e"));
		// ieval inside twice reads the parameter q, so local variables are visible to code
		// compiled at run time: 21 * 2 = 42.
		assertEquals(42, s.integer("g"));
	}

	@Test
	public void driverFunctionsAreCalledByName() {
		ScriptEngine s = new ScriptEngine();
		// Registers a connection interface that claims two names. Its process method receives
		// every argument as a string and returns strings, which the script converts back to the
		// target type.
		s.engine.addProcessConnectionInterface(new GeneralProcessConnectionInterface() {
			public void init() {}
			public void dispose() {}
			public boolean isProcessable(String name) {
				return name.equals("TEST_join") || name.equals("TEST_split");
			}
			public String[] process(String name, String[] argument) {
				return name.equals("TEST_join") ? new String[] { String.join("-", argument) } : argument[0].split(",");
			}
		});
		s.run("int n[] = { 1, 2 };\nstring j = TEST_join( \"a\", 1.5, n );\nstring p[] = TEST_split( \"x,y,z\" );\nint c = TEST_split( \"4\" );\n");
		assertEquals("", s.errors.toString());
		// 1.5 arrives as "1.5" and the array n is spread into "1" and "2", giving a-1.5-1-2.
		assertEquals("a-1.5-1-2", s.string("j"));
		assertEquals(3, s.global("p").getLength()[0]);
		assertEquals("y", s.element("p", 1).getStringValue());
		// A one-element string result "4" is converted so it can be assigned to the int c.
		assertEquals(4, s.integer("c"));
	}

	@Test
	public void driverGetsEveryElementOfATwoDimensionalOperatorResult() {
		ScriptEngine s = new ScriptEngine();
		s.engine.addProcessConnectionInterface(new GeneralProcessConnectionInterface() {
			public void init() {}
			public void dispose() {}
			public boolean isProcessable(String name) {
				return name.equals("TEST_count");
			}
			public String[] process(String name, String[] argument) {
				return new String[] { "" + argument.length };
			}
		});
		// Every operand here is the 2 by 3 array m, so each call should receive all six elements
		// as separate arguments.
		s.run("int m[2][3] = {{1,2,3},{4,5,6}};\nint neg = TEST_count( -m );\nint rev = TEST_count( !( m == 3 ) );\n"
			+ "int le = TEST_count( m <= 3 );\nint both = TEST_count( m == 1 && m == 2 );\nint quot = TEST_count( m / 1 );\n"
			+ "int dec = TEST_count( --m );\n");
		assertEquals("", s.errors.toString());
		assertEquals(6, s.integer("neg"));
		assertEquals(6, s.integer("rev"));
		assertEquals(6, s.integer("le"));
		assertEquals(6, s.integer("both"));
		assertEquals(6, s.integer("quot"));
		assertEquals(6, s.integer("dec"));
	}

	@Test
	public void undefinedNamesReachTheEngineError() {
		// hasError and getErrorMessage report through the engine, while errors carries the text
		// that gives the script line.
		ScriptEngine s = new ScriptEngine().run("int a = 1;\nint b = nothere( a );\n");
		assertTrue(s.engine.hasError());
		assertTrue(s.engine.getErrorMessage().contains("関数「 nothere 」は定義されていません"));
		assertTrue(s.errors.toString().contains("Test : 2"));

		// A call whose argument type matches no overload reports the candidate signature f(int x).
		String wrongType = new ScriptEngine().run("int f( int x ){\n  return x;\n}\nint b = f( \"s\" );\n").errors.toString();
		assertTrue(wrongType, wrongType.contains("f(int x)"));
		assertTrue(new ScriptEngine().run("int b = c + 1;\n").errors.toString().contains("変数「 c 」は宣言されていません"));
		assertTrue(new ScriptEngine().run("const int N = 1;\nN = 2;\n").errors.toString().contains("定数「 N 」"));
	}
}
