/*
 * Clears the canvas of the engine named by argument 1, stores that engine's image back into the
 * image slot it recorded at creation, and returns the same engine index.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_clearGraphics2D extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_clearGraphics2D(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[1];
        this.argumentUnit[0] = new IntegerUnit();
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_clearGraphics2D");
        this.returnUnit = new IntegerUnit();
    }

    public void call() {
        int engineId      = -1;
        int imageVariable = -1;

        engineId = (int)this.argumentUnit[0].getIntegerValue();


        this.driver.engine2D[engineId].clearCanvas();

        // imageID was set by createGraphicsEngine2D, so the write below targets the slot the
        // caller first named, not a new one.
        imageVariable = this.driver.engine2D[engineId].imageID;

        this.driver.graphicsDriver.image[imageVariable] = this.driver.engine2D[engineId].image;

        this.returnUnit.setIntegerValue(engineId);


    }
}
