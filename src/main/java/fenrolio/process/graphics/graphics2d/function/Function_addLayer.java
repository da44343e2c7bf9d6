/*
 * Adds an existing layer to an existing Graphics2D engine, with both looked up by index in the
 * shared driver arrays. Argument 1 is the layer index and argument 2 the engine index, which is
 * the reverse of the engine-first order of the draw functions.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるaddLayer()関数実装。
 *
 *
 *
 *
 *引数2で指定したGraphics2Dプロセスエンジンに、引数1で指定したグラフィックスレイヤーを追加します。
 *
 *
 *
 * <pre>
 *
 * 引数1		グラフィックスレイヤー保存変数インデックス
 * 引数2		Graphics2Dプロセスエンジン保存変数インデックス
 *
 *
 *
 * </pre>
 *
 */
public class Function_addLayer extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_addLayer(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[2];
        this.argumentUnit[0] = new IntegerUnit();
        this.argumentUnit[1] = new IntegerUnit();
        this.returnUnit = new IntegerUnit();
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_addLayer");
    }

    public void call() {
        int layerId  = (int)this.argumentUnit[0].getIntegerValue();
        int engineId = (int)this.argumentUnit[1].getIntegerValue();

        // There is no range or null check here: an index outside either array throws
        // ArrayIndexOutOfBoundsException, and a slot emptied by a dispose function throws
        // NullPointerException.
        this.driver.engine2D[engineId].addLayer(this.driver.layer[layerId]);
    }
}
