/*
 * Compiles a one-class application with the system Java compiler during the test and runs its main
 * in several ways. It runs once from the .class file through ClassApplicationEngine and
 * SystemClassProcess, and once from a jar with a Main-Class manifest through
 * CompressedApplicationEngine and SystemCompressedClassProcess. The compiled main writes its first
 * argument into the file named by its second, so reading that file back shows both that it ran and
 * which arguments it got. A last test counts the lines a throwing main appends, to check that it
 * runs only once. Meanwhile it closes the modal dialog that reports the failure.
 */
package fenrolio.system.operator.engine;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JDialog;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenrolio.system.kernel.process.SystemClassProcess;
import fenrolio.system.kernel.process.SystemCompressedClassProcess;

/**
 * Runs a small application's main, built here, from its class file and from a jar.
 */
public class ApplicationEngineTest {
    /**
     * newFolder throws if the folder already exists, so compile() can be called at most once per
     * test; throwingMainRunsOnce makes its own folders for that reason.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Compiles app.Writer, whose main writes its first argument into the file named by the second. */
    private File compile() throws Exception {
        // The source sits under app because the class is in package app.
        File source = new File(folder.newFolder("src", "app"), "Writer.java");
        Files.writeString(source.toPath(), "package app; public class Writer { public static void main(String[] a)"
                + " throws Exception { java.nio.file.Files.writeString(java.nio.file.Path.of(a[1]), a[0]); } }");
        File classes = folder.newFolder("classes");
        // Null streams make the compiler use the standard streams; a result of 0 means the compile
        // succeeded.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", classes.getPath(), source.getPath()));
        // With -d the compiler places the class under its package path, here
        // classes/app/Writer.class.
        return new File(classes, "app/Writer.class");
    }

    private File jar(File classFile) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // CompressedApplicationEngine is given only the jar's path, so this Main-Class entry is
        // what names app.Writer for it.
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "app.Writer");
        File jar = new File(folder.getRoot(), "writer.jar");
        // Try-with-resources closes the stream, which finishes the jar before any test opens it.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            // The entry name must match the package path for app.Writer to be found inside the
            // jar.
            out.putNextEntry(new JarEntry("app/Writer.class"));
            out.write(Files.readAllBytes(classFile.toPath()));
        }
        return jar;
    }

    @Test
    public void classFileMainRuns() throws Exception {
        File classFile = compile();
        File out1 = new File(folder.getRoot(), "out1.txt");
        ClassApplicationEngine engine = new ClassApplicationEngine();
        assertEquals("app.Writer", engine.loadClass(classFile.getPath()).getName());
        // execute runs the main of the class loaded just before, so loadClass has to come first;
        // "class" ends up in out1.
        engine.execute(new String[]{"class", out1.getPath()});
        assertEquals("class", Files.readString(out1.toPath()));

        File out2 = new File(folder.getRoot(), "out2.txt");
        // SystemClassProcess does the load and the run in one call from the file path.
        new SystemClassProcess().execute(classFile.getPath(), new String[]{"process", out2.getPath()});
        assertEquals("process", Files.readString(out2.toPath()));
    }

    @Test
    public void jarMainClassRuns() throws Exception {
        File jar = jar(compile());
        File out1 = new File(folder.getRoot(), "out1.txt");
        CompressedApplicationEngine engine = new CompressedApplicationEngine();
        // The returned class is not checked here; the written file below shows that the main ran.
        engine.loadClass(jar.getPath());
        engine.execute(new String[]{"jar", out1.getPath()});
        assertEquals("jar", Files.readString(out1.toPath()));

        File out2 = new File(folder.getRoot(), "out2.txt");
        new SystemCompressedClassProcess().execute(jar.getPath(), new String[]{"compressed", out2.getPath()});
        assertEquals("compressed", Files.readString(out2.toPath()));
    }

    @Test
    public void throwingMainRunsOnce() throws Exception {
        // Uses its own src/app and classes folders instead of compile(); calling both would create
        // the same folders twice.
        File source = new File(folder.newFolder("src", "app"), "Fails.java");
        // Each run appends one "run" line, with CREATE and APPEND, before throwing, so the line
        // count equals the number of times main ran.
        Files.writeString(source.toPath(), "package app; public class Fails { public static void main(String[] a)"
                + " throws Exception { java.nio.file.Files.writeString(java.nio.file.Path.of(a[0]), \"run\\n\","
                + " java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);"
                + " throw new IllegalStateException(); } }");
        File classes = folder.newFolder("classes");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", classes.getPath(), source.getPath()));
        File out = new File(folder.getRoot(), "runs.txt");
        // Runs on its own thread so that this thread stays free to close the failure dialog that
        // execute is waiting on.
        Thread run = new Thread(() -> new SystemClassProcess().execute(
                new File(classes, "app/Fails.class").getPath(), new String[]{out.getPath()}));
        run.start();
        // The failure is reported in a modal dialog; it is closed so that execute returns.
        while (run.isAlive()) {
            // Every showing JDialog is closed, because the dialog's title or owner is not known
            // here.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
            // Waits at most 100 ms per pass so that dialogs opened later are still found and
            // closed.
            run.join(100);
        }
        // A second run of main would have appended a second line.
        assertEquals(1, Files.readAllLines(out.toPath()).size());
    }
}
