/*
 * Sets the length of one 3D vector, leaving its handling of direction to setLength. Call also
 * writes a decimal result into the return unit, which the constructor makes a DecimalUnit rather
 * than an IntegerUnit.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setVector3DLength extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setVector3DLength(final Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[2];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new DecimalUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setVector3DLength");
        returnUnit     = new DecimalUnit();
    }

    public void call()
    {
        final int vector_index = (int)(argumentUnit[0].getIntegerValue());
        final double length    = argumentUnit[1].getDecimalValue();

        driver.vector3D[vector_index].setLength(length);

        // The value returned is the requested length echoed back from the argument, not one read
        // back from the vector after setLength.
        returnUnit.setDecimalValue(length);
    }
}
