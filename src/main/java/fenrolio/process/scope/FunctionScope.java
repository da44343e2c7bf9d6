/*
 * Represents one function of the interpreted program as a scope. setArgument parses the parameter
 * list into one ProcessKernel per parameter, and setValueType or setValueArrayType adds a unit
 * named "return" for the result. ready then splits the scope's variables into globalUnit and the
 * argument units before scopeReady runs. isProcessableArgument picks this function for a call when
 * the given units fit its parameters, including a trailing variadic "..." parameter. call copies
 * the given values into the parameter units and runs the body, and on a runtime error breaks every
 * calling scope up to the root before rethrowing.
 */
package fenrolio.process.scope;

import java.util.StringTokenizer;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.decode.ProcessCodeScopeConstructor;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.unit.BigDecimalArrayUnit;
import fenrolio.process.unit.BigDecimalUnit;
import fenrolio.process.unit.BigIntegerArrayUnit;
import fenrolio.process.unit.BigIntegerUnit;
import fenrolio.process.unit.BooleanArrayUnit;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.ReferenceUnit;
import fenrolio.process.unit.StringArrayUnit;
import fenrolio.process.unit.StringUnit;

public class FunctionScope extends ProcessScope {
  /**
   * Starts empty and is shown in scopeInfo and in the error texts once setFunctionName sets it.
   */
  public String functionName = "";
  /**
   * When true, unitMatches lets a parameter of VAR_TYPE accept a given unit of any value type.
   */
  public boolean macro = false;
  public boolean constructor = false;
  /**
   * Set by setArgument when the last parameter starts with "..."; it changes how calls are matched
   * and how arguments are copied.
   */
  public boolean params = false;
  /**
   * Has the same type, shape, name and ID as returnUnit, but only returnUnit is registered through
   * addVariable.
   */
  public ProcessUnit dummyReturnUnit;
  /**
   * One slot per declared parameter, holding the variable unit of its kernel; a slot stays null
   * when that kernel is not a variable definition.
   */
  public ProcessUnit[] argumentUnit;
  public ProcessKernel[] argumentKernel;
  /**
   * ready reads its fileName for the address code of the argument kernels; when null, "???" is
   * used instead.
   */
  public FunctionCallKernel parentKernel;
  /**
   * The call that runs this scope; breakRootScope passes the break to it.
   */
  public FunctionCallUnit currentCallUnit;
  /**
   * Record the last return type and dimension count passed to setValueType or setValueArrayType.
   */
  public int typeStock;
  public int lengthStock;
  /**
   * Counts calls to countInput, so the first call returns 1.
   */
  public int inputCounter = 0;

  public int countInput() {
    inputCounter++;
    return inputCounter;
  }

  public void setConstructor(boolean con) {
    this.constructor = con;
  }

  public boolean isConstructor() {
    return this.constructor;
  }

  public boolean isParams() {
    return this.params;
  }

  public void setParams(boolean b) {
    this.params = b;
  }

  public FunctionScope() {

  }

  /**
   * Builds the scope from its body text; scopeInfo holds a placeholder until setFunctionName
   * replaces it.
   */
  public FunctionScope(
    String line,
    int scopeNumber,
    ProcessEngine processEngine,
    ProcessProgram programInstance,
    ProcessCodeScopeConstructor processCodeScopeConstructor
  ) {
    this.scopeInfo = "関数「（名称未設定）」のスコープ";
    this.scopeNumber = scopeNumber;
    this.processEngine = processEngine;
    this.programLines = getProgramLines(line);
    this.programInstance = programInstance;
    // init is called last, once the engine, the program lines and the program are in place.
    this.init(processCodeScopeConstructor);
  }

  public ProcessUnit getDummyReturnUnit() {
    return dummyReturnUnit;
  }

  /**
   * Stops the body first, then leaves the scope through exitScope.
   */
  public void exit() {
    this.breakFunctionScope();
    this.exitScope();
  }

  public void breakFunctionScope() {
    this.scopeBreak = true;
    this.isProcessing = false;
  }

  /**
   * Breaks this function's scope and, through the call that runs it, the scopes that called it,
   * up to the root. The root call has no calling scope, and its NullPointerException ends the chain.
   */
  public void breakRootScope() {
    // The flag is set before delegating, so this scope stops even when the chain above throws.
    this.scopeBreak = true;
    try {
      this.currentCallUnit.breakRootScope();
    } catch (NullPointerException npe) {
    }
  }

  /**
   * Drops references without calling disposeResource on the units, unlike disposeResource;
   * argument and body kernels still get nullResource. The loops over variableUnit, processKernel
   * and programLines sit outside any try, so those arrays must not be null.
   */
  public void nullResource() {
    programInstance = null;

    if (argumentUnit != null) {
      for (int a = 0; a < argumentUnit.length; a++) {
        try {
          // Inside the try, a null slot in the loops below makes the element's call throw; the
          // exception is caught and the loop goes on to the next slot.
          this.argumentUnit[a] = null;
        } catch (NullPointerException npe) {
        }
      }
    }

    if (argumentKernel != null) {
      for (int a = 0; a < argumentKernel.length; a++) {
        try {
          this.argumentKernel[a].nullResource();
          this.argumentKernel[a] = null;
        } catch (NullPointerException npe) {
        }
      }
    }

    functionName = null;

    counter = 0;
    kernelCounter = 0;

    for (int b = 0; b < variableUnit.length; b++) {
      try {
        this.variableUnit[b] = null;
      } catch (NullPointerException npe) {
      }
    }

    for (int b = 0; b < this.processKernel.length; b++) {
      try {
        this.processKernel[b].nullResource();
        this.processKernel[b] = null;
      } catch (NullPointerException npe) {
      }
    }

    processEngine = null;
    kernelErrorMessage = null;
    scopeErrorMessage = null;

    for (int d = 0; d < this.programLines.length; d++) {
      try {
        this.programLines[d] = null;
      } catch (NullPointerException npe) {
      }
    }

    programLines = null;
    try {
      returnUnit = null;
    } catch (NullPointerException npe) {
    }
  }

  /**
   * Same clearing as nullResource, but each unit and kernel is disposed before its slot is set to
   * null.
   */
  public void disposeResource() {
    programInstance = null;
    if (argumentUnit != null) {
      for (int a = 0; a < argumentUnit.length; a++) {
        try {
          // A null slot throws here and is skipped; the slot is already null, so nothing is lost.
          this.argumentUnit[a].disposeResource();
          this.argumentUnit[a] = null;
        } catch (NullPointerException npe) {
        }
      }
    }

    if (argumentKernel != null) {
      for (int a = 0; a < argumentKernel.length; a++) {
        try {
          this.argumentKernel[a].disposeResource();
          this.argumentKernel[a] = null;
        } catch (NullPointerException npe) {
        }
      }
    }

    functionName = null;

    counter = 0;
    kernelCounter = 0;

    for (int b = 0; b < variableUnit.length; b++) {
      try {
        this.variableUnit[b].disposeResource();
        this.variableUnit[b] = null;
      } catch (NullPointerException npe) {
      }
    }

    for (int b = 0; b < this.processKernel.length; b++) {
      try {
        this.processKernel[b].disposeResource();
        this.processKernel[b] = null;
      } catch (NullPointerException npe) {
      }
    }

    processEngine = null;
    kernelErrorMessage = null;
    scopeErrorMessage = null;

    for (int d = 0; d < this.programLines.length; d++) {
      try {
        this.programLines[d] = null;
      } catch (NullPointerException npe) {
      }
    }

    programLines = null;
    try {
      // With no return unit set, the exception ends this step quietly.
      returnUnit.disposeResource();
      returnUnit = null;
    } catch (NullPointerException npe) {
    }
  }

  /**
   * Makes an array result of length dimensions, each of size 1: with INTEGER_TYPE and length 2
   * both units become 1x1 integer arrays, since l is {1, 1}. type must be one of the six handled
   * value types, because the steps after the branch use returnUnit and dummyReturnUnit.
   */
  public void setValueArrayType(int type, int length) {
    this.lengthStock = length;
    this.typeStock = type;
    int[] l = new int[length];
    for (int d = 0; d < length; d++) {
      l[d] = 1;
    }
    // A second array, so the real and the dummy return units never share one length array.
    int[] l2 = new int[length];
    for (int d = 0; d < length; d++) {
      l2[d] = 1;
    }
    if (type == ProcessUnit.BOOLEAN_TYPE) {
      this.returnUnit = new BooleanArrayUnit(l, processEngine);
      this.dummyReturnUnit = new BooleanArrayUnit(l2, processEngine);
    } else if (type == ProcessUnit.INTEGER_TYPE) {
      this.returnUnit = new IntegerArrayUnit(l, processEngine);
      this.dummyReturnUnit = new IntegerArrayUnit(l2, processEngine);
    } else if (type == ProcessUnit.DECIMAL_TYPE) {
      this.returnUnit = new DecimalArrayUnit(l, processEngine);
      this.dummyReturnUnit = new DecimalArrayUnit(l2, processEngine);
    } else if (type == ProcessUnit.BIGINTEGER_TYPE) {
      this.returnUnit = new BigIntegerArrayUnit(l, processEngine);
      this.dummyReturnUnit = new BigIntegerArrayUnit(l2, processEngine);
    } else if (type == ProcessUnit.BIGDECIMAL_TYPE) {
      this.returnUnit = new BigDecimalArrayUnit(l, processEngine);
      this.dummyReturnUnit = new BigDecimalArrayUnit(l2, processEngine);
    } else if (type == ProcessUnit.STRING_TYPE) {
      this.returnUnit = new StringArrayUnit(l, processEngine);
      this.dummyReturnUnit = new StringArrayUnit(l2, processEngine);
    }
    returnUnit.setLength(l);
    returnUnit.arrayType = true;
    returnUnit.setName("return");
    returnUnit.setID("return");
    // Only the real return unit becomes a scope variable; ready later keeps units named "return"
    // out of globalUnit.
    addVariable(returnUnit);
    dummyReturnUnit.setLength(l2);
    dummyReturnUnit.arrayType = true;
    dummyReturnUnit.setName("return");
    dummyReturnUnit.setID("return");
  }

  /**
   * Makes a scalar result unit of the given type, plus a dummy twin that is not registered.
   */
  public void setValueType(int type) {
    this.typeStock = type;
    if (type == ProcessUnit.BOOLEAN_TYPE) {
      this.returnUnit = new BooleanUnit();
      this.dummyReturnUnit = new BooleanUnit();
    } else if (type == ProcessUnit.INTEGER_TYPE) {
      this.returnUnit = new IntegerUnit();
      this.dummyReturnUnit = new IntegerUnit();
    } else if (type == ProcessUnit.DECIMAL_TYPE) {
      this.returnUnit = new DecimalUnit();
      this.dummyReturnUnit = new DecimalUnit();
    } else if (type == ProcessUnit.BIGINTEGER_TYPE) {
      this.returnUnit = new BigIntegerUnit();
      this.dummyReturnUnit = new BigIntegerUnit();
    } else if (type == ProcessUnit.BIGDECIMAL_TYPE) {
      this.returnUnit = new BigDecimalUnit();
      this.dummyReturnUnit = new BigDecimalUnit();
    } else if (type == ProcessUnit.STRING_TYPE) {
      this.returnUnit = new StringUnit();
      this.dummyReturnUnit = new StringUnit();
    } else {
      this.returnUnit = null;
      return;
    }
    returnUnit.setName("return");
    returnUnit.setID("return");
    addVariable(returnUnit);
    dummyReturnUnit.setName("return");
    dummyReturnUnit.setID("return");
  }

  public void setFunctionName(String functionName) {
    this.functionName = functionName;
    // scopeInfo takes the function name into its scope description.
    this.scopeInfo = new StringBuffer().append("関数「").append(this.functionName).append("」のスコープ").toString();
  }

  public String getFunctionName() {
    return functionName;
  }

  /**
   * Parses a comma-separated parameter list into one kernel per parameter. An empty list still
   * yields one kernel, because "".split(",") returns one empty string, and that kernel's null unit
   * later marks the function as taking no arguments.
   */
  public void setArgument(String line) {
    this.argumentLine = line;
    String[] param = line.split(",");

    argumentKernel = new ProcessKernel[param.length];

    // Variadic form: for "int a, ... int b" the last piece " ... int b" gives the tokens "...",
    // "int" and "b", and is rebuilt as "int b " with params set.
    String last = param[param.length - 1];
    StringTokenizer sst = new StringTokenizer(last);
    if (sst.hasMoreTokens()) {
      String one = sst.nextToken();
      if (one.equals("...")) {
        params = true;
        param[param.length - 1] = "";
        while (sst.hasMoreTokens()) {
          param[param.length - 1] = new StringBuffer().append(param[param.length - 1]).append(sst.nextToken()).append(" ").toString();
        }
      }
    }

    for (int d = 0; d < param.length; d++) {
      StringTokenizer stk = new StringTokenizer(param[d]);
      if (stk.hasMoreTokens()) {
        String typename = stk.nextToken();
        String str = null;
        int f;
        // An array suffix is cut before the type check, so "int[]" is checked as "int".
        if (0 <= (f = typename.indexOf("["))) {
          typename = typename.substring(0, f);
        }
        // The branches for known type names are empty on purpose; only an unknown first word
        // changes the piece.
        if (typename.equals("int")) {
        } else if (typename.equals("long")) {
        } else if (typename.equals("float")) {
        } else if (typename.equals("double")) {
        } else if (typename.equals("varint")) {
        } else if (typename.equals("varfloat")) {
        } else if (typename.equals("bool")) {
        } else if (typename.equals("boolean")) {
        } else if (typename.equals("string")) {
        } else if (typename.equals("String")) {
        } else {
          //エラー
          param[d] = new StringBuffer().append("SYSTEM_PROCESS_VARIABLE_TYPE_UNDEFINED").append(" ").append(param[d]).toString();
        }
      }

      // This local hides the field of the same name; countKernel gives each parameter kernel its
      // own number.
      int kernelCounter = countKernel();
      //引数定義カーネル
      argumentKernel[d] = new ProcessKernel(
        param[d],
        kernelCounter,
        scopeNumber,
        processEngine,
        programInstance
      );
      // Name and ID share one pattern built from the kernel number and the scope number, so they
      // are unique within this scope.
      argumentKernel[d].setKernelName(new StringBuffer().append("SYSTEM_PROCESS_ARGUMENTDEFINE_KERNEL_K").append(kernelCounter).append("_S").append(scopeNumber).toString());
      argumentKernel[d].setKernelID(new StringBuffer().append("SYSTEM_PROCESS_ARGUMENTDEFINE_KERNEL_K").append(kernelCounter).append("_S").append(scopeNumber).toString());
      argumentKernel[d].setScopeNumber(scopeNumber);
    }

    argumentUnit = new ProcessUnit[argumentKernel.length];

    // Only kernels of VARIABLE_TYPE supply a unit; any other kernel leaves its slot null.
    for (int a = 0; a < argumentKernel.length; a++) {
      if (argumentKernel[a].getKernelType() == ProcessKernel.VARIABLE_TYPE) {
        argumentUnit[a] = argumentKernel[a].getVariableProcessUnit();
      } else if (argumentUnit[0] != null) {
        //エラー
        this.scopeErrorMessage = new StringBuffer().append(this.scopeErrorMessage).append("\t\t\u3000\u3000[ 詳細内容 ] 関数「").append(functionName).append("」は、引数の宣言部分に誤った記述があります。").toString();
        this.scopeErrorMessage = new StringBuffer().append(this.scopeErrorMessage).append(System.getProperty("line.separator")).toString();
      }
    }
  }

  /**
   * Only clears the break flag; the body runs through call, not here.
   */
  public void process() {
    this.scopeBreak = false;
  }

  /**
   * Copies the given values into the parameters, then runs the body. isProcessing goes back to
   * false only on the normal path.
   */
  public void call(ProcessUnit[] argumentUnit) {
    try {
      this.isProcessing = true;
      this.scopeBreak = false;
      inputArgumentValue(argumentUnit);
      this.scopeProcess();
      this.isProcessing = false;
      return;
    } catch (ProcessRuntimeException pe) {
      // When the engine's runtimeErrorLock is set, the exception passes up without breaking the
      // calling scopes; otherwise the whole call chain is broken first.
      if (this.processEngine.runtimeErrorLock) {
        throw pe;
      } else {
        breakRootScope();
        throw pe;
      }
    }

  }

  /**
   * Same as the other call, with the calling unit used to build an "  at file.function ( file :
   * line )" location text when an error occurs.
   */
  public void call(ProcessUnit[] argumentUnit, FunctionCallUnit callerFunctionCallUnit) {
    try {
      this.isProcessing = true;
      this.scopeBreak = false;
      inputArgumentValue(argumentUnit);
      this.scopeProcess();
      this.isProcessing = false;
      return;
    } catch (ProcessRuntimeException pe) {
      if (this.processEngine.runtimeErrorLock) {
        throw pe;
      } else {
        String exceptionAt = "";
        String lineString;
        // Without a caller kernel the line is shown as "???".
        if (callerFunctionCallUnit != null && callerFunctionCallUnit.parentKernel != null) {
          lineString = ((ProcessKernel) callerFunctionCallUnit.parentKernel).getLineIndex();
        } else {
          lineString = "???";
        }
        String linesLine = "";
        if (callerFunctionCallUnit != null && callerFunctionCallUnit.parentKernel != null) {
          linesLine = new StringBuffer().append(callerFunctionCallUnit.functionCallKernel.fileName).append(".").append(((FunctionCallKernel) callerFunctionCallUnit.functionCallKernel).functionName).append(" ( ").append(((ProcessKernel) callerFunctionCallUnit.parentKernel).fileName).append(" : ").append(lineString).append(" )").toString();
        } else {
          linesLine = new StringBuffer().append(callerFunctionCallUnit.functionCallKernel.fileName).append(".").append(((FunctionCallKernel) callerFunctionCallUnit.functionCallKernel).functionName).append(" ( ").append("???").append(" : ").append("???").append(" )").toString();
        }
        exceptionAt = new StringBuffer().append("  at ").append(linesLine).toString();

        breakRootScope();
        throw pe;
      }
    }
  }

  public ProcessUnit[] getArgumentUnit() {
    return argumentUnit;
  }

  public ProcessKernel[] getArgumentKernel() {
    return argumentKernel;
  }

  /**
   * Builds the parameter list as text, such as "int x, ... float ys[]" for a variadic function
   * with an int and a one-dimensional float array. Type words come from the unit's value type, not
   * from the declared text, so a declared double shows as "float".
   */
  public String getArgumentDescription() {
    String argumentDescription = "";
    for (int a = 0; a < argumentKernel.length; a++) {
      ProcessUnit unit = argumentKernel[a].getVariableProcessUnit();
      if (unit != null) {
        // The "... " mark goes only before the last parameter, and only for a variadic function.
        if (this.params) {
          if (a == argumentKernel.length - 1) {
            argumentDescription = new StringBuffer().append(argumentDescription).append("... ").toString();
          }
        }

        if (unit.getValueType() == ProcessUnit.INTEGER_TYPE) {
          argumentDescription = new StringBuffer().append(argumentDescription).append("int").toString();
        } else if (unit.getValueType() == ProcessUnit.DECIMAL_TYPE) {
          argumentDescription = new StringBuffer().append(argumentDescription).append("float").toString();
        } else if (unit.getValueType() == ProcessUnit.BIGINTEGER_TYPE) {
          argumentDescription = new StringBuffer().append(argumentDescription).append("varint").toString();
        } else if (unit.getValueType() == ProcessUnit.BIGDECIMAL_TYPE) {
          argumentDescription = new StringBuffer().append(argumentDescription).append("varfloat").toString();
        } else if (unit.getValueType() == ProcessUnit.STRING_TYPE) {
          argumentDescription = new StringBuffer().append(argumentDescription).append("string").toString();
        } else if (unit.getValueType() == ProcessUnit.BOOLEAN_TYPE) {
          argumentDescription = new StringBuffer().append(argumentDescription).append("bool").toString();
        } else if (unit.getValueType() == ProcessUnit.VAR_TYPE) {
          argumentDescription = new StringBuffer().append(argumentDescription).append("SYSTEM_PROCESS_VARIABLE_TYPE_UNDEFINED").toString();
        }
        argumentDescription = new StringBuffer().append(argumentDescription).append(" ").toString();

        // Reference parameters show "&" before their name.
        if (unit instanceof ReferenceUnit) {
          argumentDescription = new StringBuffer().append(argumentDescription).append("&").toString();
        }

        argumentDescription = new StringBuffer().append(argumentDescription).append(unit.getName()).toString();
        if (unit.arrayType) {
          // One "[]" is added for each dimension of an array parameter.
          for (int d = 0; d < unit.dimension; d++) {
            argumentDescription = new StringBuffer().append(argumentDescription).append("[]").toString();
          }
        }
        if (a != argumentKernel.length - 1) {
          argumentDescription = new StringBuffer().append(argumentDescription).append(", ").toString();
        }
      }
    }
    return argumentDescription;
  }

  /**
   * Two functions have the same parameters when the other one's declared units would be accepted
   * as a call to this one; two empty lists match directly.
   */
  public boolean isSameArgument(FunctionScope ps) {
    ProcessKernel[] k = ps.argumentKernel;
    if (k.length == 0 && argumentKernel.length == 0) {
      return true;
    }
    ProcessUnit[] u = new ProcessUnit[k.length];
    for (int a = 0; a < k.length; a++) {
      ProcessUnit unit = k[a].getVariableProcessUnit();
      u[a] = unit;
    }
    return isProcessableArgument(u);
  }

  /**
   * Decides whether a call passing these units can use this function. The first four checks accept
   * the forms of a call without arguments, then come the count rule, the reference rule and the
   * per-argument type rules.
   */
  public boolean isProcessableArgument(ProcessUnit[] unit) {
    // A declared list holding one null unit is how setArgument represents "no parameters".
    if (argumentKernel.length == 1 && argumentKernel[0].getVariableProcessUnit() == null && unit.length == 0) {
      return true;
    }

    if (argumentKernel.length == 0 && unit.length == 0) {
      return true;
    }

    if (argumentKernel == null && unit == null) {
      return true;
    }

    if (argumentKernel.length == 1 && unit.length == 1 && argumentKernel[0].getVariableProcessUnit() == null && unit[0] == null) {
      return true;
    }

    // With equal counts a variadic function only accepts an array as the last given unit, passed
    // in place of the single values.
    if (argumentKernel.length == unit.length) {
      if (params) {
        //最後の引数がやっぱり配列か
        if (!unit[unit.length - 1].isArrayType()) {
          return false;
        }
      }
    } else {
      // Differing counts are allowed only for a variadic function given more units than it
      // declares; given one fewer, with no variadic values at all, is rejected.
      if (params) {
        if (argumentKernel.length > unit.length) {
          return false;
        }
      } else {
        return false;
      }
    }

    for (int a = 0; a < argumentKernel.length; a++) {

      // A reference parameter accepts a reference or any of the twelve concrete value unit
      // classes; a null or any other unit is rejected.
      if (argumentKernel[a].getVariableProcessUnit() instanceof ReferenceUnit) {
        if (!(unit[a] instanceof ReferenceUnit)) {
          if (
            false
            || unit[a] instanceof IntegerUnit
            || unit[a] instanceof IntegerArrayUnit

            || unit[a] instanceof DecimalUnit
            || unit[a] instanceof DecimalArrayUnit

            || unit[a] instanceof BigIntegerUnit
            || unit[a] instanceof BigIntegerArrayUnit

            || unit[a] instanceof BigDecimalUnit
            || unit[a] instanceof BigDecimalArrayUnit

            || unit[a] instanceof BooleanUnit
            || unit[a] instanceof BooleanArrayUnit

            || unit[a] instanceof StringUnit
            || unit[a] instanceof StringArrayUnit
          ) {
          } else {
            return false;
          }
        }
      }
    }

    // Fixed parameters are matched one by one, then every extra given unit must be a non-null
    // scalar of the last parameter's type. Example: declared (int a, ... int b) with three int
    // scalars given checks unit[1] and unit[2] against int and returns true.
    if (this.params) {
      for (int a = 0; a < argumentKernel.length - 1; a++) {
        if (!unitMatches(argumentKernel[a].getVariableProcessUnit(), unit[a])) {
          return false;
        }
      }
      int lastType = argumentKernel[argumentKernel.length - 1].getVariableProcessUnit().getValueType();
      if (unit.length != argumentKernel.length) {
        for (int a = argumentKernel.length - 1; a < unit.length; a++) {
          if (unit[a] == null) {
            return false;
          }
          if (unit[a].isArrayType()) {
            return false;
          }

          if (unit[a].getValueType() != lastType) {
            return false;
          }
        }
        return true;
      } else {
        // With equal counts, the array check above is the only test applied to the last argument.
        return true;
      }
    }

    for (int a = 0; a < argumentKernel.length; a++) {
      if (!unitMatches(argumentKernel[a].getVariableProcessUnit(), unit[a])) {
        return false;
      }
    }

    return true;
  }

  /**
   * Two units match when their value types agree and they are both scalars or both arrays of the
   * same dimension. In a macro, a VAR_TYPE parameter takes any value type.
   */
  private boolean unitMatches(ProcessUnit argument, ProcessUnit given) {
    if (argument == null && given != null) {
      return false;
    } else if (argument != null && given == null) {
      return false;
    }

    if (argument.getValueType() != given.getValueType()) {
      // Only the declared side may be VAR_TYPE; a VAR_TYPE given unit still has to match exactly.
      if (macro) {
        if (argument.getValueType() == ProcessUnit.VAR_TYPE) {
          //ok
        } else {
          return false;
        }
      } else {
        return false;
      }
    }

    if (!argument.arrayType && !given.arrayType) {
      return true;
    }

    if (argument.arrayType && given.arrayType) {
      if (argument.dimension == given.dimension) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Copies values from the given units into this function's parameter units: a reference is
   * shared, an array is copied element by element, a scalar is copied by its declared type, and
   * variadic values are gathered into the last parameter.
   */
  private void inputArgumentValue(ProcessUnit[] argumentUnit) {
    //引数なしのときしか来ない
    if (this.argumentUnit[0] == null) {
      return;
    }

    try {
      // Each given non-reference array gets operateArray before its elements are read below.
      for (int a = 0; a < argumentUnit.length; a++) {
        if (argumentUnit[a] == null) {
          continue;
        }

        if (argumentUnit[a] instanceof ReferenceUnit) {
          continue;
        }

        if (argumentUnit[a].isArrayType()) {
          argumentUnit[a].operateArray();
        }
      }

      // size is how many parameters are filled one to one. For a variadic function the last one is
      // left out (sizeState 1) unless the caller passed exactly as many units and the last is
      // already an array.
      int size = this.argumentUnit.length;
      int sizeState = 0;
      if (this.params) {
        if (argumentUnit.length == this.argumentUnit.length) {
          if (argumentUnit[this.argumentUnit.length - 1].isArrayType()) {
            sizeState = 0;
          } else {
            sizeState = 1;
            size--;
          }
        } else {
          sizeState = 1;
          size--;
        }
      }

      for (int a = 0; a < size; a++) {
        int type = this.argumentUnit[a].getValueType();

        if (this.argumentUnit[a] instanceof ReferenceUnit) {
          //リファレンスセット
          this.argumentUnit[a].setReference(argumentUnit[a].getReference());
        } else {
          if (this.argumentUnit[a].arrayType) {
            // The parameter array takes the given array's shape first, so getCapacity reports the
            // number of elements to copy.
            this.argumentUnit[a].setLength(argumentUnit[a].getLength());
            int all = this.argumentUnit[a].getCapacity();
            for (int b = 0; b < all; b++) {
              // Both units walk the same flat index b; the source selects its element through
              // setIndexedValue.
              this.argumentUnit[a].index = b;
              argumentUnit[a].index = b;
              argumentUnit[a].setIndexedValue();
              // processPermission is turned off only while one element is read and turned back on
              // right after.
              argumentUnit[a].processPermission = false;
              if (type == ProcessUnit.DECIMAL_TYPE) {
                this.argumentUnit[a].setDecimalValue(argumentUnit[a].getDecimalValue());
              } else if (type == ProcessUnit.INTEGER_TYPE) {
                this.argumentUnit[a].setIntegerValue(argumentUnit[a].getIntegerValue());
              } else if (type == ProcessUnit.BIGDECIMAL_TYPE) {
                this.argumentUnit[a].setBigDecimalValue(argumentUnit[a].getBigDecimalValue());
              } else if (type == ProcessUnit.BIGINTEGER_TYPE) {
                this.argumentUnit[a].setBigIntegerValue(argumentUnit[a].getBigIntegerValue());
              } else if (type == ProcessUnit.BOOLEAN_TYPE) {
                this.argumentUnit[a].setBooleanValue(argumentUnit[a].getBooleanValue());
              } else if (type == ProcessUnit.STRING_TYPE) {
                this.argumentUnit[a].setStringValue(argumentUnit[a].getStringValue());
              }
              argumentUnit[a].processPermission = true;
            }
          } else {
            if (type == ProcessUnit.DECIMAL_TYPE) {
              this.argumentUnit[a].setDecimalValue(argumentUnit[a].getDecimalValue());
            } else if (type == ProcessUnit.INTEGER_TYPE) {
              this.argumentUnit[a].setIntegerValue(argumentUnit[a].getIntegerValue());
            } else if (type == ProcessUnit.BIGDECIMAL_TYPE) {
              this.argumentUnit[a].setBigDecimalValue(argumentUnit[a].getBigDecimalValue());
            } else if (type == ProcessUnit.BIGINTEGER_TYPE) {
              this.argumentUnit[a].setBigIntegerValue(argumentUnit[a].getBigIntegerValue());
            } else if (type == ProcessUnit.BOOLEAN_TYPE) {
              this.argumentUnit[a].setBooleanValue(argumentUnit[a].getBooleanValue());
            } else if (type == ProcessUnit.STRING_TYPE) {
              this.argumentUnit[a].setStringValue(argumentUnit[a].getStringValue());
            }
          }
        }
      }
      // Gathers the trailing scalars into the last parameter as a one-dimensional array. Declared
      // 2 and given 4 gives argLength 1 and length 3, so given units 1 to 3 become elements 0 to
      // 2.
      if (this.params) {
        if (sizeState != 0) {
          int argLength = this.argumentUnit.length - 1;
          int lastType = this.argumentUnit[argLength].getValueType();
          int length = argumentUnit.length - argLength;
          this.argumentUnit[argLength].setLength(new int[]{length});
          for (int a = 0; a < length; a++) {
            int ai = argLength + a;
            this.argumentUnit[argLength].index = a;
            if (lastType == ProcessUnit.DECIMAL_TYPE) {
              this.argumentUnit[argLength].setDecimalValue(argumentUnit[ai].getDecimalValue());
            } else if (lastType == ProcessUnit.INTEGER_TYPE) {
              this.argumentUnit[argLength].setIntegerValue(argumentUnit[ai].getIntegerValue());
            } else if (lastType == ProcessUnit.BIGDECIMAL_TYPE) {
              this.argumentUnit[argLength].setBigDecimalValue(argumentUnit[ai].getBigDecimalValue());
            } else if (lastType == ProcessUnit.BIGINTEGER_TYPE) {
              this.argumentUnit[argLength].setBigIntegerValue(argumentUnit[ai].getBigIntegerValue());
            } else if (lastType == ProcessUnit.BOOLEAN_TYPE) {
              this.argumentUnit[argLength].setBooleanValue(argumentUnit[ai].getBooleanValue());
            } else if (lastType == ProcessUnit.STRING_TYPE) {
              this.argumentUnit[argLength].setStringValue(argumentUnit[ai].getStringValue());
            }
          }
        }
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      //エラー
      this.scopeErrorMessage = new StringBuffer().append(this.scopeErrorMessage).append("\t\t\u3000\u3000[ 詳細内容 ] 関数「").append(functionName).append("」の呼び出しにおいて、定義された数以上の引数が入力されました。").toString();
      this.scopeErrorMessage = new StringBuffer().append(this.scopeErrorMessage).append(System.getProperty("line.separator")).toString();
      return;
    }
  }

  /**
   * Adds an error detail naming this function to scopeErrorMessage, followed by the platform line
   * separator.
   */
  void arrayError() {
    this.scopeErrorMessage = new StringBuffer().append(this.scopeErrorMessage).append("\t\t\u3000\u3000[ 詳細内容 ] 関数「").append(functionName).append("」の呼び出しにおいて、引数配列の要素数が一致しませんでした。").toString();
    this.scopeErrorMessage = new StringBuffer().append(this.scopeErrorMessage).append(System.getProperty("line.separator")).toString();
    return;
  }

  public void ready() {
    for (int d = 0; d < argumentKernel.length; d++) {
      if (this.parentKernel == null) {
        argumentKernel[d].lineAddressCode = new StringBuffer().append(functionName).append("(").append(getArgumentDescription()).append(")@").append("???").toString();
      } else {
        argumentKernel[d].lineAddressCode = new StringBuffer().append(functionName).append("(").append(getArgumentDescription()).append(")@").append(this.parentKernel.fileName).toString();
      }
      argumentKernel[d].ready();
    }

    // Units named "return" are counted first, so the array is sized without them.
    int length = 0;
    for (int d = 0; d < variableUnit.length; d++) {
      if (variableUnit[d] != null && variableUnit[d].getName() != null && variableUnit[d].getName().equals("return")) {
        length++;
      }
    }
    globalUnit = new ProcessUnit[variableUnit.length - length];
    int indexCounter = 0;
    for (int d = 0; d < variableUnit.length; d++) {
      // Null entries and entries without a name are left out of the copy as well, so any slots
      // they would need stay null at the end.
      if (variableUnit[d] != null && variableUnit[d].getName() != null && !variableUnit[d].getName().equals("return")) {
        globalUnit[indexCounter] = variableUnit[d];
        indexCounter++;
      }
    }
    // Parameters are added after globalUnit is built, so they stay out of it but are still known
    // to the scope when scopeReady runs.
    for (int d = 0; d < argumentUnit.length; d++) {
      if (argumentUnit[d] != null) {
        addVariable(argumentUnit[d]);
      }
    }

    scopeReady();
  }
}
