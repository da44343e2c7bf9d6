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

    private File script(String text) throws Exception {
        File file = new File(folder.getRoot(), "Connect.txt");
        Files.writeString(file.toPath(), text);
        return file;
    }

    // With ScriptProcessor's drivers joined, the plug-in is the newest connector: openw, write,
    // close, openr and read all reach it, not the File library's kernels of the same names.
    @Test
    public void pluginWritesAndReadsAFile() throws Exception {
        File classFile = new File(FileGPCIDriver.class.getResource("FileGPCIDriver.class").toURI());
        // The class file is copied under folders matching its package, next to Connect.txt, so the
        // connect line finds it beside the script.
        File target = new File(folder.newFolder("fenrolio", "process", "library"), "FileGPCIDriver.class");
        Files.copy(classFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Windows separators become slashes before the path is pasted into a quoted script string.
        String data = new File(folder.getRoot(), "data.txt").getPath().replace("\\", "/");

        // The script is loaded by URL so that its own location is the temporary folder.
        ScriptEngine s = new ScriptEngine().run(script("connect fenrolio.process.library.FileGPCIDriver;\n"
                + "string opened = openw( 0, \"" + data + "\" );\n"
                + "write( 0, \"alpha\", 12 );\n"
                + "string closed = close( 0 );\n"
                + "openr( 1, \"" + data + "\" );\n"
                + "string row[] = read( 1 );\n"
                + "close( 1 );\n").toURI().toURL());
        assertEquals("", s.errors.toString());

        assertEquals("true", s.string("opened"));
        assertEquals("true", s.string("closed"));
        assertEquals("alpha\t12", Files.readString(new File(data).toPath()).trim());
        // read splits the row at the tab, giving "alpha" and "12", so index 1 holds "12".
        assertEquals("12", s.element("row", 1).getStringValue());
    }

    @Test
    public void missingPluginIsReported() throws Exception {
        ScriptEngine s = new ScriptEngine().run(script("connect NoSuchDriver;\nint a = 1;\n").toURI().toURL());
        // The error text is also the assertion message, so a failure shows what was reported.
        assertTrue(s.errors.toString(), s.errors.toString().contains("NoSuchDriver"));
    }
}
