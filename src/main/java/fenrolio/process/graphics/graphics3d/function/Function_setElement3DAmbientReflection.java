/*
 * Exposes a two-argument call that sets the ambient reflection of one entry in the driver's
 * element3D array. The constructor fixes the layout as an integer index followed by a decimal, and
 * call reads both and forwards the decimal unchanged.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DAmbientReflection extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  double[] doubleArray;

  public Function_setElement3DAmbientReflection(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[2];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new DecimalUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DAmbientReflection");
    returnUnit = new IntegerUnit();
  }

  public void call(){

    int el = -1;

    double rgb = -1;

    int psr = -1;

    el = (int)argumentUnit[0].getIntegerValue();

    rgb = argumentUnit[1].getDecimalValue();

    // An index outside element3D throws ArrayIndexOutOfBoundsException, so no element is touched.
    driver.element3D[el].setAmbientReflection(rgb);

  }

}
