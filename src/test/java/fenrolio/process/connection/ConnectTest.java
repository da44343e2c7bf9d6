package fenrolio.process.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenrolio.process.ScriptEngine;
import fenrolio.process.library.FileGPCIDriver;

/**
 * A script connects a plug-in driver from a class file beside it and calls it by its own names.
 */
public class ConnectTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void dispose() {
        ScriptEngine.disposeAll();
    }

    private ScriptEngine run(String script) throws Exception {
        File file = new File(folder.getRoot(), "Connect.txt");
        Files.writeString(file.toPath(), script);
        return new ScriptEngine().run(file.toURI().toURL());
    }

    // The standard file library's kernels take openw and openr before any connector, so the
    // plug-in is reached by the names only it serves: its buffer stream, and write, load and
    // linecount, which it takes from the standard file driver as the newest connector.
    @Test
    public void pluginFillsAndReadsItsBuffer() throws Exception {
        File classFile = new File(FileGPCIDriver.class.getResource("FileGPCIDriver.class").toURI());
        File target = new File(folder.newFolder("fenrolio", "process", "library"), "FileGPCIDriver.class");
        Files.copy(classFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);

        ScriptEngine s = run("connect fenrolio.process.library.FileGPCIDriver;\n"
                + "string opened = openb( 0 );\n"
                + "write( 0, \"alpha\", 12 );\n"
                + "write( 0, \"beta\" );\n"
                + "int lines = linecount( 0 );\n"
                + "string text = load( 0 );\n");

        assertEquals("", s.errors.toString());
        assertEquals("true", s.string("opened"));
        assertEquals(2, s.integer("lines"));
        assertEquals("alpha\t12" + System.lineSeparator() + "beta" + System.lineSeparator(), s.string("text"));
    }

    @Test
    public void missingPluginIsReported() throws Exception {
        ScriptEngine s = run("connect NoSuchDriver;\nint a = 1;\n");
        assertTrue(s.errors.toString(), s.errors.toString().contains("NoSuchDriver"));
    }
}
