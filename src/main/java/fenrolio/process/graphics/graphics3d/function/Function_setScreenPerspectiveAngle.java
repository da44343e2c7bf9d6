/*
 * Sets the perspective angle of one 3D engine's screen. The first argument selects an entry of the
 * driver's engine3D array, and the decimal angle is forwarded to its screen as read.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setScreenPerspectiveAngle extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setScreenPerspectiveAngle(Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[2];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new DecimalUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenPerspectiveAngle");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int    engine_index = (int)(  argumentUnit[0].getIntegerValue());
        final double angle        =          argumentUnit[1].getDecimalValue();

        // An engine index outside engine3D throws ArrayIndexOutOfBoundsException before the screen
        // is touched.
        driver.engine3D[engine_index].screen.setPerspectiveAngle(angle);
    }
}
