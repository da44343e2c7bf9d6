/*
 * Compares its inputs for equality and stores the boolean result in booleanValue. process() picks
 * a comparison by getInputType() and by whether any input is an array. Each comparison checks
 * adjacent pairs and stops at the first mismatch, so the result is true only when every
 * neighbouring pair is equal. Zero or one input leaves it true. In array mode the caller sets
 * index first; each input then receives that index and reloads its element through
 * setIndexedValue() before being read. Before array processing, operateArray() refreshes this
 * unit's own length from the first array input and then recurses into the inputs.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class EqualUnit extends ProcessUnit {
    public EqualUnit(ProcessUnit[] iu, ProcessEngine pe) {
        processEngine = pe;
        inputUnit = iu;
        nodeType = FUNCTION_TYPE;
        setType();
        setValueType(BOOLEAN_TYPE);
        arrayType = false;
        // Adopts the shape of the first array input only; later array inputs are not checked
        // against it.
        for (int i = 0; i < inputUnit.length; ++i) {
            if (inputUnit[i].arrayType) {
                arrayType = true;
                dimension = inputUnit[i].dimension;
                length = inputUnit[i].length;
                capacity = inputUnit[i].capacity;
                break;
            }
        }
    }

    /**
     * Returns the first array input's length and also caches it in length; with no array input it
     * returns null.
     */
    public int[] getLength() {
        for (int i = 0; i < inputUnit.length; ++i) {
            if (inputUnit[i].arrayType) {
                length = inputUnit[i].getLength();
                return length;
            }
        }
        return null;
    }

    public void reloadLength() {
        int i;
        length = getLength();
        dimension = length.length;
        // 要素数は各次元の長さの積
        capacity = 1;
        // For lengths {2,3}, capacity becomes 2*3 = 6.
        for (i = 0; i < dimension; ++i) {
            capacity *= length[i];
        }
    }

    /**
     * arrayType is set only by the constructor when it finds an array input, so reloadLength()
     * here gets a non-null length. This unit's length is read before the inputs run their own
     * operateArray().
     */
    public void operateArray() {
        if (arrayType) {
            reloadLength();
        }
        for (int i = 0; i < inputUnit.length; ++i) {
            inputUnit[i].operateArray();
        }
    }

    public void process() {
        // Each branch compares with the getter that matches the input type, e.g. compareTo for the
        // big-number types and equals for strings.
        if (arrayType) {
            if (getInputType() == BOOLEAN_TYPE) {
                booleanArrayProcess();
            } else if (getInputType() == INTEGER_TYPE) {
                integerArrayProcess();
            } else if (getInputType() == DECIMAL_TYPE) {
                decimalArrayProcess();
            } else if (getInputType() == BIGINTEGER_TYPE) {
                bigIntegerArrayProcess();
            } else if (getInputType() == BIGDECIMAL_TYPE) {
                bigDecimalArrayProcess();
            } else if (getInputType() == STRING_TYPE) {
                stringArrayProcess();
            } else if (getInputType() == UNKNOWN_TYPE) {
                unknownArrayProcess();
            } else {
                // errorMessage is appended to rather than replaced, so text from earlier failures
                // stays in what error() receives.
                errorMessage += "\t比較演算ユニット入力値の変数型が不明です。完全に予期しない型が入力されました。";
                errorMessage += System.getProperty("line.separator");
                errorMessage += System.getProperty("line.separator");
                error(errorMessage);
            }
        } else {
            if (getInputType() == BOOLEAN_TYPE) {
                booleanProcess();
            } else if (getInputType() == INTEGER_TYPE) {
                integerProcess();
            } else if (getInputType() == DECIMAL_TYPE) {
                decimalProcess();
            } else if (getInputType() == BIGINTEGER_TYPE) {
                bigIntegerProcess();
            } else if (getInputType() == BIGDECIMAL_TYPE) {
                bigDecimalProcess();
            } else if (getInputType() == STRING_TYPE) {
                stringProcess();
            } else if (getInputType() == UNKNOWN_TYPE) {
                unknownProcess();
            } else {
                errorMessage += "\t比較演算ユニット入力値の変数型が不明です。完全に予期しない型が入力されました。";
                errorMessage += System.getProperty("line.separator");
                errorMessage += System.getProperty("line.separator");
                error(errorMessage);
            }
        }
    }

    /**
     * Reached when getInputType() reports UNKNOWN_TYPE; it adds its own message in the same way as
     * the fallback branch.
     */
    private void unknownProcess() {
        errorMessage += "\t何らかの原因により、比較演算ユニット入力値の変数型が未設定の状態です。";
        errorMessage += System.getProperty("line.separator");
        errorMessage += System.getProperty("line.separator");
        error(errorMessage);
    }

    private void unknownArrayProcess() {
        errorMessage += "\t何らかの原因により、比較演算ユニット入力値の変数型が未設定の状態です。";
        errorMessage += System.getProperty("line.separator");
        errorMessage += System.getProperty("line.separator");
        error(errorMessage);
    }

    private void booleanArrayProcess() {
        booleanValue = true;
        // Each step reloads both members of the pair at the current index, so the middle inputs
        // are reloaded twice; this is harmless because the index does not change.
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            inputUnit[i].index = index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = index;
            inputUnit[i + 1].setIndexedValue();
            if (inputUnit[i].getBooleanValue() != inputUnit[i + 1].getBooleanValue()) {
                booleanValue = false;
                break;
            }
        }
    }

    /**
     * Compares the long values; for a DecimalUnit input that means truncated doubles, so 2.3 and
     * 2.9 compare equal as 2.
     */
    private void integerArrayProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            inputUnit[i].index = index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = index;
            inputUnit[i + 1].setIndexedValue();
            if (inputUnit[i].getIntegerValue() != inputUnit[i + 1].getIntegerValue()) {
                booleanValue = false;
                break;
            }
        }
    }

    private void decimalArrayProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            inputUnit[i].index = index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = index;
            inputUnit[i + 1].setIndexedValue();
            // Uses primitive double comparison, so a NaN element makes the pair unequal.
            if (inputUnit[i].getDecimalValue() != inputUnit[i + 1].getDecimalValue()) {
                booleanValue = false;
                break;
            }
        }
    }

    private void bigIntegerArrayProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            inputUnit[i].index = index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = index;
            inputUnit[i + 1].setIndexedValue();
            if (inputUnit[i].getBigIntegerValue().compareTo(inputUnit[i + 1].getBigIntegerValue()) != 0) {
                booleanValue = false;
                break;
            }
        }
    }

    private void bigDecimalArrayProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            inputUnit[i].index = index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = index;
            inputUnit[i + 1].setIndexedValue();
            // compareTo ignores scale, so 1.0 and 1.00 count as equal here, which equals() would
            // not.
            if (inputUnit[i].getBigDecimalValue().compareTo(inputUnit[i + 1].getBigDecimalValue()) != 0) {
                booleanValue = false;
                break;
            }
        }
    }

    private void stringArrayProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            inputUnit[i].index = index;
            inputUnit[i].setIndexedValue();
            inputUnit[i + 1].index = index;
            inputUnit[i + 1].setIndexedValue();
            // Strings are compared by content with equals, not by reference.
            if (!(inputUnit[i].getStringValue().equals(inputUnit[i + 1].getStringValue()))) {
                booleanValue = false;
                break;
            }
        }
    }

    /**
     * The scalar variants read each input's current value directly without setting index.
     */
    private void booleanProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            if (inputUnit[i].getBooleanValue() != inputUnit[i + 1].getBooleanValue()) {
                booleanValue = false;
                break;
            }
        }
    }

    private void integerProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            if (inputUnit[i].getIntegerValue() != inputUnit[i + 1].getIntegerValue()) {
                booleanValue = false;
                break;
            }
        }
    }

    private void decimalProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            if (inputUnit[i].getDecimalValue() != inputUnit[i + 1].getDecimalValue()) {
                booleanValue = false;
                break;
            }
        }
    }

    private void bigIntegerProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            if (inputUnit[i].getBigIntegerValue().compareTo(inputUnit[i + 1].getBigIntegerValue()) != 0) {
                booleanValue = false;
                break;
            }
        }
    }

    private void bigDecimalProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            if (inputUnit[i].getBigDecimalValue().compareTo(inputUnit[i + 1].getBigDecimalValue()) != 0) {
                booleanValue = false;
                break;
            }
        }
    }

    private void stringProcess() {
        booleanValue = true;
        for (int i = 0; i < inputUnit.length - 1; ++i) {
            if (!(inputUnit[i].getStringValue().equals(inputUnit[i + 1].getStringValue()))) {
                booleanValue = false;
                break;
            }
        }
    }

    public String getFormula() {
        // Integer.MAX_VALUE acts as a rank that normally matches neither rank branch, so the full
        // joined expression is produced.
        return getFormula(Integer.MAX_VALUE);
    }

    public String getFormula(int rank) {
        String tmpStr = "";
        String resultStr = "";

        // At the unit's own rank, the whole comparison collapses to its result text.
        if (getRank() == rank) {
            return getStringValue();
        }

        // One rank above this unit, the expression is bracketed and followed by its result: inputs
        // a and b give "[ a==b = " + getStringValue() + " ]".
        if (rank == getRank() + 1) resultStr += "[ ";

        for (int i = 0; i < inputUnit.length; ++i) {
            // Each input formats itself at the same rank, so nested units at the matching rank
            // appear as their values.
            resultStr += inputUnit[i].getFormula(rank);
            if (i < inputUnit.length - 1) {
                resultStr += "==";
            }
        }

        if (rank == getRank() + 1)
            resultStr += (" = " + getStringValue() + " ]");
        else
            resultStr += tmpStr;

        // With a single input there is nothing to compare, so only the result text is returned.
        if (inputUnit.length == 1)
            resultStr = getStringValue();

        return resultStr;
    }
}
