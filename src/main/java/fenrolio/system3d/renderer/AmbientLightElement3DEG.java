package fenrolio.system3d.renderer;

import java.awt.Color;

/**
 * Light that reaches every face alike; its position is not used. It is not drawn.
 */
public class AmbientLightElement3DEG extends LightElement3DEG {

	public AmbientLightElement3DEG(double x, double y, double z, double brightness, Color c) {
		
		super(x, y, z, brightness, c);
		// Set after super, which stored LIGHT, so the renderer lights every face alike.
		type = AMBIENT_LIGHT;
		
	}

}
