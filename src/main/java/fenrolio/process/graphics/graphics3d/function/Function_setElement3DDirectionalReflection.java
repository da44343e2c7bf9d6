/*
 * Exposes a two-argument call that sets the directional reflection of one entry in the driver's
 * element3D array. The constructor fixes the layout as an integer index then a decimal, and call
 * reads both in that order and forwards the decimal as given.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DDirectionalReflection extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  double[] doubleArray;

  public Function_setElement3DDirectionalReflection(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[2];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new DecimalUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DDirectionalReflection");
    returnUnit = new IntegerUnit();
  }

  public void call(){

    int el = -1;

    double rgb = -1;

    int psr = -1;

    el = (int)argumentUnit[0].getIntegerValue();

    rgb = argumentUnit[1].getDecimalValue();

    // A value outside element3D's bounds throws ArrayIndexOutOfBoundsException before the setter
    // runs.
    driver.element3D[el].setDirectionalReflection(rgb);

  }

}
