package fenrolio.process.decode;

import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;

import fenrolio.io.TextFileToStringConverter;

/**
 * Reads script text and brings it into the form the decoder works on: the library separators and
 * the comments are removed, "return x" becomes "return=x", and each line holding a plain statement
 * gets a line marker "&lt;!-LCSTRT-!&gt;line@program#" that the scopes read into the kernels'
 * line addresses.
 */
public class ProcessCodeLoader
{
  public static String LINE_MARKER = "<!-LCSTRT-!>";
  public static String PROGRAM_SEPARATOR = "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";

  /**
   * Tags are handled by ProcessCodeImporter through their first token, so their lines stay
   * unmarked.
   */
  public static String[] TAG = {
    "import", "include", "#include", "encode", "#encode", "coding", "#coding",
    "encoding", "#encoding", "connect"
  };

  public ProcessCodeLoader()
  {
  }

  public void disposeResource()
  {
  }

  /**
   * Reads the file in the charset named by its encode tag (UTF-8 when it has none) and decodes it
   * under its file name.
   */
  public String load(URL url)
  {
    String encode = new ProcessCodeEncodeDetector().getEncode(url);
    // The detector answers AUTO when the file names no charset.
    if(encode.equals("AUTO"))
    {
      encode = "UTF-8";
    }
    String code = TextFileToStringConverter.convertToString(url, encode);
    // The program name is the decoded file name without its directories, e.g. ".../my%20prog.txt"
    // gives "my prog.txt".
    String name = new File(new ProcessCodePathDecoder().decode(url.getFile())).getName();
    return decode(code, name);
  }

  public String decode(String code, String programName)
  {
    // No text gives no markers at all.
    if(code == null)
    {
      return "";
    }
    // Replaced by a blank so the tokens on either side of the separator stay apart.
    code = code.replace(PROGRAM_SEPARATOR, " ");
    // Comments go before the return rewrite and the marking, so a "return" or ";" inside a comment
    // is neither rewritten nor marked.
    code = removeComment(code);
    code = convertReturn(code);
    return markLine(code, programName);
  }

  /**
   * Removes "//" and "/* ... *&#47;" comments outside string literals; the line breaks inside a
   * block comment are kept so the line numbers stay right.
   */
  public String removeComment(String code)
  {
    StringBuffer out = new StringBuffer();
    int length = code.length();
    for(int i = 0; i < length; i++)
    {
      char c = code.charAt(i);
      if(c == '"')
      {
        i = skipString(code, i, out);
      }
      else if(code.startsWith("//", i))
      {
        // Stops before the line break, so the break itself is still copied and the line numbers
        // stay right.
        while(i + 1 < length && code.charAt(i + 1) != '\n' && code.charAt(i + 1) != '\r')
        {
          i++;
        }
      }
      else if(code.startsWith("/*", i))
      {
        int end = code.indexOf("*/", i + 2);
        if(end < 0)
        {
          // An unclosed block comment runs to the end: with end = length - 2, i lands on the last
          // index and the loop ends.
          end = length - 2;
        }
        for(int k = i; k < end; k++)
        {
          if(code.charAt(k) == '\n')
          {
            out.append('\n');
          }
        }
        // i lands on the '/' of the closing mark; the loop's i++ moves past it.
        i = end + 1;
      }
      else
      {
        out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * "return x" at the start of a statement becomes "return=x", the form the return kernels and
   * the macros take apart. A bare "return" and names such as "returnCode" are left alone.
   */
  public String convertReturn(String code)
  {
    StringBuffer out = new StringBuffer();
    // Starting as ';' lets a "return" at the very start of the text count as the start of a
    // statement.
    char last = ';';
    int length = code.length();
    for(int i = 0; i < length; i++)
    {
      char c = code.charAt(i);
      if(c == '"')
      {
        i = skipString(code, i, out);
        // After a literal, last is the quote, so a "return" right after a string is not taken as a
        // statement start.
        last = c;
        continue;
      }
      if((last == ';' || last == '{' || last == '}') && code.startsWith("return", i))
      {
        int next = i + 6;
        // The next character must not continue a name, so "returnCode" stays; a "return" at the
        // very end of the text is left alone.
        if(next < length && !(Character.isLetterOrDigit(code.charAt(next)) || code.charAt(next) == '_'))
        {
          int value = next;
          while(value < length && Character.isWhitespace(code.charAt(value)))
          {
            value++;
          }
          // "return;" and an already converted "return=x" stay as they are; "return  x;" becomes
          // "return=x;", the blanks between dropped, as i resumes at value.
          if(value < length && code.charAt(value) != ';' && code.charAt(value) != '=')
          {
            out.append("return=");
            i = value - 1;
            last = '=';
            continue;
          }
        }
      }
      out.append(c);
      if(!Character.isWhitespace(c))
      {
        last = c;
      }
    }
    return out.toString();
  }

  /**
   * Puts the marker in front of every line that holds a whole statement (it ends with ";", is not
   * a tag, does not start with a brace and is not inside parentheses or an array initializer). The
   * marked line is joined to the text before without the blanks between, so the marker directly
   * follows the ";" or brace that ends the previous statement.
   */
  public String markLine(String code, String programName)
  {
    // Characters the marker and the statement syntax use become '_', e.g. "a b#1.txt" gives
    // "a_b_1.txt".
    String name = programName == null ? "" : programName.replaceAll("[#;{}@\",\\s]", "_");
    // The limit -1 keeps trailing empty lines, so every source line is counted.
    String[] line = code.split("\r\n|\n|\r", -1);
    StringBuffer out = new StringBuffer();
    // The scan state lives in fields and is reset here, so one loader marks one text at a time.
    depth = 0;
    initializerDepth = 0;
    lastCode = ';';
    for(int i = 0; i < line.length; i++)
    {
      String text = line[i].trim();
      // depth and initializerDepth are what the lines before left, since scan runs after this
      // decision; a line that itself opens a parenthesis is still marked.
      boolean mark = depth == 0 && initializerDepth == 0 && text.endsWith(";")
        && !text.startsWith("{") && !text.startsWith("}") && !isTag(text);
      if(mark)
      {
        // The break before is dropped as well, e.g. "a=1;" and "b=2;" in a program "p" give
        // "<!-LCSTRT-!>1@p# a=1;<!-LCSTRT-!>2@p# b=2;".
        while(0 < out.length() && Character.isWhitespace(out.charAt(out.length() - 1)))
        {
          out.setLength(out.length() - 1);
        }
        // Line numbers count from 1; the marked text is the trimmed line.
        out.append(LINE_MARKER).append(i + 1).append("@").append(name).append("# ").append(text);
      }
      else
      {
        if(i != 0)
        {
          // Unmarked lines keep their break and their indentation.
          out.append("\n");
        }
        out.append(line[i]);
      }
      scan(line[i]);
    }
    return out.toString();
  }

  boolean isTag(String text)
  {
    // The ideographic space and ';' also separate, so "import;" or a full-width blank after the
    // tag is still found.
    StringTokenizer token = new StringTokenizer(text, " \t\u3000;");
    if(!token.hasMoreTokens())
    {
      return false;
    }
    String tag = token.nextToken();
    for(int i = 0; i < TAG.length; i++)
    {
      if(TAG[i].equals(tag))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Passes over the string literal whose opening quote is at start, copying it to out when out is
   * not null, and returns the index of its closing quote (or the last index).
   */
  static int skipString(String code, int start, StringBuffer out)
  {
    int i = start;
    while(i < code.length())
    {
      char c = code.charAt(i);
      // A backslash takes the next character with it, so an escaped quote does not end the
      // literal.
      int next = (c == '\\' && i + 1 < code.length()) ? i + 2 : i + 1;
      if(out != null)
      {
        out.append(code, i, next);
      }
      // The opening quote at start is not taken as the closing one.
      if(c == '"' && i != start)
      {
        return i;
      }
      i = next;
    }
    // An unclosed literal runs to the end; the last index ends the caller's loop.
    return code.length() - 1;
  }

  int depth;
  int initializerDepth;
  char lastCode;

  /**
   * Follows the parenthesis depth and the depth of array initializer braces (a brace after "=",
   * or after "{" or "," inside an initializer) over a line, strings skipped.
   */
  void scan(String line)
  {
    for(int i = 0; i < line.length(); i++)
    {
      char c = line.charAt(i);
      if(c == '"')
      {
        i = skipString(line, i, null);
      }
      else if(c == '(')
      {
        depth++;
      }
      else if(c == ')')
      {
        depth--;
      }
      else if(c == '{' && (lastCode == '=' || (0 < initializerDepth && (lastCode == ',' || lastCode == '{'))))
      {
        initializerDepth++;
      }
      else if(c == '}' && 0 < initializerDepth)
      {
        initializerDepth--;
      }
      // lastCode carries over line ends, so "= " at the end of one line and "{" on the next still
      // open an initializer.
      if(!Character.isWhitespace(c))
      {
        lastCode = c;
      }
    }
  }
}
