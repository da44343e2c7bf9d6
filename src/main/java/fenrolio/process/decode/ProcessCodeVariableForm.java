package fenrolio.process.decode;

import fenrolio.process.unit.ProcessUnit;

/**
 * Description of one decoded variable declaration, filled by ProcessCodeVariableConstructor.
 */
public class ProcessCodeVariableForm
{
  public String type;
  public String name;
  
  /**
   * The initialisation as an assignment ("a= 5"), or "" when the declaration has none.
   */
  public String initFormula;
  
  /**
   * An array declared as a reference is refused with ProcessSyntaxException.ARRAY_REFERENCE.
   */
  public boolean reference;
  public boolean array;
  
  public int dimension;
  public String[] lengthFormula;
  
  public ProcessUnit unit;
  
  //--
  
  public ProcessCodeVariableForm()
  {
  }
  
}
