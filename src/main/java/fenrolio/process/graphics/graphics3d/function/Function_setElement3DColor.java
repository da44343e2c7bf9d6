/*
 * Exposes a five-argument call that sets the color of one entry in the driver's element3D array
 * from integer red, green, blue and alpha components. The instance remembers the last four
 * components and the Color built from them. Repeated calls with identical components therefore
 * reuse one Color object instead of allocating a new one.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DColor extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  /**
   * These start at -1, so the first call with any component in 0..255 differs from them and builds
   * a Color.
   */
  private int buff_red   = -1;
  private int buff_green = -1;
  private int buff_blue  = -1;
  private int buff_alpha = -1;

  private Color buff_color;

  public Function_setElement3DColor(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[5];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new IntegerUnit();
    argumentUnit[2] = new IntegerUnit();
    argumentUnit[3] = new IntegerUnit();
    argumentUnit[4] = new IntegerUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DColor");
    returnUnit = new IntegerUnit();
  }

  public void call(){

    int psr = -1;

    int el = -1;

    int red = -1;
    int green = -1;
    int blue = -1;
    int alpha = -1;

    el = (int)argumentUnit[0].getIntegerValue();

    red   = (int)argumentUnit[1].getIntegerValue();
    green = (int)argumentUnit[2].getIntegerValue();
    blue  = (int)argumentUnit[3].getIntegerValue();
    alpha = (int)argumentUnit[4].getIntegerValue();

    // For example, components 255,0,0,255 sent for element 3 and then for element 4 build one
    // Color, and both elements receive the same object.
    if(
      (red != buff_red) ||
      (green != buff_green) ||
      (blue != buff_blue) ||
      (alpha != buff_alpha)
    ){
      buff_red   = red;
      buff_green = green;
      buff_blue  = blue;
      buff_alpha = alpha;

      // java.awt.Color throws IllegalArgumentException when any component lies outside 0..255.
      buff_color = new Color(red,green,blue,alpha);
    }

    driver.element3D[el].setColor(buff_color);

  }

}
