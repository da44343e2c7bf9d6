/*
 * Holds one parsed code scope: its kind as one of the *_TYPE codes, its start and end positions,
 * its program text, type, name and argument text, and an array flag with dimension.
 */
package fenrolio.process.decode;

public class ProcessCodeScopeForm
{

  public static int NULL_TYPE         = 0;
  public static int ROOT_TYPE         = 10;
  public static int FUNCTION_TYPE     = 20;
  
  public static int IF_TYPE           = 1000;
  public static int ELSEIF_TYPE       = 1100;
  public static int ELSE_TYPE         = 1200;
  
  public static int WHILE_TYPE        = 2000;
  
  public static int FOR_TYPE          = 3000;
  
  //--
  
  public int scopeType;
  
  public int startIndex;
  public int endIndex;
  
  public String program;
  
  public String type;
  
  public String name;
  
  public String argument;
  
  public boolean array;
  public int dimension;
  
  //--
  
  public ProcessCodeScopeForm()
  {
    scopeType = NULL_TYPE;
  }
  
}
