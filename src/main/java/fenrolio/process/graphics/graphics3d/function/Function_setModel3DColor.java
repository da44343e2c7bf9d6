/*
 * Sets the color of one 3D model from five integer arguments: model index, red, green, blue and
 * alpha. The constructor fixes the argument types by position and registers the function name. On
 * each call, a java.awt.Color is rebuilt only when some component differs from the previous call,
 * and the cached Color is handed to the chosen entry of the driver's model3D array.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setModel3DColor extends ExternalFunctionCallKernel
{
    public Graphics3DProcessDriver driver;

    /**
     * These four fields hold the components of the last Color built. The starting value -1 lies
     * outside Color's 0 to 255 range, so the first call with valid values always builds one.
     */
    private int buff_red   = -1;
    private int buff_green = -1;
    private int buff_blue  = -1;
    private int buff_alpha = -1;

    private Color buff_color;

    public Function_setModel3DColor(final Graphics3DProcessDriver driver)
    {
        this.driver = driver;

        argumentUnit   = new ProcessUnit[5];
        argumentUnit[0] =    new IntegerUnit();
        argumentUnit[1] =    new IntegerUnit();
        argumentUnit[2] =    new IntegerUnit();
        argumentUnit[3] =    new IntegerUnit();
        argumentUnit[4] =    new IntegerUnit();
        setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DColor");
        returnUnit     = new IntegerUnit();
    }

    public void call()
    {
        final int model_index = (int)(argumentUnit[0].getIntegerValue());
        final int red         = (int)(argumentUnit[1].getIntegerValue());
        final int green       = (int)(argumentUnit[2].getIntegerValue());
        final int blue        = (int)(argumentUnit[3].getIntegerValue());
        final int alpha       = (int)(argumentUnit[4].getIntegerValue());

        // When the same four values repeat, no new Color is built and the buffered object is
        // reused.
        if( red != buff_red || green != buff_green || blue != buff_blue || alpha != buff_alpha )
        {
            buff_red   = red;
            buff_green = green;
            buff_blue  = blue;
            buff_alpha = alpha;

            buff_color = new Color(red, green, blue, alpha);
        }

        driver.model3D[model_index].setColor(buff_color);
    }
}
