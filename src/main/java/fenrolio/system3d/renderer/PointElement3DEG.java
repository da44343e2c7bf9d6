package fenrolio.system3d.renderer;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;

/**
 * A point at vertex 0, drawn as a disc whose diameter is size in world units (at least a pixel).
 */
public class PointElement3DEG extends Element3DEG {

	public PointElement3DEG(double x, double y, double z, double size, Color c) {
		
		setVertex(x, y, z);
		// Multiplied by pixels per world unit when drawn; anything under one pixel still gives a
		// 1-pixel disc.
		this.size = size;
		color = c;
		type = POINT;
		
	}

}
