/*
 * Evaluates a function call inside the process engine: it runs the argument units through a
 * function call kernel and copies the result into the kernel's return unit, using a
 * SubstitutionUnit for scalars or an ArrayLengthSubstitutionUnit for arrays. process picks
 * sisdProcess for scalar results and simdProcess for array results, and both hand off to
 * nativeProcess when the kernel is a native call. When the function scope is absent or already
 * processing, a cloned kernel runs the call instead of the shared scope. The value getters call
 * process and then read from returnUnit. Failures add "  at ..." frames to the engine's stack
 * trace buffer and are rethrown as ProcessRuntimeException.
 */
package fenrolio.process.unit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.scope.FunctionScope;
import fenrolio.process.scope.ProcessScope;

public class FunctionCallUnit extends ProcessUnit {
  public ProcessScope parentScope;
  public ProcessKernel parentKernel;
  /**
   * Set while a native call runs and cleared in nativeProcess's finally block; other callers spin
   * until it drops.
   */
  boolean NATIVE_BUSY = false;
  boolean NATIVE_CALL = false;
  public String functionName = "";
  public FunctionCallKernel functionCallKernel;
  public FunctionScope functionScope;
  /**
   * Pool of kernel clones filled lazily by getExecutionKernel; it starts at
   * initialExecutionCapacity (5) slots and doubles when every slot is busy.
   */
  FunctionCallKernel[] executionKernel;
  int initialExecutionCapacity = 5;
  ProcessUnit returnUnit;
  ProcessUnit callbackReturnUnit;
  SubstitutionUnit substUnit;
  ArrayLengthSubstitutionUnit arraySubstUnit;
  /**
   * Pair read by the substitution units: index 0 is returnUnit, the target, and index 1 is
   * overwritten with each call's result before the unit runs.
   */
  ProcessUnit[] substInputUnit;

  public FunctionCallUnit(ProcessUnit[] inputUnit, FunctionCallKernel functionCallKernel,
      ProcessEngine processEngine) {
    NATIVE_CALL = functionCallKernel.NATIVE_CALL;
    this.nodeType = ProcessUnit.FUNCTION_TYPE;
    this.processEngine = processEngine;
    this.inputUnit = inputUnit;
    this.functionCallKernel = functionCallKernel;

    this.returnUnit = this.functionCallKernel.getReturnUnit();
    this.callbackReturnUnit = this.functionCallKernel.getDummyReturnUnit();

    substInputUnit = new ProcessUnit[] {
        returnUnit,
        callbackReturnUnit };
    // Only one of arraySubstUnit or substUnit is created, and the other stays null, so array paths
    // may use only arraySubstUnit and scalar paths only substUnit.
    if (returnUnit.arrayType) {
      arraySubstUnit = new ArrayLengthSubstitutionUnit(substInputUnit, this.processEngine);
      arraySubstUnit.kernel = this.kernel;
    } else {
      substUnit = new SubstitutionUnit(substInputUnit, this.processEngine);
      substUnit.kernel = this.kernel;
    }

    // Mirrors the return unit's type and shape so enclosing units see this call as a value of the
    // function's result type.
    this.valueType = returnUnit.getValueType();
    this.arrayType = returnUnit.arrayType;
    if (this.arrayType) {
      this.length = returnUnit.length;
    }

    if (arrayType) {
      setLength(returnUnit.length);
    }

    initExecutionKernel();
    this.inputType = ProcessUnit.UNKNOWN_TYPE;
    this.functionScope = this.functionCallKernel.getFunctionScope();

    // Without fullDecode the kernel is readied eagerly; the isReadying check keeps ready from
    // being entered again while it is already in progress.
    if (!this.processEngine.fullDecode) {
      if (!this.functionCallKernel.isReady() && !this.functionCallKernel.isReadying()) {
        this.functionCallKernel.ready();
      }
    }
  }

  public void breakRootScope() {
    parentScope.breakRootScope();
  }

  /**
   * Counts one for the call itself, one per input slot (null slots included), and each non-null
   * input's own count; e.g. two inputs counting 3 each give 1+2+6=9, which is also cached in
   * operator.
   */
  public long countOperator() {
    long operator = 0;
    operator++; // コマンド自身
    if (inputUnit != null) {
      operator += inputUnit.length;
      for (int i = 0; i < inputUnit.length; i++) {
        if (inputUnit[i] != null) {
          operator += inputUnit[i].countOperator();
        }
      }
    }
    this.operator = operator;
    return operator;
  }

  boolean getLengthCalled = false;

  public boolean operateArrayCalled = false;

  /**
   * Runs the array call once unless getLengthCalled is set; the operateArrayCalled flag then stops
   * process from running the call again.
   */
  public void operateArray() {
    if (this.arrayType) {
      if (!this.getLengthCalled) simdProcess();
      this.operateArrayCalled = true;
    }
  }

  /**
   * Keeps returnUnit's index in step so indexed reads target the same element.
   */
  public void setindex(int index) {
    this.index = index;
    returnUnit.index = index;
  }

  public void setIndexedValue() {
    returnUnit.index = this.index;
    returnUnit.setIndexedValue();
  }

  public void initExecutionKernel() {
    this.executionKernel = new FunctionCallKernel[initialExecutionCapacity];
  }

  /**
   * Doubles capacity and keeps existing kernels in their slots; e.g. 5 slots become 10, with slots
   * 5 to 9 null.
   */
  public void expandExecutionKernel() {
    int baseLength = executionKernel.length;
    FunctionCallKernel[] baseKernel = new FunctionCallKernel[baseLength];

    for (int i = 0; i < baseLength; i++) {
      baseKernel[i] = executionKernel[i];
    }

    executionKernel = new FunctionCallKernel[baseLength * 2];
    for (int i = 0; i < baseLength; i++) {
      executionKernel[i] = baseKernel[i];
    }

    baseKernel = null;
  }

  /**
   * Returns the first filled slot whose kernel is not processing. A null slot makes expansion
   * unnecessary; if all slots hold busy kernels, the pool doubles and a new clone goes into the
   * first empty slot (slot 5 when the pool held 5).
   */
  public FunctionCallKernel getExecutionKernel() {
    int length = executionKernel.length;
    boolean expandable = true;
    for (int i = 0; i < length; i++) {
      if (executionKernel[i] == null) {
        expandable = false;
      } else if (!executionKernel[i].isProcessing()) {
        return executionKernel[i];
      }
    }
    if (expandable) expandExecutionKernel();

    length = executionKernel.length;
    for (int i = 0; i < length; i++) {
      if (executionKernel[i] == null) {
        executionKernel[i] = functionCallKernel.createClone();
        return executionKernel[i];
      }
    }
    return null;
  }
  
  /**
   * The method is synchronized, and it also spins while the kernel is processing or another native
   * call is busy. sleep(0, 1) gives a minimal pause per loop, and interrupts are ignored.
   */
  public synchronized void nativeProcess(){
    while (functionCallKernel.isProcessing || NATIVE_BUSY) {
      try {
        Thread.sleep(0, 1);
      } catch (InterruptedException e) {
        
      }
    }
    NATIVE_BUSY = true;
    // The finally block clears the busy flag even when the call throws, so waiting callers are not
    // left spinning.
    try {
      if (arrayType) {
        callbackReturnUnit = functionCallKernel.call(inputUnit, this);
        substInputUnit[1] = callbackReturnUnit;
        arraySubstUnit.inputUnit = substInputUnit;
        arraySubstUnit.process();
        // The length is updated after substitution so this unit's length follows the returned
        // array.
        setLength(returnUnit.length);
      } else {
        substInputUnit[1] = functionCallKernel.call(inputUnit, this);
        substUnit.inputUnit = substInputUnit;
        substUnit.process();
      }
    } finally {
      NATIVE_BUSY = false;
    }
  }

  /**
   * Scalar evaluation. A native kernel goes through nativeProcess. An idle scope is called
   * directly. Otherwise a fresh kernel clone runs the call so it does not use the scope already
   * processing.
   */
  public void sisdProcess() {
    if (NATIVE_CALL) {
      nativeProcess();
    } else if (functionScope != null && !functionScope.isProcessing) {
      // In the override case the kernel's own scope is called and its returnUnit is copied in. The
      // non-override path performs no substitution here.
      if (!functionCallKernel.override) {
        functionScope.currentCallUnit = this;
        functionScope.call(inputUnit);
      } else {
        ((FunctionCallKernel) functionCallKernel).functionScope.currentCallUnit = this;
        ((FunctionCallKernel) functionCallKernel).functionScope.call(inputUnit);
        substInputUnit[1] = ((FunctionCallKernel) functionCallKernel).functionScope.returnUnit;
        substUnit.inputUnit = substInputUnit;
        substUnit.process();
      }
    } else {
      FunctionCallKernel execKernel = functionCallKernel.createClone();
      execKernel.functionScope.currentCallUnit = this;
      substInputUnit[1] = execKernel.call(inputUnit);

      // A null result from the clone is reported as an access-contention error through error.
      if (substInputUnit[1] == null) {
        if (NATIVE_CALL) {
          error("リソースアクセス競合エラー / 同一関数へのマルチスレッドアクセス頻度が高すぎ、エスケープが間に合いません");
        } else {
          error("リソースアクセス競合エラー / 同一関数へのマルチスレッドアクセス頻度が高すぎ、エスケープが間に合いません");
        }
      }
      substUnit.inputUnit = substInputUnit;
      substUnit.process();
      // The clone's resources are released only after its result has been substituted into
      // returnUnit.
      execKernel.nullResource();
      execKernel = null;
    }
  }

  /**
   * Array counterpart of sisdProcess. It always goes through arraySubstUnit and then resizes this
   * unit to the returned length.
   */
  public void simdProcess() {
    if (NATIVE_CALL) {
      nativeProcess();
    } else if (functionScope != null && !functionScope.isProcessing) {
      callbackReturnUnit = functionCallKernel.call(inputUnit, this);
      substInputUnit[1] = callbackReturnUnit;
      arraySubstUnit.inputUnit = substInputUnit;
      arraySubstUnit.process();
      setLength(returnUnit.length);
    } else {
      //multiple kernel
      FunctionCallKernel execKernel = functionCallKernel.createClone();
      // A null clone is reported as a contention error prefixed with the function name.
      if (execKernel == null) {
        if (NATIVE_CALL) {
          error(functionCallKernel.getFunctionName() + ": リソースアクセス競合エラー / 同一関数へのマルチスレッドアクセス頻度が高すぎ、エスケープが間に合いません");
        } else {
          error(functionCallKernel.getFunctionName() + ": リソースアクセス競合エラー / 同一関数へのマルチスレッドアクセス頻度が高すぎ、エスケープが間に合いません");
        }
      } else {
        execKernel.functionScope.currentCallUnit = this;
        callbackReturnUnit = execKernel.call(inputUnit, this);
        substInputUnit[1] = callbackReturnUnit;

        if (substInputUnit[1] == null) {
          if (NATIVE_CALL) {
            error("リソースアクセス競合エラー / 同一関数へのマルチスレッドアクセス頻度が高すぎ、エスケープが間に合いません");
          } else {
            error("リソースアクセス競合エラー / 同一関数へのマルチスレッドアクセス頻度が高すぎ、エスケープが間に合いません");
          }
        }
        arraySubstUnit.inputUnit = substInputUnit;
        arraySubstUnit.process();
        setLength(returnUnit.length);
        execKernel.nullResource();
        execKernel = null;
      }
    }
  }

  /**
   * Runs only when processPermission is set. An array call is skipped once operateArray or
   * getLength has run it, while a scalar call runs on every invocation.
   */
  public void process() {
    try {
      if (processPermission) {
        if (arrayType) {
          if (!(operateArrayCalled || getLengthCalled)) {
            simdProcess();
          }
        } else if (!arrayType) {
          sisdProcess();
        }
      }
    } catch (ProcessRuntimeException e) {
      // The frame for a non-native call uses e.sourceLine as reported from inside the callee.
      // After that, sourceFile and sourceLine are replaced with the caller's location, so outer
      // frames point at the call site.
      String stackMessage = "";

      // Native-call kernels are cast to ExternalFunctionCallKernel and shown as SYSTEM-CALL
      // frames.
      if (NATIVE_CALL) {
        ExternalFunctionCallKernel extKernel = (ExternalFunctionCallKernel) this.functionCallKernel;
        stackMessage = extKernel.functionName + " ( SYSTEM-CALL )";
      } else {
        functionCallKernel.getLineIndex();
        stackMessage = functionCallKernel.fileName + "." + ((FunctionCallKernel) functionCallKernel).functionName + " ( " + functionCallKernel.fileName + " : " + e.sourceLine + " )";
        if (parentKernel != null) {
          e.sourceFile = parentKernel.getFileName();
          e.sourceLine = parentKernel.getLineIndex();
        }
      }
      stackMessage = "  at " + stackMessage;
      processEngine.stackTraceBuffer = processEngine.stackTraceBuffer + stackMessage + System.getProperty("line.separator");
      // At the top level, with no parent kernel, a frame with this kernel's own line index is
      // added, and the accumulated error message is shown before the exception is rethrown.
      if (parentKernel == null) {
        String lineIndex = functionCallKernel.getLineIndex();
        functionCallKernel.getFileName();
        stackMessage = functionCallKernel.fileName + "." + ((FunctionCallKernel) functionCallKernel).functionName + " ( " + functionCallKernel.fileName + " : " + lineIndex + " )";
        stackMessage = "  at " + stackMessage;
        processEngine.stackTraceBuffer = processEngine.stackTraceBuffer + stackMessage + System.getProperty("line.separator");
        processEngine.errorWaitFor = false;
        processEngine.showErrorMessage(this.processEngine.errorMessageBuffer);
      }

      throw e;
    } catch (StackOverflowError e1) {
      errorMessage += "\t関数「" + functionCallKernel.getFunctionName() + "」への大量の多重アクセスにより、" + System.getProperty("line.separator");
      errorMessage += "\tスタックオーバーフローが発生しました。" + System.getProperty("line.separator");
      errorMessage += "\tこの問題の回避には以下の方法が有効です。" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      errorMessage += "\t1. 関数呼び出しが無限ループ状態になっていないかを確認する" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      errorMessage += "\t2. 設計を見直し、多重アクセスの回数が少なくなるようにする" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      errorMessage += "\t3. 設計を見直し、再帰処理を伴わないアルゴリズムを適用する" + System.getProperty("line.separator");
      errorMessage += System.getProperty("line.separator");
      error(errorMessage);
    } catch (Exception e2) {
      //ProcessRuntimeExceptionではない例外
      e2.printStackTrace();
      ProcessRuntimeException temp = null;
      StringWriter error = new StringWriter();
      e2.printStackTrace(new PrintWriter(error));
      String errorText = error.toString();
      errorText = errorText.replaceAll("\\r", "");
      errorText = errorText.replaceAll("\\n", "");

      // At the top level the parent scope's root scope is broken. When nested, errorWaitFor is set
      // and the flattened trace is reported.
      if (this.parentKernel == null) {
        if (this.functionCallKernel.parentScope != null) this.functionCallKernel.parentScope.breakRootScope();
      } else {
        this.processEngine.errorWaitFor = true;
        error(errorText);
      }

      String stackMessage = "";

      if (NATIVE_CALL) {
        ExternalFunctionCallKernel extKernel = (ExternalFunctionCallKernel) this.functionCallKernel;
        stackMessage = extKernel.functionName + " ( SYSTEM-CALL )";
      } else {
        String lineIndex = functionCallKernel.getLineIndex();
        stackMessage = functionCallKernel.fileName + "." + ((FunctionCallKernel) functionCallKernel).functionName + " ( " + functionCallKernel.fileName + " : " + lineIndex + " )";
      }
      stackMessage = "  at " + stackMessage;
      processEngine.stackTraceBuffer = processEngine.stackTraceBuffer + stackMessage + System.getProperty("line.separator");
      // The new exception carries the caller's file and line. The NullPointerException is
      // swallowed when parentKernel is null, which leaves both fields unset.
      temp = new ProcessRuntimeException();
      try {
        temp.sourceFile = parentKernel.getFileName();
        temp.sourceLine = parentKernel.getLineIndex();
      } catch (NullPointerException e3) {
      }
      throw temp;
    }
  }


  /**
   * Each getter runs the call first. For arrays it then pushes this unit's index to returnUnit so
   * the matching element is read.
   */
  public String getStringValue() {
    process();
    if (arrayType) {
      returnUnit.index = index;
    }
    return returnUnit.getStringValue();
  }

  public boolean getBooleanValue() {
    process();
    if (arrayType) {
      returnUnit.index = index;
    }
    return returnUnit.getBooleanValue();
  }

  public long getIntegerValue() {
    process();
    if (arrayType) {
      returnUnit.index = index;
    }
    return returnUnit.getIntegerValue();
  }

  public BigInteger getBigIntegerValue() {
    process();
    if (arrayType) {
      returnUnit.index = index;
    }
    return returnUnit.getBigIntegerValue();
  }

  public double getDecimalValue() {
    process();
    if (arrayType) {
      returnUnit.index = index;
    }
    return returnUnit.getDecimalValue();
  }

  public BigDecimal getBigDecimalValue() {
    process();
    if (arrayType) {
      returnUnit.index = index;
    }
    return returnUnit.getBigDecimalValue();
  }

  /**
   * Renders with rank Integer.MAX_VALUE, which gives plain call text unless getRank equals that
   * value or the one below it.
   */
  public String getFormula() {
    return getFormula(Integer.MAX_VALUE);
  }

  /**
   * At this unit's own rank it returns the value, or the array line. One rank above, it brackets
   * the call text and appends "= value". Otherwise it gives call text with inputs rendered at the
   * same rank and null inputs as "void". For example, f with inputs a and null, at getRank()+1,
   * gives "[ f(<a>,void) = <value> ]".
   */
  public String getFormula(int rank) {
    String formulaString = "";
    if (getRank() == rank) {
      if (isArrayType()) return getArrayLine(this);
      return getStringValue();
    } else {
      if (rank == (getRank() + 1)) {
        formulaString += "[ " +((FunctionCallKernel) functionCallKernel).functionName + "(";
      } else {
        formulaString += ((FunctionCallKernel) functionCallKernel).functionName+ "(";
      }
      for (int i = 0; i < inputUnit.length; i++) {
        if (i < inputUnit.length - 1) {
          if (inputUnit != null && inputUnit[i] != null) {
            formulaString += inputUnit[i].getFormula(rank) + ",";
          } else {
            formulaString += "void,";
          }
        } else {
          if (inputUnit != null && inputUnit[i] != null) {
            formulaString += inputUnit[i].getFormula(rank);
          } else {
            formulaString += "void";
          }
        }
      }
      if (rank == (getRank() + 1)) {
        if (isArrayType()) {
          formulaString += ") = " + getArrayLine(this) + " ]";
        } else {
          formulaString += ") = " + getStringValue() + " ]";
        }
      } else {
        formulaString += ")";
      }
      return formulaString;
    }
  }
}
