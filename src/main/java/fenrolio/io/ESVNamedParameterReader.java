/*
 * Loads name and value pairs from text, a file or a URL into a table, one row per input line, and
 * serves typed lookups by name. Every file and URL path reads its source twice, first to count
 * lines and then to gather that many lines into one string, and hands the string to decodeString,
 * which rebuilds the table. The read methods look a name up through search and parse the stored
 * text, returning zero, or null for strings, when the name is absent, the text does not parse, or
 * nothing has been loaded yet. Read failures are printed through showErrorMessage or dropped,
 * never thrown.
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

public class ESVNamedParameterReader {

  /**
   * Row i holds the name in column 0 and its value in column 1 for input line i; rows for lines
   * that did not split into two parts stay null.
   */
  private String[][] cache;

  // constructors
  public ESVNamedParameterReader() {
  }

  public ESVNamedParameterReader(URL url) {
    open(url);
  }
  public ESVNamedParameterReader(URL url, String encode) {
    open(url, encode);
  }
  public ESVNamedParameterReader(File file) {
    openFile(file.getPath());
  }
  public ESVNamedParameterReader(File file, String encode) {
    openFile(file.getPath(), encode);
  }
  public ESVNamedParameterReader(String s) {
    decodeString(s);
  }

  /**
   * Linear scan with exact, case-sensitive matching; with duplicate names the first row wins.
   * Before any open, cache is null and this throws NullPointerException, which each read method
   * catches.
   */
  private String search(String sv) {
    // 配列の長さ
    int al = cache.length;
    int i;
    for (i = 0; i < al; i++) {
      if (cache[i][0] != null) {
        if (cache[i][0].equals(sv)) {
          return cache[i][1];
        }
      }
    }
    return null;
  }

  /**
   * A missing name passes null to Long.parseLong, which throws NumberFormatException; that, an
   * unparsable value such as "12abc", and a call before any open all give 0, the same as a stored
   * "0".
   */
  public long readLong(String sv) {
    try {
      return Long.parseLong(search(sv));
    }  catch (NumberFormatException e) {
      return (long)0;
    } catch (NullPointerException e) {
      return (long)0;
    }
  }
  public int readInteger(String sv) {
    try {
      return Integer.parseInt(search(sv));
    }  catch (NumberFormatException e) {
      return 0;
    } catch (NullPointerException e) {
      return 0;
    }
  }
  public short readShort(String sv) {
    try {
      return Short.parseShort(search(sv));
    } catch (NumberFormatException e) {
      return (short)0;
    } catch (NullPointerException e) {
      return (short)0;
    }
  }
  /**
   * A value out of byte range, such as "300", also yields 0.
   */
  public byte readByte(String sv) {
    try {
      return Byte.parseByte(search(sv));
    } catch (NumberFormatException e) {
      return (byte)0;
    } catch (NullPointerException e) {
      return (byte)0;
    }
  }
  /**
   * Double.parseDouble(null) throws NullPointerException instead of NumberFormatException, so the
   * second catch is what turns a missing name into 0.0; readFloat works the same way.
   */
  public double readDouble(String sv) {
    try {
      return Double.parseDouble(search(sv));
    } catch (NumberFormatException e) {
      return (double)0.0;
    } catch (NullPointerException e) {
      return (double)0.0;
    }
  }
  public float readFloat(String sv) {
    try {
      return Float.parseFloat(search(sv));
    } catch (NumberFormatException e) {
      return (float)0.0;
    } catch (NullPointerException e) {
      return (float)0.0;
    }
  }
  /**
   * Returns null both for an absent name and when nothing has been loaded.
   */
  public String readString(String sv) {
    try {
      return search(sv);
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Replaces cache wholesale, so values from an earlier open are lost. Limit -1 keeps trailing
   * empty lines as rows. Spaces and tabs are removed from the whole line, so neither names nor
   * values can hold them, and a lookup must use the squeezed form of a name.
   */
  public void decodeString(String instring) {
    String[] LF = instring.split(getBestLineFeedCode(instring), -1);
    int lno = LF.length;
    int i;
    String[] tString;

    cache = new String[lno][2];

    for (i = 0; i < lno; i++) {
      LF[i] = LF[i].replaceAll(" ", "");
      LF[i] = LF[i].replaceAll("\t", "");

      // split each line into name and value
      tString = LF[i].split("");
      // Lines with fewer than two parts leave their row null for search to skip; parts past the
      // second are dropped.
      if (tString.length >= 2) {
        cache[i][0] = tString[0];
        cache[i][1] = tString[1];
      }
    }
  }

  /**
   * Takes the parameter text itself, not a path.
   */
  public void open(String input) {
    decodeString(input);
  }

  public void open(File file, String encode) {
    openFile(file.getPath(), encode);
  }
  public void open(File file) {
    openFile(file.getPath());
  }


  // opens file with the default character encoding
  public void openFile(String filename) {
    // lno starts at 1 and becomes 0 only once the file opens, so a missing file fails again in the
    // second pass and the error is printed twice. The second pass reads exactly the counted number
    // of lines.
    String sourceString = ""; // read data
    String lfc = System.getProperty("");
    int  lno = 1;
    try {
      FileReader fr = new FileReader(filename);
      BufferedReader br = new BufferedReader(fr);

      lno = 0;
      while (br.readLine() != null) { // count lines number
        ++lno;
      }
      fr.close();
      fr = null;
      br.close();
      br = null;
    }catch (FileNotFoundException e) {
      showErrorMessage(3, filename);
    }catch (IOException e) {
    }
    try {
      FileReader fr = new FileReader(filename);
      BufferedReader br = new BufferedReader(fr);

      // 100 * lno is only an initial capacity; the buffer grows as lines are appended.
      StringBuffer sb = new StringBuffer(100 * lno);
      for (int i = 0; i < lno; i++){
        sb.append(br.readLine());
        sb.append(lfc);
      }
      sourceString += new String(sb);

      fr.close();
      fr = null;
      br.close();
      br = null;
    } catch (FileNotFoundException e) {
      showErrorMessage(3, filename);
    }catch (IOException e) {
    }

    decodeString(sourceString); // delegation
    return;
  }

  /**
   * An unsupported encoding name throws UnsupportedEncodingException, an IOException, which both
   * passes drop silently, so nothing is read and no message appears.
   */
  public void openFile(String filename, String encode) { //with specified code
    String sourceString = ""; // read data
    String lfc = System.getProperty("");
    int  lno = 1;
    try {
      FileInputStream fis = new FileInputStream(filename);
      InputStreamReader isr = new InputStreamReader(fis, encode);
      BufferedReader br = new BufferedReader(isr);

      lno = 0;
      while (br.readLine() != null) { // count lines number
        ++lno;
      }
      fis.close();
      fis = null;
      isr.close();
      isr = null;
      br.close();
      br = null;
    }catch (FileNotFoundException e) {
      showErrorMessage(3, filename);
    }catch (IOException e) {
    }
    try {
      FileInputStream fis = new FileInputStream(filename);
      InputStreamReader isr = new InputStreamReader(fis, encode);
      BufferedReader br = new BufferedReader(isr);

      StringBuffer sb = new StringBuffer(100 * lno);
      for (int i = 0; i < lno; i++){
        sb.append(br.readLine());
        sb.append(lfc);
      }
      sourceString += new String(sb);

      fis.close();
      fis = null;
      isr.close();
      isr = null;
      br.close();
      br = null;
    } catch (FileNotFoundException e) {
      showErrorMessage(3, filename);
    }catch (IOException e) {
    }

    decodeString(sourceString); // delegation
    return;
  }

  // open by URL
  public void open(URL url) {
    // The URL is requested twice on separate connections in the platform default charset.
    // FileNotFoundException prints the error message; other IOExceptions are dropped.
    String sourceString = ""; // read data
    String lfc = System.getProperty("");
    int  lno = 1;

    try {
      InputStream is = url.openConnection().getInputStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      lno = 0;
      while (br.readLine() != null) { // count lines number
        ++lno;
      }
      is.close();
      is = null;
      br.close();
      br = null;
    }catch (FileNotFoundException e) {
      showErrorMessage(3, url.toString());
    }catch (IOException e) {
    }
    try {
      InputStream is = url.openConnection().getInputStream();
      InputStreamReader isr = new InputStreamReader(is);
      BufferedReader br = new BufferedReader(isr);

      StringBuffer sb = new StringBuffer(100 * lno);
      for (int i = 0; i < lno; i++){
        sb.append(br.readLine());
        sb.append(lfc);
      }
      sourceString += new String(sb);

      isr.close();
      isr = null;
      is.close();
      is = null;
      br.close();
      br = null;
    } catch (FileNotFoundException e) {
      showErrorMessage(3, url.toString());
    } catch (IOException e) {
    }

    decodeString(sourceString); // delegation
    return;
  }

  // open by URL with charctor code like "Shift-JIS" ,"JIS", "EUC-JP", and so on...
  public void open(URL url, String encode) {
    // Accepts any charset name InputStreamReader supports; an unknown name is swallowed as in the
    // file variant.
    String sourceString = ""; // read data
    String lfc = System.getProperty("");
    int  lno = 1;

    try {
      InputStream is = url.openConnection().getInputStream();
      InputStreamReader isr = new InputStreamReader(is, encode);
      BufferedReader br = new BufferedReader(isr);

      lno = 0;
      while (br.readLine() != null) { // count lines number
	   ++lno;
      }
      is.close();
      is = null;
      br.close();
      br = null;
    }catch (FileNotFoundException e) {
      showErrorMessage(3, url.toString());
    }catch (IOException e) {
    }
    try {
      InputStream is = url.openConnection().getInputStream();
      InputStreamReader isr = new InputStreamReader(is, encode);
      BufferedReader br = new BufferedReader(isr);

      StringBuffer sb = new StringBuffer(100 * lno);
      for (int i = 0; i < lno; i++){
        sb.append(br.readLine());
        sb.append(lfc);
      }
      sourceString += new String(sb);

      isr = null;
      is.close();
      is = null;
      br.close();
      br = null;
    } catch (FileNotFoundException e) {
      showErrorMessage(3, url.toString());
    } catch (IOException e) {
    }

    decodeString(sourceString); // delegation
    return;
  }

  /**
   * Returns the first candidate separator whose split of the text yields more than one piece,
   * trying candidates in a fixed order. Appending sys before splitting makes text that ends in it
   * split into at least two pieces.
   */
  private String getBestLineFeedCode(String readString) { // guess line feed codes
    String  sys = System.getProperty("");
    String  lfc = sys;
    String  readString2 = "";
    String[] LFC;

    readString2 = readString + sys;
    LFC = readString2.split(sys, -1); // system line feed code
    // Where this test is reached, "\r" is tried before "\r\n", so text with "\r\n" line ends is
    // split on "\r" alone, leaving each later line starting with "\n".
    if (LFC.length <= 1) {
      LFC = readString2.split("\r", -1);
      lfc = "\r";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("\n", -1);
      lfc = "\n";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("\n\r", -1);
      lfc = "\n\r";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("\r\n", -1);
      lfc = "\r\n";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }
    if (LFC.length <= 1) {
      LFC = readString2.split("", -1);
      lfc = "";
    }

    return lfc;
  }

  /**
   * Prints a divider and the given name to standard output for levels 3 and 4 and nothing for any
   * other level; every call in this class passes 3.
   */
  private void showErrorMessage(int Lev, String filename) {
    String Line = "-----------------------------------------";

    if (Lev == 3) {
      System.out.println(Line);
      System.out.println("");
      System.out.println("");
      System.out.println("" + filename);
      System.out.println("");
    }
    if (Lev == 4) {
      System.out.println(Line);
      System.out.println("");
      System.out.println("");
      System.out.println("" + filename);
      System.out.println("");
    }
  }

} // ESVNamedParameterReader
