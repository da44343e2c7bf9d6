/*
 * Sets the colour of one layer from an index and four integer components. It caches the last Color
 * it built, so repeated calls with the same components reuse one object.
 */
package fenrolio.process.graphics.graphics2d.function;

import java.awt.Color;

import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setLayerColor extends ExternalFunctionCallKernel{

	/**
	 * Cached components of the last Color this instance built; they and color are shared by every
	 * call on this object, whatever the layer index.
	 */
	private int r=-1;
	private int g=-1;
	private int b=-1;
	private int a=-1;
	private Color color;

	public Graphics2DProcessDriver driver;

	public Function_setLayerColor(Graphics2DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[5];
		argumentUnit[0]=new IntegerUnit();
		argumentUnit[1]=new IntegerUnit();
		argumentUnit[2]=new IntegerUnit();
		argumentUnit[3]=new IntegerUnit();
		argumentUnit[4]=new IntegerUnit();

		returnUnit=new IntegerUnit();

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerColor");

	}

	public void call(){

		int ID=(int)argumentUnit[0].getIntegerValue();

		int R=(int)argumentUnit[1].getIntegerValue();
		int G=(int)argumentUnit[2].getIntegerValue();
		int B=(int)argumentUnit[3].getIntegerValue();
		int A=(int)argumentUnit[4].getIntegerValue();

		// A new Color is built only when any component differs from the cache. Since Color accepts
		// only 0 to 255, the -1 start values make the first call with valid components build one.
		// Example: two calls with 255, 0, 0, 255 build one Color, shared by both target layers.
		if(R!=r||G!=g||B!=b||A!=a){

			r=R;
			g=G;
			b=B;
			a=A;

			color=new Color(R,G,B,A);

		}

		driver.layer[ID].color=color;
		

	}

}
