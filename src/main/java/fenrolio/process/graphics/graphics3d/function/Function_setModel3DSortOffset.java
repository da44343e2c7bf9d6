/*
 * Sets the sort offset of one 3D model. The first argument is an index into the driver's model3D
 * array, and the decimal second argument is forwarded to setSortOffset exactly as read.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setModel3DSortOffset extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setModel3DSortOffset(final Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[2];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new DecimalUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DSortOffset");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int    model_index = (int)(argumentUnit[0].getIntegerValue());
        final double value       =       argumentUnit[1].getDecimalValue();

        // Negative and fractional offsets pass through as is, because nothing is rounded or
        // clamped here.
        driver.model3D[model_index].setSortOffset(value);
    }
}
