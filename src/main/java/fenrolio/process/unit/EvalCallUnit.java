/*
 * Evaluates a program text supplied at run time: the string from the first input is compiled into
 * a ProcessCircuit, and that circuit's root unit supplies the result. The compiled circuit is
 * cached against the last source string and rebuilt only when that string changes, so process(),
 * operateArray and the scalar getters check the cache before reading rootUnit. Array results flow
 * through a SubstitutionUnit whose inputs are returnUnit and the current root. operateArray runs
 * it once and sizes this unit, and after that process() returns at once. The optional second
 * input's value type picks the number mode used to compile.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.kernel.ScopeCallKernel;

public class EvalCallUnit extends ProcessUnit{

  /**
   * Codes accepted by setEvalReturnType; the 100 range selects a scalar result.
   */
  public static int DECIMAL_SCALAR=101;
  public static int INTEGER_SCALAR=102;
  public static int BIGDECIMAL_SCALAR=103;
  public static int BIGINTEGER_SCALAR=104;
  public static int BOOLEAN_SCALAR=105;
  public static int STRING_SCALAR=106;

  /**
   * The only vector code and the default return type.
   */
  public static int STRING_VECTOR=201;


  public int evalReturnType = STRING_VECTOR;

  /**
   * Set when the last compile failed; operateArray then reports a single empty string.
   */
  boolean error = false;

  boolean EVAL = false;

  /**
   * Source text of the last successful compile, or null after a failure so the next call
   * recompiles. It is compared by reference for StringUnit inputs and by equals otherwise.
   */
  String lastEvalProgram = null;
  boolean lastEvalError = false;

  ProcessProgram programInstance;

  ProcessCircuit evalCircuit;
  ScopeCallKernel evalKernel;
  /**
   * Each unit here is added as a variable to every new circuit before it compiles, so it must be
   * set before the compile that should see it.
   */
  public ProcessUnit[] evalLocalVariable;

  SubstitutionUnit substUnit;
  ProcessUnit[] substInputUnit;

  ProcessUnit returnUnit;
  ProcessUnit rootUnit;

  public static int FORMAT_DEFAULT = 0;
  public static int FORMAT_FLOAT = 1;
  public static int FORMAT_VARFLOAT = 2;
  public int numberTypeFormat = FORMAT_DEFAULT;

  /**
   * Once true, process() does nothing.
   */
  public boolean operateArrayCalled = false;

  public EvalCallUnit(ProcessUnit[] inputUnit, ProcessEngine processEngine, ProcessProgram programInstance){
     EVAL = true;
     this.nodeType = ProcessUnit.FUNCTION_TYPE;
     this.processEngine = processEngine;
     this.inputUnit = inputUnit;
     this.programInstance = programInstance;

     this.valueType = ProcessUnit.STRING_TYPE;
     this.arrayType = true;
     if (this.arrayType) this.length = new int[] { 1 };
     this.inputType = ProcessUnit.STRING_TYPE;

     returnUnit = new StringArrayUnit(processEngine);
     returnUnit.setLength(new int[]{1});

     rootUnit = new StringArrayUnit(processEngine);
     // This array is shared with substUnit, so later writes to substInputUnit[1] change which root
     // the substitution reads.
     substInputUnit = new ProcessUnit[]{returnUnit,rootUnit};

     substUnit = new SubstitutionUnit(substInputUnit, processEngine);

     // A DECIMAL_TYPE second input gives FORMAT_FLOAT and a BIGDECIMAL_TYPE one gives
     // FORMAT_VARFLOAT. Any other type, or a single input, leaves FORMAT_DEFAULT.
     if (2<=inputUnit.length){
        if(inputUnit[1].getValueType()==ProcessUnit.DECIMAL_TYPE){
          numberTypeFormat = FORMAT_FLOAT;
        }
        if(inputUnit[1].getValueType()==ProcessUnit.BIGDECIMAL_TYPE){
          numberTypeFormat = FORMAT_VARFLOAT;
        }
     }else{
        numberTypeFormat = FORMAT_DEFAULT;
     }
  }

  /**
   * Aligns valueType and arrayType with the code, and only STRING_VECTOR resets length to {1}. An
   * unknown code is stored but leaves the types unchanged.
   */
  public void setEvalReturnType(int type){
     this.evalReturnType = type;
     if(this.evalReturnType==STRING_VECTOR){
        this.valueType = ProcessUnit.STRING_TYPE;
        this.arrayType = true;
        this.length = new int[] { 1 };
     }else if(this.evalReturnType==INTEGER_SCALAR){
        this.valueType = ProcessUnit.INTEGER_TYPE;
        this.arrayType = false;
     }else if(this.evalReturnType==DECIMAL_SCALAR){
        this.valueType = ProcessUnit.DECIMAL_TYPE;
        this.arrayType = false;
     }else if (this.evalReturnType==BIGINTEGER_SCALAR){
        this.valueType = ProcessUnit.BIGINTEGER_TYPE;
        this.arrayType = false;
     }else if(this.evalReturnType==BIGDECIMAL_SCALAR){
        this.valueType = ProcessUnit.BIGDECIMAL_TYPE;
        this.arrayType = false;
     }else if(this.evalReturnType==BOOLEAN_SCALAR){
        this.valueType = ProcessUnit.BOOLEAN_TYPE;
        this.arrayType = false;
     }else if(this.evalReturnType==STRING_SCALAR){
        this.valueType = ProcessUnit.STRING_TYPE;
        this.arrayType = false;
     }
  }

  /**
   * Counts one for this unit, one per input slot, and each non-null input's own count. For
   * example, two inputs that each count 1 give 1+2+1+1=5. The total is stored in operator.
   */
  public long countOperator(){
    long ope = 0;
    ope++;

    if(inputUnit!=null){
       ope+=inputUnit.length;
       for(int i=0;i<inputUnit.length;i++){
          if(inputUnit[i]!=null) ope+=inputUnit[i].countOperator();
       }
    }

    this.operator = ope;
    return ope;
  }

  public void createEvalCircuit(ProcessUnit inputUnit0){
     String program = inputUnit0.getStringValue();
     String sourceProgram = program;
     // the compiled circuit is reused while the source string is unchanged
     if(inputUnit0 instanceof StringUnit && lastEvalProgram==inputUnit0.stringValue){
       return;
     }else if(lastEvalProgram!=null && program.equals(lastEvalProgram)){
       lastEvalProgram = inputUnit0.stringValue;
       return;
     }

     // Raw line breaks are dropped from the text given to the ProcessCircuit constructor. Escaped
     // breaks are turned into real separators only in the text later passed to createCircuit.
     program = program.replaceAll("\\r\\n","");
     program = program.replaceAll("\\n\\r","");
     program = program.replaceAll("\\r","");
     program = program.replaceAll("\\n","");
     program = program.replaceAll(System.getProperty("line.separator"),"");
     // The old circuit's resources are released before it is replaced.
     if(evalCircuit!=null){
        evalCircuit.nullResource();
        evalCircuit = null;
     }

     evalCircuit = new ProcessCircuit(program, 8192, 8192, 8192, processEngine);

     evalCircuit.setProgram(this.programInstance);
     if(evalLocalVariable!=null){
        for(int i=0; i<evalLocalVariable.length; i++){
           evalCircuit.addVariable(evalLocalVariable[i]);
        }
     }

     // decode escape sequences, shielding escaped backslashes and quotes first
     program = replace(program, "\\\\", "SYSTEM_PROCESS_DECODE_DUALESCAPE");
     program = replace(program, "\\\"", "SYSTEM_PROCESS_DECODE_DOUBLEQUATESCAPE");
     program = replace(program, "\\'", "SYSTEM_PROCESS_DECODE_SINGLEQUATESCAPE");

     // Written \r\n, \n\r, \r and \n each become the platform separator, and \t becomes a tab. The
     // two-character pairs go first so that \r\n yields one separator, not two.
     program = replace(program, "\\r\\n", System.getProperty("line.separator"));
     program = replace(program, "\\n\\r", System.getProperty("line.separator"));
     program = replace(program, "\\r", System.getProperty("line.separator"));
     program = replace(program, "\\n", System.getProperty("line.separator"));
     program = replace(program, "\\t", "\t");
     // Placeholders are restored last: an escaped single quote becomes a bare quote, an escaped
     // double quote stays escaped, and a doubled backslash becomes one. A doubled backslash
     // followed by n therefore stays a backslash and n, not a newline.
     program = replace(program, "SYSTEM_PROCESS_DECODE_SINGLEQUATESCAPE", "'");
     program = replace(program, "SYSTEM_PROCESS_DECODE_DOUBLEQUATESCAPE", "\\\"");
     program = replace(program, "SYSTEM_PROCESS_DECODE_DUALESCAPE", "\\");

     // Both flags are cleared first so only this compile's failure is seen.
     error = false;
     evalCircuit.error = false;

     evalCircuit.setProgram(this.programInstance);
     // The mode picks the compile method, and integer-to-float conversion is on for both float
     // modes.
     if(numberTypeFormat==FORMAT_DEFAULT){
       evalCircuit.setIntegerToFloat(false);
       evalCircuit.createCircuit(program);
     }else if(numberTypeFormat==FORMAT_FLOAT){
         evalCircuit.setIntegerToFloat(true);
         evalCircuit.createCircuit_BINARY64(program);
     }else if(numberTypeFormat==FORMAT_VARFLOAT){
         evalCircuit.setIntegerToFloat(true);
         evalCircuit.createCircuit_VARIABLE(program);
     }
     evalCircuit.setProgram(this.programInstance);

     this.processEngine.error=false;

     // On failure the cache is cleared so the next call retries, the result becomes an empty
     // string, and the root is swapped for an empty StringArrayUnit so getters still have a unit
     // to read.
     if(evalCircuit.error){
        this.lastEvalProgram = null;
        returnUnit.setStringValue("");
        rootUnit = new StringArrayUnit(processEngine);
        substInputUnit[1] = rootUnit;
        error = true;
     }else{
        // Caches the text as received, before line breaks were stripped, because that is what the
        // checks at the top compare.
        this.lastEvalProgram = sourceProgram;

        rootUnit = evalCircuit.getRootProcessUnit();
        substInputUnit[1] = rootUnit;
     }
     evalCircuit.setProgram(this.programInstance);
  }

  public void process(){
     if(operateArrayCalled) return;

     // Same cache test as createEvalCircuit's first branch, so an unchanged StringUnit source
     // skips the call.
     if(!(inputUnit[0] instanceof StringUnit && lastEvalProgram==inputUnit[0].stringValue)) createEvalCircuit(inputUnit[0]);

     rootUnit.process();
  }

  /**
   * Keeps returnUnit's index in step with this unit's, so array reads come from the same position.
   */
  public void setindex(int index){
    this.index = index;
    returnUnit.index=index;
  }

  public void setIndexedValue(){
     returnUnit.index = index;
     returnUnit.setIndexedValue();
  }

  /**
   * Compiles if needed, then runs the substitution once. A root array gives its length to this
   * unit; a scalar root gives length one. The flag set at the end turns later process() calls into
   * no-ops.
   */
  public void operateArray(){

    if(!(inputUnit[0] instanceof StringUnit && lastEvalProgram==inputUnit[0].stringValue)) createEvalCircuit(inputUnit[0]);

    if(error){
      this.setLength(new int[]{1});
      returnUnit.setLength(new int[]{1});
      returnUnit.setIndex(new int[]{0});
      returnUnit.setStringValue("");

    }else{
      substUnit.process();

      if(rootUnit.arrayType){
        this.setLength(rootUnit.length);
      }else{
        if(this.dimension==1){
          this.length[0] = 1;
        }else{
          this.setLength(new int[]{1});
       }
      }
    }
    operateArrayCalled = true;
  }

  /**
   * In array mode the value is read from returnUnit at this unit's index. In scalar mode it comes
   * straight from the root and is cached in the matching field. The other getters follow the same
   * pattern.
   */
  public String getStringValue(){
    if(this.arrayType){
      this.process();
      returnUnit.index = this.index;
      return returnUnit.getStringValue();
    }
    if(!(inputUnit[0] instanceof StringUnit && lastEvalProgram==inputUnit[0].stringValue)) createEvalCircuit(inputUnit[0]);
    stringValue = rootUnit.getStringValue();
    return stringValue;
  }

  public boolean getBooleanValue(){
    if(this.arrayType){
      this.process();
      returnUnit.index = this.index;
      return returnUnit.getBooleanValue();
    }
    if(!(inputUnit[0] instanceof StringUnit && lastEvalProgram==inputUnit[0].stringValue)) createEvalCircuit(inputUnit[0]);
    booleanValue = rootUnit.getBooleanValue();
    return booleanValue;
  }

  public long getIntegerValue(){
    if(this.arrayType){
      this.process();
      returnUnit.index = this.index;
      return returnUnit.getIntegerValue();
    }
    if(!(inputUnit[0] instanceof StringUnit && lastEvalProgram==inputUnit[0].stringValue)) createEvalCircuit(inputUnit[0]);
    integerValue = rootUnit.getIntegerValue();
    return integerValue;
  }

  public BigInteger getBigIntegerValue(){
    if(this.arrayType){
      this.process();
      returnUnit.index = this.index;
      return returnUnit.getBigIntegerValue();
    }
    if(!(inputUnit[0] instanceof StringUnit && lastEvalProgram==inputUnit[0].stringValue)) createEvalCircuit(inputUnit[0]);
    bigIntegerValue = rootUnit.getBigIntegerValue();
    return bigIntegerValue;
  }

  public double getDecimalValue(){
    if(this.arrayType){
      this.process();
      returnUnit.index = this.index;
      return returnUnit.getDecimalValue();
    }
    if(!(inputUnit[0] instanceof StringUnit && lastEvalProgram==inputUnit[0].stringValue)) createEvalCircuit(inputUnit[0]);
    decimalValue = rootUnit.getDecimalValue();
    return decimalValue;
  }

  public BigDecimal getBigDecimalValue(){
    if(this.arrayType){
      this.process();
      returnUnit.index = this.index;
      return returnUnit.getBigDecimalValue();
    }
    if(!(inputUnit[0] instanceof StringUnit && lastEvalProgram==inputUnit[0].stringValue)) createEvalCircuit(inputUnit[0]);
    bigDecimalValue = rootUnit.getBigDecimalValue();
    return bigDecimalValue;
  }

  /**
   * Replaces every non-overlapping literal match by splitting on oldString and joining with
   * newString. For example, replace("a--b--c","--","+") splits into {"a","b","c"} and returns
   * "a+b+c", and text without a match comes back unchanged.
   */
  public String replace(String base, String oldString, String newString){
    String newstr = "";
    String[] splitstr = splitString(base, oldString);
    for(int i=0;i<splitstr.length-1;i++){
       newstr = newstr + splitstr[i] + newString;
    }
    newstr = newstr + splitstr[splitstr.length-1];
    return newstr;
  }

  /**
   * Literal split, with no regular expressions. It first counts matches to size the array, then
   * cuts the pieces between them. For "a--b--c" with "--" it counts n=2 and returns {"a","b","c"};
   * a leading separator gives an empty first piece.
   */
  public String[] splitString(String base, String separator){
    if(base.indexOf(separator)<0) return new String[]{base};
    int n = 0;
    int m = 0;
    int ne = 0;
    int me = 0;
    int ph = base.indexOf(separator);
    int ph0 = ph;
    if(ph>=0)  n++;
    while(true){
       ph = base.indexOf(separator, ph+separator.length());
       if(ph<=0) break;
       n++;
    }
    String[] returnStr = new String[n+1];
    ne++;
    m = n;

    int plus = 0;
    int plus0 = 0;
    int phb = base.indexOf(separator);
    returnStr[0] = base.substring(0,phb);
    int phb0 = phb;
    for(int i=1; i<m; i++){
       phb = base.indexOf(separator, phb+separator.length());
       returnStr[i] = base.substring(phb0+separator.length(), phb);
       phb0 = phb;
    }
    plus = phb;
    ph = base.indexOf(separator, plus+separator.length());

    returnStr[m] = base.substring(phb0+separator.length(), base.length());
    returnStr[m] = returnStr[m];

    return returnStr;
  }

  /**
   * Builds a display form. When the given rank equals this unit's rank it returns just the value.
   * One rank higher wraps the call and its result, so an input "1+2" valued 3 gives [ eval("1+2")
   * = 3 ]. Any other rank gives only eval("1+2").
   */
  public String getFormula(int umptionOfRariandRank){
    String  alc= "eval";
    if(alc.startsWith("SYSTEM_PROCESS_FPU_")){
       alc = alc.replaceAll("SYSTEM_PROCESS_FPU_","");
    }
    if(this.getRank()==umptionOfRariandRank) return this.getStringValue();
    String st = "";
    if(umptionOfRariandRank==this.getRank()+1){
      st = "[ " + alc + "(";
    }else{
      st =  alc  + "(";
    }
    for(int i=0; i<this.inputUnit.length; i++){
       st = st + "\"" + inputUnit[0].getStringValue() + "\"";
    }

    if(umptionOfRariandRank==this.getRank()+1){
       st = st + ") = " + this.getStringValue() + " ]";
    }else{
       st = st + ")";
    }
    return st;
  }

}
