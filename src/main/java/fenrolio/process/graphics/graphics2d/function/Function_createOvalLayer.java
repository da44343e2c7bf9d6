/*
 * Creates an OvalLayer in a driver-supplied layer slot and returns the slot index for addLayer and
 * disposeLayer. No arguments are read, and no driver or font is attached.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.graphics.graphics2d.layer.OvalLayer;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるcreateOvalLayer()関数実装。
 *
 *
 *
 *
 *楕円レイヤーを生成します。Graphics2Dプロセスエンジンに追加することで、グラフィックスデータが駆動データとして有効になります。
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
public class Function_createOvalLayer extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_createOvalLayer(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[0];
        this.returnUnit = new IntegerUnit();
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createOvalLayer");
    }

    public void call() {
        int layerId = -1;


        // The index is written to without any check, so it must lie inside the driver's layer
        // array.
        layerId = driver.getAvailableLayerIndex();
        this.driver.layer[layerId] = new OvalLayer();
        this.returnUnit.setIntegerValue(layerId);

    }
}
