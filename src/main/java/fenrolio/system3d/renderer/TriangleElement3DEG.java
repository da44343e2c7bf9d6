package fenrolio.system3d.renderer;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Vector3DEG;

/**
 * Stores a triangle in an element with four vertex slots; the fourth vertex is set to the origin.
 */
public class TriangleElement3DEG extends Element3DEG {

	/**
	 * construct triangle element
	 */
	public TriangleElement3DEG() {
		
		// All four slots are filled, so vertex must have at least four entries and none is left
		// null.
		vertex[0] = new Vector3DEG();
		vertex[1] = new Vector3DEG();
		vertex[2] = new Vector3DEG();
		vertex[3] = new Vector3DEG();
		type = 3;
		
	}
	
	/**
	 * construct triangle element <br>
	 * 3D vertex x0, y0, z0, 3D vertex x1, y1, z1, 3D vertex x2, y2, z2
	 */
	public TriangleElement3DEG(
			double xp0, double yp0, double zp0, 
			double xp1, double yp1, double zp1, 
			double xp2, double yp2, double zp2, 
			Color c
			) {
		
		vertex[0] = new Vector3DEG(xp0, yp0, zp0);
		vertex[1] = new Vector3DEG(xp1, yp1, zp1);
		vertex[2] = new Vector3DEG(xp2, yp2, zp2);
		vertex[3] = new Vector3DEG(0.0, 0.0, 0.0);
		color = c;
		
		type = 3;
		
	}
	
	/**
	 * set (x0, y0, z0), (x1, y1, z1), (x2, y2, z2) to vertex
	 */
	public void setVertex(
			double xp0, double yp0, double zp0, 
			double xp1, double yp1, double zp1, 
			double xp2, double yp2, double zp2
			) {
		
		// The fourth vertex is passed as the origin, the same value the constructors use.
		setVertex(xp0, yp0, zp0, xp1, yp1, zp1, xp2, yp2, zp2, 0.0, 0.0, 0.0);
		
	}

}
