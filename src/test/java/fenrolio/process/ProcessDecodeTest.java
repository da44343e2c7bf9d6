/*
 * Checks how the engine decodes scripts by running each one through a ScriptEngine and then
 * reading either the collected error text or the main program's variables. Scripts are given as
 * text or as file URLs in a temporary folder. Text scripts load as the program Test, so a fault
 * reports its place as Test : n, with n the script line. Tests that expect failure only check that
 * the error text names the offending word, name or line.
 */
package fenrolio.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenrolio.process.unit.ProcessUnit;

/**
 * The decoder's part of the core, each through a script as the engine reads it.
 */
public class ProcessDecodeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void dispose() {
		// Every ScriptEngine registers itself when it is built, so this also ends the engines
		// created inline inside assertions.
		ScriptEngine.disposeAll();
	}

	@Test
	public void namesAreFiltered() {
		// A name led by an underscore with a digit after its first character is accepted; x = 3 +
		// 1 = 4.
		ScriptEngine good = new ScriptEngine().run("int _n2 = 3;\nint x = _n2 + 1;\n");
		assertEquals("", good.errors.toString());
		assertEquals(4, good.integer("x"));

		// A reserved word as a variable name, a name starting with a digit, and a reserved word as
		// a function name must each report an error quoting that name.
		assertTrue(new ScriptEngine().run("int if = 1;\n").errors.toString().contains("「 if 」は予約語"));
		assertTrue(new ScriptEngine().run("int x = 1;\nint 2x = 1;\n").errors.toString().contains("名前「 2x 」"));
		assertTrue(new ScriptEngine().run("int break( int a ){\n  return a;\n}\n").errors.toString().contains("「 break 」"));
	}

	@Test
	public void unreadableDeclarationIsASyntaxError() {
		String error = new ScriptEngine().run("void f(){\n  int y = 1;\n  int&x = y;\n}\n").errors.toString();
		assertTrue(error, error.contains("SYNTAX ERROR") && error.contains("Test : 3"));
	}

	@Test
	public void arrayBlockInitializerGivesLengthsAndValues() {
		ScriptEngine s = new ScriptEngine().run("int a[2][2] = {{1,2},{3,4}};\nstring t[] = { \"p\", \"q\", \"r\" };\n");
		assertEquals("", s.errors.toString());
		ProcessUnit a = s.global("a");
		assertEquals(2, a.getDimension());
		assertEquals(2, a.getLength()[0]);
		assertEquals(2, a.getLength()[1]);
		// The first index picks the inner list and the second the place in it, so a[1][0] is 3.
		assertEquals(1, s.element("a", 0, 0).getIntegerValue());
		assertEquals(2, s.element("a", 0, 1).getIntegerValue());
		assertEquals(3, s.element("a", 1, 0).getIntegerValue());
		assertEquals(4, s.element("a", 1, 1).getIntegerValue());
		assertEquals(3, s.global("t").getLength()[0]);
		assertEquals("r", s.element("t", 2).getStringValue());

		ScriptEngine ragged = new ScriptEngine().run("int a[2][2] = {{1,2},{3}};\n");
		// Inner lists of unequal size are an error, even when each fits the declared bounds.
		assertTrue(ragged.errors.toString().contains("配列初期化子の各要素数が揃っていません"));
	}

	@Test
	public void varintArrayHoldsBigValuesAndKeepsThemOnAlloc() {
		ScriptEngine s = new ScriptEngine().run(
			"varint v[] = {1, 22, 333};\n"
			+ "v[2] = v[2] * 1000000000000000000000vi;\n"
			+ "v[0]++;\n"
			+ "SYSTEM_PROCESS_SYSTEMCALL_alloc( v, 5 );\n"
			+ "int n = length( v, 0 );\n");
		assertEquals("", s.errors.toString());
		// v[2] becomes 333 × 10^21, which is past any long. v[0]++ gives 2. The alloc call grows v
		// to length 5, keeps those values and leaves the new v[4] at zero.
		assertEquals(5, s.integer("n"));
		assertEquals(new BigInteger("333000000000000000000000"), s.element("v", 2).getBigIntegerValue());
		assertEquals(BigInteger.valueOf(2), s.element("v", 0).getBigIntegerValue());
		assertEquals(BigInteger.ZERO, s.element("v", 4).getBigIntegerValue());
	}

	@Test
	public void loaderDropsCommentsAndSeparatorsAndKeepsLineNumbers() {
		ScriptEngine s = new ScriptEngine().run(
			"int a = 1; // a comment ; {\n"
			+ "/* a block;\n   comment */ int b = 2;\n"
			+ "string c = \"// kept\";\n"
			+ "int returnCode = f( 4 );SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR\n"
			+ "int f( int x ){\n  return\n    x + 1;\n}\n");
		assertEquals("", s.errors.toString());
		// Comments, including block comments over several lines, and the program separator are
		// dropped, but // inside a quoted string stays. f is declared after its call and its
		// return spans lines, so returnCode is f(4) = 5.
		assertEquals(2, s.integer("b"));
		assertEquals("// kept", s.string("c"));
		assertEquals(5, s.integer("returnCode"));

		String error = new ScriptEngine().run("int a = 1;\n\nint b = a +;\n").errors.toString();
		// The blank second line still counts, so the incomplete expression is placed at Test : 3.
		assertTrue(error, error.contains("Test : 3"));
	}

	@Test
	public void fileIsReadInTheCharsetOfItsEncodeTag() throws Exception {
		File file = new File(folder.getRoot(), "Sjis.txt");
		Files.write(file.toPath(), "encode Shift_JIS;\nstring s = \"日本語\";\n".getBytes("Shift_JIS"));
		// The bytes on disk are Shift_JIS, and the encode line must make the loader decode them so
		// the string equals the Java literal.
		ScriptEngine s = new ScriptEngine().run(file.toURI().toURL());
		assertEquals("", s.errors.toString());
		assertEquals("日本語", s.string("s"));
	}

	@Test
	public void importedProgramOffersOnlyItsPublicFunctions() throws Exception {
		Files.write(new File(folder.getRoot(), "Lib.txt").toPath(), ("int base = 10;\n"
			+ "private int secret( int x ){\n  return x + base;\n}\n"
			+ "int open( int x ){\n  return secret( x ) * 2;\n}\n").getBytes("UTF-8"));
		File main = new File(folder.getRoot(), "Main.txt");
		Files.write(main.toPath(), "import \"Lib.txt\";\nint a = Lib.open( 1 );\n".getBytes("UTF-8"));
		// Lib.open(1) = secret(1) * 2 = (1 + 10) * 2 = 22, so a private function still serves
		// calls made from its own program.
		assertEquals(22, new ScriptEngine().run(main.toURI().toURL()).integer("a"));

		Files.write(main.toPath(), "import \"Lib.txt\";\nint a = Lib.secret( 1 );\n".getBytes("UTF-8"));
		// A call to the private function from the importing program must be reported under its
		// qualified name.
		assertTrue(new ScriptEngine().run(main.toURI().toURL()).errors.toString().contains("Lib.secret"));
	}

	@Test
	public void importedFileIncludesTheFileBesideIt() throws Exception {
		File sub = folder.newFolder("sub");
		Files.write(new File(sub, "Part.txt").toPath(), "int part( int x ){\n  return x + 1;\n}\n".getBytes("UTF-8"));
		Files.write(new File(sub, "Lib.txt").toPath(), ("include \"Part.txt\";\n"
			+ "int twice( int x ){\n  return part( x ) * 2;\n}\n").getBytes("UTF-8"));
		File main = new File(folder.getRoot(), "Main.txt");
		// Part.txt lies beside Lib.txt in sub, not beside Main.txt, so the include is resolved
		// from the importing file's folder; twice(3) = (3 + 1) * 2 = 8.
		Files.write(main.toPath(), "import \"sub/Lib.txt\";\nint a = Lib.twice( 3 );\n".getBytes("UTF-8"));
		ScriptEngine s = new ScriptEngine().run(main.toURI().toURL());
		assertEquals("", s.errors.toString());
		assertEquals(8, s.integer("a"));
	}
}
