/*
 * Sets the size of one 3D model from an integer model index and a decimal array. Call copies every
 * element of the array unit into a fresh double array whose length is the unit's capacity, then
 * passes that array to the chosen model3D entry.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setModel3DSize extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setModel3DSize(final Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[2];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new DecimalArrayUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DSize");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int model_index = (int)(argumentUnit[0].getIntegerValue());

        final int    capacity = argumentUnit[1].capacity;
        final double[] size   = new double[capacity];

        // For each element, index is set first, then setIndexedValue, and only then is
        // getDecimalValue read for element i. With a capacity of 0 the loop is skipped and an
        // empty array is passed. Afterwards the unit's index is left at capacity minus 1.
        for( int i = 0; i < capacity; ++i )
        {
            argumentUnit[1].index = i;
            argumentUnit[1].setIndexedValue();
            size[i]=argumentUnit[1].getDecimalValue();
        }

        driver.model3D[model_index].setSize(size);
    }
}
