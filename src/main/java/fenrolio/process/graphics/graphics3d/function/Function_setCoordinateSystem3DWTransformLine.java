/*
 * Exposes a five-argument call that writes a four-value W transform into one entry of the driver's
 * system3D array. The constructor fixes the argument layout as one integer index followed by four
 * decimals. Call reads the decimals in that order and builds a fresh array from them on every
 * invocation, so nothing persists between calls.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setCoordinateSystem3DWTransformLine extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  public Function_setCoordinateSystem3DWTransformLine(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[5];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new DecimalUnit();
    argumentUnit[2] = new DecimalUnit();
    argumentUnit[3] = new DecimalUnit();
    argumentUnit[4] = new DecimalUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DWTransformLine");
    returnUnit = new IntegerUnit();
  }

  public void call(){

    // The cast narrows the integer argument to an int, and an index outside system3D throws
    // ArrayIndexOutOfBoundsException before any transform is set.
    int psr = (int)argumentUnit[0].getIntegerValue();

    double n0 = argumentUnit[1].getDecimalValue();
    double n1 = argumentUnit[2].getDecimalValue();
    double n2 = argumentUnit[3].getDecimalValue();
    double n3 = argumentUnit[4].getDecimalValue();

    driver.system3D[psr].setWTransform(new double[]{n0,n1,n2,n3});

  }

}
