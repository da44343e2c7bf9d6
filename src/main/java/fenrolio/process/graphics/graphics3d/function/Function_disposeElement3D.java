/*
 * Exposes a function that disposes of the element at a given element3D index. It first hands the
 * element to the driver's nullElement3D, then releases the element's resources and sets
 * ELEMENT_3D_LAST_AVAILABLE to 0. Nothing is written to the return unit.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Element3DEG;

public class Function_disposeElement3D extends ExternalFunctionCallKernel
{
	public Graphics3DProcessDriver driver;

		public Function_disposeElement3D(Graphics3DProcessDriver driver){

		this.driver=driver;

		argumentUnit=new ProcessUnit[1];

		argumentUnit[0]=new IntegerUnit(); //arg0:element

		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeElement3D");

		returnUnit=new IntegerUnit();

	}

	public void call(){

			int id=-1;

			id=(int)argumentUnit[0].getIntegerValue();

			// The element is fetched before nullElement3D runs, so the local reference is still
			// usable for disposeResource afterwards.
			Element3DEG element=driver.element3D[id];

			// nullElement3D receives the element object rather than its index.
			driver.nullElement3D(element);

			element.disposeResource();

			element=null;

			driver.ELEMENT_3D_LAST_AVAILABLE=0;

	}

}
