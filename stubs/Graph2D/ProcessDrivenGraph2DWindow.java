package Graph2D;

/**
 * Stand-in for the process-driven window of the outside 2D graph program, which the project drives
 * but does not build. It has only the members the project calls: the graph window, fed with x and y
 * arrays by the data calls.
 */
public class ProcessDrivenGraph2DWindow extends Graph2DWindow {

	/** Replaces the points with the given ones. */
	public void setGraphData(int[] lengthArray, double[] x, double[] y) {
		putData(false, lengthArray, x, y);
	}

	/** Adds the given points as further series. */
	public void addGraphData(int[] lengthArray, double[] x, double[] y) {
		putData(true, lengthArray, x, y);
	}

	public void clearGraphData() {
		putData(false, new int[] { 0 });
	}
}
