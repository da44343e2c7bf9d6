package fenrolio.process.decode;

/**
 * Reads an array initializer block such as "{{1,2},{3,4}}" into a ProcessCodeArrayBlockForm. The
 * inner blocks have already been turned into scope kernels by the scope constructor;
 * ProcessCodeBlockElement expands them again.
 */
public class ProcessCodeArrayBlockConstructor
{
  boolean error = false;
  String errorMessage = "";

  public ProcessCodeArrayBlockConstructor()
  {
  }

  public boolean hasError()
  {
    return error;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  /**
   * The lengths are taken along the first child of each level, outermost first, and every other
   * node of that level must have the same length.
   */
  public ProcessCodeArrayBlockForm getArrayBlockForm(String blockText, ProcessCodeScopeConstructor scopeConstructor)
  {
    ProcessCodeArrayBlockForm form = new ProcessCodeArrayBlockForm();
    form.line = blockText;
    form.bracketLine = blockText;
    ProcessCodeBlockElement root;
    try
    {
      root = new ProcessCodeBlockElement(blockText, scopeConstructor);
      form.line = root.toString();
      form.bracketLine = root.toBracketString();
    }
    catch(RuntimeException e)
    {
      // A block the element reader cannot take apart becomes an error; form then keeps the raw
      // text in line and bracketLine.
      error("配列初期化子の記述が不正です");
      return form;
    }
    if(root.hasError())
    {
      error(root.getErrorMessage());
      return form;
    }

    // Counts the levels along the first children, e.g. "{{1,2},{3,4}}" has dimension 2 and length
    // {2,2}.
    int dimension = 1;
    ProcessCodeBlockElement element = root;
    while(element.hasChildren())
    {
      dimension++;
      element = element.getChildren()[0];
    }
    int[] length = new int[dimension];
    element = root;
    for(int d = 0; d < dimension; d++)
    {
      length[d] = element.length();
      if(element.hasChildren())
      {
        element = element.getChildren()[0];
      }
    }
    // A ragged block such as "{{1,2},{3}}" is refused: length says 2 for the second level, but
    // "{3}" has 1.
    if(!isRectangular(root, length, 0))
    {
      error("配列初期化子の各要素数が揃っていません");
      return form;
    }

    form.dimension = dimension;
    form.length = length;
    form.node = root.getNodes();
    return form;
  }

  boolean isRectangular(ProcessCodeBlockElement element, int[] length, int depth)
  {
    if(element.length() != length[depth])
    {
      return false;
    }
    // Leaves must all sit on the last level: a node with children above it passes, a leaf above it
    // or children below it fail.
    if(element.hasChildren() != (depth < length.length - 1))
    {
      return false;
    }
    if(element.hasChildren())
    {
      ProcessCodeBlockElement[] children = element.getChildren();
      for(int i = 0; i < children.length; i++)
      {
        if(!isRectangular(children[i], length, depth + 1))
        {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Only the last message is kept, and the flag is never cleared once set.
   */
  void error(String message)
  {
    error = true;
    errorMessage = message;
  }
}
