/*
 * Creates a TextLayer in a driver-supplied layer slot, gives it the driver's default draw font and
 * returns the slot index for addLayer and disposeLayer.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.graphics.graphics2d.layer.TextLayer;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるcreateTextLayer()関数実装。
 *
 *
 *
 *
 *テキストレイヤーを生成し、デフォルトの描画フォントを設定します。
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
public class Function_createTextLayer extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_createTextLayer(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[0];
        this.returnUnit = new IntegerUnit();
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextLayer");
    }

    public void call() {
        int layerId = -1;


        layerId = driver.getAvailableLayerIndex();
        this.driver.layer[layerId] = new TextLayer();
        this.returnUnit.setIntegerValue(layerId);

        // Setting the font after the return value changes nothing the caller sees, since only the
        // index is returned; the layer refers to the same font object as the driver.
        this.driver.layer[layerId].font = this.driver.defaultDrawFont;
    }
}
