/*
 * Writes text to a file one line at a time, adding the platform line separator after each write.
 * open or openFile builds a chain of FileOutputStream, OutputStreamWriter with the default
 * charset, and BufferedWriter. The write methods depend on that chain and throw
 * NullPointerException before any open. IO failures surface as UncheckedIOException, and buffered
 * text reaches the file only on flush or close.
 */
package fenrolio.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;

public class StandardWriter{
  
  public static void main(String[] args){
  }

  public StandardWriter() {
    super( );
  }

  public StandardWriter(String FilePath) {
    super( );
    open(FilePath);
  }

  public StandardWriter(File FilePath) {
    super( );
    open(FilePath);
  }
  
  private String text = new String("");
  private String LineFeedCode = System.getProperty("line.separator");
  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;
  private int length;
  
  public void open(String filePath) {
    try{
      // FileOutputStream without an append flag truncates an existing file, so opening a path
      // starts it empty.
      fileOutputStream = new FileOutputStream(filePath);
    }

    catch (FileNotFoundException fileNotFoundException){
      throw new UncheckedIOException(fileNotFoundException);
    }
    outputStreamWriter = new OutputStreamWriter(fileOutputStream);
    bufferedWriter = new BufferedWriter(outputStreamWriter);
  }

  public void openFile(String filePath) {
    try{
      fileOutputStream = new FileOutputStream(filePath);
    }

    catch (FileNotFoundException fileNotFoundException){
      throw new UncheckedIOException(fileNotFoundException);
    }
    outputStreamWriter = new OutputStreamWriter(fileOutputStream);
    bufferedWriter = new BufferedWriter(outputStreamWriter);
  }

  public void open(File filePath){
    // Delegates through the path string, so both open variants share openFile's behaviour.
    openFile(filePath.getPath());
  }

  public void close(){
    try{
      // Closing the BufferedWriter first flushes its buffer into the wrapped writer before the
      // lower streams close.
      bufferedWriter.close();
      outputStreamWriter.close();
      fileOutputStream.close();
    }
    catch (IOException ioException){
      throw new UncheckedIOException(ioException);
    }
  }


  public void flush(){
    try{
      bufferedWriter.flush();
    }
    catch (IOException ioException){
      throw new UncheckedIOException(ioException);
    }
  }


  public void write(){
    try{
      // Writes only a separator, producing an empty line.
      bufferedWriter.write(LineFeedCode);
    }
    catch (IOException ioException){
      throw new UncheckedIOException(ioException);
    }
  }

  public void write(String text){
    try{
      // String concatenation turns a null text into "null", so write(null) writes "null" followed
      // by the separator.
      bufferedWriter.write(text+LineFeedCode);
    }
    catch (IOException ioException){
      throw new UncheckedIOException(ioException);
    }
  }
}
