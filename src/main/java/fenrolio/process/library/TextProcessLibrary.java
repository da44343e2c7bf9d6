/*
 * Builds the script source of a library named "Text" in the inherited library field. Each script
 * function passes its arguments straight to a SYSTEM_PROCESS_DRIVER_STRING_ call and returns that
 * call's result. Unlike the power library, its function texts are joined with no separator marker
 * and no line breaks.
 */
package fenrolio.process.library;

public class TextProcessLibrary extends ProcessLibrary
{
  public TextProcessLibrary()
  {
    name = "Text";
    library = "";

    // split goes to the driver's split call, and splitPattern goes to patternSplit. Both take the
    // text and the cut string in the same order.
    library += "string[] split( string text, string cut ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_split( text, cut );"
            + "}"
            + "string[] splitPattern( string text, string cut ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_patternSplit( text, cut );"
            + "}";

    library += "string replace( string text, string old, string new ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_replace( text, old, new );"
            + "}";

    library += "string replacePattern( string text, string old, string new ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_patternReplace( text, old, new );"
            + "}";


    // replaceFist and replaceFistPattern, spelled as shown, are the script names that reach the
    // replaceFirst and patternReplaceFirst driver calls.
    library += "string replaceFist( string text, string old, string new ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_replaceFirst( text, old, new );"
            + "}";

    library += "string replaceFistPattern( string text, string old, string new ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_patternReplaceFirst( text, old, new );"
            + "}";

    library += "bool startsWith( string text, string word ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_startsWith( text, word );"
            + "}";

    library += "bool endsWith( string text, string word ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_endsWith( text, word );"
            + "}";

    // matchFull goes to totalMatch, match goes to getMatch, and matchLast goes to lastMatch. Each
    // form that takes a from value passes it as the third argument.
    library += "string matchFull( string text, string pattern ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_totalMatch( text, pattern );"
            + "}";

    library += "string match( string text, string pattern ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_getMatch( text, pattern );"
            + "}";

    library += "string match( string text, string pattern, int from ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_getMatch( text, pattern, from );"
            + "}";

    library += "string matchLast( string text, string pattern ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_lastMatch( text, pattern );"
            + "}";

    library += "string matchLast( string text, string pattern, int from ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_lastMatch( text, pattern, from );"
            + "}";

    // The pattern index functions are declared in the script to return string, while indexOf and
    // lastIndexOf below are declared to return int.
    library += "string indexOfPattern( string text, string word ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_patternIndexOf( text, word );"
            + "}";

    library += "string indexOfPattern( string text, string word, int from ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_patternIndexOf( text, word, from );"
            + "}";

    library += "int indexOf( string text, string target ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_indexOf( text, target );"
            + "}";

    library += "int indexOf( string text, string target, int from ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_indexOf( text, target, from );"
            + "}";

    library += "int lastIndexOf( string text, string target ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_lastIndexOf( text, target );"
            + "}";

    library += "int lastIndexOf( string text, string target, int from ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_lastIndexOf( text, target, from );"
            + "}";

    library += "string lastIndexOfPattern( string text, string word ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_patternLastIndexOf( text, word );"
            + "}";

    library += "string lastIndexOfPattern( string text, string word, int from ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_patternLastIndexOf( text, word, from );"
            + "}";

    // lengthOf, charAt and substring forward their index arguments unchanged. Any range checks on
    // start, end or index happen in the driver calls.
    library += "int lengthOf( string text ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_lengthOf( text );"
            + "}";

    library += "string charAt( string text, int index ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_charAt( text, index );"
            + "}";

    library += "string substring( string text, int start, int end ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_substring( text, start, end );"
            + "}";

    // tokenize takes only the text and forwards it unchanged to the driver's tokenize call.
    library += "string[] tokenize( string text ){"
            + "  return SYSTEM_PROCESS_DRIVER_STRING_tokenize( text );"
            + "}";
  }
}
