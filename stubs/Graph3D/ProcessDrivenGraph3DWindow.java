package Graph3D;

/**
 * Stand-in for the process-driven window of the outside 3D graph program, which the project drives
 * but does not build. It has only the members the project calls: the graph window, fed with x, y
 * and z arrays by the data calls.
 */
public class ProcessDrivenGraph3DWindow extends Graph3DWindow {

	/** Replaces the points with the given ones. */
	public void setGraphData(int[] lengthArray, double[] x, double[] y, double[] z) {
		putData(false, lengthArray, x, y, z);
	}

	/** Adds the given points as further series. */
	public void addGraphData(int[] lengthArray, double[] x, double[] y, double[] z) {
		putData(true, lengthArray, x, y, z);
	}

	public void clearGraphData() {
		putData(false, new int[] { 0 });
	}
}
