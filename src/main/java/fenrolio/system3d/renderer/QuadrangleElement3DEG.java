package fenrolio.system3d.renderer;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;

/**
 * A quadrangle; its four vertices wind counter-clockwise seen from the front.
 */
public class QuadrangleElement3DEG extends Element3DEG {

	/**
	 * construct quadrangle element with all four vertices at the origin
	 */
	public QuadrangleElement3DEG() {
		
		// No colour is set here; a model fills in vertices and colour later.
		type = QUADRANGLE;
		
	}
	
	/**
	 * construct quadrangle element <br>
	 * 3D vertex x0, y0, z0 to 3D vertex x3, y3, z3
	 */
	public QuadrangleElement3DEG(
			double xp0, double yp0, double zp0, 
			double xp1, double yp1, double zp1, 
			double xp2, double yp2, double zp2, 
			double xp3, double yp3, double zp3, 
			Color c
			) {
		
		// The renderer builds the normal from vertices 0, 1 and 2, so this order decides which
		// side is the front for culling and lighting.
		setVertex(xp0, yp0, zp0, xp1, yp1, zp1, xp2, yp2, zp2, xp3, yp3, zp3);
		color = c;
		type = QUADRANGLE;
		
	}

}
