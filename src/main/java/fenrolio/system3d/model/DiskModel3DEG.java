package fenrolio.system3d.model;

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
		element = new Element3DEG[N1*N2];
		for(int i = 0; i < element.length; i++) {
			element[i] = new QuadrangleElement3DEG();
		}
	}
	public void make() {
		Circle(0, 0.0, 0.0, 0.0, RLx, RLy, color, N1, N2, sn1, sn2, en1, en2);
	}
	public void make_REV() {
		Circle_REV(0, 0.0, 0.0, 0.0, RLx, RLy, color, N1, N2, sn1, sn2, en1, en2);
	}
}
