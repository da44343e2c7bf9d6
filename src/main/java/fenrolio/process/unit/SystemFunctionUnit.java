/*
 * Evaluates built-in functions over a tree of ProcessUnit nodes. A name is mapped to an integer
 * code. The constructor picks the result's value type from that code and the input units. process
 * then reads the inputs and writes the matching value field: integer, decimal, string, boolean or
 * big decimal. The length function with one input yields an array instead, built by operateArray
 * or getLength and read one element at a time through setIndex and setIndexedValue. getFormula
 * renders the call back as text and can show a computed value at a chosen rank.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessRuntimeException;

public class SystemFunctionUnit extends ProcessUnit {

  /**
   * Code from getFunctionCode, or -1 when the name is unknown. process compares it against the
   * constants below with ==, so each constant only needs to be distinct.
   */
  public int code = 0;
  /**
   * Name as given to getFunctionCode, kept so getFormula can print it without the
   * SYSTEM_PROCESS_FPU_ prefix.
   */
  public String functionName = "";
  /**
   * One-element shape array reused across evaluations of the one-input length function.
   */
  public int[] lengthBuffer ;
  /**
   * Values of the one-input length result, one per input dimension, read by setIndexedValue.
   */
  public long[] array;
  public static int EXIT = 101;
  public static int DIGIT = 102;
  public static int GETDIGIT = 103;
  public static int TIME = 104;
  public static int ERROR = 105;

  public static int DIMENSION = 201;
  public static int LENGTH = 202;

  public static int SIN = 10001;
  public static int COS = 10002;
  public static int TAN = 10003;
  public static int ASIN = 10004;
  public static int ACOS = 10005;
  public static int ATAN = 10006;
  public static int SINH = 10007;
  public static int COSH = 10008;
  public static int TANH = 10009;
  public static int ASINH = 10011;
  public static int ACOSH = 10012;
  public static int ATANH = 10013;

  public static int SQRT = 10014;
  public static int EXP = 10015;
  public static int LOG10 = 10016;
  public static int LN = 10017;
  public static int ABS = 10018;
  public static int FAC = 10019;
  public static int MAX = 10020;
  public static int MIN = 10021;
  public static int RAND = 10030;
  public static int POW = 10031;
  public static int ROOT = 10032;

  public static int ORDER = 10040;
  public static int FACTOR = 10041;

  public static int NAN = 10050;
  public static int INF = 10051;

  public static int BINARY = 10101;
  public static int OCTAL = 10102;
  public static int HEX = 10103;

  public static int AND = 10104;
  public static int OR = 10105;
  public static int XOR = 10106;

  public static int DEG = 10201;
  public static int RAD = 10202;

  /**
   * Copies the element chosen by setIndex into integerValue. array must already be filled by
   * operateArray or getLength, and index must lie in 0..array.length-1.
   */
  public void setIndexedValue() {
    integerValue = array[index];
  }

  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * Only the one-input length function produces an array, so for any other unit this returns at
   * once or does nothing.
   */
  public void operateArray() {
    if (arrayType == false) {
      return;
    }
    if (arrayType && code == LENGTH && inputUnit.length == 1) {
      if (code == LENGTH) {
        int d = inputUnit[0].getDimension();
        int[] lengthArray = inputUnit[0].getLength();
        if (lengthBuffer == null || lengthBuffer.length != 1) {
          lengthBuffer = new int[1];
        }
        // The result is one-dimensional with d elements, so its own shape is {d}; an input of
        // dimension 2 gives {2}.
        lengthBuffer[0] = d;
        setLength(lengthBuffer);
        dimension = 1;
        capacity = d;
        // Reallocated only when the size changes, so repeated evaluation of the same input reuses
        // the buffer.
        if (array == null || array.length != d) {
          array = new long[d];
        }
        // copy the input's lengths in reverse order
        for (int i = 0; i < d; i++) {
          // With input lengths {3, 4}, d is 2 and array becomes {4, 3}.
          array[i] = lengthArray[d - 1 - i];
        }
      }
    }
  }


  /**
   * Rebuilds the same one-input length array as operateArray before returning, so a caller asking
   * for the shape also gets array filled. For any other unit it just returns the inherited length.
   */
  public int[] getLength() {
    if (arrayType && code == LENGTH && code == LENGTH) {
      int d = inputUnit[0].getDimension();
      int[] lengthArray = inputUnit[0].getLength();
      if (lengthBuffer == null || lengthBuffer.length != 1) {
        lengthBuffer = new int[1];
      }
      lengthBuffer[0] = d;
      setLength(lengthBuffer);
      dimension = 1;
      capacity = d;
      if (array == null || array.length != d) {
        array = new long[d];
      }
      for (int i = 0; i < d; i++) {
        array[i] = lengthArray[d - 1 - i];
      }
    }
    return length;
  }


  /**
   * Static check of a name against a fixed list, usable before any unit exists. "rank" and
   * "dimension" are both accepted.
   */
  public static boolean isProcessable(String s) {
    if (s.equals("exit") ||
        s.equals("error") ||
        s.equals("rank") ||
        s.equals("dimension") ||
        s.equals("length") ||
        s.equals("SYSTEM_PROCESS_CLOCK_millisecond") ||
        s.equals("SYSTEM_PROCESS_FPU_sin") ||
        s.equals("SYSTEM_PROCESS_FPU_cos") ||
        s.equals("SYSTEM_PROCESS_FPU_tan") ||
        s.equals("SYSTEM_PROCESS_FPU_acos") ||
        s.equals("SYSTEM_PROCESS_FPU_asin") ||
        s.equals("SYSTEM_PROCESS_FPU_atan") ||
        s.equals("SYSTEM_PROCESS_FPU_sinh") ||
        s.equals("SYSTEM_PROCESS_FPU_cosh") ||
        s.equals("SYSTEM_PROCESS_FPU_tanh") ||
        s.equals("SYSTEM_PROCESS_FPU_acosh") ||
        s.equals("SYSTEM_PROCESS_FPU_asinh") ||
        s.equals("SYSTEM_PROCESS_FPU_atanh") ||
        s.equals("SYSTEM_PROCESS_FPU_sqrt") ||
        s.equals("SYSTEM_PROCESS_FPU_exp") ||
        s.equals("SYSTEM_PROCESS_FPU_log10") ||
        s.equals("SYSTEM_PROCESS_FPU_ln") ||
        s.equals("SYSTEM_PROCESS_FPU_abs") ||
        s.equals("SYSTEM_PROCESS_FPU_fac") ||
        s.equals("SYSTEM_PROCESS_FPU_max") ||
        s.equals("SYSTEM_PROCESS_FPU_min") ||
        s.equals("SYSTEM_PROCESS_FPU_rand") ||
        s.equals("SYSTEM_PROCESS_FPU_pow") ||
        s.equals("SYSTEM_PROCESS_FPU_root") ||
        s.equals("SYSTEM_PROCESS_FPU_orderVF") ||
        s.equals("SYSTEM_PROCESS_FPU_factorVF") ||
        s.equals("SYSTEM_PROCESS_FPU_nanF") ||
        s.equals("SYSTEM_PROCESS_FPU_infF") ||
        s.equals("SYSTEM_PROCESS_FPU_binary") ||
        s.equals("SYSTEM_PROCESS_FPU_octal") ||
        s.equals("SYSTEM_PROCESS_FPU_hex") ||
        s.equals("SYSTEM_PROCESS_FPU_and") ||
        s.equals("SYSTEM_PROCESS_FPU_or") ||
        s.equals("SYSTEM_PROCESS_FPU_xor") ||
        s.equals("SYSTEM_PROCESS_FPU_deg") ||
        s.equals("SYSTEM_PROCESS_FPU_rad")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Records the name as a side effect, then maps it to its code. The aliases rank and dimension
   * share DIMENSION, and any unlisted name returns -1, which the constructor types as decimal.
   */
  public int getFunctionCode(String s) {
    functionName = s;
    if (s.equals("exit")) {
      return EXIT;
    } else if (s.equals("error")) {
      return ERROR;
    } else if (s.equals("digit")) {
      return DIGIT;
    } else if (s.equals("getdigit")) {
      return GETDIGIT;
    } else if (s.equals("rank") || s.equals("dimension")) {
      return DIMENSION;
    } else if (s.equals("length")) {
      return LENGTH;
    } else if (s.equals("SYSTEM_PROCESS_CLOCK_millisecond")) {
      return TIME;
    } else if (s.equals("SYSTEM_PROCESS_FPU_sin")) {
      return SIN;
    } else if (s.equals("SYSTEM_PROCESS_FPU_cos")) {
      return COS;
    } else if (s.equals("SYSTEM_PROCESS_FPU_tan")) {
      return TAN;
    } else if (s.equals("SYSTEM_PROCESS_FPU_asin")) {
      return ASIN;
    } else if (s.equals("SYSTEM_PROCESS_FPU_acos")) {
      return ACOS;
    } else if (s.equals("SYSTEM_PROCESS_FPU_atan")) {
      return ATAN;
    } else if (s.equals("SYSTEM_PROCESS_FPU_sinh")) {
      return SINH;
    } else if (s.equals("SYSTEM_PROCESS_FPU_cosh")) {
      return COSH;
    } else if (s.equals("SYSTEM_PROCESS_FPU_tanh")) {
      return TANH;
    } else if (s.equals("SYSTEM_PROCESS_FPU_asinh")) {
      return ASINH;
    } else if (s.equals("SYSTEM_PROCESS_FPU_acosh")) {
      return ACOSH;
    } else if (s.equals("SYSTEM_PROCESS_FPU_atanh")) {
      return ATANH;
    } else if (s.equals("SYSTEM_PROCESS_FPU_sqrt")) {
      return SQRT;
    } else if (s.equals("SYSTEM_PROCESS_FPU_exp")) {
      return EXP;
    } else if (s.equals("SYSTEM_PROCESS_FPU_log10")) {
      return LOG10;
    } else if (s.equals("SYSTEM_PROCESS_FPU_ln")) {
      return LN;
    } else if (s.equals("SYSTEM_PROCESS_FPU_abs")) {
      return ABS;
    } else if (s.equals("SYSTEM_PROCESS_FPU_fac")) {
      return FAC;
    } else if (s.equals("SYSTEM_PROCESS_FPU_max")) {
      return MAX;
    } else if (s.equals("SYSTEM_PROCESS_FPU_min")) {
      return MIN;
    } else if (s.equals("SYSTEM_PROCESS_FPU_rand")) {
      return RAND;
    } else if (s.equals("SYSTEM_PROCESS_FPU_pow")) {
      return POW;
    } else if (s.equals("SYSTEM_PROCESS_FPU_root")) {
      return ROOT;
    } else if (s.equals("SYSTEM_PROCESS_FPU_orderVF")) {
      return ORDER;
    } else if (s.equals("SYSTEM_PROCESS_FPU_factorVF")) {
      return FACTOR;
    } else if (s.equals("SYSTEM_PROCESS_FPU_nanF")) {
      return NAN;
    } else if (s.equals("SYSTEM_PROCESS_FPU_infF")) {
      return INF;
    } else if (s.equals("SYSTEM_PROCESS_FPU_binary")) {
      return BINARY;
    } else if (s.equals("SYSTEM_PROCESS_FPU_octal")) {
      return OCTAL;
    } else if (s.equals("SYSTEM_PROCESS_FPU_hex")) {
      return HEX;
    } else if (s.equals("SYSTEM_PROCESS_FPU_and")) {
      return AND;
    } else if (s.equals("SYSTEM_PROCESS_FPU_or")) {
      return OR;
    } else if (s.equals("SYSTEM_PROCESS_FPU_xor")) {
      return XOR;
    } else if (s.equals("SYSTEM_PROCESS_FPU_rad")) {
      return RAD;
    } else if (s.equals("SYSTEM_PROCESS_FPU_deg")) {
      return DEG;
    }
    return -1;
  }

  /**
   * code stays 0, which matches no branch in process, so this form computes nothing.
   */
  public SystemFunctionUnit() {
    this.valueType = ProcessUnit.UNKNOWN_TYPE;
    this.nodeType = ProcessUnit.VALUE_TYPE;
  }

  /**
   * inputUnit must hold enough entries at this point for ABS, MAX and MIN, whose value type is
   * copied from or decided by inputs 0 and 1.
   */
  public SystemFunctionUnit(ProcessUnit[] inputUnit, String s,
                            ProcessEngine processEngine) {
    this.processEngine = processEngine;
    code = getFunctionCode(s);
    if (code == EXIT || code == TIME ||
        code == EXIT || code == DIGIT ||
        code == GETDIGIT || code == DIMENSION ||
        code == FAC || code == ORDER) {
      valueType = ProcessUnit.INTEGER_TYPE;
    } else if (code == LENGTH) {
      this.valueType = ProcessUnit.INTEGER_TYPE;
      this.dimension = 1;
      // Only the one-input form yields an array of lengths. With two inputs, process returns a
      // single length chosen by the second input.
      if (inputUnit.length == 1) {
        this.arrayType = true;
      } else {
        this.arrayType = false;
      }
    } else if (code == ABS) {
      valueType = inputUnit[0].getValueType();
    } else if (code == MAX || code == MIN) {
      // Mixed inputs widen: an integer and a decimal give DECIMAL_TYPE, while two integers give
      // INTEGER_TYPE.
      if (inputUnit[0].getValueType() == ProcessUnit.DECIMAL_TYPE ||
          inputUnit[1].getValueType() == ProcessUnit.DECIMAL_TYPE) {
        valueType = ProcessUnit.DECIMAL_TYPE;
      } else {
        valueType = ProcessUnit.INTEGER_TYPE;
      }
    } else if (code == FACTOR) {
      valueType = ProcessUnit.BIGDECIMAL_TYPE;
    } else if (code == NAN || code == INF) {
      valueType = ProcessUnit.BOOLEAN_TYPE;
    } else if (code == BINARY || code == OCTAL || code == HEX) {
      valueType = ProcessUnit.STRING_TYPE;
    } else if (code == AND || code == OR || code == XOR) {
      valueType = ProcessUnit.INTEGER_TYPE;
    } else {
      // Trigonometric, logarithmic, power, random, angle-conversion, error and unknown codes all
      // land here as decimal.
      valueType = ProcessUnit.DECIMAL_TYPE;
    }
    this.nodeType = ProcessUnit.VALUE_TYPE;
    this.inputUnit = inputUnit;
  }

  /**
   * Each call recomputes from the inputs' current values and writes only the field matching the
   * code; the other fields keep what they held.
   */
  public void process() {
    if (code == LENGTH && inputUnit.length != 1) {
      // The second input picks an entry of the first input's length array: lengths {3, 4} with d =
      // 1 give 4. d must lie in 0..dimension-1.
      int d = (int) inputUnit[1].getIntegerValue();
      integerValue = inputUnit[0].getLength()[d];
    } else if (code == SIN) {
      decimalValue = Math.sin(inputUnit[0].getDecimalValue());
    } else if (code == COS) {
      decimalValue = Math.cos(inputUnit[0].getDecimalValue());
    } else if (code == TAN) {
      decimalValue = Math.tan(inputUnit[0].getDecimalValue());
    } else if (code == SQRT) {
      decimalValue = Math.sqrt(inputUnit[0].getDecimalValue());
    } else if (code == EXP) {
      decimalValue = Math.exp(inputUnit[0].getDecimalValue());
    } else if (code == LOG10) {
      // Base-10 log as a ratio of natural logs, so log10(1000) comes out as 3 up to rounding. Zero
      // gives -Infinity and negatives give NaN.
      decimalValue = (Math.log(inputUnit[0].getDecimalValue()) / Math.log(10.0));
    } else if (code == LN) {
      decimalValue = Math.log(inputUnit[0].getDecimalValue());
    } else if (code == ABS) {
      // valueType was copied from the input in the constructor, so an integer input keeps an
      // integer result. Long.MIN_VALUE stays negative because its negation overflows.
      if (this.valueType == ProcessUnit.INTEGER_TYPE) {
        integerValue = inputUnit[0].getIntegerValue();
        if (integerValue < 0) {
          integerValue = -integerValue;
        }
      }
      if (this.valueType == ProcessUnit.DECIMAL_TYPE) {
        decimalValue = inputUnit[0].getDecimalValue();
        if (decimalValue < 0.0) {
          decimalValue = -decimalValue;
        }
      }
    } else if (code == ASIN) {
      decimalValue = Math.asin(inputUnit[0].getDecimalValue());
    } else if (code == ACOS) {
      decimalValue = Math.acos(inputUnit[0].getDecimalValue());
    } else if (code == ATAN) {
      decimalValue = Math.atan(inputUnit[0].getDecimalValue());
    } else if (code == SINH) {
      // The hyperbolic functions use the exp and log formulas defined further down.
      decimalValue = sinh(inputUnit[0].getDecimalValue());
    } else if (code == COSH) {
      decimalValue = cosh(inputUnit[0].getDecimalValue());
    } else if (code == TANH) {
      decimalValue = tanh(inputUnit[0].getDecimalValue());
    } else if (code == ASINH) {
      decimalValue = asinh(inputUnit[0].getDecimalValue());
    } else if (code == ACOSH) {
      decimalValue = acosh(inputUnit[0].getDecimalValue());
    } else if (code == ATANH) {
      decimalValue = atanh(inputUnit[0].getDecimalValue());
    } else if (code == POW) {
      decimalValue = Math.pow(inputUnit[0].getDecimalValue(),
                              inputUnit[1].getDecimalValue());
    } else if (code == ROOT) {
      // Computes the n-th root as x^(1/n), with n read as an integer; root(27, 3) gives 3 up to
      // rounding. n = 0 makes the exponent Infinity.
      decimalValue = Math.pow(inputUnit[0].getDecimalValue(),
                              1.0 / (double) inputUnit[1].getIntegerValue());
    } else if (code == BINARY) {
      // Long.toBinaryString prints a negative as its 64-bit two's complement; 5 gives "0b101".
      stringValue = "0b" +
          Long.toBinaryString(inputUnit[0].getIntegerValue());
    } else if (code == OCTAL) {
      // The leading 0 marks octal, so 8 gives "010".
      stringValue = "0" +
          Long.toOctalString(inputUnit[0].getIntegerValue());
    } else if (code == HEX) {
      // Lowercase digits: 255 gives "0xff".
      stringValue = "0x" +
          Long.toHexString(inputUnit[0].getIntegerValue());
    } else if (code == AND) {
      integerValue = inputUnit[0].getIntegerValue() & inputUnit[1].getIntegerValue();
    } else if (code == OR) {
      integerValue = inputUnit[0].getIntegerValue() | inputUnit[1].getIntegerValue();
    } else if (code == XOR) {
      integerValue = inputUnit[0].getIntegerValue() ^ inputUnit[1].getIntegerValue();
    } else if (code == DEG) {
      // Radians to degrees, so PI gives 180.
      decimalValue = inputUnit[0].getDecimalValue() * 180.0 / Math.PI;
    } else if (code == RAD) {
      decimalValue = inputUnit[0].getDecimalValue() * Math.PI / 180.0;
    } else if (code == MAX) {
      if (this.valueType == ProcessUnit.INTEGER_TYPE) {
        integerValue = Math.max(inputUnit[0].getIntegerValue(),
                                inputUnit[1].getIntegerValue());
      }
      if (this.valueType == ProcessUnit.DECIMAL_TYPE) {
        decimalValue = Math.max(inputUnit[0].getDecimalValue(),
                                inputUnit[1].getDecimalValue());
      }
    } else if (code == MIN) {
      if (this.valueType == ProcessUnit.INTEGER_TYPE) {
        integerValue = Math.min(inputUnit[0].getIntegerValue(),
                                inputUnit[1].getIntegerValue());
      }
      if (this.valueType == ProcessUnit.DECIMAL_TYPE) {
        decimalValue = Math.min(inputUnit[0].getDecimalValue(),
                                inputUnit[1].getDecimalValue());
      }
    } else if (code == FAC) {
      // Product 1*2*...*n in a long: n of 0 or below gives 1 and 5 gives 120. From 21 on, the
      // product wraps past Long.MAX_VALUE.
      long n = inputUnit[0].getIntegerValue();
      long i = 1;
      long result = 1;
      for (i = 1; i <= n; i++) {
        result = result * i;
      }
      integerValue = result;
    } else if (code == RAND) {
      // Uniform in [0, 1), with a fresh value per call.
      decimalValue = Math.random();
    } else if (code == TIME) {
      // Milliseconds elapsed since the engine's startTime.
      integerValue = System.currentTimeMillis() - processEngine.startTime;
    } else if (code == EXIT) {
      kernel.callExit();
    } else if (code == ERROR) {
      // Flags the engine and reports the message before throwing, so no value is produced and
      // evaluation unwinds to whoever catches ProcessRuntimeException.
      String errorMessage = inputUnit[0].getStringValue();
      processEngine.errorWaitFor = true;
      error(errorMessage);
      ProcessRuntimeException runtimeException = new ProcessRuntimeException();
      runtimeException.sourceFile = "???";
      runtimeException.sourceLine = "???";
      throw runtimeException;
    } else if (code == DIGIT) {
      // Only a positive argument changes the engine's digit setting. 0 or less leaves it alone and
      // just reads back the current value, like getdigit.
      int digit = (int) inputUnit[0].getIntegerValue();
      if (0 < digit) {
        processEngine.setProcessDigit(digit);
      }
      integerValue = processEngine.getProcessDigit();
    } else if (code == GETDIGIT) {
      integerValue = processEngine.getProcessDigit();
    } else if (code == DIMENSION) {
      integerValue = inputUnit[0].getArrayDimension();
    } else if (code == ORDER) {
      // The call runs first for its effect: getLastBigDecimalExponentPart, read right after,
      // returns the exponent it left. For 12345 that is 4, matching the factor 1.23 in the FACTOR
      // branch.
      getFixedDigitBigDecimal(inputUnit[0].getBigDecimalValue());
      integerValue = getLastBigDecimalExponentPart();
    } else if (code == FACTOR) {
      // The partner of ORDER: the same digit-fixed value scaled by 10^-order, so x = factor *
      // 10^order; 12345 with 3 digits gives 1.23.
      bigDecimalValue = getFixedDigitBigDecimal(inputUnit[0].getBigDecimalValue())
          .scaleByPowerOfTen((int) -getLastBigDecimalExponentPart());
    } else if (code == NAN) {
      // Both tests look at the decimal view of the input.
      if (Double.isNaN(inputUnit[0].getDecimalValue())) {
        booleanValue = true;
      } else {
        booleanValue = false;
      }
    } else if (code == INF) {
      if (Double.isInfinite(inputUnit[0].getDecimalValue())) {
        booleanValue = true;
      } else {
        booleanValue = false;
      }
    }
  }

  /**
   * sinh(0) is 0. Past about |x| = 709, Math.exp overflows and the result is infinite.
   */
  public double sinh(double x) {
    return (Math.exp(x) - Math.exp(-x)) / 2.0;
  }

  public double cosh(double x) {
    return (Math.exp(x) + Math.exp(-x)) / 2.0;
  }

  public double tanh(double x) {
    return (Math.exp(x) - Math.exp(-x)) /
        (Math.exp(x) + Math.exp(-x));
  }

  /**
   * Defined for every real x; asinh(0) is 0.
   */
  public double asinh(double x) {
    return Math.log(x + Math.sqrt(x * x + 1.0));
  }

  /**
   * Real only for x >= 1, since below that the square root is NaN; acosh(1) is 0.
   */
  public double acosh(double x) {
    return Math.log(x + Math.sqrt(x * x - 1.0));
  }

  /**
   * Real for -1 < x < 1. x = 1 gives Infinity, since log(0) is -Infinity.
   */
  public double atanh(double x) {
    return (Math.log(1.0 + x) - Math.log(1.0 - x)) / 2.0;
  }

  /**
   * Passes Integer.MAX_VALUE as the rank, so a value is shown only where a unit's rank is that
   * large or one less.
   */
  public String getFormula() {
    return getFormula(Integer.MAX_VALUE);
  }

  /**
   * Renders name(arg,arg) with each argument rendered at the same rank, so the text nests down the
   * tree. A unit whose rank equals rank is replaced by its value, and one whose rank is one below
   * is wrapped with it, as in "[ sin(x) = 0.5 ]".
   */
  public String getFormula(int rank) {
    String f = "";
    String functionGiveName = functionName;
    // Internal names lose their prefix, so SYSTEM_PROCESS_FPU_sqrt prints as sqrt.
    if (functionGiveName.startsWith("SYSTEM_PROCESS_FPU_")) {
      functionGiveName =
          functionGiveName.replaceAll("SYSTEM_PROCESS_FPU_", "");
    }
    if (getRank() == rank) {
      return getStringValue();
    }
    if (rank == getRank() + 1) {
      f = "[ " + functionGiveName + "(";
    } else {
      f = functionGiveName + "(";
    }
    for (int r = 0; r < inputUnit.length; r++) {
      // Commas go only between arguments, never after the last.
      if (r < inputUnit.length - 1) {
        f = f + inputUnit[r].getFormula(rank) + ",";
      } else {
        f += inputUnit[r].getFormula(rank);
      }
    }
    if (rank == getRank() + 1) {
      return f + ") = " + getStringValue() + " ]";
    } else {
      return f + ")";
    }
  }
}
