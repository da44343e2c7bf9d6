/*
 * Returns one engine's red channel to a script as a two-dimensional integer array. The constructor
 * seeds the return unit as a 1 by 1 array holding 0. Each call() resizes it to the engine's height
 * by width and copies the first component of every pixel, with rows as the first index.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_getPixelRed extends ExternalFunctionCallKernel{
	public Graphics2DProcessDriver driver;
	public Function_getPixelRed(Graphics2DProcessDriver driver){
		this.driver = driver;
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new IntegerUnit();
		setFunctionName( "SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelRed" );
		index = new int[2];
		length = new int[2];
		returnUnit = new IntegerArrayUnit();
		length[0] = 1;length[1] = 1;
		returnUnit.setLength(length);
		index[0] = 0; index[1] = 0;
		returnUnit.setIndex(index);
		returnUnit.setIntegerValue(0);
	}
	int[] index;
	int[] length;
	int bufferWidth;
	int bufferHeight;

	public void call() {
		int layer = -1;
		int result = 0;
		int functionCall = 0;
		int id = (int)argumentUnit[0].getIntegerValue();
		int width = driver.engine2D[id].width;
		int height = driver.engine2D[id].height;
		length[0] = height;length[1] = width;
		returnUnit.setLength(length);
		int[] buffer = driver.engine2D[id].getPixel();

		for(int i=0;i<width;i++){
			for(int j=0;j<height;j++){
				int buffInt = i + j*width;
				// Four ints make up each pixel and rows follow one another, so the base offset is
				// 4*(i + j*width). For width 3, column 2 of row 1 has its base at 20, which is
				// also its red value.
				int buffBufferInt = 4*buffInt;
				int r = buffer[buffBufferInt + 0];
				int g = buffer[buffBufferInt + 1];
				int b = buffer[buffBufferInt + 2];
				int a = buffer[buffBufferInt + 3];
				index[0] = j; index[1] = i;
				returnUnit.setIndex(index);
				returnUnit.setIntegerValue(r);
			}
		}
		buffer = null;
	}

}
