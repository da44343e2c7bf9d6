/*
 * Loads name and value pairs from a string, file or URL into a cache array, then answers typed
 * lookups by name. Every loading path ends in decodeString, which picks a line break with
 * getBestLineFeedCode, strips spaces and tabs from each line and keeps the first two pieces of
 * each line as name and value. The file and URL loaders read the source twice, once to count lines
 * and once to collect exactly that many into one string. Each read method finds the raw value with
 * search and parses it, returning 0, or null for strings, when the name is missing, the value does
 * not parse or nothing has been loaded.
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
import java.net.URL;

/*
名前つきパラメータを読み込むクラスです。
コンストラクタや open で与えられたソースを行ごとに解析してインスタンスにキャッシュし、
read系メソッドで名前に対応する値を指定された型で取り出します。
値が見つからない、または変換できない場合は 0 (文字列は null) を返します。
*/

public class CSVNamedParameterReader{

  // cache[i][0]に名前、cache[i][1]に値を保持する。
  private String[][] cache;

  /**
   * Leaves the cache null until one of the open or decode methods runs, so reads made before that
   * return 0 or null.
   */
  public CSVNamedParameterReader(){}

  public CSVNamedParameterReader(URL url){
    this.open(url);
  }
  public CSVNamedParameterReader(URL url, String charsetName){
    this.open(url, charsetName);
  }
  /**
   * Only the path of the File is used; reading goes through openFile with the platform default
   * charset.
   */
  public CSVNamedParameterReader(File url){
    this.openFile(url.getPath());
  }
  public CSVNamedParameterReader(File url, String charsetName){
    this.openFile(url.getPath(), charsetName);
  }
  public CSVNamedParameterReader(String str){
    this.decodeString(str);
  }
  
  // cacheの変数名列でnameと等しいものの値を返す。
  private String search(String name){
    // Linear scan in line order, so when a name appears on several lines the first one wins; rows
    // left null by decodeString are skipped.
    for(int i = 0, l = cache.length; i < l; i ++){
      if(cache[i][0] != null){
        if(cache[i][0].equals(name)){
          return cache[i][1];
        }
      }
    }
    // A missing name gives null, which makes each numeric read fall into one of its caught
    // exceptions and return zero.
    return null;
  }
  
  /**
   * A value present but outside the long range, such as 9223372036854775808, fails to parse, and 0
   * is returned, the same as for a missing name.
   */
  public long readLong(String name){
    try{
      return Long.parseLong(search(name));
    }catch(NumberFormatException e){
      return 0;
    }catch(NullPointerException npe){
      return 0;
    }
  }
  public int readInteger(String name){
    try{
      return Integer.parseInt(search(name));
    }catch(NumberFormatException e){
      return 0;
    }catch(NullPointerException npe){
      return 0;
    }
  }
  public short readShort(String name){
    try{
      return Short.parseShort(search(name));
    }catch(NumberFormatException e){
      return 0;
    }catch(NullPointerException npe){
      return 0;
    }
  }
  public byte readByte(String name){
    try{
      return Byte.parseByte(search(name));
    }catch(NumberFormatException e){
      return 0;
    }catch(NullPointerException npe){
      return 0;
    }
  }
  public double readDouble(String name){
    try{
      return Double.parseDouble(search(name));
    }catch(NumberFormatException e){
      return 0.0D;
    }catch(NullPointerException npe){
      return 0.0D;
    }
  }
  public float readFloat(String name){
    try{
      return Float.parseFloat(search(name));
    }catch(NumberFormatException e){
      return 0.0F;
    }catch(NullPointerException npe){
      return 0.0F;
    }
  }
  /**
   * The catch covers reads made before any source was loaded, when search dereferences a null
   * cache.
   */
  public String readString(String name){
    try{
      return search(name);
    }catch(NullPointerException npe){
      return null;
    }
  }

  /**
   * Sizes the cache to the number of line pieces, keeping trailing empty pieces because of the -1
   * limit, so lines that hold no pair become rows with both cells null.
   */
  public void decodeString(String str){
    String lnCode = this.getBestLineFeedCode(str);
    String[] buffer = str.split(lnCode, -1);
    int bufLength = buffer.length;
    cache = new String[bufLength][2];

    for(int i = 0; i < bufLength; i ++){

      // Spaces and tabs are removed everywhere, not only at the ends, so a name written as max
      // count is stored and looked up as maxcount.
      buffer[i] = buffer[i].replaceAll(" ", "");
      buffer[i] = buffer[i].replaceAll("\t", "");
      String[] tmp = buffer[i].split("");
      // A line that yields fewer than two pieces is not stored, and any pieces after the second
      // are ignored.
      if (tmp.length >= 2){
        cache[i][0] = tmp[0];
        cache[i][1] = tmp[1];
      }
    }
  }

  public void open(String str){
    this.decodeString(str);
  }
  public void open(File file, String charsetName){
    this.openFile(file.getPath(), charsetName);
  }
  public void open(File file){
    this.openFile(file.getPath());
  }
  
  /**
   * The first pass only counts lines, so the second can size the buffer at about 100 characters
   * per line and read exactly that many lines.
   */
  public void openFile(String filename){
    String cache = "";
    String lineSeparator = System.getProperty("");
    String line;
    int limit = 1;

    try{
      try{
        FileReader fileInput = new FileReader(filename);
        BufferedReader reader = new BufferedReader(fileInput);
        // Reset only after the file opens, so a missing file leaves limit at 1 and the error
        // message is printed by both passes.
        limit = 0;
        while((line = reader.readLine())!= null){ limit ++; }
        fileInput.close();
        fileInput = null;
        reader.close();
        reader = null;
      }catch(FileNotFoundException e){
        this.showErrorMessage(3, filename);
      }
    }catch(IOException ioe){}
    try{
      try{
        FileReader fileInput = new FileReader(filename);
        BufferedReader reader = new BufferedReader(fileInput);
        StringBuffer buffer = new StringBuffer(limit * 100);
        for(int i = 0; i < limit; i ++){
          buffer.append(reader.readLine()); 
          buffer.append(lineSeparator);
        }
        cache = cache + new String(buffer);
        fileInput.close();
        fileInput = null;
        reader.close();
        reader = null;
      }catch(FileNotFoundException e){
        this.showErrorMessage(3, filename);
      }
    }catch(IOException ioe){}
    // Runs after both passes whatever their outcome, because the I/O exceptions are caught above.
    this.decodeString(cache);
  }
  
  /**
   * Same two-pass read as the single-argument version, but decodes bytes with the named charset;
   * an unknown charset name raises an IOException subtype that the outer catches absorb silently.
   */
  public void openFile(String filename, String charsetName){
    String cache = "";
    String lineSeparator = System.getProperty("");
    String line;
    int limit = 1;

    try{
      try{
        FileInputStream fileInput = new FileInputStream(filename);
        InputStreamReader streamReader = new InputStreamReader(fileInput, charsetName);
        BufferedReader reader = new BufferedReader(streamReader);
        limit = 0;
        while((line = reader.readLine())!= null){ limit ++; }
        fileInput.close();
        fileInput = null;
        streamReader.close();
        streamReader = null;
        reader.close();
        reader = null;
      }catch(FileNotFoundException e){
        this.showErrorMessage(3, filename);
      }
    }catch(IOException ioe){}
    try{
      try{
        FileInputStream fileInput = new FileInputStream(filename);
        InputStreamReader streamReader = new InputStreamReader(fileInput, charsetName);
        BufferedReader reader = new BufferedReader(streamReader);
        StringBuffer buffer = new StringBuffer(limit * 100);
        for(int i = 0; i < limit; i ++){
          buffer.append(reader.readLine()); 
          buffer.append(lineSeparator);
        }
        cache = cache + new String(buffer);
        fileInput.close();
        fileInput = null;
        streamReader.close();
        streamReader = null;
        reader.close();
        reader = null;
      }catch(FileNotFoundException e){
        this.showErrorMessage(3, filename);
      }
    }catch(IOException ioe){}
    this.decodeString(cache);
  }
  
  /**
   * Opens the URL connection twice, once per pass, and reads it with the platform default charset;
   * a FileNotFoundException prints the URL, while other I/O errors are dropped silently.
   */
  public void open(URL url){
    String cache = "";
    String lineSeparator = System.getProperty("");
    String line;
    int limit = 1;

    try{
      try{
        InputStream input = url.openConnection().getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        limit = 0;
        while((line = reader.readLine())!= null){ limit ++; }
        input.close();
        input = null;
        reader.close();
        reader = null;
      }catch(FileNotFoundException e){
        this.showErrorMessage(3, url.toString());
      }
    }catch(IOException ioe){}
    try{
      try{
        InputStream input = url.openConnection().getInputStream();
        InputStreamReader streamReader = new InputStreamReader(input);
        BufferedReader reader = new BufferedReader(streamReader);
        StringBuffer buffer = new StringBuffer(limit * 100);
        for(int i = 0; i < limit; i ++){
          buffer.append(reader.readLine());
          buffer.append(lineSeparator);
        }
        cache = cache + new String(buffer);
        streamReader.close();
        streamReader = null;
        input.close();
        input = null;
        reader.close();
        reader = null;
      }catch(FileNotFoundException e){
        this.showErrorMessage(3, url.toString());
      }
    }catch(IOException ioe){}
    this.decodeString(cache);
  }
  
  public void open(URL url, String charsetName){
    String cache = "";
    String lineSeparator = System.getProperty("");
    String line;
    int limit = 1;

    try{
      try{
        InputStream input = url.openConnection().getInputStream();
        InputStreamReader streamReader = new InputStreamReader(input, charsetName);
        BufferedReader reader = new BufferedReader(streamReader);
        limit = 0;
        while((line = reader.readLine())!= null){ limit ++; }
        input.close();
        input = null;
        reader.close();
        reader = null;
      }catch(FileNotFoundException e){
        this.showErrorMessage(3, url.toString());
      }
    }catch(IOException ioe){}
    try{
      try{
        InputStream input = url.openConnection().getInputStream();
        InputStreamReader streamReader = new InputStreamReader(input, charsetName);
        BufferedReader reader = new BufferedReader(streamReader);
        StringBuffer buffer = new StringBuffer(limit * 100);
        for(int i = 0; i < limit; i ++){
          buffer.append(reader.readLine());
          buffer.append(lineSeparator);
        }
        cache = cache + new String(buffer);
        input.close();
        input = null;
        reader.close();
        reader = null;
      }catch(FileNotFoundException e){
        this.showErrorMessage(3, url.toString());
      }
    }catch(IOException ioe){}
    this.decodeString(cache);
  }
  
  // 候補の区切りを順に試し、文字列を分割できる改行コードを返す。
  private String getBestLineFeedCode(String str){
    String ret = System.getProperty("");
    str += ret;
    String[] inspect;
    inspect = str.split(ret, -1);
    // Each fallback is tried only while the previous split produced at most one piece, so the
    // first candidate that actually splits the string is returned; a string that none of them
    // splits falls through to the last assignment.
    if(inspect.length <= 1){ inspect = str.split("\r", -1); ret = "\r";}
    if(inspect.length <= 1){ inspect = str.split("\n", -1); ret = "\n";}
    if(inspect.length <= 1){ inspect = str.split("\n\r", -1); ret = "\n\r";}
    if(inspect.length <= 1){ inspect = str.split("\r\n", -1); ret = "\r\n";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    if(inspect.length <= 1){ inspect = str.split("", -1); ret = "";}
    
    return ret;
  }

  /**
   * Prints a dashed rule and the given name to standard output for codes 3 and 4; any other code
   * prints nothing.
   */
  private void showErrorMessage(int errorNumber, String filename){
    if(errorNumber == 3){
      System.out.println("-----------------------------------------");
      System.out.println("");
      System.out.println("");
      System.out.println("" + filename);
      System.out.println("");
    }
    if(errorNumber == 4){
      System.out.println("-----------------------------------------");
      System.out.println("");
      System.out.println("");
      System.out.println("" + filename);
      System.out.println("");
    }
  }
}
