/*
 * Writes small vertex files into a temporary folder with the tab- and comma-separated writers and
 * reads them back with the matching readers. The tests check the row count, integer, double and
 * string parsing, the null returned past the last row, and the NumberFormatException raised by a
 * non-numeric cell. Each test closes its writer before opening a reader on the same path.
 */
package fenrolio.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VertexFileTest {
    /**
     * Gives every test a fresh directory that JUnit deletes afterwards, so names such as v.tsv can
     * repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tabSeparatedRowsReadBack() throws Exception {
        String path = new File(folder.getRoot(), "v.tsv").getPath();
        TSVVertexWriter writer = new TSVVertexWriter();
        writer.openFile(path, "UTF-8");
        writer.write(1, 2, 3);
        writer.write(new double[]{0.5, -1.5});
        // The tab inside this string is written as-is, which is why this row reads back as the two
        // cells a and b.
        writer.write("a\tb");
        writer.close();

        TSVVertexReader reader = new TSVVertexReader();
        reader.openFile(path, "UTF-8");
        assertEquals(3, reader.getLineCount());
        assertArrayEquals(new int[]{1, 2, 3}, reader.readInteger());
        assertArrayEquals(new double[]{0.5, -1.5}, reader.readDouble(), 0.0);
        assertArrayEquals(new String[]{"a", "b"}, reader.readString());
        // Past the third row the reader returns null instead of throwing.
        assertNull(reader.readDouble());
        reader.close();
    }

    @Test
    public void commaSeparatedRowsReadBack() throws Exception {
        String path = new File(folder.getRoot(), "v.csv").getPath();
        CSVVertexWriter writer = new CSVVertexWriter();
        writer.openFile(path, "UTF-8");
        // Strings already joined with commas are written whole, and the reader splits them back
        // into cells.
        writer.write("1,2,3");
        writer.write("x,y");
        writer.close();

        CSVVertexReader reader = new CSVVertexReader();
        reader.openFile(path, "UTF-8");
        assertEquals(2, reader.getLineCount());
        assertArrayEquals(new int[]{1, 2, 3}, reader.readInteger());
        assertArrayEquals(new String[]{"x", "y"}, reader.readString());
        assertNull(reader.readString());
        reader.close();
    }

    @Test
    public void nonNumericCellIsAnError() throws Exception {
        File tsv = folder.newFile("n.tsv");
        Files.write(tsv.toPath(), "1\tx\n".getBytes());
        TSVVertexReader t = new TSVVertexReader();
        t.openFile(tsv.getPath());
        // The first cell 1 parses but x does not, so the whole row read fails rather than
        // returning a partial array.
        assertThrows(NumberFormatException.class, t::readDouble);
        t.close();

        File csv = folder.newFile("n.csv");
        Files.write(csv.toPath(), "1,x\n".getBytes());
        CSVVertexReader c = new CSVVertexReader();
        c.openFile(csv.getPath());
        assertThrows(NumberFormatException.class, c::readInteger);
        c.close();
    }
}
