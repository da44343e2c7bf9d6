/*
 * Disposes the layer named by argument 1 through its disposeResource method, empties its slot in
 * the driver's layer array, and resets the driver's LAYER_2D_LAST_AVAILABLE field to 0 whichever
 * index was freed.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるdisposeLayer()関数実装。
 *
 *
 *
 *指定レイヤーを破棄します。
 *
 * <pre>
 *
 * 引数1		レイヤーインデックス
 *
 *
 * </pre>
 *
 */
public class Function_disposeLayer extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_disposeLayer(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[1];
        this.argumentUnit[0] = new IntegerUnit();
        this.returnUnit = new IntegerUnit();

        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeLayer");

    }

    public void call() {
        int layerId = -1;

        layerId = (int)this.argumentUnit[0].getIntegerValue();


        this.driver.layer[layerId].disposeResource();
        // A null slot makes any later addLayer or disposeLayer call with this index throw
        // NullPointerException.
        this.driver.layer[layerId] = null;

       this.driver.LAYER_2D_LAST_AVAILABLE = 0;
    }
}
