/*
 * Runs small scripts through SystemScriptProcess and checks what they print to standard output and
 * what they put in the output window's text field. run() writes the script as Script.txt in a
 * temporary folder, swaps System.out for a UTF-8 buffer, runs a fresh process with the file's URL
 * and the arguments, and returns the captured text. end() restores System.out and disposes the
 * process's parts after every test. The cases cover print and output values, reset into another
 * program (also twice in a row), exit, and runtime, syntax and compile errors.
 */
package fenrolio.system.kernel.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Scripts run through the start's own joining: print to standard output, output to its window.
 */
public class SystemScriptProcessTest {
    /**
     * Next.txt and Last.txt are written beside Script.txt in this folder's root, which is where
     * the reset tests expect the named programs to be found.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned only in run(); end() dereferences it, so every test has to call run() or the
     * cleanup throws a NullPointerException.
     */
    private SystemScriptProcess start;
    /**
     * Captured when the test object is built, before any test swaps System.out, so it is the
     * console stream to restore.
     */
    private final PrintStream standardOutput = System.out;

    @After
    public void end() {
        // Restored again here because an exception inside run() skips its own restore and would
        // leave later output in the buffer.
        System.setOut(standardOutput);
        start.processor.exit();
        start.processor.dispose();
        start.manager.dispose();
        start.output.dispose();
    }

    private String run(String script, String... args) throws Exception {
        File file = new File(folder.getRoot(), "Script.txt");
        Files.writeString(file.toPath(), script);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, and UTF-8 matches the decoding in
        // the return line.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        start = new SystemScriptProcess();
        // The buffer is read right after this returns, so the test relies on run() finishing the
        // whole script before it returns.
        start.run(file.toURI().toURL(), args);
        System.setOut(standardOutput);
        return printed.toString("UTF-8");
    }

    @Test
    public void printAndOutputReceiveTheScriptsValues() throws Exception {
        String printed = run("int twice( int x ){ return 2 * x; }\n"
                + "void main( string args[] ){\n"
                + "  int a[3];\n"
                + "  for( int i = 0; i < 3; i++ ){ a[i] = twice( i ); print( i, a[i] ); }\n"
                + "  print( length( a ), eval( \"1+4\" ) );\n"
                + "  output( args[0], a[2] );\n"
                + "}\n", "hi");
        // twice gives 0, 2 and 4, printed as "i<TAB>a[i]" lines; then length(a) is 3 and
        // eval("1+4") is 5, giving "3\t5". This shows that print joins its arguments with tabs and
        // ends with a newline.
        assertTrue(printed, printed.contains("0\t0\n1\t2\n2\t4\n3\t5\n"));
        // output joins args[0] = "hi" and a[2] = 4 with a tab, just as print does.
        assertEquals("hi\t4", start.output.textField.getText());
    }

    @Test
    public void resetRunsTheProgramItNames() throws Exception {
        Files.writeString(new File(folder.getRoot(), "Next.txt").toPath(),
                "void main( string args[] ){ output( \"next\", args[0] ); }\n");
        String printed = run("void main(){\n  string a[] = { \"again\" };\n  reset( \"Next.txt\", a );\n"
                + "  print( \"after reset\" );\n}\n");
        // The array a reaches Next.txt's main as its args, so args[0] is "again".
        assertEquals("next\tagain", start.output.textField.getText());
        // reset does not return to its caller, so the rest of the first main never runs.
        assertFalse(printed, printed.contains("after reset"));
    }

    @Test
    public void aProgramStartedByResetCanResetAgain() throws Exception {
        Files.writeString(new File(folder.getRoot(), "Next.txt").toPath(),
                "void main( string args[] ){ reset( \"Last.txt\", args ); }\n");
        Files.writeString(new File(folder.getRoot(), "Last.txt").toPath(),
                "void main( string args[] ){ output( \"last\", args[0] ); }\n");
        String printed = run("void main(){\n  string a[] = { \"again\" };\n  reset( \"Next.txt\", a );\n}\n");
        // A program started by reset can itself reset; no error text may appear along the chain.
        assertFalse(printed, printed.contains("ERROR"));
        assertEquals("last\tagain", start.output.textField.getText());
    }

    @Test
    public void exitInAFunctionEndsTheScript() throws Exception {
        String printed = run("void stop(){ print( \"in stop\" ); exit(); print( \"after exit\" ); }\n"
                + "void main(){\n  for( int i = 0; i < 3; i++ ){ stop(); print( \"after stop\" ); }\n"
                + "  print( \"after loop\" );\n}\n");
        // Exact match: exit ends the function, the loop and main together, so nothing after the
        // first "in stop" is printed.
        assertEquals("in stop\n", printed);
    }

    @Test
    public void exitInTheTopLevelStatementsSkipsMain() throws Exception {
        String printed = run("print( \"top\" );\nexit();\nprint( \"after exit\" );\n"
                + "void main(){ print( \"main ran\" ); }\n");
        // Top-level statements run before main, and exit there keeps main from running.
        assertEquals("top\n", printed);
    }

    @Test
    public void runtimeErrorInAFunctionEndsTheScript() throws Exception {
        // a has 3 elements, so writing a[5] is out of range.
        String printed = run("void f(){\n  int a[3];\n  a[5] = 1;\n  print( \"after error\" );\n}\n"
                + "void main(){ f(); print( \"after f\" ); }\n");
        assertTrue(printed, printed.contains("RUNTIME ERROR"));
        // "after" matches both "after error" and "after f", so neither the rest of f nor the rest
        // of main may run.
        assertFalse(printed, printed.contains("after"));
    }

    @Test
    public void scriptWithASyntaxErrorDoesNotRun() throws Exception {
        // The closing brace of main is missing; the error is checked through the processor's flag
        // rather than in the printed text.
        String printed = run("void main(){\n  print( \"ran\" );\n");
        assertTrue(start.processor.hasError());
        assertFalse(printed, printed.contains("ran"));
    }

    @Test
    public void scriptWithACompileErrorDoesNotRun() throws Exception {
        String printed = run("void main(){\n  int b = nothere( 3 );\n  print( \"ran\" );\n}\n");
        // A call to an undefined function is reported in the printed text under "SYNTAX ERROR".
        assertTrue(printed, printed.contains("SYNTAX ERROR"));
        assertFalse(printed, printed.contains("ran"));
    }
}
