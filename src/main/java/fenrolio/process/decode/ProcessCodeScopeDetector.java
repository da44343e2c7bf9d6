/*
 * Finds brace-delimited scopes in program text held by a BufferedStringOperator and splits a
 * scope's header into its parts. Each scanner walks the text one character at a time. It toggles a
 * string mode on each unescaped double quote, so braces inside string literals are ignored, and it
 * skips the character after a backslash. The shared searchStage field sets the depth a scope must
 * return to before it counts as closed, so the counting and index methods agree on what a top
 * scope is. isFunctionScope chains getScopeArgumentIndex, getScopeNameIndex and getScopeName to
 * decide whether a '{' opens a function body.
 */
package fenrolio.process.decode;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import fenrolio.text.BufferedStringOperator;

public class ProcessCodeScopeDetector
{

  /**
   * Depth that the running brace depth must come back to for a scope to count as closed; with the
   * default 0 a scope opens and closes at top level.
   */
  public int searchStage;
  
  public char[] splitter;
  /**
   * Separators used by getScopeNameIndex: a scope name starts just after the latest of these
   * before its argument list.
   */
  public String[] splitterString;
  /**
   * Header words that mark a braced block as a statement rather than a function; isFunctionScope
   * compares them with the last word before the '('.
   */
  public String[] notFunctionString;
  
  public ProcessCodeScopeDetector()
  {
    searchStage = 0;
    
    splitter = new char[] {'#', ';', '{', '}'};
    
    splitterString = new String[] {"#", ";", "{", "}"};
    
    notFunctionString = new String[] {"=", "for", "while", "if", "else"};
  }
  
  //--
  
  public boolean hasMoreScope(BufferedStringOperator operator)
  {
    // Stops at the first unquoted '{' or '}'; empty text, or text whose braces all sit inside
    // string literals, gives false.
    boolean result;
    
    result = false;
    
    char currentCode;
    
    boolean backSlash = false;
    boolean stringMode = false;
    
    for(int code = 0; code < operator.length(); ++code)
    {
      currentCode = operator.charAt(code);
      
      // The character after a backslash is passed over entirely, so an escaped quote does not
      // toggle string mode.
      if(backSlash)
      {
        backSlash = false;
      }
      else
      {
        backSlash = false;
        
        if(currentCode == '\\')
        {
          backSlash = true;
        }
        
        //--
        
        if(currentCode == '"')
        {
          stringMode = !stringMode;
        }
        
        //--
        
        if
        (
            !stringMode
            &&
            (
                currentCode == '{'
                ||
                currentCode == '}'
            )
        )
        {
          result = true;
          break;
        }
      }
    }
    
    return result;
  }
  
  /**
   * Counts scopes that open and then bring the depth back to searchStage. depth2 records that a
   * '{' was seen since the last count, so each scope counts once. Example with searchStage 0 on
   * "a{b{}}c{}": depth runs 1,2,1,0 (count 1), then 1,0 (count 2), and the nested block adds
   * nothing.
   */
  public int countTopScope(BufferedStringOperator operator)
  {
    int count;
    
    count = 0;
    
    int depth;
    
    depth = 0;
    
    int length;
    
    length = operator.length();
    
    char currentCode;
    
    boolean backSlash = false;
    boolean stringMode = false;
    
    boolean depth2 = false;
    
    for(int code = 0; code < length; ++code)
    {
      currentCode = operator.charAt(code);
      
      if(backSlash)
      {
        backSlash = false;
      }
      else
      {
        backSlash = false;
        
        if(currentCode == '\\')
        {
          backSlash = true;
        }
        
        //--
        
        if(currentCode == '"')
        {
          stringMode = !stringMode;
        }
        
        //--
        
        if(!stringMode)
        {
          if(currentCode == '{')
          {
            ++depth;
            
            if(!depth2)
            {
              depth2 = true;
            }
          }
          
          //--
          
          if(currentCode == '}')
          {
            --depth;
          }
          
          //--
          
          if(depth == searchStage && depth2)
          {
            ++count;
            
            depth2 = false;
          }
        }
      }
    }
    
    return count;
  }
  
  /**
   * The '{' at scopeStartIndex opens a function only if an argument list in parentheses comes
   * before it and the last word before that list is not in notFunctionString. Example: in "x;int
   * main(a){" the name text is "int main", getScopeName gives "main", and the result is true; in
   * "if(a){" the word "if" gives false.
   */
  public boolean isFunctionScope(BufferedStringOperator operator, int scopeStartIndex)
  {
    boolean result;
    
    result = false;
    
    int[] argumentIndex;
    
    argumentIndex = getScopeArgumentIndex(operator, scopeStartIndex);
    
    if(argumentIndex != null)
    {
      int[] nameIndex;
      
      nameIndex = getScopeNameIndex(operator, argumentIndex[0]);
      
      if(nameIndex != null)
      {
        String name;
        
        name = operator.substring(nameIndex[0], nameIndex[1]);
        
        name = getScopeName(name);
        
        result = true;
        
        for(int code = 0; code < notFunctionString.length; ++code)
        {
          if(name.equals(notFunctionString[code]))
          {
            result = false;
          }
        }
      }
    }
    
    return result;
  }
  
  /**
   * Works like countTopScope, but each '{' met at depth searchStage is tested with
   * isFunctionScope. That answer is held in isFunction until the scope closes, so nested braces do
   * not change it and only function bodies are counted.
   */
  public int countFunctionScope(BufferedStringOperator operator)
  {
    int count;
    
    count = 0;
    
    int depth;
    
    depth = 0;
    
    int length;
    
    length = operator.length();
    
    char currentCode;
    
    boolean backSlash = false;
    boolean stringMode = false;
    
    boolean depth2 = false;
    boolean isFunction = false;
    
    for(int code = 0; code < length; ++code)
    {
      currentCode = operator.charAt(code);
      
      if(backSlash)
      {
        backSlash = false;
      }
      else
      {
        backSlash = false;
        
        if(currentCode == '\\')
        {
          backSlash = true;
        }
        
        //--
        
        if(currentCode == '"')
        {
          stringMode = !stringMode;
        }
        
        //--
        
        if(!stringMode)
        {
          if(currentCode == '{')
          {
            if(depth == searchStage)
            {
              isFunction = isFunctionScope(operator, code);
            }
            
            //--
            
            ++depth;
            
            if(!depth2)
            {
              depth2 = true;
            }
          }
          
          //--
          
          if(currentCode == '}')
          {
            --depth;
          }
          
          //--
          
          if(depth == searchStage && depth2)
          {
            if(isFunction)
            {
              ++count;
            }
            
            depth2 = false;
          }
        }
      }
    }
    
    return count;
  }
  
  //--
  
  public int[] getFunctionScopeIndex(BufferedStringOperator operator)
  {
    return getFunctionScopeIndex(operator, 0);
  }
  
  /**
   * Returns the first top scope from start whose '{' passes isFunctionScope, as [index of '{',
   * index after its '}']. Returns null when no top scope is left to try.
   */
  public int[] getFunctionScopeIndex(BufferedStringOperator operator, int start)
  {
    int[] result;
    
    result = new int[2];
    
    int[] nextScope;
    
    nextScope = getTopScopeIndex(operator, start);
    
    if(nextScope == null)
    {
      result = null;
    }
    else
    {
      while(true)
      {
        if(isFunctionScope(operator, nextScope[0]))
        {
          result = nextScope;
          break;
        }
        
        // Going on from the end of the rejected scope skips its nested blocks, so only scopes on
        // the same level are tried.
        nextScope = getTopScopeIndex(operator, nextScope[1]);
        
        if(nextScope == null)
        {
          result = null;
          break;
        }
      }
    }
    
    return result;
  }
  
  //--
  
  public int[] getTopScopeIndex(BufferedStringOperator operator)
  {
    return getTopScopeIndex(operator, 0);
  }
  
  /**
   * Returns [first unquoted '{' at or after start, index just past the '}' that brings depth back
   * to searchStage], or null if no scope closes. Depth and string mode start fresh, so start must
   * lie outside any scope or string literal. Example on "f(){a{}}": the '{' at 3 and the closing
   * '}' at 7 give [3, 8].
   */
  public int[] getTopScopeIndex(BufferedStringOperator operator, int start)
  {
    int[] result;
    
    result = new int[2];
    
    int depth;
    
    depth = 0;
    
    int length;
    
    length = operator.length();
    
    char currentCode;
    
    boolean backSlash = false;
    boolean stringMode = false;
    
    boolean depth2 = false;
    
    for(int code = start; code < length; ++code)
    {
      currentCode = operator.charAt(code);
      
      if(backSlash)
      {
        backSlash = false;
      }
      else
      {
        backSlash = false;
        
        if(currentCode == '\\')
        {
          backSlash = true;
        }
        
        //--
        
        if(currentCode == '"')
        {
          stringMode = !stringMode;
        }
        
        //--
        
        if(!stringMode)
        {
          if(currentCode == '{')
          {
            ++depth;
            
            if(!depth2)
            {
              result[0] = code;
              
              depth2 = true;
            }
          }
          
          //--
          
          if(currentCode == '}')
          {
            --depth;
          }
          
          //--
          
          if(depth == searchStage && depth2)
          {
            result[1] = code + 1;
            
            return result;
          }
        }
      }
    }
    
    return null;
  }
  
  //--
  
  public int[] getBottomScopeIndex(BufferedStringOperator operator)
  {
    return getBottomScopeIndex(operator, 0);
  }
  
  /**
   * Returns the first scope to close: result[0] is the last '{' seen before the first unquoted
   * '}', and result[1] is one past that '}'. Example on "a{b{c}d}": braces at 1 and 3, then '}' at
   * 5, give [3, 6], the innermost block. If '}' comes before any '{', result[0] stays 0; with no
   * '}' the result is null.
   */
  public int[] getBottomScopeIndex(BufferedStringOperator operator, int start)
  {
    int[] result;
    
    result = new int[2];
    
    int depth;
    
    depth = 0;
    
    int length;
    
    length = operator.length();
    
    char currentCode;
    
    boolean backSlash = false;
    boolean stringMode = false;
    
    boolean depth2 = false;
    
    for(int code = start; code < length; ++code)
    {
      currentCode = operator.charAt(code);
      
      if(backSlash)
      {
        backSlash = false;
      }
      else
      {
        backSlash = false;
        
        if(currentCode == '\\')
        {
          backSlash = true;
        }
        
        //--
        
        if(currentCode == '"')
        {
          stringMode = !stringMode;
        }
        
        //--
        
        if(!stringMode)
        {
          if(currentCode == '{')
          {
            ++depth;
            
            result[0] = code;
            
            if(!depth2)
            {
              depth2 = true;
            }
          }
          
          //--
          
          if(currentCode == '}')
          {
            result[1] = code + 1;
            
            return result;
          }
        }
      }
    }
    
    return null;
  }
  
  /**
   * Scans backward from just before the '{' and returns [index of '(', index past ')'] of the
   * argument list. A brace, a ';' outside parentheses or the start of the text gives null. Nested
   * pairs are balanced by depth. Example on "main(a,(b)){": the ')' at 10 sets result[1] to 11,
   * the inner pair raises depth to 2 and back, and the '(' at 4 gives [4, 11].
   */
  public int[] getScopeArgumentIndex(BufferedStringOperator operator, int scopeStartIndex)
  {
    int[] result;
    
    result = new int[2];
    
    int depth;
    
    depth = 0;
    
    char currentCode;
    
    boolean backSlash = false;
    boolean stringMode = false;
    
    boolean depth2 = false;
    
    for(int code = scopeStartIndex - 1; 0 <= code; --code)
    {
      currentCode = operator.charAt(code);
      
      if(backSlash)
      {
        backSlash = false;
      }
      else
      {
        backSlash = false;
        
        if(currentCode == '\\')
        {
          backSlash = true;
        }
        
        //--
        
        if(currentCode == '"')
        {
          stringMode = !stringMode;
        }
        
        //--
        
        if(!stringMode)
        {
          if
          (
              currentCode == '}'
              ||
              currentCode == '{'
          )
          {
            return null;
          }
          
          //--
          
          if(depth == 0 && currentCode == ';')
          {
            return null;
          }
          
          //--
          
          if(currentCode == ')')
          {
            ++depth;
            
            if(!depth2)
            {
              result[1] = code + 1;
              
              depth2 = true;
            }
          }
          
          //--
          
          if(currentCode == '(')
          {
            --depth;
          }
          
          //--
          
          if(depth == searchStage && depth2)
          {
            result[0] = code;
            
            return result;
          }
        }
      }
    }
    
    return null;
  }
  
  /**
   * result[1] is bracketStartIndex, or 0 if that is negative, and result[0] is just past the
   * latest separator before it. Example on "x;int main(a){" with the '(' at 10: the ';' at 1 gives
   * [2, 10], the text "int main". With no separator, result[0] goes from -1 to 0.
   */
  public int[] getScopeNameIndex(BufferedStringOperator operator, int bracketStartIndex)
  {
    int[] result;
    
    result = new int[2];
    
    int code;
    
    code = 0;
    
    int start;
    int lastIndex;
    
    start = 0;
    lastIndex = -1;
    
    result[1] = (start <= bracketStartIndex) ? bracketStartIndex : 0;
    
    result[0] = lastIndex;
    
    for(code = 0; code < splitter.length; ++code)
    {
      lastIndex = operator.lastIndexOf(splitterString[code], result[1] - 1);
      
      if(result[0] < lastIndex)
      {
        result[0] = lastIndex;
      }
    }
    
    //--
    
    lastIndex = operator.lastIndexOf(",", result[1] - 1);
    
    // A comma counts only when no ')' follows it, so commas inside an earlier group in parentheses
    // do not cut the name short.
    if
    (
        operator.lastIndexOf(")", result[1] - 1) < lastIndex
    )
    {
      if(result[0] < lastIndex)
      {
        result[0] = lastIndex;
      }
    }
    
    //--
    
    if(result[0] != result[1])
    {
      ++result[0];
    }
    
    return result;
  }
  
  //--
  
  public String getScopeName(String name)
  {
    // Removes '[' and ']' and keeps the last whitespace-separated word: "int[] main" becomes "int
    // main" and then "main". If there are no words, the bracket-stripped input is returned.
    String temp;
    
    temp = "";
    
    StringTokenizer tokenizer;
    
    //--
    
    name = name.replaceAll("\\[", "");
    name = name.replaceAll("\\]", "");
    
    //--
    
    tokenizer = new StringTokenizer(name);
    
    while(true)
    {
      if(!tokenizer.hasMoreTokens())
      {
        break;
      }
      
      temp = tokenizer.nextToken();
      
      name = temp;
    }
    
    temp = null;
    
    return name;
  }
  
  /**
   * Returns the first word after brackets are removed, so "int[] a" gives "int"; for blank input
   * the exception is swallowed and the stripped input is returned.
   */
  public String __getScopeType(String name)
  {
    String temp;
    
    temp = "";
    
    StringTokenizer tokenizer;
    
    //--
    
    name = name.replaceAll("\\[", "");
    name = name.replaceAll("\\]", "");
    
    //--
    
    tokenizer = new StringTokenizer(name);
    
    try
    {
      temp = tokenizer.nextToken();
      
      name = temp;
    }
    catch(NoSuchElementException exception)
    {
      
    }
    
    //--
    
    temp = null;
    
    return name;
  }
  
  /**
   * Keeps an optional access word and an optional "const" in front of the next word: "public const
   * int[] f" gives "public const int". If the words run out, what was gathered is returned: "" for
   * blank input, "public " for "public" alone.
   */
  public String getScopeType(String name)
  {
    String temp;
    
    temp = "";
    
    StringTokenizer tokenizer;
    
    //--
    
    name = name.replaceAll("\\[", "");
    name = name.replaceAll("\\]", "");
    
    //--
    
    tokenizer = new StringTokenizer(name);
    
    temp = "";
    
    try
    {
      name = "";
      
      temp = tokenizer.nextToken();
      
      if
      (
          temp.equals("public")
          ||
          temp.equals("private")
          ||
          temp.equals("protected")
      )
      {
        name += temp + " ";
        
        temp = tokenizer.nextToken();
      }
      
      if
      (
          temp.equals("const")
      )
      {
        name += temp + " ";
        
        temp = tokenizer.nextToken();
      }
      
      name = name + temp;
    }
    catch(NoSuchElementException exception)
    {
      
    }
    
    //--
    
    temp = null;
    
    return name;
  }
  
  /**
   * "int[][]" gives 2; a plain type gives 0.
   */
  public int getScopeArrayDimension(String typeString)
  {
    int result;
    
    result = 0;
    
    char currentCode;
    
    for(int code = 0; code < typeString.length(); ++code)
    {
      currentCode = typeString.charAt(code);
      
      if(currentCode == '[')
      {
        ++result;
      }
    }
    
    return result;
  }
  
  public String splitFunctionCode(BufferedStringOperator operator)
  {
    String result;
    
    result = null;
    
    //--
    
    return result;
  }
  
}
