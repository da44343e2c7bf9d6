/*
 * Draws a chain of connected segments from two script integer arrays of x and y coordinates onto a
 * chosen engine of the shared driver. It follows the same copy loop as the polygon call, but it
 * has three argument slots and no fill flag, and it always ends in drawPolyline.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_drawPolyline extends ExternalFunctionCallKernel {
public Graphics2DProcessDriver driver;
	public Function_drawPolyline(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[3];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerArrayUnit();
		argumentUnit[2] = new IntegerArrayUnit();
		argumentUnit[1].arrayType = true;
		argumentUnit[2].arrayType = true;
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_drawPolyline" );
		returnUnit = new BooleanUnit();
	}

	public void call() {
		int layer = -1;
		int function = 0;
		int functionCall = 0;

		int layerIndex = (int)argumentUnit[0].getIntegerValue();
		int pointCount = argumentUnit[1].length[0];
		// A length mismatch between the two arrays skips the draw entirely; for example, 5 x
		// values against 4 y values produce no output and no error.
		if(pointCount == argumentUnit[2].length[0]){
			int[] x = new int[pointCount];
			int[] y = new int[pointCount];
			//座標値の配列を生成
			for(int i=0;i<x.length;i++){
				argumentUnit[1].index = i;
				argumentUnit[2].index = i;
				argumentUnit[1].setIndexedValue();
				argumentUnit[2].setIndexedValue();
				x[i] = (int)argumentUnit[1].getIntegerValue();
				y[i] = (int)argumentUnit[2].getIntegerValue();
			}

			driver.engine2D[layerIndex].drawPolyline( x , y );
		}
	}

}
