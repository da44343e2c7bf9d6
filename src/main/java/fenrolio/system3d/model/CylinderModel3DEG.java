/*
 * Builds a capped elliptic cylinder, which may be tapered or slanted, as an array of quadrangle
 * elements held in the inherited element field. Constructors size that array for the side grid
 * plus two caps. Every geometry setter stores new radii or offsets and then rebuilds through make
 * or make_REV, chosen by face. make fills the side band by band with Tube, then the top and bottom
 * caps with Circle and Circle_REV. Each helper writes from a start index and returns the next free
 * index, so together they tile the array in order.
 */
package fenrolio.system3d.model;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;

public class CylinderModel3DEG extends Model3DEG {

	/**
	 * Lower radii along x and y; the base ellipse is always centered at the origin at z = 0.
	 */
	protected double RLx = 1.0;
	protected double RLy = 1.0;
	/**
	 * Upper radii along x and y, for the top ellipse centered at (px, py, pz).
	 */
	protected double RUx = 1.0;
	protected double RUy = 1.0;
	/**
	 * Offset of the top center from the base center: pz is the height, and a nonzero px or py
	 * slants the axis.
	 */
	protected double px = 0.0;
	protected double py = 0.0;
	protected double pz = 1.0;
	/**
	 * Segment counts around the circumference (N1) and along the height (N2); angles and band
	 * fractions are divided by these.
	 */
	protected int N1 = 27;
	protected int N2 = 1;
	/**
	 * Half-open ranges [sn1, en1) of angular segments and [sn2, en2) of height bands that are
	 * actually built, so a partial shell can be produced; the array size depends on them.
	 */
	protected int sn1 = 0;
	protected int sn2 = 0;
	protected int en1 = 27;
	protected int en2 = 1;
	protected Color color = Color.lightGray;
	/**
	 * Chooses make (true) or make_REV (false) on every rebuild.
	 */
	protected boolean face = true;

	/**
	 * Allocates 27*1 side cells plus 27 wedges per cap, 81 elements; no vertices are computed
	 * here, so geometry appears only once a setter triggers a rebuild.
	 */
	public CylinderModel3DEG() {
		super();
		element = new Element3DEG[
		                          (N1*N2+N1+N1)
		                          ];
		for(int i = 0; i < (N1*N2+N1+N1); i++) {
			element[i] = new QuadrangleElement3DEG();
		}
	}
	/**
	 * With the full ranges sn = 0 and en = N, the allocation N1*N2 + 2*N1 equals what make writes;
	 * e.g. N1 = 8, N2 = 3 gives 24 + 8 + 8 = 40.
	 */
	public CylinderModel3DEG(int N1, int N2) {
		super();
		this.N1 = N1;
		this.N2 = N2;
		this.sn1 = 0;
		this.sn2 = 0;
		this.en1 = N1;
		this.en2 = N2;
		element = new Element3DEG[
		                          (N1*N2+N1+N1)
		                          ];
		for(int i = 0; i < (N1*N2+N1+N1); i++) {
			element[i] = new QuadrangleElement3DEG();
		}
	}
	public CylinderModel3DEG(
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
		// Sized from the ranges: (en1-sn1)*(en2-sn2) side cells, plus en1-sn1 wedges per cap,
		// because make calls the cap helpers over sn1..en1 with a single ring.
		element = new QuadrangleElement3DEG[
		                          (this.en1 - this.sn1)*(this.en2 - this.sn2)
		                          + (this.en1 - this.sn1)
		                          + (this.en1 - this.sn1)
		                          ];
		for(int i = 0;
				i < (this.en1 - this.sn1)*(this.en2 - this.sn2)
				+ (this.en1 - this.sn1)
				+ (this.en1 - this.sn1); i++) {
			element[i] = new QuadrangleElement3DEG();
		}
	}
	public CylinderModel3DEG(
			double r,
			double height,
			Color color) {
		super();
		RLx = r;
		RLy = r;
		RUx = r;
		RUy = r;
		px = 0.0;
		py = 0.0;
		pz = height;
		this.color = color;
		// Uses the field defaults (27 segments, 1 band, 81 elements); unlike the other
		// constructors, this one computes geometry immediately.
		element = new Element3DEG[
		                          (en1 - sn1)*(en2 - sn2)
		                          + (en1 - sn1)
		                          + (en1 - sn1)
		                          ];
		for(int i = 0;
				i < (en1 - sn1)*(en2 - sn2)
				+ (en1 - sn1)
				+ (en1 - sn1); i++) {
			element[i] = new QuadrangleElement3DEG();
		}
		// 位置と方向、形の計算
		make();
	}

	/**
	 * Interprets the array by its length: 2 = {r, height}, 3 = {rx, ry, height}, 5 = {lower rx,
	 * lower ry, upper rx, upper ry, height}, 7 adds {px, py, pz} in place of height; lengths other
	 * than 7 reset the top center onto the axis, and any other length changes nothing.
	 */
	public void setSize(double[] size) {
		if(size.length == 2) {
			RLx = size[0];
			RLy = size[0];
			RUx = size[0];
			RUy = size[0];
			px = 0.0;
			py = 0.0;
			pz = size[1];
			if(face) {
				make();
			}else {
				make_REV();
			}
		}
		if(size.length == 3) {
			RLx = size[0];
			RLy = size[1];
			RUx = size[0];
			RUy = size[1];
			px = 0.0;
			py = 0.0;
			pz = size[2];
			if(face) {
				make();
			}else {
				make_REV();
			}
		}
		if(size.length == 5) {
			RLx = size[0];
			RLy = size[1];
			RUx = size[2];
			RUy = size[3];
			px = 0.0;
			py = 0.0;
			pz = size[4];
			if(face) {
				make();
			}else {
				make_REV();
			}
		}
		if(size.length == 7) {
			RLx = size[0];
			RLy = size[1];
			RUx = size[2];
			RUy = size[3];
			px = size[4];
			py = size[5];
			pz = size[6];
			if(face) {
				make();
			}else {
				make_REV();
			}
		}
	}
	public void setSurface(boolean face) {
		setFace(face);
	}
	/**
	 * Rebuilds immediately, so switching flips the vertex order of every element in place.
	 */
	public void setFace(boolean face) {
		this.face = face;
		if(this.face) {
			make();
		}else {
			make_REV();
		}
	}
	public void setRadius(double r) {
		RLx = r;
		RLy = r;
		RUx = r;
		RUy = r;
		if(face) {
			make();
		}else {
			make_REV();
		}
	}
	/**
	 * Applies the same elliptic radii at both ends, giving an untapered elliptic cylinder.
	 */
	public void setRadius(double Ux, double Uy) {
		RUx = Ux;
		RUy = Uy;
		RLx = Ux;
		RLy = Uy;
		if(face) {
			make();
		}else {
			make_REV();
		}
	}
	public void setRadius(
			double Lx, double Ly,
			double Ux, double Uy) {
		RUx = Ux;
		RUy = Uy;
		RLx = Lx;
		RLy = Ly;
		if(face) {
			make();
		}else {
			make_REV();
		}
	}
	public void setUpperRadius(double Ux, double Uy) {
		RUx = Ux;
		RUy = Uy;
		if(face) {
			make();
		}else {
			make_REV();
		}
	}
	public void setLowerRadius(double Lx, double Ly) {
		RLx = Lx;
		RLy = Ly;
		if(face) {
			make();
		}else {
			make_REV();
		}
	}
	/**
	 * Also resets px and py to zero, discarding any slant set by setUpperCenter or a seven-value
	 * setSize.
	 */
	public void setHeight(double height) {
		this.px = 0.0;
		this.py = 0.0;
		this.pz = height;
		if(face) {
			make();
		}else {
			make_REV();
		}
	}
	public void setUpperCenter(double px, double py, double pz) {
		this.px = px;
		this.py = py;
		this.pz = pz;
		if(face) {
			make();
		}else {
			make_REV();
		}
	}
	/**
	 * Recolors the existing elements without recomputing geometry; later rebuilds reuse the stored
	 * color.
	 */
	public void setColor(Color color) {
		this.color = color;
		for(int i = 0; i < element.length; i++) {
			element[i].color = color;
		}
	}
	/**
	 * Order matters: the side starts at index 0 and returns the first free index, the top cap
	 * starts there, and the bottom cap follows; each cap uses one ring (HeightDiv 1, band 0..1),
	 * so it writes en1-sn1 wedges.
	 */
	public void make() {
		int ew = 0;
		//側面を生成
		ew = Tube(0, 0.0, 0.0, 0.0, px, py, pz, RLx, RLy, RUx, RUy, color,
				N1, N2, sn1, sn2, en1, en2);
		//上面を生成
		ew = Circle(ew, px, py, pz, RUx, RUy, color,
				N1, 1, sn1, 0, en1, 1);
		//底面を生成
		ew = Circle_REV(ew, 0.0, 0.0, 0.0, RLx, RLy, color,
				N1, 1, sn1, 0, en1, 1);
	}
	/**
	 * Same layout and indices as make, but every element gets the reverse vertex order: the side
	 * via Tube_REV, the top via Circle_REV and the bottom via Circle.
	 */
	public void make_REV() {
		int ew = 0;
		//側面を生成
		ew = Tube_REV(0, 0.0, 0.0, 0.0, px, py, pz, RLx, RLy, RUx, RUy, color,
				N1, N2, sn1, sn2, en1, en2);
		//上面を生成
		ew = Circle_REV(ew, px, py, pz, RUx, RUy, color,
				N1, 1, sn1, 0, en1, 1);
		//底面を生成
		ew = Circle(ew, 0.0, 0.0, 0.0, RLx, RLy, color,
				N1, 1, sn1, 0, en1, 1);
	}
	/**
	 * Writes one element per (band h, segment t) cell at index ew + (h-sn2)*(en1-sn1) + (t-sn1),
	 * row by row; e.g. ew = 0, sn1 = sn2 = 0, en1 = 27, h = 1, t = 3 gives 30. Returns ew plus the
	 * cell count.
	 */
	public int Tube(
			int ew,
			double bx,double by,double bz,
			double tx, double ty, double tz,
			double rlx, double rly,
			double rux, double ruy,
			Color color,
			int CircleDiv, int HeightDiv,
			int sn1, int sn2,
			int en1, int en2) {
		double[] x1 = new double[3];
		double[] x2 = new double[3];
		double[] x3 = new double[3];
		double[] x4 = new double[3];
		// Heights are measured from bz; band h spans the fractions h/HeightDiv to (h+1)/HeightDiv
		// of this length.
		double length = tz-bz;
		for(int h = sn2; h < en2; h++) {
			//z座標
			double z = length*((double)h/(double)HeightDiv);
			double z1 = length*((double)(h+1.0)/(double)HeightDiv);
			//x半径
			double zRx = rlx*(1.0-z/length) + rux*(z/length);
			double zRx1 = rlx*(1.0-z1/length) + rux*(z1/length);
			//y半径
			double zRy = rly*(1.0-z/length) + ruy*(z/length);
			double zRy1 = rly*(1.0-z1/length) + ruy*(z1/length);
			//中心座標
			double zbx = (1.0-z/length)*bx + (z/length)*tx;
			double zby = (1.0-z/length)*by + (z/length)*ty;
			double zbx1 = (1.0-z1/length)*bx + (z1/length)*tx;
			double zby1 = (1.0-z1/length)*by + (z1/length)*ty;

			for(int t = sn1; t < en1; t++) {
				//角度
				double theta = 6.2831853*((double)t/(double)CircleDiv);
				double theta1 = 6.2831853*((double)(t+1.0)/(double)CircleDiv);

				// Cell corners: x1 and x2 lie on the lower ring at theta and theta1, x3 and x4 on
				// the upper ring at theta1 and theta.
				x1[0] = zRx*Math.cos(theta)+zbx;
				x1[1] = zRy*Math.sin(theta)+zby;
				x1[2] = z+bz;

				x2[0] = zRx*Math.cos(theta1)+zbx;
				x2[1] = zRy*Math.sin(theta1)+zby;
				x2[2] = z+bz;

				x3[0] = zRx1*Math.cos(theta1)+zbx1;
				x3[1] = zRy1*Math.sin(theta1)+zby1;
				x3[2] = z1+bz;

				x4[0] = zRx1*Math.cos(theta)+zbx1;
				x4[1] = zRy1*Math.sin(theta)+zby1;
				x4[2] = z1+bz;

				// With zero base radii on band 0, x1 and x2 coincide, so the order starts at x2 to
				// put three distinct points (x2, x3, x4) first, and the cell gets type 3 instead
				// of 4; the test is on h == 0, not on sn2.
				if(h == 0 && rlx == 0 && rly == 0) {
					element[ew + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
							x2[0], x2[1], x2[2],
							x3[0], x3[1], x3[2],
							x4[0], x4[1], x4[2],
							x1[0], x1[1], x1[2]);
					element[ew + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 3;
				}else if(h == HeightDiv-1 && rux == 0 && ruy == 0) {
					element[ew + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
							x4[0], x4[1], x4[2],
							x1[0], x1[1], x1[2],
							x2[0], x2[1], x2[2],
							x3[0], x3[1], x3[2]);
					element[ew + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 3;
				}else {
					element[ew + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
							x1[0], x1[1], x1[2],
							x2[0], x2[1], x2[2],
							x3[0], x3[1], x3[2],
							x4[0], x4[1], x4[2]);
					element[ew + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 4;
				}
				element[ew + (h-sn2)*(en1 - sn1) + (t-sn1)].color = color;
			}
		}
		return ew+(en2-sn2)*(en1-sn1);
	}
	/**
	 * Same points, indices and degenerate cases as Tube, but each cell is emitted in reverse order
	 * (x1, x4, x3, x2 instead of x1, x2, x3, x4).
	 */
	public int Tube_REV(
			int e,
			double bx,double by,double bz,
			double tx, double ty, double tz,
			double rlx, double rly,
			double rux, double ruy,
			Color color,
			int CircleDiv, int HeightDiv,
			int sn1, int sn2,
			int en1, int en2) {
		double[] x1 = new double[3];
		double[] x2 = new double[3];
		double[] x3 = new double[3];
		double[] x4 = new double[3];
		double length = tz-bz;
		//側面を生成
		for(int h = sn2; h < en2; h++) {
			//z座標
			double z = length*((double)h/(double)HeightDiv);
			double z1 = length*((double)(h+1.0)/(double)HeightDiv);
			//x半径
			double zRx = rlx*(1.0-z/length) + rux*(z/length);
			double zRx1 = rlx*(1.0-z1/length) + rux*(z1/length);
			//y半径
			double zRy = rly*(1.0-z/length) + ruy*(z/length);
			double zRy1 = rly*(1.0-z1/length) + ruy*(z1/length);
			//中心座標
			double zbx = (1.0-z/length)*bx + (z/length)*tx;
			double zby = (1.0-z/length)*by + (z/length)*ty;
			double zbx1 = (1.0-z1/length)*bx + (z1/length)*tx;
			double zby1 = (1.0-z1/length)*by + (z1/length)*ty;

			for(int t = sn1; t < en1; t++) {
				//角度
				double theta = 6.2831853*((double)t/(double)CircleDiv);
				double theta1 = 6.2831853*((double)(t+1.0)/(double)CircleDiv);

				x1[0] = zRx*Math.cos(theta)+zbx;
				x1[1] = zRy*Math.sin(theta)+zby;
				x1[2] = z+bz;

				x2[0] = zRx*Math.cos(theta1)+zbx;
				x2[1] = zRy*Math.sin(theta1)+zby;
				x2[2] = z+bz;

				x3[0] = zRx1*Math.cos(theta1)+zbx1;
				x3[1] = zRy1*Math.sin(theta1)+zby1;
				x3[2] = z1+bz;

				x4[0] = zRx1*Math.cos(theta)+zbx1;
				x4[1] = zRy1*Math.sin(theta)+zby1;
				x4[2] = z1+bz;

				// The degenerate orders still put the distinct points first: x1, x4, x3 for a
				// collapsed base and x3, x2, x1 for a collapsed top.
				if(h == 0 && rlx == 0 && rly == 0) {
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
							x1[0], x1[1], x1[2],
							x4[0], x4[1], x4[2],
							x3[0], x3[1], x3[2],
							x2[0], x2[1], x2[2]);
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 3;
				}else if(h == HeightDiv-1 && rux == 0 && ruy == 0) {
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
							x3[0], x3[1], x3[2],
							x2[0], x2[1], x2[2],
							x1[0], x1[1], x1[2],
							x4[0], x4[1], x4[2]);
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 3;
				}else {
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
							x1[0], x1[1], x1[2],
							x4[0], x4[1], x4[2],
							x3[0], x3[1], x3[2],
							x2[0], x2[1], x2[2]);
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 4;
				}
				element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].color = color;
			}
		}
		return e+(en2-sn2)*(en1-sn1);
	}
	/**
	 * Fills a flat elliptic disc at height bz as concentric rings; ring h spans the radius
	 * fractions h/HeightDiv to (h+1)/HeightDiv. make passes HeightDiv 1, so only h = 0 occurs and
	 * each segment is a wedge from center to rim.
	 */
	public int Circle(
			int e,
			double bx,double by,double bz,
			double rux, double ruy, Color color,
			int CircleDiv, int HeightDiv,
			int sn1, int sn2,
			int en1, int en2) {
		double[] x1 = new double[3];
		double[] x2 = new double[3];
		double[] x3 = new double[3];
		double[] x4 = new double[3];
		//円を生成
		for(int h = sn2; h < en2; h++) {
			//x半径
			double Rx = rux*((double)h/(double)HeightDiv);
			double Rx1 = rux*((double)(h+1.0)/(double)HeightDiv);
			//y半径
			double Ry = ruy*((double)h/(double)HeightDiv);
			double Ry1 = ruy*((double)(h+1.0)/(double)HeightDiv);
			for(int t = sn1; t < en1; t++) {
				//角度
				double theta = 6.2831853*((double)t/(double)CircleDiv);
				double theta1 = 6.2831853*((double)(t+1.0)/(double)CircleDiv);
				x1[0] = Rx*Math.cos(theta)+bx;
				x1[1] = Ry*Math.sin(theta)+by;
				x1[2] = bz;

				x2[0] = Rx*Math.cos(theta1)+bx;
				x2[1] = Ry*Math.sin(theta1)+by;
				x2[2] = bz;

				x3[0] = Rx1*Math.cos(theta1)+bx;
				x3[1] = Ry1*Math.sin(theta1)+by;
				x3[2] = bz;

				x4[0] = Rx1*Math.cos(theta)+bx;
				x4[1] = Ry1*Math.sin(theta)+by;
				x4[2] = bz;

				// This general order holds for rings with h > 0; the innermost ring overwrites it
				// just below.
				element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
						x2[0], x2[1], x2[2],
						x1[0], x1[1], x1[2],
						x4[0], x4[1], x4[2],
						x3[0], x3[1], x3[2]);
				element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].color = color;
				// On the innermost ring, x1 and x2 are both the center, so the element is
				// rewritten as center (x2), rim at theta (x4), rim at theta1 (x3), with x3
				// repeated in the last slot. For positive radii, this turns counterclockwise as
				// seen from +z.
				if(h == 0) {
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
							x2[0], x2[1], x2[2],
							x4[0], x4[1], x4[2],
							x3[0], x3[1], x3[2],
							x3[0], x3[1], x3[2]);
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 3;
				}else {
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 4;
				}
			}
		}
		return e+(en2-sn2)*(en1-sn1);
	}
	/**
	 * Same disc and ring layout as Circle with the opposite winding; used for the top cap in
	 * make_REV and for the bottom cap in make.
	 */
	public int Circle_REV(
			int e,
			double bx,double by,double bz,
			double rux, double ruy, Color color,
			int CircleDiv, int HeightDiv,
			int sn1, int sn2,
			int en1, int en2) {
		double[] x1 = new double[3];
		double[] x2 = new double[3];
		double[] x3 = new double[3];
		double[] x4 = new double[3];
		//裏向きの円を生成
		for(int h = sn2; h < en2; h++) {
			//x半径
			double Rx = rux*((double)h/(double)HeightDiv);
			double Rx1 = rux*((double)(h+1.0)/(double)HeightDiv);
			//y半径
			double Ry = ruy*((double)h/(double)HeightDiv);
			double Ry1 = ruy*((double)(h+1.0)/(double)HeightDiv);
			for(int t = sn1; t < en1; t++) {
				//角度
				double theta = 6.2831853*((double)t/(double)CircleDiv);
				double theta1 = 6.2831853*((double)(t+1.0)/(double)CircleDiv);
				x1[0] = Rx*Math.cos(theta)+bx;
				x1[1] = Ry*Math.sin(theta)+by;
				x1[2] = bz;

				x2[0] = Rx*Math.cos(theta1)+bx;
				x2[1] = Ry*Math.sin(theta1)+by;
				x2[2] = bz;

				x3[0] = Rx1*Math.cos(theta1)+bx;
				x3[1] = Ry1*Math.sin(theta1)+by;
				x3[2] = bz;

				x4[0] = Rx1*Math.cos(theta)+bx;
				x4[1] = Ry1*Math.sin(theta)+by;
				x4[2] = bz;

				element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
						x3[0], x3[1], x3[2],
						x4[0], x4[1], x4[2],
						x1[0], x1[1], x1[2],
						x2[0], x2[1], x2[2]);
				element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].color = color;
				// The center wedge becomes rim at theta1 (x3), rim at theta (x4), center (x2)
				// repeated twice, which turns opposite to Circle's wedge.
				if(h == 0) {
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].setVertex(
							x3[0], x3[1], x3[2],
							x4[0], x4[1], x4[2],
							x2[0], x2[1], x2[2],
							x2[0], x2[1], x2[2]);
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 3;
				}else {
					element[e + (h-sn2)*(en1 - sn1) + (t-sn1)].type = 4;
				}
			}
		}
		return e+(en2-sn2)*(en1-sn1);
	}
}
