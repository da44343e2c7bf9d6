package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるdrawGraphicsCUT()関数実装。
 *
 *
 *
 *
 *引数1で指定したGraphics2Dプロセスエンジンのグラフィックスを、切り出し範囲を指定して描画します。
 *
 *
 *
 * <pre>
 *
 * 引数1		Graphics2Dプロセスエンジン保存変数インデックス
 * 引数2～引数10	エンジンの描画処理に渡す値
 *
 *
 *
 * </pre>
 *
 */
public class Function_drawGraphicsCUT extends ExternalFunctionCallKernel {

    /**
     * Engine table shared with the other graphics functions.
     */
    public Graphics2DProcessDriver driver;

    public Function_drawGraphicsCUT(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[10];
        this.argumentUnit[0] = new IntegerUnit();
        this.argumentUnit[1] = new IntegerUnit();
        this.argumentUnit[2] = new IntegerUnit();
        this.argumentUnit[3] = new IntegerUnit();
        this.argumentUnit[4] = new IntegerUnit();
        this.argumentUnit[5] = new IntegerUnit();
        this.argumentUnit[6] = new IntegerUnit();
        this.argumentUnit[7] = new IntegerUnit();
        this.argumentUnit[8] = new IntegerUnit();
        this.argumentUnit[9] = new IntegerUnit();

        // Registered under the same name as drawGraphics, so the two are told apart only by their
        // argument count.
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics");
        this.returnUnit = new BooleanUnit();
    }

    public void call() {
        int engineId = -1;
        int depth    = -1;
        int rasterWidth  = -1;
        int rasterHeight = -1;
        int rasterOffsetV2dX   = -1;
        int rasterOffsetV2dY   = -1;
        int cutX      = -1;
        int cutY      = -1;
        int cutWidth  = -1;
        int cutHeight = -1;
        // Declared but never passed on to the engine.
        int optionFlags    = 0;


        // Argument order is that of the library's drawGraphics: engine, graphics id, then the
        // destination X, Y, width and height (held in rasterWidth, rasterHeight and the two
        // offsets), then cut X, Y, width and height.
        engineId    = (int)this.argumentUnit[0].getIntegerValue();
        depth     = (int)this.argumentUnit[1].getIntegerValue();
        rasterWidth  = (int)this.argumentUnit[2].getIntegerValue();
        rasterHeight = (int)this.argumentUnit[3].getIntegerValue();
        rasterOffsetV2dX = (int)this.argumentUnit[4].getIntegerValue();
        rasterOffsetV2dY = (int)this.argumentUnit[5].getIntegerValue();
        cutX = (int)this.argumentUnit[6].getIntegerValue();
        cutY = (int)this.argumentUnit[7].getIntegerValue();
        cutWidth = (int)this.argumentUnit[8].getIntegerValue();
        cutHeight = (int)this.argumentUnit[9].getIntegerValue();

        // The engine takes corner coordinates, so widths and heights are added to their origins
        // (no range checks); with cutX 10, cutY 20, cutWidth 30 and cutHeight 40 the source
        // corners are 10,20 and 40,60.
        this.driver.engine2D[engineId].drawGraphics(depth,rasterWidth,rasterHeight,rasterWidth+rasterOffsetV2dX,rasterHeight+rasterOffsetV2dY,cutX,cutY,cutX+cutWidth,cutY+cutHeight);
    }
}
