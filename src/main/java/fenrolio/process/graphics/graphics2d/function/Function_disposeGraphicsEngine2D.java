/*
 * Releases the resources of the engine named by argument 1 through its disposeResource method,
 * then empties that engine's slot in the driver's engine2D array.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるdisposeGraphicsEngine2D()関数実装。
 *
 *
 *
 *指定したGraphics2Dプロセスエンジンのリソースを破棄します。
 *
 *
 * <pre>
 *
 * 引数1		Graphics2Dプロセスエンジン保存変数インデックス
 *
 *
 *
 *
 * </pre>
 *
 */
public class Function_disposeGraphicsEngine2D extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_disposeGraphicsEngine2D(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[1];
        this.argumentUnit[0] = new IntegerUnit();

        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D");
        this.returnUnit = new BooleanUnit();
    }

    public void call() {
        int engineId   = -1;
        engineId = (int)this.argumentUnit[0].getIntegerValue();

        this.driver.engine2D[engineId].disposeResource();
        // After this the index holds null, so any later addLayer, clear or draw call with it
        // throws NullPointerException; the image slot recorded in imageID is left as it was.
        this.driver.engine2D[engineId] = null;
    }
}
