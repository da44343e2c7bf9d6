package fenrolio.system3d.model;

/**
 * A cylinder whose upper radius is 0.
 */
public class ConeModel3DEG extends CylinderModel3DEG {

	public ConeModel3DEG(int N1, int N2) {
		super(N1, N2);
		// The upper radii are 0 from construction, so the default shape is already a cone.
		RUx = 0.0;
		RUy = 0.0;
	}
	/**
	 * 2 values (radius, height) or 3 (rx, ry, height) give a cone; other lengths are read as on
	 * CylinderModel3DEG.
	 */
	public void setSize(double[] size) {
		if(size.length == 2) {
			// {1,2} becomes {1,1,0,0,2}: lower rx and ry, upper rx and ry, then height.
			size = new double[] {size[0], size[0], 0.0, 0.0, size[1]};
		}else if(size.length == 3) {
			size = new double[] {size[0], size[1], 0.0, 0.0, size[2]};
		}
		super.setSize(size);
	}
}
