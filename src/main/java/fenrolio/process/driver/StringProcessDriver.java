/*
 * Answers string-operation requests addressed by name: isProcessable says which names the driver
 * accepts, and process runs the matching operation on the argument array and returns its result as
 * a string array. Each operation reads its inputs by position, with args[0] as the subject string,
 * and numbers and booleans come back as text such as "3" or "true". Literal splitting and
 * replacing go through splitString, while the regex operations share one compiled Pattern kept in
 * instance fields, so the driver carries state from one call to the next. A name that is accepted
 * but has no branch, such as the START and END markers, returns {"false"}.
 */
package fenrolio.process.driver;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenrolio.process.connection.GeneralProcessConnectionInterface;

public class StringProcessDriver implements GeneralProcessConnectionInterface{

  /**
   * Compiled regex reused by getMatch, patternIndexOf, patternLastIndexOf and lastMatch; it is
   * rebuilt only when args[1] differs from lastPattern.
   */
  public Pattern pattern;
  /**
   * Source text of pattern; because it starts empty, it is the null check on pattern that forces
   * the first compile.
   */
  public String lastPattern="";
  public Matcher matcher;
  public void init(){};
  public void disposeResource()
  {
  }
  public void dispose()
  {
    disposeResource();
  }
  public void format(){}
  /**
   * Returns true only for one of the listed names, compared case-sensitively with equals.
   */
  public boolean isProcessable(String processname)
  {
    if(!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_START")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_split")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_patternSplit")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_replace")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_patternReplace")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_replaceFirst")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_patternReplaceFirst")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_getMatch")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_totalMatch")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_lastMatch")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_startsWith")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_endsWith")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_indexOf")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_patternIndexOf")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_lastIndexOf")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_patternLastIndexOf")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_lengthOf")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_substring")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_charAt")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_tokenize")
        &&!processname.equals("SYSTEM_PROCESS_DRIVER_STRING_END"))
    {
      return false;
    }
    return true;
  }
  public String[] process(String processname,String[] args)
  {

    // Default result for names that reach no branch below; the branches are separate ifs, but each
    // name matches at most one of them.
    String[] result={"false"};

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_replace"))
    {
      String data="";
      String str=args[0];
      // Literal replace-all: the pieces between delimiters are rejoined with args[2], e.g. "a,b,c"
      // with "," and ";" gives pieces a, b, c and then "a;b;c".
      String[] arr=splitString(str,args[1]);
      for(int i=0;i<arr.length-1;i++)
      {
        data=new StringBuffer().append(data).append(arr[i]).append(args[2]).toString();
      }
      // The last piece is appended without a trailing replacement, so n pieces get n-1
      // replacements.
      data=new StringBuffer().append(data).append(arr[arr.length-1]).toString();

      result=new String[]{data};

    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_patternReplace"))
    {
      String data="";
      String str=args[0];
      // args[1] is a regex and args[2] a replacement in which $ and backslash have special
      // meaning, as String.replaceAll defines.
      data=str.replaceAll(args[1],args[2]);
      result=new String[]{data};
    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_replaceFirst"))
    {
      String data="";

      String str=args[0];

      String[] arr=splitString(str,args[1]);
      // Only the first gap gets args[2]; later gaps get the original delimiter back, e.g. "a-b-c"
      // with "-" and "+" gives "a+b-c".
      if(arr.length>1)
      {
        data=new StringBuffer().append(data).append(arr[0]).append(args[2]).toString();
        for(int i=1;i<arr.length-1;i++)
        {
          data=new StringBuffer().append(data).append(arr[i]).append(args[1]).toString();
        }
        data=new StringBuffer().append(data).append(arr[arr.length-1]).toString();
      }
      else
      {
        // No delimiter in the input means splitString returned one piece, so the input is returned
        // unchanged.
        data=args[0];
      }
      result=new String[]{data};
    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_patternReplaceFirst"))
    {

      String data="";
      String str=args[0];
      data=str.replaceFirst(args[1],args[2]);
      result=new String[]{data};
    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_split"))
    {
      // Empty pieces are kept, including a trailing one: "a,," split on "," gives a, "", "".
      result=splitString(args[0],args[1]);
    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_patternSplit"))
    {

      // String.split treats args[1] as a regex and drops trailing empty strings, so "a,," gives
      // just a here, unlike the literal split above.
      result=args[0].split(args[1]);
    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_startsWith"))
    {
      if(args[0].startsWith(args[1]))
      {
        result=new String[]{"true"};
      }
      else
      {
        result=new String[]{"false"};
      }
    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_endsWith"))
    {
      if(args[0].endsWith(args[1]))
      {
        result=new String[]{"true"};
      }
      else
      {
        result=new String[]{"false"};
      }
    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_indexOf"))
    {
      int ret=-1;
      // Two arguments search from 0; a third is a start index, and unparsable text still starts at
      // 0. Any other argument count returns -1.
      if(args.length==2)
      {
        ret=args[0].indexOf(args[1]);
      }
      if(args.length==3)
      {
        int fromIndex=0;
        try{fromIndex=Integer.parseInt(args[2]);}catch(NumberFormatException ne){}
        ret=args[0].indexOf(args[1],fromIndex);
      }
      result=new String[]{new StringBuffer().append("").append(ret).toString()};
    }

    if(processname.equals(
        "SYSTEM_PROCESS_DRIVER_STRING_totalMatch"))
    {
      // matches requires all of args[0] to fit the regex; a failed match returns an empty string
      // rather than "false".
      if(args[0].matches(args[1]))
      {
        result=new String[]{"true"};
      }
      else
      {
        result=new String[]{""};
      }
    }

    if(processname.equals(
        "SYSTEM_PROCESS_DRIVER_STRING_getMatch"))
    {
      // Recompiles only when the regex text changes; an invalid regex throws
      // PatternSyntaxException from compile.
      if(pattern==null||!lastPattern.equals(args[1]))
      {
        lastPattern=args[1];
        pattern=Pattern.compile(lastPattern);
      }
      String data="";
      String str=args[0];
      int fromIndex=0;
      // An optional third argument sets where the search begins; unparsable text leaves 0.
      if(args.length==3)
      try{fromIndex=Integer.parseInt(args[2]);}catch(NumberFormatException ne){}

      matcher=pattern.matcher(str);
      // find(int) resets the matcher and searches from fromIndex; a value below 0 or past the
      // string length throws IndexOutOfBoundsException.
      if(matcher.find(fromIndex))
      {
        data=str.substring(matcher.start(),matcher.end());
        result=new String[]{new StringBuffer().append("").append(data).toString()};
      }
      else
      {
        result=new String[]{""};
      }
    }

    if(processname.equals(
    "SYSTEM_PROCESS_DRIVER_STRING_patternIndexOf"))
      {
        if(pattern==null||!lastPattern.equals(args[1]))
        {
          lastPattern=args[1];
          pattern=Pattern.compile(lastPattern);
        }
        String data="";
        String str=args[0];
        int fromIndex=0;
      if(args.length==3)
        try{fromIndex=Integer.parseInt(args[2]);}catch(NumberFormatException ne){}

      matcher=pattern.matcher(str);
      // Reports where the first match at or after fromIndex starts, or -1 when there is none.
      if(matcher.find(fromIndex))
      {
        data=new StringBuffer().append("").append(matcher.start()).toString();
        result=new String[]{new StringBuffer().append("").append(data).toString()};
      }
      else
      {
        result=new String[]{"-1"};
      }
    }
    if(processname.equals(
    "SYSTEM_PROCESS_DRIVER_STRING_patternLastIndexOf"))
    {
      if(pattern==null||!lastPattern.equals(args[1]))
      {
        lastPattern=args[1];
        pattern=Pattern.compile(lastPattern);
      }
      String data="";
      String str=args[0];
      // The limit defaults to the string length, so without a third argument every match position
      // qualifies.
      int fromIndex=str.length();
      if(args.length==3)
      try{fromIndex=Integer.parseInt(args[2]);}catch(NumberFormatException ne){}

      int pos=-1;
      matcher=pattern.matcher(str);
      // Scans start positions downward and stops at the first a whose next match starts at or
      // before fromIndex, e.g. "ab" in "abcab" fails at 5 and 4 and matches at 3, so "3" is
      // returned.
      for(int a=str.length();0<=a;a--)
      {
        if(matcher.find(a)&&matcher.start()<=fromIndex)
        {
          pos=a;
          break;
        }
      }
      result=new String[]{new StringBuffer().append("").append(pos).toString()};

    }
    if(processname.equals(
    "SYSTEM_PROCESS_DRIVER_STRING_lastMatch"))
      {
        if(pattern==null||!lastPattern.equals(args[1]))
        {
          lastPattern=args[1];
          pattern=Pattern.compile(lastPattern);
        }
        String data="";
        String str=args[0];
        int fromIndex=str.length();
        if(args.length==3)
        try{fromIndex=Integer.parseInt(args[2]);}catch(NumberFormatException ne){}

        data="";
        matcher=pattern.matcher(str);
        for(int a=str.length();0<=a;a--)
        {
          // Same downward scan as patternLastIndexOf, but yields the matched text, or an empty
          // string when no match qualifies.
          if(matcher.find(a)&&matcher.start()<=fromIndex)
          {
            data=str.substring(matcher.start(),matcher.end());
            break;
          }
        }
        result=new String[]{new StringBuffer().append("").append(data).toString()};

      }
      if(processname.equals(
      "SYSTEM_PROCESS_DRIVER_STRING_lastIndexOf"))
      {
        int ret=-1;
        if(args.length==2)
        {
          ret=args[0].lastIndexOf(args[1]);
        }
        // The third argument is the position to search backward from; unparsable text makes it 0,
        // not the string end.
        if(args.length==3)
        {
          int fromIndex=0;
          try{fromIndex=Integer.parseInt(args[2]);}catch(NumberFormatException ne){}
          ret=args[0].lastIndexOf(args[1],fromIndex);
        }
        result=new String[]{new StringBuffer().append("").append(ret).toString()};
      }

      if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_lengthOf"))
      {
        // Counts UTF-16 chars, as String.length does.
        int ret=args[0].length();
        result=new String[]{new StringBuffer().append("").append(ret).toString()};
      }

      if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_substring"))
      {
        int beginIndex=-1;
        int endIndex=-1;
        // Both bounds share one try, so if either fails a -1 remains and substring throws
        // StringIndexOutOfBoundsException.
        try{beginIndex=Integer.parseInt(args[1]);endIndex=Integer.parseInt(args[2]);}catch(NumberFormatException ne){}
        result=new String[]{args[0].substring(beginIndex,endIndex)};
      }
      if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_charAt"))
      {
        int index=-1;
        // An unparsable index stays -1, which makes charAt throw; otherwise the character comes
        // back as a one-character string.
        try{index=Integer.parseInt(args[1]);}catch(NumberFormatException ne){}
        char ret=args[0].charAt(index);
        result=new String[]{new StringBuffer().append("").append(ret).toString()};
      }
    if(processname.equals("SYSTEM_PROCESS_DRIVER_STRING_tokenize"))
    {
      String[] ret = null;
      // The default delimiters are space, tab, newline, carriage return and form feed; this first
      // pass only counts tokens to size the array.
      java.util.StringTokenizer st = new StringTokenizer(args[0]);
      int counter = 0;
      while(st.hasMoreTokens())
      {
        String s1 = st.nextToken();
        counter++;
      }
      ret = new String[counter];
      // A fresh tokenizer is needed because the first is exhausted; e.g. " a b\tc " fills a, b, c,
      // and blank input gives an empty array.
      st = new StringTokenizer(args[0]);
      counter = 0;
      while(st.hasMoreTokens())
      {
        String s1 = st.nextToken();
        ret[counter]=s1;
        counter++;
      }
      result = ret;
    }
    return result;
  }

  // Splits str on a literal delimiter; empty pieces are kept.
  public String[] splitString(String str,String delimiter)
  {
    // No occurrence makes the whole string the only piece, which also covers an empty str.
    if(str.indexOf(delimiter)<0)
    {
      return new String[]{str};
    }

    int counter=0;
    int pos0=0;
    int pos1=0;
    int lastpos=0;
    int firstparse=0;
    int dl=delimiter.length();

    // The first pass counts occurrences, each search resuming just past the previous delimiter so
    // matches never overlap, e.g. "aaa" on "aa" counts one and yields "" and "a".
    pos0=str.indexOf(delimiter);
    firstparse=pos0;
    if(pos0>=0)counter++;

    while(0<(pos1=str.indexOf(delimiter,pos0+dl)))
    {
      lastpos=pos1;
      pos0=pos1;
      counter++;
    }

    // n delimiters give n+1 pieces.
    String[] ret=new String[counter+1];

    int fp=0;
    int usedlen=0;

    pos1=str.indexOf(delimiter);
    // The second pass cuts the text before the first delimiter, then each span between consecutive
    // delimiters, then the text after the last one.
    ret[0]=str.substring(0,pos1);
    for(int a=1;a<counter;a++)
    {
      pos0=pos1;
      pos1=str.indexOf(delimiter,pos1+dl);
      ret[a]=str.substring(pos0+dl,pos1);
    }
    fp=str.indexOf(delimiter,pos1+dl);
    ret[counter]=str.substring(pos1+dl,str.length());

    return ret;
  }
}
