/*
 * Draws a polygon from two script integer arrays, one of x and one of y coordinates, onto a chosen
 * engine of the shared driver. call() copies both arrays element by element into Java int arrays
 * by moving each array unit's index, then fills or outlines the shape according to the boolean
 * flag in slot 3.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_drawPolygon extends ExternalFunctionCallKernel {

	public Graphics2DProcessDriver driver;
	public Function_drawPolygon(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[4];
		argumentUnit[0] = new IntegerUnit();
		argumentUnit[1] = new IntegerArrayUnit();
		argumentUnit[2] = new IntegerArrayUnit();
		argumentUnit[3] = new BooleanUnit();
		argumentUnit[1].arrayType = true;
		argumentUnit[2].arrayType = true;
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_drawPolygon" );
		returnUnit = new BooleanUnit();
	}

	public void call() {
		int layer = -1;
		int function = 0;
		int functionCall = 0;

		int layerIndex = (int)argumentUnit[0].getIntegerValue();
		int pointCount = argumentUnit[1].length[0];
		// Only the first dimension of each array is compared; when the lengths differ, nothing is
		// drawn and no error is raised, so 4 x values with 3 y values are ignored.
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

			boolean fill = argumentUnit[3].getBooleanValue();

			if(fill){
				driver.engine2D[layerIndex].fillPolygon( x , y );
			}else{
				driver.engine2D[layerIndex].drawPolygon( x , y );
			}
		}
	}

}
