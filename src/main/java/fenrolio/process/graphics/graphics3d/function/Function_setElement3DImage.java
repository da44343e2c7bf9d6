/*
 * Exposes a two-argument call that attaches one of the graphics driver's images to an entry of the
 * driver's element3D array. The first integer selects the element and the second selects the
 * image, and that image index is also stored on the element as resourceID.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setElement3DImage extends ExternalFunctionCallKernel{

  public Graphics3DProcessDriver driver;

  public Function_setElement3DImage(Graphics3DProcessDriver driver){
    this.driver = driver;

    argumentUnit = new ProcessUnit[2];
    argumentUnit[0] = new IntegerUnit();
    argumentUnit[1] = new IntegerUnit();

    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DImage");
    returnUnit = new IntegerUnit();
  }

  public void call(){

    int el = -1;

    int psr = -1;

    el = (int)argumentUnit[0].getIntegerValue();

    psr = (int)argumentUnit[1].getIntegerValue();

    driver.element3D[el].setImage(driver.graphicsDriver.image[psr]);

    // This runs only after setImage returns, so an image index that throws leaves resourceID as it
    // was.
    driver.element3D[el].resourceID = psr;

  }

}
