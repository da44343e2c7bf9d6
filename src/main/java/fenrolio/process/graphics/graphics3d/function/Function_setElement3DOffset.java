/*
 * Exposes a three-argument call that sets a two-value offset on one entry of the driver's
 * element3D array. The constructor fixes the layout as an integer index followed by x and y
 * decimals, and call forwards them in that order.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DOffset extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  private int buff_red   = -1;
  private int buff_green = -1;
  private int buff_blue  = -1;
  private int buff_alpha = -1;

  private Color buff_color;

  public Function_setElement3DOffset(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[3];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new DecimalUnit();
    argumentUnit[2] = new DecimalUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DOffset");
    returnUnit = new IntegerUnit();
  }

  public void call(){

    int psr = -1;

    int el = -1;

    el = (int)argumentUnit[0].getIntegerValue();

    // x comes from argument 1 and y from argument 2, so swapping these two reads would swap the
    // axes passed to setOffset.
    double x = argumentUnit[1].getDecimalValue();
    double y = argumentUnit[2].getDecimalValue();

    driver.element3D[el].setOffset(x,y);
  }

}
