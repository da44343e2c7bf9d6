/*
 * Creates a Graphics2D engine in a free driver slot and sizes and clears its canvas. When the
 * image slot named by argument 1 already holds an image, that image is painted onto the new
 * canvas. The slot is then rebound to the engine's own image, the driver's default font is
 * applied, and the engine index is returned for the later layer, draw and dispose calls.
 */
package fenrolio.process.graphics.graphics2d.function;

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
 * 引数1が示すイメージ保存変数のイメージがnullでなければ、そのイメージをキャンバスに描画します。
 * その後、イメージ保存変数にはエンジンのイメージが割り当てられます。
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
public class Function_createGraphicsEngine2D extends ExternalFunctionCallKernel {

    public Graphics2DProcessDriver driver;

    public Function_createGraphicsEngine2D(Graphics2DProcessDriver driver){
        this.driver = driver;

        this.argumentUnit = new ProcessUnit[3];
        this.argumentUnit[0] = new IntegerUnit();
        this.argumentUnit[1] = new IntegerUnit();
        this.argumentUnit[2] = new IntegerUnit();
        this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D");
        this.returnUnit = new IntegerUnit();
    }

    public void call() {
        int engineId   = -1;
        int canvasWidth  = 50;
        int canvasHeight = 50;

        int imageVariable = (int)this.argumentUnit[0].getIntegerValue();
        canvasWidth       = (int)this.argumentUnit[1].getIntegerValue();
        canvasHeight      = (int)this.argumentUnit[2].getIntegerValue();



        engineId = driver.getAvailableEngine2DIndex();
        driver.engine2D[engineId] = new Graphics2DProcessEngine(this.driver.graphicsDriver);
        driver.engine2D[engineId].setCanvasSize(canvasWidth,canvasHeight);

          // Clearing comes before the old image is painted, so the old picture ends up on top of
          // the cleared background instead of being wiped.
          driver.engine2D[engineId].clearCanvas();



        // The old image must be read before the slot is overwritten below, and an empty slot
        // leaves the canvas just cleared. The image is drawn at 0,0 at its own width and height,
        // so a 100 by 80 image keeps that size whatever the canvas size is.
        if(this.driver.graphicsDriver.image[imageVariable] != null){
            this.driver.engine2D[engineId].graphics.drawImage(this.driver.graphicsDriver.image[imageVariable],
                    0,0,
                    this.driver.graphicsDriver.image[imageVariable].getWidth(null),
                    this.driver.graphicsDriver.image[imageVariable].getHeight(null),
                    null);

        }
        driver.engine2D[engineId].imageID = imageVariable;
        this.driver.graphicsDriver.image[imageVariable] = this.driver.engine2D[engineId].image;

        //デフォルトのフォントを設定。
        this.driver.engine2D[engineId].setFont(this.driver.defaultDrawFont);

        this.returnUnit.setIntegerValue(engineId);
    }
}
