/*
 * Exposes a three-argument call that sets a two-value size on an entry of the driver's element3D
 * array. It shares its function name with the one-value size call, which takes one decimal fewer.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DSize2V extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  double[] doubleArray;

  public Function_setElement3DSize2V(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[3];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new DecimalUnit();
    argumentUnit[2] = new DecimalUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DSize");

    // The array is allocated once, and each call overwrites both slots and passes this same object
    // to setSize.
    doubleArray = new double[2];


    returnUnit = new IntegerUnit();
  }

  public void call(){

    int el = -1;

    double n = -1;
    double m = -1;

    int psr = -1;

    el = (int)argumentUnit[0].getIntegerValue();

    n = argumentUnit[1].getDecimalValue();
    m = argumentUnit[2].getDecimalValue();

    // Slot 0 takes the first decimal and slot 1 the second, so arguments 2, 1.5, 3.0 hand the
    // array {1.5, 3.0} to element 2.
    doubleArray[0] = n;
    doubleArray[1] = m;

    driver.element3D[el].setSize(doubleArray);

  }

}
