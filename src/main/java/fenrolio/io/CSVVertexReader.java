/*
 * Reads comma-separated rows from a file or URL one line at a time and parses each row into a
 * primitive array or a string array. Every open method reads the source once only to count its
 * lines into line_N, then reopens it so the shared reader br starts again at the first line. The
 * read methods and load then advance that same br, so the order of calls decides which lines each
 * one sees. The caller opens first, reads, then calls close, which releases whichever stream the
 * last open created.
 */
package fenrolio.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;

public class CSVVertexReader {
    /**
     * Separator that load appends after each line, so its output uses the platform line ending
     * whatever the source used.
     */
    private String lfc = System.getProperty("line.separator");
    private URLConnection connect;
    private BufferedReader br;
    private FileReader fr;
    private InputStream is;
    private FileInputStream fis;
    private InputStreamReader isr;
    /**
     * Line total found by the counting pass of the last open; reads never change it.
     */
    private int line_N;

    public CSVVertexReader() {
    }

    public CSVVertexReader(File file) {
	open(file);
    }

    public CSVVertexReader(URL url) {
	open(url);
    }

    /**
     * Returns the count taken at open, the same as getLineCount, not the position of the next row.
     */
    public int getLineNumber() {
	return line_N;
    }

    public int getLineCount() {
	return line_N;
    }

    /**
     * Each call consumes one line of br. String.split drops trailing empty fields, so "1,2," gives
     * {1.0, 2.0}, while "1,,2" sends an empty field to parseDouble, which throws.
     * Double.parseDouble trims surrounding whitespace, so "1, 2" parses here although readInteger
     * rejects it.
     */
    public double[] readDouble() {
	double[] dataRow= null;
	int i;
	String line = "";

	try {
	    line = br.readLine();
	    // End of input returns null, and an IOException below also ends in null, so the caller
	    // cannot tell the two apart.
	    if (line == null) return null;
	    String[] dataString = line.split(",");
	    dataRow = new double[dataString.length];

	    try {
		for (i=0; i<dataString.length; i++)
		    dataRow[i] = Double.parseDouble(dataString[i]);
	    } catch (NumberFormatException e) {
		// A bad field reaches the caller unchecked; only IOException becomes a null row.
		throw e;
	    }
	} catch (IOException e) {
	    dataRow = null;
	}
	return dataRow;
    }

    public float[] readFloat() {
	float[] dataRow= null;
	int i;
	String line = "";

	try {
	    line = br.readLine();
	    if (line == null) return null;
	    String[] dataString = line.split(",");
	    dataRow = new float[dataString.length];

	    try {
		for (i=0; i<dataString.length; i++)
		    dataRow[i] = Float.parseFloat(dataString[i]);
	    } catch (NumberFormatException e) {
		throw e;
	    }
	} catch (IOException e) {
	    dataRow = null;
	}
	return dataRow;
    }

    public long[] readLong() {
	long[] dataRow= null;
	int i;
	String line = "";

	try {
	    line = br.readLine();
	    if (line == null) return null;
	    String[] dataString = line.split(",");
	    dataRow = new long[dataString.length];

	    try {
		for (i=0; i<dataString.length; i++)
		    dataRow[i] = Long.parseLong(dataString[i]);
	    } catch (NumberFormatException e) {
		throw e;
	    }
	} catch (IOException e) {
	    dataRow = null;
	}
	return dataRow;
    }

    public int[] readInteger() {
	int[] dataRow= null;
	int i;
	String line = "";

	try {
	    line = br.readLine();
	    if (line == null) return null;
	    String[] dataString = line.split(",");
	    dataRow = new int[dataString.length];

	    try {
		for (i=0; i<dataString.length; i++)
		    dataRow[i] = Integer.parseInt(dataString[i]);
	    } catch (NumberFormatException e) {
		throw e;
	    }
	} catch (IOException e) {
	    dataRow = null;
	}
	return dataRow;
    }

    public short[] readShort() {
	short[] dataRow= null;
	int i;
	String line = "";

	try {
	    line = br.readLine();
	    if (line == null) return null;
	    String[] dataString = line.split(",");
	    dataRow = new short[dataString.length];

	    try {
		for (i=0; i<dataString.length; i++)
		    dataRow[i] = Short.parseShort(dataString[i]);
	    } catch (NumberFormatException e) {
		throw e;
	    }
	} catch (IOException e) {
	    dataRow = null;
	}
	return dataRow;
    }

    /**
     * Byte.parseByte accepts only -128 to 127, so a field such as "200" throws
     * NumberFormatException.
     */
    public byte[] readByte() {
	byte[] dataRow= null;
	int i;
	String line = "";

	try {
	    line = br.readLine();
	    if (line == null) return null;
	    String[] dataString = line.split(",");
	    dataRow = new byte[dataString.length];

	    try {
		for (i=0; i<dataString.length; i++)
		    dataRow[i] = Byte.parseByte(dataString[i]);
	    } catch (NumberFormatException e) {
		throw e;
	    }
	} catch (IOException e) {
	    dataRow = null;
	}
	return dataRow;
    }

    /**
     * Fields are cut at every comma with no quote handling, so a quoted field holding a comma
     * becomes two fields.
     */
    public String[] readString() {
	String line = "";
	try {
	    line = br.readLine();
	    if (line == null) return null;
	    String[] dataString = line.split(",");
	    return dataString;
	} catch (IOException e) {
	    return null;
	}
    }
    /**
     * Returns the next line whole and without its terminator; null at end of input or on
     * IOException.
     */
    public String readLine() {
	String line = "";
	try {
    	    line = br.readLine();
	} catch (IOException e) {
	    line = null;
	}
	return line;
    }

    public void open(File file) {
	openFile(file.getPath());
    }

    public void open(File file, String encode) {
	openFile(file.getPath(), encode);
    }

    /**
     * A missing file is ignored in the counting pass and then reported by the second open as
     * UncheckedIOException. An IOException while counting leaves line_N at the partial count.
     */
    public void openFile(String filename) {
	String sourceString = "";
	line_N = 0;

	try {
	    fr = new FileReader(filename);
	    br = new BufferedReader(fr);

	    line_N = 0;
	    while (br.readLine() != null) { // count line number
		++line_N;
	    }
	    fr.close();
	} catch (FileNotFoundException e) {
	} catch (IOException e) {
	}
	try {
	    fr = new FileReader(filename);
	    br = new BufferedReader(fr);
	} catch (FileNotFoundException e) {
	    throw new UncheckedIOException(e);
	}
	return;
    }

    /**
     * An unsupported charset name raises UnsupportedEncodingException, an IOException, which the
     * second pass rethrows as UncheckedIOException.
     */
    public void openFile(String filename, String encode) {
	String sourceString = "";
	line_N = 0;

	try {
	    fis = new FileInputStream(filename);
	    isr = new InputStreamReader(fis, encode);
	    br = new BufferedReader(isr);
	    line_N = 0;
	    while (br.readLine() != null) { // count line number
		++line_N;
	    }

	    fis.close();
	    fis = null;
	    isr.close();
	    isr = null;
	} catch (FileNotFoundException e) {
	} catch (IOException e) {
	}
	try {
	    fis = new FileInputStream(filename);
	    isr = new InputStreamReader(fis, encode);
	    br = new BufferedReader(isr);
	} catch (FileNotFoundException e) {
	    throw new UncheckedIOException(e);
	} catch (IOException e) {
	    throw new UncheckedIOException(e);
	}
	return;
    }

    /**
     * The URL is requested twice on new connections, in the platform default charset. Every
     * exception in both passes is swallowed, so a failed fetch leaves line_N at 0 or a partial
     * count and br not reset to the first line, with no error reported.
     */
    public void open(URL url) {
	String sourceString = "";
	line_N = 0;

	try {
	    connect = url.openConnection();
	    is = connect.getInputStream();
	    br = new BufferedReader(new InputStreamReader(is));

	    line_N = 0;
	    while (br.readLine() != null) { // count line number
		++line_N;
	    }
	    connect = null;
	    is.close();
	    is = null;
	} catch (FileNotFoundException e) {
	} catch (IOException e) {
	}
	try {
	    connect = url.openConnection();
	    is = connect.getInputStream();
	    br = new BufferedReader(new InputStreamReader(is));
	} catch (FileNotFoundException e) {
	} catch (IOException e) {
	}
	return;
    }

    /**
     * Collects only the lines not yet consumed from br, so after two readDouble calls the first
     * two lines are absent. An IOException returns the text gathered so far.
     */
    public String load() {
	// reads all data and returns them as a String data
	String allData = "";
	String read_data;

	try {
	    while ((read_data = br.readLine()) != null) {
		allData += read_data + lfc;
	    }

	} catch (FileNotFoundException e) {
	} catch (IOException e) {
	}

	return allData;
    }


    /**
     * Closes whichever underlying stream the last open set, then br, and nulls br so later reads
     * throw NullPointerException. br is dereferenced unconditionally, so close needs a prior open.
     */
    public void close() {
	try {
	    if (fr!=null)  fr.close();
	    if (connect!=null) connect = null;
	    if (is!=null) {
		is.close();
		is = null;
	    }
	    if (fis!=null) {
		fis.close();
		fis = null;
	    }
	    if (isr!=null) {
		isr.close();
		isr = null;
	    }
	    br.close();
	} catch (IOException e) {
	}
	br = null;
    }
} // CSVVertexReader
