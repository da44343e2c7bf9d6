package fenrolio.system3d.model;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;

/**
 * An ellipsoid centred at the origin with radii rx, ry, rz: N1 slices around the z axis by N2
 * rows from the south pole to the north pole; the cells next to the poles are triangles. Cell
 * (h,t) goes to element (h-sn2)*(en1-sn1)+(t-sn1), as in CylinderModel3DEG.
 */
public class SphereModel3DEG extends Model3DEG {

	private double rx = 1.0;
	private double ry = 1.0;
	private double rz = 1.0;
	private int N1 = 12;
	private int N2 = 12;
	private int sn1 = 0;
	private int sn2 = 0;
	private int en1 = 12;
	private int en2 = 12;
	private Color color = Color.lightGray;
	private boolean face = true;

	public SphereModel3DEG(int N1, int N2) {
		this(N1, N2, 0, 0, N1, N2);
	}
	/**
	 * Only the cells from (sn1, sn2) up to (en1, en2) get elements, as on CylinderModel3DEG; for
	 * example (12, 20, 0, 6, 12, 14) is the band of rows 6 to 13 round the equator.
	 */
	public SphereModel3DEG(
			int N1, int N2,
			int sn1, int sn2,
			int en1, int en2) {
		super();
		this.N1 = N1;
		this.N2 = N2;
		this.sn1 = sn1;
		this.sn2 = sn2;
		this.en1 = en1;
		this.en2 = en2;
		// One element per cell in [sn1,en1) x [sn2,en2). For (12,20,0,6,12,14) that is 12 * 8 =
		// 96.
		element = new Element3DEG[(en1 - sn1)*(en2 - sn2)];
		for(int i = 0; i < element.length; i++) {
			element[i] = new QuadrangleElement3DEG();
		}
		// Built outward with radius 1 until setSize or setRadius runs.
		make();
	}

	/**
	 * Accepts 1 (radius) or 3 (rx, ry, rz); any other length changes nothing.
	 */
	public void setSize(double[] size) {
		if(size.length == 1) {
			setRadius(size[0], size[0], size[0]);
		}
		// A 2-value array matches neither branch.
		if(size.length == 3) {
			setRadius(size[0], size[1], size[2]);
		}
	}
	public void setRadius(double rx, double ry, double rz) {
		this.rx = rx;
		this.ry = ry;
		this.rz = rz;
		// Rebuilt with the current facing.
		setFace(face);
	}
	public void setSurface(boolean face) {
		setFace(face);
	}
	/**
	 * true faces outward, false inward.
	 */
	public void setFace(boolean face) {
		this.face = face;
		// face true builds unreversed, so the elements face outward.
		make(!face);
	}
	public void setColor(Color color) {
		this.color = color;
		for(int i = 0; i < element.length; i++) {
			element[i].color = color;
		}
	}
	public void make() {
		make(false);
	}
	public void make_REV() {
		make(true);
	}
	/**
	 * Corners go round (h,t), (h,t+1), (h+1,t+1), (h+1,t), which faces outward since row h+1 lies
	 * above row h. Next to a pole the pole comes first, once, and the element is typed 3.
	 */
	private void make(boolean reverse) {
		for(int h = sn2; h < en2; h++) {
			for(int t = sn1; t < en1; t++) {
				double[][] q = {point(h, t), point(h, t+1), point(h+1, t+1), point(h+1, t)};
				int type = 4;
				// Row 0 touches the south pole, where point(0,t) is the same for every t. Both
				// pole corners fall together, and the rotation puts one pole first with the
				// duplicate last, unused by a triangle.
				if(h == 0) {
					q = new double[][] {q[1], q[2], q[3], q[0]};
					type = 3;
				}else if(h == N2-1) {
					// The top row's two north-pole corners are q[2] and q[3]; q[3] goes first and
					// q[2] drops to last.
					q = new double[][] {q[3], q[0], q[1], q[2]};
					type = 3;
				}
				// q[0] stays in place; q[1] swaps with the last corner used (1 with 3 for a quad,
				// 1 with 2 for a triangle), which reverses the winding.
				if(reverse) {
					double[] swap = q[1];
					q[1] = q[type-1];
					q[type-1] = swap;
				}
				// With sn1=0, sn2=6 and en1=12, cell (7,3) is element 1*12+3 = 15.
				Element3DEG e = element[(h-sn2)*(en1-sn1) + (t-sn1)];
				e.setVertex(
						q[0][0], q[0][1], q[0][2],
						q[1][0], q[1][1], q[1][2],
						q[2][0], q[2][1], q[2][2],
						q[3][0], q[3][1], q[3][2]);
				e.type = type;
				// Every rebuild rewrites the colour.
				e.color = color;
			}
		}
	}
	private double[] point(int h, int t) {
		// h=0 gives z=-rz (south pole) and h=N2 gives z=+rz. t=N1 lands on t=0, which closes the
		// strip.
		double phi = Math.PI*((double)h/(double)N2);
		double theta = 2.0*Math.PI*((double)t/(double)N1);
		return new double[] {rx*Math.sin(phi)*Math.cos(theta), ry*Math.sin(phi)*Math.sin(theta), -rz*Math.cos(phi)};
	}
}
