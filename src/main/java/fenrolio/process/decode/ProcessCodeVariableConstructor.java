/*
 * Turns one variable declaration such as "const int a[3] = 1" into a ProcessCodeVariableForm that
 * holds a matching ProcessUnit. construct splits off the initializer and passes the declaration
 * part to construct_NOINIT. That method strips the array brackets, reads the access word, const,
 * type and name, notes reference markers and chooses the unit class from the type keyword. An
 * unknown type keyword gives null rather than an exception.
 */
package fenrolio.process.decode;

import java.util.StringTokenizer;

import fenrolio.process.ProcessSyntaxException;
import fenrolio.process.unit.BigDecimalArrayUnit;
import fenrolio.process.unit.BigDecimalUnit;
import fenrolio.process.unit.BigIntegerArrayUnit;
import fenrolio.process.unit.BigIntegerUnit;
import fenrolio.process.unit.BooleanArrayUnit;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.ReferenceUnit;
import fenrolio.process.unit.StringArrayUnit;
import fenrolio.process.unit.StringUnit;
import fenrolio.process.unit.VarArrayUnit;
import fenrolio.process.unit.VarUnit;

public class ProcessCodeVariableConstructor
{

  /**
   * Everything after the first '=' becomes initFormula, prefixed with the variable name so that it
   * reads as an assignment; with no '=' initFormula is "".
   */
  public ProcessCodeVariableForm construct(String initCode)
  {
    ProcessCodeVariableForm result;
    
    String[] statement;
    
    statement = initCode.split("=");
    
    result = construct_NOINIT(statement[0]); // No initialization.
    
    if(result != null) // No error.
    {
      String initFormula;
      
      initFormula = "";
      
      if(2 <= statement.length) // Has initialization formula.
      {
        // split dropped every '=', so they are put back between the pieces: "x = a == b" splits
        // into "x ", " a ", "", " b" and rejoins as "x= a == b".
        initFormula = result.name + "=";
        
        for(int code = 1; code < statement.length - 1; ++code)
        {
          initFormula += statement[code] + "=";
        }
        
        //--
        
        initFormula += statement[statement.length - 1];
      }
      
      result.initFormula = initFormula;
    }
    
    return result;
  }
  
  public ProcessCodeVariableForm construct_NOINIT(String formula)
  {
    ProcessCodeVariableForm result;
    result = new ProcessCodeVariableForm();
    
    ProcessUnit unit;
    unit = null;
    
    //--
    
    boolean isArray = false;
    
    if(0 <= formula.indexOf('['))
    {
      isArray = true;
    }
    
    String temp = "";
    
    int dimension = -1;
    
    // The text from the first '[' to the last ']' is cut out of the formula and split into one
    // length expression per dimension. Example "int a[3][n]": arrayPart is "[3][n", because
    // substring excludes the final ']'. Splitting on ']' gives "[3" and "[n", so dimension is 2,
    // lengthFormula is {"3", "n"} and the formula left is "int a".
    if(isArray)
    {
      int startIndex = formula.indexOf('[');
      int endIndex = formula.lastIndexOf(']');
      
      String arrayPart = formula.substring(startIndex, endIndex);
      
      String part1 = formula.substring(0, startIndex);
      String part2 = formula.substring(endIndex + 1, formula.length());
      
      formula = part1 + part2;
      
      String[] tempArrayPart = arrayPart.split("\\]");
      
      dimension = tempArrayPart.length;
      
      for(int code = 0; code < dimension; ++code)
      {
        arrayPart = tempArrayPart[code];
        arrayPart = arrayPart.replaceAll("\\[", "");
        
        tempArrayPart[code] = arrayPart;
      }
      
      result.dimension = dimension;
      result.lengthFormula = tempArrayPart;
    }
    
    //--
    
    String type = "";
    String name = "";
    
    boolean constant = false;
    
    StringTokenizer tokenizer;
    
    tokenizer = new StringTokenizer(formula);
    
    int accessPermission = ProcessUnit.PUBLIC;
    
    // The first token is the type unless it is an access word or "const", each of which takes the
    // next token. If such a word ends the declaration, nextToken throws NoSuchElementException,
    // which is not caught here.
    if(tokenizer.hasMoreTokens())
    {
      // Access permission.
      
      type = tokenizer.nextToken();
      
      if(type.equals("public"))
      {
        type = tokenizer.nextToken();
        accessPermission = ProcessUnit.PUBLIC;
      }
      else if(type.equals("private"))
      {
        type = tokenizer.nextToken();
        accessPermission = ProcessUnit.PRIVATE;
      }
      else if(type.equals("protected"))
      {
        type = tokenizer.nextToken();
        accessPermission = ProcessUnit.PROTECTED;
      }
      
      // Const.
      
      if(type.equals("const"))
      {
        type = tokenizer.nextToken();
        constant = true;
      }
    }
    
    if(tokenizer.hasMoreTokens())
    {
      name = tokenizer.nextToken();
      
      // "const" may also follow the type, as in "int const x".
      if(name.equals("const"))
      {
        name = tokenizer.nextToken();
        constant = true;
      }
    }
    
    // These hold the type and name before any '&' is stripped below.
    result.type = type;
    result.name = name;
    
    //--
    
    if(type.endsWith("&"))
    {
      if(isArray)
      {
        ProcessSyntaxException exception;
        exception = new ProcessSyntaxException();
        exception.setInfoCode(0);
        
        throw exception;
      }
      
      type = type.substring(0, type.length() - 1);
      result.reference = true;
    }
    else if(name.startsWith("&"))
    {
      if(isArray)
      {
        ProcessSyntaxException exception;
        exception = new ProcessSyntaxException();
        exception.setInfoCode(0);
        
        throw exception;
      }
      
      name = name.substring(1, name.length());
      result.reference = true;
    }
    else if(name.startsWith("(&") && name.endsWith(")"))
    {
      name = name.substring(2, name.length() - 1);
      result.reference = true;
    }
    
    //--
    
    // Create unit for the declared type.
    
    if(type.equals("int") || type.equals("long"))
    {
      if(result.reference)
      {
        unit = new ReferenceUnit();
        unit.setValueType(ProcessUnit.INTEGER_TYPE);
        unit.setArrayType(isArray);
      }
      else
      {
        if(isArray)
        {
          unit = new IntegerArrayUnit();
        }
        else
        {
          unit = new IntegerUnit();
        }
      }
    }
    
    if(type.equals("double") || type.equals("float"))
    {
      if(result.reference)
      {
        unit = new ReferenceUnit();
        unit.setValueType(ProcessUnit.DECIMAL_TYPE);
        unit.setArrayType(isArray);
      }
      else
      {
        if(isArray)
        {
          unit = new DecimalArrayUnit();
        }
        else
        {
          unit = new DecimalUnit();
        }
      }
    }
    
    if(type.equals("varint"))
    {
      if(result.reference)
      {
        unit = new ReferenceUnit();
        unit.setValueType(ProcessUnit.BIGINTEGER_TYPE);
        unit.setArrayType(isArray);
      }
      else
      {
        if(isArray)
        {
          unit = new BigIntegerArrayUnit();
        }
        else
        {
          unit = new BigIntegerUnit();
        }
      }
    }
    
    if(type.equals("varfloat"))
    {
      if(result.reference)
      {
        unit = new ReferenceUnit();
        unit.setValueType(ProcessUnit.BIGDECIMAL_TYPE);
        unit.setArrayType(isArray);
      }
      else
      {
        if(isArray)
        {
          unit = new BigDecimalArrayUnit();
        }
        else
        {
          unit = new BigDecimalUnit();
        }
      }
    }
    
    if(type.equals("string"))
    {
      if(result.reference)
      {
        unit = new ReferenceUnit();
        unit.setValueType(ProcessUnit.STRING_TYPE);
        unit.setArrayType(isArray);
      }
      else
      {
        if(isArray)
        {
          unit = new StringArrayUnit();
        }
        else
        {
          unit = new StringUnit();
        }
      }
    }
    
    if(type.equals("bool") || type.equals("boolean"))
    {
      if(result.reference)
      {
        unit = new ReferenceUnit();
        unit.setValueType(ProcessUnit.BOOLEAN_TYPE);
        unit.setArrayType(isArray);
      }
      else
      {
        if(isArray)
        {
          unit = new BooleanArrayUnit();
        }
        else
        {
          unit = new BooleanUnit();
        }
      }
    }
    
    // Undefined.
    
    if(type.equals("SYSTEM_PROCESS_VARIABLE_TYPE_UNDEFINED"))
    {
      if(result.reference)
      {
        unit = new ReferenceUnit();
        unit.setValueType(ProcessUnit.VAR_TYPE);
        unit.setArrayType(isArray);
      }
      else
      {
        if(isArray)
        {
          unit = new VarArrayUnit();
        }
        else
        {
          unit = new VarUnit();
        }
      }
    }
    
    //--
    
    if(unit != null)
    {
      unit.setName(name);
      
      // The ID is a fixed prefix plus the name, so declarations with the same name get equal IDs.
      unit.setID("SYSTEM_PROCESS_UNIT_KERNELDECREARED_UNITNAMEIS_" + name);
      
      unit.setAccessPermission(accessPermission);
      
      if(constant)
      {
        unit.setConst(true);
      }
      
      if(isArray)
      {
        unit.dimension = dimension;
      }
      
      result.array = isArray;
      
      result.unit = unit;
    }
    else
    {
      // No keyword matched, so callers such as construct get null.
      result = null;
    }
    
    return result;
  }
  
}
