package Graph2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Stand-in for the window of the outside 2D graph program, which the project drives but does not
 * build. It has only the members the project calls. It keeps the points it is given (from a file,
 * a vertex string or the data calls) and draws them as dots, points or lines in the set or the
 * automatic range, with the graph title and the axis names. The 3D stand-in extends it.
 */
public class Graph2DWindow extends JFrame {

	/** The plotted series, in the order given; each point holds one value per axis. */
	public final List<double[][]> series = new ArrayList<double[][]>();
	/** {min, max} per axis, used while automaticRange is off. */
	public final double[][] range;
	public boolean automaticRange = true;
	public final String[] axisName;
	public String graphTitle = "";
	public boolean withDots = false;
	public boolean withPoints = true;
	public boolean withLines = false;

	private final JPanel panel;

	public Graph2DWindow() {
		this(2);
	}

	protected Graph2DWindow(int dimension) {
		range = new double[dimension][];
		axisName = new String[dimension];
		for (int i = 0; i < dimension; i++) {
			range[i] = new double[] { 0.0, 1.0 };
			axisName[i] = "XYZ".substring(i, i + 1);
		}
		panel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintGraph((Graphics2D) g, getWidth(), getHeight());
			}
		};
		panel.setBackground(Color.WHITE);
		setContentPane(panel);
		setSize(480, 420);
		setVisible(true);
	}

	public void stop() {
		dispose();
	}

	public void plotFile(String path) {
		try {
			plotVertexString(new String(Files.readAllBytes(Paths.get(path))), "");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * One point per line; the values are split by blanks, tabs or commas. Lines with fewer
	 * numbers than axes (headers, blank lines) are skipped.
	 */
	public void plotVertexString(String vertices, String option) {
		List<double[]> points = new ArrayList<double[]>();
		for (String line : vertices.split("\\R")) {
			String[] token = line.trim().split("[\\s,]+");
			if (token.length < range.length) {
				continue;
			}
			try {
				double[] point = new double[range.length];
				for (int i = 0; i < point.length; i++) {
					point[i] = Double.parseDouble(token[i]);
				}
				points.add(point);
			} catch (NumberFormatException e) {
			}
		}
		series.add(points.toArray(new double[0][]));
		panel.repaint();
	}

	/**
	 * Keeps the data of the data calls: each column holds one axis, laid out flat with dimension 0
	 * varying fastest, so a grid of lengths {n0, n1} becomes n1 series of n0 points.
	 */
	protected void putData(boolean add, int[] lengthArray, double[]... column) {
		if (!add) {
			series.clear();
		}
		int count = 1;
		for (int length : lengthArray) {
			count *= length;
		}
		for (double[] values : column) {
			count = Math.min(count, values.length);
		}
		int rowLength = lengthArray.length > 1 ? lengthArray[0] : count;
		for (int start = 0; start < count; start += rowLength) {
			double[][] points = new double[Math.min(rowLength, count - start)][column.length];
			for (int i = 0; i < points.length; i++) {
				for (int k = 0; k < column.length; k++) {
					points[i][k] = column[k][start + i];
				}
			}
			series.add(points);
		}
		panel.repaint();
	}

	public void setAutomaticSetRange(boolean state) {
		automaticRange = state;
		panel.repaint();
	}

	public void setXRange(double min, double max) {
		setRange(0, min, max);
	}

	public void setYRange(double min, double max) {
		setRange(1, min, max);
	}

	/** Setting a range turns the automatic range off. */
	protected void setRange(int axis, double min, double max) {
		range[axis][0] = min;
		range[axis][1] = max;
		automaticRange = false;
		panel.repaint();
	}

	public void setWithDotsState(boolean state) {
		withDots = state;
		panel.repaint();
	}

	public void setWithPointsState(boolean state) {
		withPoints = state;
		panel.repaint();
	}

	public void setWithLinesState(boolean state) {
		withLines = state;
		panel.repaint();
	}

	public void setXName(String name) {
		setAxisName(0, name);
	}

	public void setYName(String name) {
		setAxisName(1, name);
	}

	protected void setAxisName(int axis, String name) {
		axisName[axis] = name;
		panel.repaint();
	}

	public void setGraphTitle(String title) {
		graphTitle = title;
		setTitle(title);
		panel.repaint();
	}

	/** The range drawn now: the set one, or the span of all points. */
	private double[][] getDrawnRange() {
		double[][] drawn = new double[range.length][];
		for (int k = 0; k < range.length; k++) {
			drawn[k] = range[k].clone();
			if (automaticRange) {
				double min = Double.POSITIVE_INFINITY;
				double max = Double.NEGATIVE_INFINITY;
				for (double[][] points : series) {
					for (double[] point : points) {
						min = Math.min(min, point[k]);
						max = Math.max(max, point[k]);
					}
				}
				if (min <= max) {
					drawn[k] = min < max ? new double[] { min, max } : new double[] { min - 1, max + 1 };
				}
			}
		}
		return drawn;
	}

	/**
	 * Maps a point scaled to 0..1 per axis onto the panel; the 3D stand-in turns it into a view of
	 * a cube.
	 */
	protected double[] project(double[] unit, int width, int height) {
		return new double[] { 70 + unit[0] * (width - 100), 50 + (1 - unit[1]) * (height - 110) };
	}

	private void paintGraph(Graphics2D g, int width, int height) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		double[][] drawn = getDrawnRange();
		int dimension = drawn.length;
		g.setColor(Color.BLACK);
		g.drawString(graphTitle, (width - g.getFontMetrics().stringWidth(graphTitle)) / 2, 25);
		// The box: every edge of the unit square or cube, from a corner to the corner one bit away.
		g.setColor(Color.GRAY);
		for (int corner = 0; corner < (1 << dimension); corner++) {
			for (int k = 0; k < dimension; k++) {
				if ((corner & (1 << k)) == 0) {
					line(g, corner(corner, dimension), corner(corner | (1 << k), dimension), width, height);
				}
			}
		}
		// Each axis is named at the middle of an edge along it, its range at the two ends: X and Y
		// on the edges from the origin, Z on the edge at the far end of X so as not to share a
		// corner with them.
		g.setColor(Color.BLACK);
		for (int k = 0; k < dimension; k++) {
			int base = k == 2 ? 1 : 0;
			double[] start = corner(base, dimension);
			double[] end = corner(base | (1 << k), dimension);
			double[] middle = end.clone();
			middle[k] = 0.5;
			label(g, axisName[k], project(middle, width, height), k, 28);
			label(g, format(drawn[k][0]), project(start, width, height), k, 12);
			label(g, format(drawn[k][1]), project(end, width, height), k, 12);
		}
		g.setColor(Color.BLUE);
		g.setStroke(new BasicStroke(1.5f));
		for (double[][] points : series) {
			double[][] screen = new double[points.length][];
			for (int i = 0; i < points.length; i++) {
				double[] unit = new double[dimension];
				boolean inside = true;
				for (int k = 0; k < dimension; k++) {
					unit[k] = (points[i][k] - drawn[k][0]) / (drawn[k][1] - drawn[k][0]);
					inside &= 0 <= unit[k] && unit[k] <= 1;
				}
				screen[i] = inside ? project(unit, width, height) : null;
			}
			for (int i = 0; i < screen.length; i++) {
				if (screen[i] == null) {
					continue;
				}
				int x = (int) Math.round(screen[i][0]);
				int y = (int) Math.round(screen[i][1]);
				if (withLines && i > 0 && screen[i - 1] != null) {
					g.drawLine((int) Math.round(screen[i - 1][0]), (int) Math.round(screen[i - 1][1]), x, y);
				}
				if (withPoints) {
					g.fillOval(x - 4, y - 4, 8, 8);
				}
				if (withDots) {
					g.fillRect(x - 1, y - 1, 2, 2);
				}
			}
		}
	}

	private static double[] corner(int bits, int dimension) {
		double[] corner = new double[dimension];
		for (int k = 0; k < dimension; k++) {
			corner[k] = (bits >> k) & 1;
		}
		return corner;
	}

	private void line(Graphics2D g, double[] from, double[] to, int width, int height) {
		double[] a = project(from, width, height);
		double[] b = project(to, width, height);
		g.drawLine((int) a[0], (int) a[1], (int) b[0], (int) b[1]);
	}

	/** Writes text beside a point on the side away from the box: below for X, left for Y, right for Z. */
	private static void label(Graphics2D g, String text, double[] at, int axis, int gap) {
		int textWidth = g.getFontMetrics().stringWidth(text);
		if (axis == 0) {
			g.drawString(text, (int) at[0] - textWidth / 2, (int) at[1] + gap + 4);
		} else if (axis == 1) {
			g.drawString(text, (int) at[0] - textWidth - gap, (int) at[1] + 4);
		} else {
			g.drawString(text, (int) at[0] + gap, (int) at[1] + 4);
		}
	}

	private static String format(double value) {
		return String.format("%.3g", value);
	}
}
