package Graph3D;

import Graph2D.Graph2DWindow;

/**
 * Stand-in for the window of the outside 3D graph program, which the project drives but does not
 * build. It has only the members the project calls. It keeps and draws the points like the 2D
 * stand-in, with a third axis, in a fixed oblique view of the range cube.
 */
public class Graph3DWindow extends Graph2DWindow {

	public boolean withMembranes = false;
	public boolean withMeshes = false;

	public Graph3DWindow() {
		super(3);
	}

	public void plotVertexString_steals(String vertices) {
		plotVertexString(vertices, "");
	}

	public void setZRange(double min, double max) {
		setRange(2, min, max);
	}

	public void setZName(String name) {
		setAxisName(2, name);
	}

	/** Kept only: the stand-in draws no surfaces. */
	public void setWithMembranesState(boolean state) {
		withMembranes = state;
	}

	/** Kept only: the stand-in draws no surfaces. */
	public void setWithMeshesState(boolean state) {
		withMeshes = state;
	}

	/** Turns the cube by 30 degrees about Z and looks down on it from 25 degrees. */
	@Override
	protected double[] project(double[] unit, int width, int height) {
		double x = unit[0] - 0.5;
		double y = unit[1] - 0.5;
		double z = unit[2] - 0.5;
		double turn = Math.toRadians(30);
		double tilt = Math.toRadians(25);
		double scale = 0.55 * Math.min(width, height);
		double across = x * Math.cos(turn) - y * Math.sin(turn);
		double depth = x * Math.sin(turn) + y * Math.cos(turn);
		return new double[] { width / 2.0 + scale * across,
				height / 2.0 + 15 - scale * (z * Math.cos(tilt) + depth * Math.sin(tilt)) };
	}
}
