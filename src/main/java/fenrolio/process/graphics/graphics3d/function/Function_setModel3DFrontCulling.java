/*
 * Turns front culling on or off for one 3D model. Call reads the integer model index and a boolean
 * from the two argument units and passes the boolean to that entry of the driver's model3D array.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setModel3DFrontCulling extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setModel3DFrontCulling(final Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[2];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new BooleanUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DFrontCulling");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int     model_index = (int)(argumentUnit[0].getIntegerValue());
        final boolean value       =       argumentUnit[1].getBooleanValue();

        // An index outside model3D throws ArrayIndexOutOfBoundsException, and an empty slot throws
        // NullPointerException.
        driver.model3D[model_index].setFrontCulling(value);
    }
}
