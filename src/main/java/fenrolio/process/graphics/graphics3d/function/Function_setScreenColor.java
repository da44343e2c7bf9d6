/*
 * Sets the background color of one 3D engine's screen. The first integer picks an entry of the
 * driver's engine3D array, and the next four are used as red, green, blue and alpha for a new
 * java.awt.Color.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setScreenColor extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    public Function_setScreenColor(Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[5];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new IntegerUnit();
        argumentUnit[2] =    new IntegerUnit();
        argumentUnit[3] =    new IntegerUnit();
        argumentUnit[4] =    new IntegerUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenColor");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int engine_index = (int)(argumentUnit[0].getIntegerValue());
        final int x            = (int)(argumentUnit[1].getIntegerValue());
        final int y            = (int)(argumentUnit[2].getIntegerValue());
        final int z            = (int)(argumentUnit[3].getIntegerValue());
        final int alpha        = (int)(argumentUnit[4].getIntegerValue());

        // Unlike the model color function, this one builds a new Color on every call. Any
        // component outside 0 to 255 makes the Color constructor throw IllegalArgumentException,
        // and then the background stays unchanged.
        driver.engine3D[engine_index].screen.setBackground(new Color(x,y,z,alpha));
    }
}
