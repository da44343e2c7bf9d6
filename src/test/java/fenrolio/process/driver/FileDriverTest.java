/*
 * Runs scripts that open, write, read and close tab- and comma-separated files and buffers through
 * the file drivers, then checks both the script variables and the files on disk. Further tests use
 * the File library's directory, copy and rename functions and check that a failed open stops the
 * script and reports the exception name and the line. The last test calls FileProcessDriver
 * directly with a ProcessSecurity that refuses overwriting.
 */
package fenrolio.process.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessSecurity;
import fenrolio.process.ScriptEngine;

/**
 * Scripts reading and writing files through the two file drivers.
 */
public class FileDriverTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void dispose() {
		ScriptEngine.disposeAll();
	}

	ScriptEngine run(String script) {
		// Puts the temporary folder in place of DIR and turns backslashes into slashes, so Windows
		// paths are not read as escape sequences inside the script's string literals.
		return new ScriptEngine().run(script.replace("DIR", folder.getRoot().getPath().replace("\\", "/")));
	}

	@Test
	public void tsvWrittenThenReadByTokenAndByLine() throws Exception {
		ScriptEngine s = run(
			"int f = openw( \"DIR/a.tsv\" );\n"
			+ "bool w = writeln( f, 1, 2.5, \"x\" );\nwriteln( f, \"a\", \"b\", \"c\" );\nwriteln( f, 7, 8, 9 );\nclose( f );\n"
			+ "int g = openr( \"DIR/a.tsv\" );\nint n = linecount( g );\n"
			+ "string t = read( g ) + \"|\" + read( g ) + \"|\" + read( g ) + \"|\" + read( g );\n"
			+ "string rest[] = readln( g );\nstring last[] = readln( g );\nstring end[] = readln( g );\nclose( g );\n");
		assertEquals("", s.errors.toString());
		assertEquals(Arrays.asList("1\t2.5\tx", "a\tb\tc", "7\t8\t9"), Files.readAllLines(new File(folder.getRoot(), "a.tsv").toPath()));
		assertEquals(3, s.integer("n"));
		assertTrue(s.bool("w"));
		// read returns one cell at a time and moves on to the next row when the current one is
		// used up: 1, 2.5 and x from the first row, then a.
		assertEquals("1|2.5|x|a", s.string("t"));
		// readln returns only what is left of the current row, here b and c, and past the last row
		// it returns an empty array.
		assertEquals(2, s.global("rest").getLength()[0]);
		assertEquals("c", s.element("rest", 1).getStringValue());
		assertEquals("9", s.element("last", 2).getStringValue());
		assertEquals(0, s.global("end").getLength()[0]);
	}

	@Test
	public void csvWithCharsetAndBuffers() throws Exception {
		// The file is read while f is still open, after a flush, using the same Shift_JIS charset
		// as the writer, so the non-ASCII text round-trips.
		ScriptEngine s = run(
			"int f = opencsvw( \"DIR/b.csv\", \"Shift_JIS\" );\nwriteln( f, \"日本\", 2 );\nflush( f );\n"
			+ "int g = opencsvr( 5, \"DIR/b.csv\", \"Shift_JIS\" );\nstring t = read( g ) + read( g );\nclose( g );\nclose( f );\n"
			+ "opencsvb( 2 );\nwrite( 2, \"p\", \"q\" );\nstring b = load( 2 );\n");
		assertEquals("", s.errors.toString());
		assertEquals("日本,2", Files.readAllLines(new File(folder.getRoot(), "b.csv").toPath(), Charset.forName("Shift_JIS")).get(0));
		// The first argument of opencsvr chose handle 5, which is also the value it returns.
		assertEquals(5, s.integer("g"));
		assertEquals("日本2", s.string("t"));
		// The buffer numbered 2 returns its text ending in the platform line separator, even
		// though write rather than writeln was used.
		assertEquals("p,q" + System.lineSeparator(), s.string("b"));
	}

	@Test
	public void fileLibraryWorksOnDisk() throws Exception {
		ScriptEngine s = run(
			"import File;\n"
			+ "makeDirectory( \"DIR/d/e\" );\nbool isd = isDirectory( \"DIR/d/e\" );\n"
			+ "int f = openw( \"DIR/d/one.txt\" );\nwriteln( f, \"hello\" );\nclose( f );\n"
			+ "copyFile( \"DIR/d/one.txt\", \"DIR/d/two.txt\" );\nrenameFile( \"DIR/d/two.txt\", \"three.txt\" );\n"
			+ "removeFile( \"DIR/d/one.txt\" );\nstring list[] = getFileList( \"DIR/d\" );\n"
			+ "string rel = getFileRelativePath( \"DIR/d/e/x.txt\", \"DIR/d\" );\nstring parent = getParentDirectory( \"DIR/d/e\" );\n");
		assertEquals("", s.errors.toString());
		File d = new File(folder.getRoot(), "d");
		assertTrue(s.bool("isd"));
		assertTrue(new File(d, "e").isDirectory());
		assertFalse(new File(d, "one.txt").exists());
		assertFalse(new File(d, "two.txt").exists());
		// renameFile was given a bare name, so the file stays in d as three.txt.
		assertEquals(Arrays.asList("hello"), Files.readAllLines(new File(d, "three.txt").toPath()));
		assertEquals(2, s.global("list").getLength()[0]);
		// The listing of d holds the directory e and three.txt, with e first.
		assertEquals("three.txt", s.element("list", 1).getStringValue());
		// Both results use the platform separator even though the inputs used forward slashes.
		assertEquals("e" + File.separator + "x.txt", s.string("rel"));
		assertEquals(d.getPath(), s.string("parent"));
	}

	@Test
	public void readingAMissingFileStopsTheScriptWithTheReaderError() {
		for (String open : new String[] { "opencsvr", "openr" }) {
			ScriptEngine s = run("int g = " + open + "( \"DIR/none.tsv\" );\nint n = linecount( g ) + 1;\nstring t = read( g );\nstring after = \"ran\";\n");
			assertEquals(0, s.integer("n"));
			String errors = s.errors.toString();
			assertTrue(errors, errors.contains("[ LINE - 場所 ] Test : 1") && errors.contains("FileNotFoundException"));
			assertEquals("", s.string("after"));
		}
	}

	@Test
	public void writingIntoAMissingFolderStopsTheScriptWithTheCause() {
		for (String open : new String[] { "opencsvw", "openw" }) {
			ScriptEngine s = run("int f = " + open + "( \"DIR/none/b.txt\" );\nwriteln( f, 1 );\nstring after = \"ran\";\n");
			String errors = s.errors.toString();
			assertTrue(errors, errors.contains("[ LINE - 場所 ] Test : 1") && errors.contains("FileNotFoundException"));
			assertEquals("", s.string("after"));
		}
	}

	@Test
	public void refusedPermissionLeavesTheDiskAlone() throws Exception {
		File kept = folder.newFile("kept.txt");
		FileProcessDriver driver = new FileProcessDriver();
		// Only request_OVERWRITE_FILE is refused, and the driver is given this engine directly,
		// with no script involved.
		driver.engine = new ProcessEngine(new ProcessSecurity() {
			public boolean request_OVERWRITE_FILE(String path) {
				return false;
			}
		});
		String copy = driver.process("SYSTEM_PROCESS_DRIVER_FILE_copyFile", new String[] { folder.newFile("new.txt").getPath(), kept.getPath() })[0];
		String make = driver.process("SYSTEM_PROCESS_DRIVER_FILE_makeDirectory", new String[] { new File(folder.getRoot(), "m").getPath() })[0];
		String remove = driver.process("SYSTEM_PROCESS_DRIVER_FILE_removeFile", new String[] { kept.getPath() })[0];
		// copyFile onto the existing kept.txt and removeFile of it are both refused, while
		// creating the new directory m goes through.
		assertEquals("false|true|false", copy + "|" + make + "|" + remove);
		assertTrue(kept.exists());
	}
}
