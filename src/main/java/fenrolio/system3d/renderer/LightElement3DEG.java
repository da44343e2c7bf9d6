package fenrolio.system3d.renderer;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;

/**
 * A directional light: vertex 0 points from the scene toward the light. It is not drawn.
 */
public class LightElement3DEG extends Element3DEG {

	public LightElement3DEG(double x, double y, double z, double brightness, Color c) {
		
		// The renderer reads this as a direction (w 0) and makes it unit length, so its length
		// does not matter.
		setVertex(x, y, z);
		this.brightness = brightness;
		color = c;
		type = LIGHT;
		
	}

}
