/*
 * Exposes a two-argument call that sets a one-value size on an entry of the driver's element3D
 * array. It registers the same function name as the two-value size call and differs from it in
 * having two argument units instead of three.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DSize1V extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  double[] doubleArray;

  public Function_setElement3DSize1V(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[2];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new DecimalUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DSize");

    // The array is allocated once and refilled on each call, so every setSize call receives this
    // same array object.
    doubleArray = new double[1];


    returnUnit = new IntegerUnit();
  }

  public void call(){

    int el = -1;

    double n = -1;
    double y = -1;
    double z = -1;

    int psr = -1;

    el = (int)argumentUnit[0].getIntegerValue();

    n = argumentUnit[1].getDecimalValue();

    doubleArray[0] = n;

    driver.element3D[el].setSize(doubleArray);

  }

}
