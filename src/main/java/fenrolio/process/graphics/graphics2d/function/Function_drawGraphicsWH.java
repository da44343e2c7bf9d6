/*
 * Forwards a sized draw request to one Graphics2D engine: argument 1 picks the engine slot, and
 * arguments 2 to 6 pass unchanged, in order, to its five-argument drawGraphics. It registers under
 * the same function name as Function_drawGraphics but declares six arguments instead of four.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるdrawGraphicsWH()関数実装。
 *
 *
 *
 *
 *引数1で指定したGraphics2Dプロセスエンジンのグラフィックスを、幅と高さを指定して描画します。
 *
 *
 *
 * <pre>
 *
 * 引数1		Graphics2Dプロセスエンジン保存変数インデックス
 * 引数2		深度
 * 引数3		ラスター幅
 * 引数4		ラスター高さ
 * 引数5		幅
 * 引数6		高さ
 *
 *
 *
 * </pre>
 *
 */
public class Function_drawGraphicsWH extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_drawGraphicsWH(Graphics2DProcessDriver driver){
        this.driver = driver;

        // call() reads these six units back by position, so their order here must match the order
        // of the reads there.
        this.argumentUnit = new ProcessUnit[6];
        this.argumentUnit[0] = new IntegerUnit();
        this.argumentUnit[1] = new IntegerUnit();
        this.argumentUnit[2] = new IntegerUnit();
        this.argumentUnit[3] = new IntegerUnit();
        this.argumentUnit[4] = new IntegerUnit();
        this.argumentUnit[5] = new IntegerUnit();

        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics");
        this.returnUnit = new BooleanUnit();
    }

    public void call() {
        int engineId = -1;
        int depth    = -1;
        int rasterWidth  = -1;
        int rasterHeight = -1;
        int cutWidth  = -1;
        int cutHeight = -1;
        int optionFlags    = 0;


        engineId    = (int)this.argumentUnit[0].getIntegerValue();
        depth     = (int)this.argumentUnit[1].getIntegerValue();
        rasterWidth  = (int)this.argumentUnit[2].getIntegerValue();
        rasterHeight = (int)this.argumentUnit[3].getIntegerValue();
        cutWidth = (int)this.argumentUnit[4].getIntegerValue();
        cutHeight = (int)this.argumentUnit[5].getIntegerValue();

        // Unlike drawGraphicsCUT, the width and height go through as given and are not added to
        // any origin. With engineId 0, depth 1, a raster of 640 by 480 and a size of 320 by 240,
        // engine 0 receives 1, 640, 480, 320, 240.
        this.driver.engine2D[engineId].drawGraphics(depth,rasterWidth,rasterHeight,cutWidth,cutHeight);
    }
}
