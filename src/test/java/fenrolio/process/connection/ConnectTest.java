package fenrolio.process.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

    private ScriptEngine run(String script) throws Exception {
        File file = new File(folder.getRoot(), "Connect.txt");
        Files.writeString(file.toPath(), script);
        return new ScriptEngine().run(file.toURI().toURL());
    }

    @Test
    public void pluginWritesAndReadsAFile() throws Exception {
        File classFile = new File(FileGPCIDriver.class.getResource("FileGPCIDriver.class").toURI());
        File target = new File(folder.newFolder("fenrolio", "process", "library"), "FileGPCIDriver.class");
        Files.copy(classFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String data = new File(folder.getRoot(), "data.txt").getPath().replace("\\", "/");

        ScriptEngine s = run("connect fenrolio.process.library.FileGPCIDriver;\n"
                + "string opened = openw( 0, \"" + data + "\" );\n"
                + "write( 0, \"alpha\", 12 );\n"
                + "close( 0 );\n"
                + "openr( 1, \"" + data + "\" );\n"
                + "string row[] = read( 1 );\n"
                + "close( 1 );\n");

        assertEquals("", s.errors.toString());
        assertEquals("true", s.string("opened"));
        assertEquals("alpha\t12", Files.readString(new File(data).toPath()).trim());
        assertEquals("alpha", s.element("row", 0).getStringValue());
        assertEquals("12", s.element("row", 1).getStringValue());
    }

    @Test
    public void missingPluginIsReported() throws Exception {
        ScriptEngine s = run("connect NoSuchDriver;\nint a = 1;\n");
        assertTrue(s.errors.toString(), s.errors.toString().contains("NoSuchDriver"));
    }
}
