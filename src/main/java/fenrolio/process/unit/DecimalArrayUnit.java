/*
 * Stores a multi-dimensional double array flattened into one array, with the first dimension
 * varying fastest. alloc() resizes it while keeping every element whose indices still fit. Element
 * access goes through the inherited index field: setIndexedValue() copies array[index] into
 * decimalValue for scalar readers, and setDecimalValue() writes back at the same index.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class DecimalArrayUnit extends ProcessUnit {
    public double[] array;

    public DecimalArrayUnit() {
        inputType = DECIMAL_TYPE;
        valueType = DECIMAL_TYPE;
        nodeType = VALUE_TYPE;
        arrayType = true;
    }

    public DecimalArrayUnit(ProcessEngine pe) {
        processEngine = pe;
        inputType = DECIMAL_TYPE;
        valueType = DECIMAL_TYPE;
        nodeType = VALUE_TYPE;
        arrayType = true;
    }

    public DecimalArrayUnit(int[] l, ProcessEngine pe) {
        processEngine = pe;
        inputType = DECIMAL_TYPE;
        valueType = DECIMAL_TYPE;
        nodeType = VALUE_TYPE;
        arrayType = true;
        setLength(l);
    }

    /**
     * Reuses the current array when its length already equals c and otherwise allocates a new one;
     * either way every element ends as 0.0. capacity changes only when a new array is allocated,
     * and length and dimension are never touched here.
     */
    public void formatArray(int c) {
        if (array == null || c != array.length) {
            capacity = c;
            array = new double[capacity];
        }
        for (int i = 0; i < c; ++i) {
            array[i] = 0.0;
        }
    }

    // 配列のメモリ領域を新たに取りサイズを変更する。
    // 元々の配列データが引数の配列サイズにおさまらないときは、
    // 配列データは削除される。
   public void alloc(int[] new_length) {
            // The caller's array is copied, so later changes to new_length do not alter this
            // unit's length.
            int i;
            int[] tmpLength = new int[new_length.length];
            for (i = 0; i < new_length.length; ++i)
                tmpLength[i] = new_length[i];
    	int prevCapacity = capacity;
        // length must already be set, because its dimension count is read below; after free() the
        // capacity is 0, so no old element is copied.
        int[] prevLength = length;
        double[] prevArray = array;
        // The dimension count of the current length is used to read old positions; missing
        // dimensions on either side are treated as length 1.
        int dimension = prevLength.length;

        // 次元数はそのままでサイズのみ変更する
        int total = 1;
        // The new element count is the product of the new lengths; an empty new_length gives 1.
        for (int j = 0; j < tmpLength.length; ++j) {
            total *= tmpLength[j];
        }
        double[] newArray = new double[total];
        for (i = 0; i < total; ++i) {
            newArray[i] = 0.0;
        }

        // 変換前の各次元のインデックス
        int[] tmpIndices = new int[dimension];
        // 各次元のインデックスから配列内インデックスを導くときの
        // インデックス座標ごとの重み付け
        int[] tmpCoef = new int[dimension];
        int coefTmp = 1;
        // Weights for the old layout: lengths {2,3} give weights {1,2}.
        for (int j = 0; j < dimension; ++j) {
            tmpCoef[j] = coefTmp;
            coefTmp *= prevLength[j];
        }
        for (i = 0; i < prevCapacity; ++i) {
            int rest = i;
            // Decomposes the flat index from the highest dimension down: with weights {1,2}, i=5
            // gives 5/2=2 rest 1, then 1/1=1, so the indices are (1,2).
            for (int j = dimension - 1; j >= 0; --j) {
                tmpIndices[j] = rest / tmpCoef[j];
                rest %= tmpCoef[j];
            }

            boolean fitArray = true;
            for (int j = 0; j < dimension; ++j) {
                // An element is dropped if any old index exceeds the new length minus 1; for (1,2)
                // and new lengths {2,2}, index 2 exceeds 1, so it is lost.
                if (((j < tmpLength.length ? tmpLength[j] : 1) - 1) < tmpIndices[j]) {
                    fitArray = false;
                }
            }
            if (fitArray) {
                int coef = 1;
                int newIndex = 0;
                // Recomposes with the new lengths: (1,2) under {3,3} lands at 1 + 3*2 = 7.
                for (int j = 0; j < dimension && j < tmpLength.length; ++j) {
                    newIndex += (coef * tmpIndices[j]);
                    coef *= tmpLength[j];
                }
                newArray[newIndex] = prevArray[i];
            }
        }
        capacity = total;
        length = tmpLength;
        this.dimension = tmpLength.length;
        array = newArray;
    }

    // 配列の実体を空の配列で上書きし、各次元の長さを 0 にする。
    public void free() {
        array = new double[0];
        capacity = 0;
        // The length array and dimension are kept, so later code still sees the old dimension
        // count with each length set to 0.
        for (int i = 0; i < dimension; ++i)
            length[i] = 0;
    }

    public void setIndexedValue() {
        // index must be within array bounds; the out-of-range case is not handled here.
        decimalValue = array[index];
    }

    public void setDecimalValue(double v) {
        array[index] = v;
    }

    // 1 加える
    public void increment() {
        // Changes every element, not only the one at index.
        for (int i = 0; i < array.length; ++i) {
            array[i] += 1;
        }
    }

    // 1 減らす
    public void decrement() {
        for (int i = 0; i < array.length; ++i) {
            array[i] -= 1;
        }
    }

    public String getFormula() {
        return name;
    }

    public String getFormula(int rank) {
        return name;
    }
}
