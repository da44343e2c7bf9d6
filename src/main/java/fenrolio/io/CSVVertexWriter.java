package fenrolio.io;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;

/**
 * Writes rows of comma-separated values, one row per call, each ending in the line separator:
 * the comma-separated twin of TSVVertexWriter and the writer of what CSVVertexReader reads.
 */
public class CSVVertexWriter{
    private String LineFeedCode = System.getProperty("line.separator");
    private BufferedWriter bw;

    public CSVVertexWriter(){
    }

    /**
     * Opens the file with the platform default charset; an existing file is truncated.
     */
    public void openFile(String string){
        try{
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(string)));
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * string2 is a charset name such as "UTF-8".
     */
    public void openFile(String string1, String string2){
        try{
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(string1), string2));
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    public void close(){
        try{
            bw.close();
            bw = null;
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Pushes buffered rows out to the file without closing it.
     */
    public void flush(){
        try{
            bw.flush();
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The string is written as given, so any commas it contains become column breaks.
     */
    public void write(String string){
        try{
            bw.write(string + LineFeedCode);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }
}
