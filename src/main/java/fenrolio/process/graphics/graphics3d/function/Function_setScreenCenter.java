/*
 * Sets the screen center of one 3D engine. The first integer picks an entry of the driver's
 * engine3D array, and the other two give x and y. Before storing, y is mirrored against the
 * engine's current canvas height.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setScreenCenter extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setScreenCenter(Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[3];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new IntegerUnit();
        argumentUnit[2] =    new IntegerUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenCenter");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int engine_index = (int)(argumentUnit[0].getIntegerValue());
        final int x            = (int)(argumentUnit[1].getIntegerValue());
        final int y            = (int)(argumentUnit[2].getIntegerValue());

        final int canvas_height = driver.engine3D[engine_index].screen.getCanvasHeight();

        // x is passed as given, while y becomes canvas height minus y. For example, with a canvas
        // height of 480, an input of (100, 100) is stored as (100, 380), and y of 0 lands on the
        // canvas height.
        driver.engine3D[engine_index].screen.setScreenCenter( x, canvas_height - y);
    }
}
