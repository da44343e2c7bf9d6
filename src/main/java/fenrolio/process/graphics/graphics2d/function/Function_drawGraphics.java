/*
 * Forwards a draw request to one Graphics2D engine: argument 1 picks the engine slot, and
 * arguments 2 to 4 (depth, raster width, raster height) pass unchanged to its three-argument
 * drawGraphics.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるdrawGraphics()関数実装。
 *
 *
 *
 *
 *引数1で指定したGraphics2Dプロセスエンジンのグラフィックスを描画します。
 *
 *
 *
 * <pre>
 *
 * 引数1		Graphics2Dプロセスエンジン保存変数インデックス
 * 引数2		深度
 * 引数3		ラスター幅
 * 引数4		ラスター高さ
 *
 *
 *
 * </pre>
 *
 */
public class Function_drawGraphics extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_drawGraphics(Graphics2DProcessDriver driver){
        this.driver = driver;

        // The four IntegerUnits fix the arity at four; Function_drawGraphicsWH and
        // Function_drawGraphicsCUT register under this same function name with six and ten
        // arguments.
        this.argumentUnit = new ProcessUnit[4];
        this.argumentUnit[0] = new IntegerUnit();
        this.argumentUnit[1] = new IntegerUnit();
        this.argumentUnit[2] = new IntegerUnit();
        this.argumentUnit[3] = new IntegerUnit();
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics");
        this.returnUnit = new BooleanUnit();
    }

    public void call() {
        int engineId = -1;
        int depth    = -1;
        int rasterWidth  = -1;
        int rasterHeight = -1;
        int optionFlags    = 0;

        engineId    = (int)this.argumentUnit[0].getIntegerValue();
        depth     = (int)this.argumentUnit[1].getIntegerValue();
        rasterWidth  = (int)this.argumentUnit[2].getIntegerValue();
        rasterHeight = (int)this.argumentUnit[3].getIntegerValue();


        // engineId gets no range or null check, so an index emptied by disposeGraphicsEngine2D
        // throws NullPointerException here.
        this.driver.engine2D[engineId].drawGraphics(depth,rasterWidth,rasterHeight);
    }
}
