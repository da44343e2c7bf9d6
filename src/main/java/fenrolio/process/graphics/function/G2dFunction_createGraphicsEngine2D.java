/*
 * Builds a Graphics2D process engine in a slot the driver reports as free, sizes its canvas from
 * arguments 2 and 3, binds it to the image slot named by argument 1, clears it and returns the
 * engine slot index. It registers under the same function name as Function_createGraphicsEngine2D,
 * but it never paints the slot's earlier image onto the canvas and never sets a font.
 */
package fenrolio.process.graphics.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.graphics.Graphics2DProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * RXVES APIのグラフィックシステムにおけるcreateGraphicsEngine2D()関数実装。
 *
 *
 *
 *Graphics2Dプロセスエンジンを生成します。
 * 生成したエンジンのイメージを、引数1が示すイメージ保存変数に割り当てます。
 *
 *
 *
 * <pre>
 *
 * 引数1		グラフィックスイメージ保存変数インデックス
 * 引数2		キャンバス横サイズ
 * 引数3		キャンバス縦サイズ
 * 返値		Graphics2Dプロセスエンジン保存変数インデックス
 *
 *
 * </pre>
 *
 */
public class G2dFunction_createGraphicsEngine2D extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public G2dFunction_createGraphicsEngine2D(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[3];
        this.argumentUnit[0] = new IntegerUnit();
        this.argumentUnit[1] = new IntegerUnit();
        this.argumentUnit[2] = new IntegerUnit();
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D");
        this.returnUnit = new IntegerUnit();
    }

    public void call() {
        // Writes a fixed message to standard output on every call, before any argument is read.
        System.out.println("おめでとう！大成功だ。");
        int engineId   = -1;
        int canvasWidth  = 50;
        int canvasHeight = 50;

        int imageVariable = (int)this.argumentUnit[0].getIntegerValue();
        canvasWidth       = (int)this.argumentUnit[1].getIntegerValue();
        canvasHeight      = (int)this.argumentUnit[2].getIntegerValue();

        engineId = driver.getAvailableEngine2DIndex();
        driver.engine2D[engineId] = new Graphics2DProcessEngine(this.driver.graphicsDriver);
        driver.engine2D[engineId].setCanvasSize(canvasWidth,canvasHeight);
        // Recording the slot in imageID lets Function_clearGraphics2D later store this engine's
        // image back into the same slot.
        driver.engine2D[engineId].imageID = imageVariable;
        // Any image the slot held before is replaced outright, not drawn onto the new canvas.
        driver.graphicsDriver.image[imageVariable] = this.driver.engine2D[engineId].image;
        driver.engine2D[engineId].clearCanvas();
        // The engine index is what later engine calls such as drawGraphics expect.
        this.returnUnit.setIntegerValue(engineId);


    }
}
