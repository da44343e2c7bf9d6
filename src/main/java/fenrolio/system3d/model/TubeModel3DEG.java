package fenrolio.system3d.model;

import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;

/**
 * The side wall of a cylinder, without caps: (en1-sn1)*(en2-sn2) elements. Sizes, radii and
 * the face are set as on CylinderModel3DEG.
 */
public class TubeModel3DEG extends CylinderModel3DEG {

	public TubeModel3DEG(int N1, int N2) {
		// The whole grid, cells 0 to N1 and 0 to N2, gets elements.
		this(N1, N2, 0, 0, N1, N2);
	}
	/**
	 * Only the cells from (sn1, sn2) up to (en1, en2) get elements, as on CylinderModel3DEG.
	 */
	public TubeModel3DEG(
			int N1, int N2,
			int sn1, int sn2,
			int en1, int en2) {
		super(N1, N2, sn1, sn2, en1, en2);
		// One quadrangle per covered cell; e.g. sn 1..en 3 by sn 0..en 4 gives 2*4 = 8. en below
		// sn gives a negative size and the array cannot be made.
		element = new Element3DEG[(en1 - sn1)*(en2 - sn2)];
		for(int i = 0; i < element.length; i++) {
			element[i] = new QuadrangleElement3DEG();
		}
	}
	public void make() {
		Tube(0, 0.0, 0.0, 0.0, px, py, pz, RLx, RLy, RUx, RUy, color,
				N1, N2, sn1, sn2, en1, en2);
	}
	public void make_REV() {
		Tube_REV(0, 0.0, 0.0, 0.0, px, py, pz, RLx, RLy, RUx, RUy, color,
				N1, N2, sn1, sn2, en1, en2);
	}
}
