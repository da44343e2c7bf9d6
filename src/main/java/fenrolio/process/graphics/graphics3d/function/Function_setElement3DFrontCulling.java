/*
 * Exposes a two-argument call that switches front culling for one entry of the driver's element3D
 * array. The constructor fixes the layout as an integer index followed by a boolean flag, and call
 * reads both and hands the flag on unchanged.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DFrontCulling extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  public Function_setElement3DFrontCulling(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[2];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new BooleanUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DFrontCulling");
    returnUnit = new IntegerUnit();
  }

  public void call(){

    int el = -1;

    int psr = -1;

    el = (int)argumentUnit[0].getIntegerValue();

    boolean flg = argumentUnit[1].getBooleanValue();

    // Every call reaches setFrontCulling; repeated flags are not filtered out.
    driver.element3D[el].setFrontCulling(flg);

  }

}
