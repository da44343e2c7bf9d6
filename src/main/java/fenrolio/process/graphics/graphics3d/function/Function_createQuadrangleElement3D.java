/*
 * Exposes a script-callable function with no arguments that creates a quadrangle element in the
 * driver's default element color. It stores the element in the next free element slot of the 3D
 * driver and returns that slot index.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;

public class Function_createQuadrangleElement3D extends ExternalFunctionCallKernel {
	
	public Graphics3DProcessDriver driver;
	
	public Function_createQuadrangleElement3D(Graphics3DProcessDriver driver) {
		
		super();
		
		this.driver = driver;
		
		argumentUnit = new ProcessUnit[0];
		
		setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_createQuadrangleElement3D");
		
		returnUnit = new IntegerUnit();
		
	}
	
	public void call() {
		
		int ID = driver.getAvailableElement3DIndex();
		
		// The four points are (0,0,0), (1,0,0), (1,1,0) and (0,1,0), which form a unit square
		// lying in the z = 0 plane.
		double x1 = 0.0;
		double y1 = 0.0;
		double z1 = 0.0;
		double x2 = 1.0;
		double y2 = 0.0;
		double z2 = 0.0;
		double x3 = 1.0;
		double y3 = 1.0;
		double z3 = 0.0;
		double x4 = 0.0;
		double y4 = 1.0;
		double z4 = 0.0;
		
		driver.element3D[ID] = new QuadrangleElement3DEG(x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4, driver.defaultElementColor);
		// processID holds the same number as the returned slot index.
		driver.element3D[ID].processID = ID;
		
		returnUnit.setIntegerValue(ID);
		
	}
	
}
