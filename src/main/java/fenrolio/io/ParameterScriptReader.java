/*
 * Loads a text of labelled parameters from a file path or a URL, using the default or a named
 * charset, and answers typed lookups by label. Each open variant reads its source twice: the first
 * pass counts the lines and the second collects exactly that many. It then hands the joined text
 * to decodeString, which picks a line separator and fills a two-column cache of label and value.
 * The read methods search that cache in order and convert the value, falling back to zero or null
 * instead of throwing. Each open or decodeString call replaces the whole cache.
 */
package fenrolio.io;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.AccessControlException;
import java.util.StringTokenizer;

public class ParameterScriptReader {
  
  //***************************** Constructor *******************************//
  
  public ParameterScriptReader( ) {
    super( );
  }
  
  /**
   * Loads the file at once with the platform default charset; a missing file goes to the error
   * routine, which ends the program.
   */
  public ParameterScriptReader(String filePath) {
    super( );
    open(filePath);
  }
  
  public ParameterScriptReader(String filePath,String charSetName) {
    super( );
    open(filePath, charSetName);
  }
  
  public ParameterScriptReader(URL FileURL) {
    super( );
    open(FileURL);
  }
  
  /**
   * Reads the URL with the named charset; the single-argument URL constructor uses the platform
   * default instead.
   */
  public ParameterScriptReader(URL FileURL, String charsetName) {
    super( );
    open(FileURL, charsetName);
  }
  
  //***************************** Instance Fields ***************************//  
  
  private String[][] DataCahche;
  
  //***************************** Method ************************************//
  
  private String Search(String labelName){
    // Returns the value column of the first row whose label equals labelName, so with duplicate
    // labels the earliest line wins, and no match gives null. If nothing was loaded, the length
    // read below throws NullPointerException, which the read methods catch.
    String findData=null;
    int labelLimit = DataCahche.length;
    
    for(int i=0;i<labelLimit;i++){
      // Blank lines decode to rows with a null label, and this check skips them before equals is
      // called.
      if(DataCahche[i][0]!=null)
      if(DataCahche[i][0].equals(labelName)){
        findData=DataCahche[i][1];
        break;
      }
    }
    return findData;
  }
  
  public long readLong(String label){
    long data;
    try{
      // A missing label passes null to the parser, which throws NumberFormatException here and in
      // the int, short and byte variants. Both catches therefore map a missing label, an
      // unparsable value or an unloaded cache to 0.
      data=Long.parseLong(Search(label));
    }catch(NumberFormatException nfe){
      data=0;
    }catch(NullPointerException npe){
      data=0;
    }
    return data;
  }
  
  public int readInteger(String label){
    int data;
    try{
      data=Integer.parseInt(Search(label));
    }catch(NumberFormatException nfe){
      data=0;
    }catch(NullPointerException npe){
      data=0;
    }
    return data;
  }
  
  public short readShort(String label){
    short data;
    try{
      data=Short.parseShort(Search(label));
    }catch(NumberFormatException nfe){
      data=0;
    }catch(NullPointerException npe){
      data=0;
    }
    return data;
  }
  
  public byte readByte(String label){
    byte data;
    try{
      // Values outside the byte range also fail to parse: "200" exceeds 127, so readByte returns 0
      // rather than a wrapped value.
      data=Byte.parseByte(Search(label));
    }catch(NumberFormatException nfe){
      data=0;
    }catch(NullPointerException npe){
      data=0;
    }
    return data;
  }    

  public double readDouble(String label){
    double data;
    try{
      // Double.parseDouble and Float.parseFloat throw NullPointerException for a missing label,
      // which the second catch turns into 0.0.
      data=Double.parseDouble(Search(label));
    }catch(NumberFormatException nfe){
      data=0.0;
    }catch(NullPointerException npe){
      data=0.0;
    }
    return data;
  }
  
  public float readFloat(String label){
    float data;
    try{
      data=Float.parseFloat(Search(label));
    }catch(NumberFormatException nfe){
      data=0.0f;
    }catch(NullPointerException npe){
      data=0.0f;
    }
    return data;
  }
  
  public String readString(String label){
    String data;
    // The catch covers reading before any data is loaded; a missing label already yields null from
    // Search.
    try{data=Search(label);}
    catch(NullPointerException npe){data=null;}
    return data;
  }  

  public void decodeString(String ParameterText){
    String[] loadLines;
    int DataSize;
    // The separator is chosen from the text itself, so text decoded here may come from sources
    // with different line endings.
    String LineFeedCode = getBestLineFeedCode(ParameterText);
    
    // The limit of -1 keeps trailing empty strings, so a text that ends in a separator gets one
    // extra row whose label and value stay null.
    loadLines=ParameterText.split( LineFeedCode , -1);
    DataSize=loadLines.length;
    DataCahche = new String[DataSize][2];
    
    for(int i=0; i<DataSize; i++){
      // StringTokenizer splits on space, tab, newline, carriage return and form feed. The first
      // token becomes the label and the second the value, so "speed 12 m/s" stores "speed" and
      // "12" and drops "m/s". A value therefore can't contain whitespace.
      StringTokenizer st = new StringTokenizer(loadLines[i]);
      if(st.hasMoreTokens()) DataCahche[i][0]=st.nextToken();
      if(st.hasMoreTokens()) DataCahche[i][1]=st.nextToken();
    }
  }
  
  public void open(String read) {
    FileReader rinput;
    BufferedReader binput;
    int LoopLimit=1;
    String LineString;
    String ReadText = "";
    String LineFeedCode = System.getProperty("");
    
    try{
      rinput=new FileReader(read);
      binput = new BufferedReader(rinput);
      
      // This first pass only counts lines; the count sizes the buffer and bounds the second pass.
      for(LoopLimit=0;(LineString=binput.readLine())!=null;LoopLimit++){
        ;
      }
    }
    catch(FileNotFoundException fr){error_ParameterScriptReader(3,read);}
    catch(IOException io){;}
    
    // Reopens the file and reads exactly the counted number of lines, appending LineFeedCode after
    // each one.
    try{
      rinput=new FileReader(read);
      binput = new BufferedReader(rinput);
      
      // Assumes about 100 characters per line, so 30 lines presize 3000 characters; the buffer
      // still grows if the lines are longer.
      StringBuffer STbuffer=new StringBuffer(LoopLimit*100);
      for(int i=0;i<LoopLimit;i++){
        STbuffer.append(binput.readLine()).append(LineFeedCode);
      }
      ReadText+=new String(STbuffer);
      STbuffer=null;

    }
    
    catch(FileNotFoundException fr){error_ParameterScriptReader(3,read);}
    catch(IOException io){;}
    // Runs even after a caught IOException, decoding the text collected so far. That text is empty
    // if the second pass failed, since it is only assigned after the loop.
    decodeString(ReadText);
  }
  
  public void open(String read,String charsetName) {
    InputStreamReader rinput;
    BufferedReader binput;
    int LoopLimit=1;
    String LineString;
    String ReadText = "";
    String LineFeedCode = System.getProperty("");
    
    try{
      // Uses the same two-pass read as the path variant but decodes the bytes with the named
      // charset. An unknown name raises UnsupportedEncodingException, which the IOException
      // handler catches, leaving the text empty.
      rinput=new InputStreamReader(new FileInputStream(read),charsetName);
      binput = new BufferedReader(rinput);
      
      for(LoopLimit=0;(LineString=binput.readLine())!=null;LoopLimit++){
        ;
      }
    }
    catch(FileNotFoundException fr){error_ParameterScriptReader(3,read);}
    catch(IOException io){;}
    
    try{
      rinput=new InputStreamReader(new FileInputStream(read),charsetName);
      binput = new BufferedReader(rinput);
      
      StringBuffer STbuffer=new StringBuffer(LoopLimit*100);
      for(int i=0;i<LoopLimit;i++){
        STbuffer.append(binput.readLine()).append(LineFeedCode);
      }
      ReadText+=new String(STbuffer);
      STbuffer=null;
    }
    catch(FileNotFoundException fr){error_ParameterScriptReader(3,read);}
    catch(IOException io){;}
    decodeString(ReadText);
  }
  
  public void open (URL FileURL){
    InputStream InputURL;
    BufferedReader binput;
    String LineString;
    int LoopLimit=1;
    String ReadText = "";
    String LineFeedCode = System.getProperty("");
    
    
    try{
      // Each pass opens a fresh connection, so the URL is fetched twice. InputStreamReader without
      // a charset decodes with the platform default.
      InputURL = FileURL.openConnection().getInputStream();
      binput = new BufferedReader(new InputStreamReader(InputURL));
      
      for(LoopLimit=0;(LineString=binput.readLine())!=null;LoopLimit++){
        ;
      }
    }
    catch(FileNotFoundException fr){error_ParameterScriptReader(3,FileURL.toString());}
    catch(IOException io){;}
    
    try{
      InputURL = FileURL.openConnection().getInputStream();
      binput =  new BufferedReader(new InputStreamReader(InputURL));
      
      StringBuffer STbuffer=new StringBuffer(LoopLimit*100);
      for(int i=0;i<LoopLimit;i++){
        STbuffer.append(binput.readLine()).append(LineFeedCode);
      }
      ReadText+=new String(STbuffer);
      STbuffer=null;
    }
    
    catch(FileNotFoundException fr){error_ParameterScriptReader(3,FileURL.toString());}
    catch(IOException io){;}
    decodeString(ReadText);
  }

  public void open(URL FileURL,String charsetName) {
    BufferedReader binput;
    int LoopLimit=1;
    String LineString;
    String ReadText = "";
    String LineFeedCode = System.getProperty("");
    
    try{
      binput = new BufferedReader(new InputStreamReader(FileURL.openConnection().getInputStream(),charsetName));
      
      for(LoopLimit=0;(LineString=binput.readLine())!=null;LoopLimit++){
        ;
      }
    }
    catch(FileNotFoundException fr){error_ParameterScriptReader(3,FileURL.toString());}
    catch(IOException io){;}
    
    try{
      // Follows the same second pass as the other URL variant, but decodes with the named charset.
      binput = new BufferedReader(new InputStreamReader(FileURL.openConnection().getInputStream(),charsetName));
      
      StringBuffer STbuffer=new StringBuffer(LoopLimit*100);
      for(int i=0;i<LoopLimit;i++){
        STbuffer.append(binput.readLine()).append(LineFeedCode);
      }
      ReadText+=new String(STbuffer);
      STbuffer=null;
    }
    
    catch(FileNotFoundException fr){error_ParameterScriptReader(3,FileURL.toString());}
    catch(IOException io){;}
    decodeString(ReadText);
  }    
  
  //***************************** Other Process *****************************//
  
  // Tries each candidate separator in turn until one splits the sample into more than one line.
  private String getBestLineFeedCode(String sample){
    String[] loadLines;
    String LineFeedCode = System.getProperty("");
    String checkSample = sample+LineFeedCode;
    
    loadLines=checkSample.split( LineFeedCode , -1);
    if(loadLines.length<=1){
      // "\r" is tried before "\r\n", so CRLF text is split on "\r". The "\n" left at the start of
      // each following line does no harm, because StringTokenizer treats it as a delimiter.
      LineFeedCode="\r";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="\n";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="\n\r";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="\r\n";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }      
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    if(loadLines.length<=1){
      LineFeedCode="";
      loadLines=checkSample.split( LineFeedCode , -1);
    }
    
    // Returns the last candidate tried: either the one that split the sample, or the final one if
    // none did.
    return LineFeedCode;
  }
  
  private void error_ParameterScriptReader(int SystemError,String StopCaption){
    // Code 3 prints the caption and ends the JVM with status 1. The catch lets the method return
    // instead when a security manager forbids exiting, and every call in this class passes 3.
    if(SystemError==3){
      System.out.println("-----------------------------------------");
      System.out.println("");
      System.out.println("");
      System.out.println(""+StopCaption);
      System.out.println("");
      
      try{  System.exit(1);  }  catch(AccessControlException accessControlException){;}
    }
    
    // Code 4 prints the same banner without exiting; any other code prints nothing.
    if(SystemError==4){
      System.out.println("-----------------------------------------");
      System.out.println("");
      System.out.println("");
      System.out.println(""+StopCaption);
      System.out.println("");
    }
  }
}
