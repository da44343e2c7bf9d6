/*
 * Writes all three components of one 3D vector. Call reads an integer index into the driver's
 * vector3D array and three decimals, then assigns them to x, y and z through separate setters.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setVector3D extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setVector3D(final Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[4];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new DecimalUnit();
        argumentUnit[2] =    new DecimalUnit();
        argumentUnit[3] =    new DecimalUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setVector3D");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int vector_index = (int)(argumentUnit[0].getIntegerValue());
        final double x         = argumentUnit[1].getDecimalValue();
        final double y         = argumentUnit[2].getDecimalValue();
        final double z         = argumentUnit[3].getDecimalValue();

        // The same array entry is looked up for each setter, x then y then z. If the index is bad,
        // the first lookup throws and no component is changed.
        driver.vector3D[vector_index].setX(x);
        driver.vector3D[vector_index].setY(y);
        driver.vector3D[vector_index].setZ(z);
    }
}
