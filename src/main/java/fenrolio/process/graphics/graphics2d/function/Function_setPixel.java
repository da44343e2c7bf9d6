/*
 * External function, registered by name, that writes a whole pixel buffer into a 2D engine. call
 * reads a process ID and four two-dimensional integer arrays for red, green, blue and alpha,
 * copies them into short arrays indexed [x][y], hands those to engine2D[processID].setPixel, and
 * then stores the engine's image in the graphics driver's image table under the engine's imageID.
 */
package fenrolio.process.graphics.graphics2d.function;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setPixel extends ExternalFunctionCallKernel {
	
	public Graphics2DProcessDriver driver;
	/**
	 * Per-channel buffers kept between calls, indexed [column][row].
	 */
	short[][] r, g, b, a;
	int[] index;
	int bufferWidth, bufferHeight;
	
	public Function_setPixel(Graphics2DProcessDriver driver) {
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[5];
		
		argumentUnit[0] = new IntegerUnit();//processID
		argumentUnit[1] = new IntegerArrayUnit();//r
		argumentUnit[2] = new IntegerArrayUnit();//g
		argumentUnit[3] = new IntegerArrayUnit();//b
		argumentUnit[4] = new IntegerArrayUnit();//a
		
		argumentUnit[1].arrayType = true;
		argumentUnit[2].arrayType = true;
		argumentUnit[3].arrayType = true;
		argumentUnit[4].arrayType = true;

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setPixel");
		
		returnUnit = new BooleanUnit();//is success
		index = new int[2];
		
	}

	public void call() {
		
		int processID = -1;
		
		processID = (int)argumentUnit[0].getIntegerValue();//process ID

		// Width comes from the second dimension of the red array and height from the first
		// dimension of the green array, so every input array is read as rows by columns.
		int width = argumentUnit[1].length[1];
		int height = argumentUnit[2].length[0];
		
		if(width != bufferWidth || height != bufferHeight) {
			
			r = new short[width][height];
			g = new short[width][height];
			b = new short[width][height];
			a = new short[width][height];
			
		}
		
		for(int i=0;i<width;i++) {

			for(int j=0;j<height;j++) {

				// Input arrays are addressed as [row][column], so j goes first; a 2-row, 3-column
				// input fills r[0..2][0..1].
				index[0] = j;
				index[1] = i;

				argumentUnit[1].setIndex(index);
				argumentUnit[2].setIndex(index);
				argumentUnit[3].setIndex(index);
				argumentUnit[4].setIndex(index);

				argumentUnit[1].setIndexedValue();
				argumentUnit[2].setIndexedValue();
				argumentUnit[3].setIndexedValue();
				argumentUnit[4].setIndexedValue();
				
				// Each value is cast to short, so values outside the short range wrap, while
				// ordinary channel values from 0 to 255 pass through unchanged.
				r[i][j] = (short)(int)argumentUnit[1].getIntegerValue();
				g[i][j] = (short)(int)argumentUnit[2].getIntegerValue();
				b[i][j] = (short)(int)argumentUnit[3].getIntegerValue();
				a[i][j] = (short)(int)argumentUnit[4].getIntegerValue();

			}

		}
		
		driver.engine2D[processID].setPixel(r, g, b, a);
		
		// This runs after setPixel, so the driver's table gets the image the engine holds once the
		// pixels are set.
		int imageID = driver.engine2D[processID].imageID;
		this.driver.graphicsDriver.image[imageID] = this.driver.engine2D[processID].image;
		
	}
	
}
