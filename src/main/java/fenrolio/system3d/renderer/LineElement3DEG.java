/*
 * Builds a line element: both endpoints become vertices 0 and 1, then the colour and the LINE type
 * are set.
 */
package fenrolio.system3d.renderer;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;

/**
 * A line from vertex 0 to vertex 1.
 */
public class LineElement3DEG extends Element3DEG {

	public LineElement3DEG(
			double xp0, double yp0, double zp0, 
			double xp1, double yp1, double zp1, 
			Color c
			) {
		
		setVertex(xp0, yp0, zp0, xp1, yp1, zp1);
		color = c;
		type = LINE;
		
	}

}
