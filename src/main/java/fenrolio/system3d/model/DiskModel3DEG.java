package fenrolio.system3d.model;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;

/**
 * A flat elliptic disk in the z=0 plane, facing +z (-z with the face off): N1 sectors by N2
 * rings, the cap of a cylinder. Its radii are the lower radii of CylinderModel3DEG; the height
 * is not used.
 */
public class DiskModel3DEG extends CylinderModel3DEG {

	public DiskModel3DEG(int N1, int N2) {
		super(N1, N2);
		// Replaces the cylinder's elements with one quadrangle per sector per ring.
		element = new Element3DEG[N1*N2];
		for(int i = 0; i < element.length; i++) {
			element[i] = new QuadrangleElement3DEG();
		}
	}
	/**
	 * A round disk of radius r in the cylinder's default division (27 sectors, 1 ring).
	 */
	public DiskModel3DEG(double r, Color color) {
		this(27, 1);
		RLx = r;
		RLy = r;
		// The colour is set before make() so the elements take it.
		this.color = color;
		// 位置と方向、形の計算
		make();
	}
	public void make() {
		Circle(0, 0.0, 0.0, 0.0, RLx, RLy, color, N1, N2, sn1, sn2, en1, en2);
	}
	/**
	 * The reversed winding faces -z.
	 */
	public void make_REV() {
		Circle_REV(0, 0.0, 0.0, 0.0, RLx, RLy, color, N1, N2, sn1, sn2, en1, en2);
	}
}
