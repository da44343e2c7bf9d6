package fenrolio.system3d.model;

/**
 * A lampshade: an open frustum, a tube whose upper radii are half the lower ones.
 */
public class ShadeModel3DEG extends TubeModel3DEG {

	public ShadeModel3DEG(int N1, int N2) {
		super(N1, N2);
		// Reads the lower radii already set by the superclass constructor.
		RUx = RLx * 0.5;
		RUy = RLy * 0.5;
	}
	/**
	 * 2 values (lower radius, height) or 3 (lower rx, ry, height); other lengths are read as on
	 * CylinderModel3DEG.
	 */
	public void setSize(double[] size) {
		if(size.length == 2) {
			// {2,3} becomes {2,2,1,1,3}.
			size = new double[] {size[0], size[0], size[0]*0.5, size[0]*0.5, size[1]};
		}else if(size.length == 3) {
			size = new double[] {size[0], size[1], size[0]*0.5, size[1]*0.5, size[2]};
		}
		super.setSize(size);
	}
}
