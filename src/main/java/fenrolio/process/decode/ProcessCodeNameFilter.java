package fenrolio.process.decode;

/**
 * Checks the names of variables and functions: a letter or "_" first, then letters, digits or "_",
 * and no reserved word of the language.
 */
public class ProcessCodeNameFilter
{
  /**
   * The comparison is exact and case-sensitive: "String" is listed apart from "string", and "If"
   * is allowed.
   */
  public static String[] RESERVED = {
    "int", "long", "float", "double", "varint", "varfloat", "string", "String",
    "bool", "boolean", "void", "const", "public", "private", "protected",
    "if", "else", "for", "while", "return", "break", "continue", "macro",
    "import", "include", "encode", "connect", "true", "false", "this"
  };

  /**
   * @return true when the name may be used
   */
  public static boolean filtering(String name)
  {
    return isIdentifier(name) && !isReserved(name);
  }

  /**
   * The error text for a name that filtering refused.
   */
  public static String getInfo(String name)
  {
    String lf = System.getProperty("line.separator");
    // Checked first, so "int" gets the reserved-word text although it is a valid identifier.
    if(isReserved(name))
    {
      return "「 " + name + " 」は予約語のため、変数名や関数名には使用できません。" + lf
        + "\"" + name + "\" is a reserved word and cannot be used as a name.";
    }
    return "名前「 " + name + " 」は使用できません。先頭は英字か「 _ 」、2文字目以降は英数字か「 _ 」で記述してください。" + lf
      + "\"" + name + "\" is not a valid name: use a letter or \"_\" first, then letters, digits or \"_\".";
  }

  public static boolean isReserved(String name)
  {
    for(int i = 0; i < RESERVED.length; i++)
    {
      if(RESERVED[i].equals(name))
      {
        return true;
      }
    }
    return false;
  }

  public static boolean isIdentifier(String name)
  {
    // A null or empty name is refused.
    if(name == null || name.length() == 0)
    {
      return false;
    }
    char c = name.charAt(0);
    // Character.isLetter also takes letters outside ASCII, so a name such as "変数" passes.
    if(!(Character.isLetter(c) || c == '_'))
    {
      return false;
    }
    for(int i = 1; i < name.length(); i++)
    {
      c = name.charAt(i);
      if(!(Character.isLetterOrDigit(c) || c == '_'))
      {
        return false;
      }
    }
    return true;
  }
}
