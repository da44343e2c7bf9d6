/*
 * Allocates a GraphicsLayer in a slot the driver reports as available, links it to the driver's
 * graphicsDriver and returns the slot index. That index is what addLayer and disposeLayer take as
 * their layer argument.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.graphics.graphics2d.layer.GraphicsLayer;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるcreateGraphicsLayer()関数実装。
 *
 *
 *
 *
 *グラフィックスレイヤーを生成し、グラフィックスドライバーを割り当てます。
 * Graphics2Dプロセスエンジンに追加することで、グラフィックスデータが駆動データとして有効になります。
 *
 *
 *
 * <pre>
 *
 * 返値		レイヤー保存変数インデックス
 *
 *
 *
 * </pre>
 *
 */
public class Function_createGraphicsLayer extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_createGraphicsLayer(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[0];
        this.returnUnit = new IntegerUnit();
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsLayer");
    }

    public void call() {
        int layerId = -1;

        layerId = driver.getAvailableLayerIndex();
        this.driver.layer[layerId] = new GraphicsLayer();
        // Only this create function attaches the graphics driver; the other layer create functions
        // here leave that field as the layer's constructor set it.
        this.driver.layer[layerId].driver = this.driver.graphicsDriver;

        this.returnUnit.setIntegerValue(layerId);
    }
}
