package fenrolio.system3d.renderer;

import java.awt.Color;

/**
 * A light at the position vertex 0, shining every way. It is not drawn.
 */
public class PointLightElement3DEG extends LightElement3DEG {

	public PointLightElement3DEG(double x, double y, double z, double brightness, Color c) {
		
		super(x, y, z, brightness, c);
		// Replaces LIGHT from super, so vertex 0 is read as a position (w 1), not a direction.
		type = POINT_LIGHT;
		
	}

}
