/*
 * Writes rows of numbers or strings as text to a file, one row per call, with values joined by
 * tabs and a configurable line terminator appended after each row. An instance holds one chain of
 * FileOutputStream, OutputStreamWriter and BufferedWriter, built by a path constructor or an open
 * method, and every write, flush and close call goes through that BufferedWriter. Calls must come
 * in the order open, any number of writes, then close; writing before open or after close hits a
 * null writer and throws NullPointerException. Every checked IOException is rethrown wrapped in
 * UncheckedIOException, so callers need no checked-exception handling.
 */
package fenrolio.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;

public class TSVVertexWriter{
    /**
     * Scratch buffer shared by the three array writers; each call resets it and then appends every
     * element plus a tab, so between calls it holds the last array row without its terminator.
     */
    private String row = new String("");
    /**
     * Text appended after every row; it starts as the platform's line.separator property and can
     * be replaced through setLineFeedCode, for example with "\r\n" to get Windows-style rows on
     * any platform.
     */
    private String LineFeedCode = System.getProperty("line.separator");
    /**
     * The three stream fields form one chain, the buffered writer wrapping the character writer
     * wrapping the byte stream; open sets them together and close clears them together.
     */
    private FileOutputStream fos;
    private OutputStreamWriter osw;
    private BufferedWriter bw;
    /**
     * Element count of the array being written; only the array writers set it, and only within the
     * same call, so it means nothing between calls.
     */
    private int length;

    public static void main(String arg[]){
    }
    
	/**
	 * Affects only rows written after this call, because rows already in the buffer keep the
	 * terminator they were built with; an empty string makes consecutive rows run together on one
	 * line.
	 */
	public void setLineFeedCode(String string){
        LineFeedCode = string;
    }
    
    /**
     * Leaves every stream null, so one of the open methods must run before the first write, flush
     * or close.
     */
    public TSVVertexWriter(){
    }
    
    /**
     * Opens the path at once with the platform default charset, creating the file or truncating an
     * existing one, and throws UncheckedIOException if it cannot be created.
     */
    public TSVVertexWriter(String string){
        open(string);
    }

    /**
     * Opens through open(File), so it behaves the same as the path constructor given the File's
     * path.
     */
    public TSVVertexWriter(File file){
        open(file);
    }
    
    /**
     * Creating the FileOutputStream creates the file or truncates an existing one to zero length,
     * and the writer encodes with the platform default charset; calling it on an already open
     * instance replaces all three fields with the new chain.
     */
    public void open(String string){
        try{
            // Only this step sits in the try because it alone throws a checked exception here; a
            // missing directory or unwritable path surfaces as UncheckedIOException wrapping the
            // FileNotFoundException.
            fos = new FileOutputStream(string);
        }catch(FileNotFoundException e){
            throw new UncheckedIOException(e);
        }
        osw = new OutputStreamWriter(fos);
        bw = new BufferedWriter(osw);
    }

    /**
     * Performs the same steps as open(String); open(File) delegates here.
     */
    public void openFile(String string){
        try{
            fos = new FileOutputStream(string);
        }catch(FileNotFoundException e){
            throw new UncheckedIOException(e);
        }
        osw = new OutputStreamWriter(fos);
        bw = new BufferedWriter(osw);
    }

    /**
     * Uses the File's path string, so a relative File resolves against the working directory just
     * as a relative path string does.
     */
    public void open(File file){
        openFile(file.getPath());
    }

    /**
     * Delegates to openFile with the charset name passed through unchanged.
     */
    public void open(File file, String string){
        openFile(file.getPath(), string);
    }

    /**
     * The second argument is a charset name such as "UTF-8"; a name the runtime does not support
     * raises UnsupportedEncodingException, which is rethrown as UncheckedIOException. Because the
     * FileOutputStream is created first, the file has already been created or truncated before the
     * charset name is checked.
     */
    public void open(String string1, String string2){
        try{
            fos = new FileOutputStream(string1);
            osw = new OutputStreamWriter(fos, string2);
            bw = new BufferedWriter(osw);
        }catch(FileNotFoundException | UnsupportedEncodingException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Same steps as open(String, String).
     */
    public void openFile(String string1, String string2){
        try{
            fos = new FileOutputStream(string1);
            osw = new OutputStreamWriter(fos, string2);
            bw = new BufferedWriter(osw);
        }catch(FileNotFoundException | UnsupportedEncodingException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Must follow the last write, because the BufferedWriter holds rows in memory and closing it
     * flushes them to the file. Closing the BufferedWriter also closes the writer and stream it
     * wraps, so the two later close calls act on objects that are already closed. Afterwards a
     * write, flush or second close throws NullPointerException until open runs again.
     */
    public void close(){
		try{
            bw.close();
			osw.close();
			fos.close();
			// Reached only if all three closes succeed; if one throws, the fields keep their
			// closed objects.
			bw = null;
			osw = null;
			fos = null;
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Pushes buffered rows through the encoder into the file without closing it, so the file holds
     * every row written so far while writing continues.
     */
    public void flush(){
		try{
            bw.flush();
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Writes only the terminator, producing an empty row.
     */
    public void write(){
        try{
            bw.write(LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * The string goes out unchanged, so any tabs it holds become column separators; a null
     * argument is written as the text "null" by string concatenation.
     */
    public void write(String string){
        try{
            bw.write(string + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * The number is formatted by Java string conversion, giving Double.toString output: 3.0 for a
     * whole number, 1.0E7 for ten million, and NaN or Infinity for special values.
     */
    public void write(double i1){
        try{
            bw.write(i1 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Values are joined by single tabs with none after the last, so write(1.5, 2.0) produces
     * "1.5\t2.0" and the terminator. A call mixing ints and doubles resolves to a double overload,
     * so write(1, 2.5) produces "1.0\t2.5".
     */
    public void write(double i1, double i2){
        try{
            bw.write(i1 + "\t" + i2 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(double i1, double i2, double i3){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(double i1, double i2, double i3, double i4){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(double i1, double i2, double i3, double i4, double i5){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(double i1, double i2, double i3, double i4, double i5, double i6){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(double i1, double i2, double i3, double i4, double i5, double i6, double i7){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(double i1, double i2, double i3, double i4, double i5, double i6, double i7, double i8){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(double i1, double i2, double i3, double i4, double i5, double i6, double i7, double i8, double i9){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(double i1, double i2, double i3, double i4, double i5, double i6, double i7, double i8, double i9, double i10){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(double i1, double i2, double i3, double i4, double i5, double i6, double i7, double i8, double i9, double i10, double i11){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(double i1, double i2, double i3, double i4, double i5, double i6, double i7, double i8, double i9, double i10, double i11, double i12){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + "\t" + i12 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Thirteen is the largest fixed count among the double overloads; longer rows need the array
     * form, whose layout differs at the end of the row.
     */
    public void write(double i1, double i2, double i3, double i4, double i5, double i6, double i7, double i8, double i9, double i10, double i11, double i12, double i13){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + "\t" + i12 + "\t" + i13 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    // every value is followed by a tab, including the last one
    public void write(double[] ia){
        // A null array throws NullPointerException here, before anything reaches the writer.
        length = ia.length;
        // The reset is needed because row is a field; without it each call would repeat every
        // earlier array's values.
        row = "";
        for(int i=0; i<length; i++){
            row += ia[i];
            row += "\t";
        }
        try{
            // An empty array yields just the terminator, and {1.5, 2.0} yields "1.5\t2.0\t" plus
            // the terminator, one tab more than write(1.5, 2.0).
            bw.write(row + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

	/**
	 * Float conversion uses Float.toString, so write(0.1f) gives 0.1, while passing the same value
	 * widened to double would give 0.10000000149011612.
	 */
	public void write(float i1){
        try{
            bw.write(i1 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Same tab-joined layout as the double overloads, up to thirteen values.
     */
    public void write(float i1, float i2){
        try{
            bw.write(i1 + "\t" + i2 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(float i1, float i2, float i3){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(float i1, float i2, float i3, float i4){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(float i1, float i2, float i3, float i4, float i5){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(float i1, float i2, float i3, float i4, float i5, float i6){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(float i1, float i2, float i3, float i4, float i5, float i6, float i7){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(float i1, float i2, float i3, float i4, float i5, float i6, float i7, float i8){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(float i1, float i2, float i3, float i4, float i5, float i6, float i7, float i8, float i9){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(float i1, float i2, float i3, float i4, float i5, float i6, float i7, float i8, float i9, float i10){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(float i1, float i2, float i3, float i4, float i5, float i6, float i7, float i8, float i9, float i10, float i11){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(float i1, float i2, float i3, float i4, float i5, float i6, float i7, float i8, float i9, float i10, float i11, float i12){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + "\t" + i12 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(float i1, float i2, float i3, float i4, float i5, float i6, float i7, float i8, float i9, float i10, float i11, float i12, float i13){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + "\t" + i12 + "\t" + i13 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Same layout as the double array form, with each element formatted by float string
     * conversion.
     */
    public void write(float[] ia){
        length = ia.length;
        row = "";
        for(int i=0; i<length; i++){
            row += ia[i];
            row += "\t";
        }
        try{
            bw.write(row + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Writes decimal digits with a leading minus for negatives, so write(-42) gives -42 and the
     * terminator.
     */
    public void write(int i1){
        try{
            bw.write(i1 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * write(3, -4) produces "3\t-4" and the terminator; the same joining holds for up to thirteen
     * ints.
     */
    public void write(int i1, int i2){
        try{
            bw.write(i1 + "\t" + i2 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(int i1, int i2, int i3){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(int i1, int i2, int i3, int i4){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(int i1, int i2, int i3, int i4, int i5){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(int i1, int i2, int i3, int i4, int i5, int i6){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(int i1, int i2, int i3, int i4, int i5, int i6, int i7){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void write(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + "\t" + i12 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    public void write(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13){
        try{
            bw.write(i1 + "\t" + i2 + "\t" + i3 + "\t" + i4 + "\t" + i5 + "\t" + i6 + "\t" + i7 + "\t" + i8 + "\t" + i9 + "\t" + i10 + "\t" + i11 + "\t" + i12 + "\t" + i13 + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Uses the same layout as the other array forms: {7, 8} gives "7\t8\t" and the terminator, and
     * an empty array gives an empty row.
     */
    public void write(int[] ia){
        length = ia.length;
        row = "";
        for(int i=0; i<length; i++){
            row += ia[i];
            row += "\t";
        }
        try{
            bw.write(row + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
}
