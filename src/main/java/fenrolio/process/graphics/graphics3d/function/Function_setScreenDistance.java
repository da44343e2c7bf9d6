/*
 * Sets the screen distance of one 3D engine by moving the z coordinate of its world origin. The
 * current origin x and y are read first and written back unchanged, so only z changes.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setScreenDistance extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setScreenDistance(Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[2];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new DecimalUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenDistance");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int    engine_index = (int)(  argumentUnit[0].getIntegerValue());
        final double distance     =          argumentUnit[1].getDecimalValue();

        final double x = driver.engine3D[engine_index].world.getOriginX();
        final double y = driver.engine3D[engine_index].world.getOriginY();

        // z is always stored as a value at or below zero, whatever the sign of the input: both 5
        // and -5 give -5, and 0 gives 0.
        driver.engine3D[engine_index].world.setOrigin(x,y, -1. * Math.abs(distance) );
    }
}
