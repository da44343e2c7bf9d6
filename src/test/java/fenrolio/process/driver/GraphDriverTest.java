/*
 * Runs scripts that open graph windows and feed them data through the graph drivers, then checks
 * each window's series, ranges, options and labels. Windows opened by index with the open
 * functions are read from the general driver's graph2d and graph3d arrays. Windows made by the set
 * and add data functions are read from the 2D and 3D drivers' window lists. run fails the test as
 * soon as any error is reported.
 */
package fenrolio.process.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Graph2D.Graph2DWindow;
import Graph2D.ProcessDrivenGraph2DWindow;
import Graph3D.Graph3DWindow;
import fenrolio.process.ScriptEngine;

/**
 * Scripts plotting through the graph drivers into the stand-ins of the outside graph program.
 */
public class GraphDriverTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Field initializers run in order, so the driver fields below can read from this engine's
	 * processor. JUnit makes a new instance, and so a new engine, for each test.
	 */
	ScriptEngine s = new ScriptEngine();
	GraphProcessDriver graph = s.graph();
	Graph2DProcessDriver graph2D = s.processor.getGraph2DProcessDriver();
	Graph3DProcessDriver graph3D = s.processor.getGraph3DProcessDriver();

	void run(String script) {
		s.run(script);
		assertEquals("", s.errors.toString());
	}

	@After
	public void close() {
		ScriptEngine.disposeAll();
	}

	/**
	 * Returns the path with forward slashes so that no Windows separator lands inside the script's
	 * quoted string.
	 */
	String file(String name, String rows) throws Exception {
		File data = folder.newFile(name);
		Files.writeString(data.toPath(), rows);
		return data.getPath().replace("\\", "/");
	}

	@Test
	public void plots2DFileAndVertexStringInSetRangeWithTitles() throws Exception {
		// The header row x y stays out of the first series. The string plot takes either a space
		// or a comma between values, which gives the points (4, 16) and (5, 25).
		run("import science.graph.Graph2D;\n"
			+ "graph2DOpen( 0 );\n"
			+ "graph2DPlotFile( 0, \"" + file("data.txt", "x\ty\n1\t1\n2\t4\n3\t9\n") + "\" );\n"
			+ "graph2DPlotString( 0, \"4 16\\n5,25\" );\n"
			+ "graph2DSetRange( 0, 0.0, 6.0, 0, 30 );\n"
			+ "graph2DOption( 0, \"WITH_LINES\", true );\n"
			+ "graph2DEdit( 0, \"SET_TITLE\", \"Squares\" );\n"
			+ "graph2DEdit( 0, \"SET_X_LABEL\", \"n\" );\n"
			+ "graph2DEdit( 0, \"SET_Y_LABEL\", \"n*n\" );\n");
		Graph2DWindow w = graph.graph2d[0];
		assertEquals(2, w.series.size());
		assertArrayEquals(new double[][] { { 1, 1 }, { 2, 4 }, { 3, 9 } }, w.series.get(0));
		assertArrayEquals(new double[][] { { 4, 16 }, { 5, 25 } }, w.series.get(1));
		// Setting the range turns automatic ranging off; range keeps one {min, max} pair per axis.
		assertFalse(w.automaticRange);
		assertArrayEquals(new double[][] { { 0, 6 }, { 0, 30 } }, w.range);
		assertTrue(w.withLines);
		assertEquals("Squares", w.graphTitle);
		assertArrayEquals(new String[] { "n", "n*n" }, w.axisName);
		w.dispose(); // the processor's disposal leaves the opened windows
	}

	@Test
	public void plots3DFileStringAndSetAndAddDataFromScriptArrays() throws Exception {
		run("import science.graph.Graph3D;\n"
			+ "graph3DOpen( 0 );\n"
			+ "graph3DPlotFile( 0, \"" + file("data.txt", "0 0 0\n1 1 1\n") + "\" );\n"
			+ "graph3DPlotString( 0, \"2 2 4\" );\n"
			+ "graph3DSetRange( 0, 0, 2, 0, 2, 0, 4 );\n"
			+ "graph3DEdit( 0, \"SET_Z_LABEL\", \"height\" );\n"
			+ "double x[3] = { 0.0, 1.0, 2.0 };\n"
			+ "double y[3] = { 0.0, 1.0, 4.0 };\n"
			+ "double z[3] = { 1.0, 2.0, 3.0 };\n"
			+ "setGraph3DData( 1, y, y, y );\n"
			+ "setGraph3DData( 1, x, y, z );\n"
			+ "double g[2][2] = { { 5.0, 6.0 }, { 7.0, 8.0 } };\n"
			+ "addGraph3DData( 1, g, g, g );\n");
		Graph3DWindow opened = graph.graph3d[0];
		assertArrayEquals(new double[][] { { 0, 0, 0 }, { 1, 1, 1 } }, opened.series.get(0));
		assertArrayEquals(new double[][] { { 2, 2, 4 } }, opened.series.get(1));
		assertArrayEquals(new double[][] { { 0, 2 }, { 0, 2 }, { 0, 4 } }, opened.range);
		assertEquals("height", opened.axisName[2]);
		opened.dispose();
		// set replaced the first data; the grid came in as one line per second index
		Graph3DWindow w = graph3D.window.get(1);
		// Window 1 was never opened; the data calls created it in the 3D driver's list.
		assertEquals(3, w.series.size());
		// Only the second set call remains, so row i is (x[i], y[i], z[i]).
		assertArrayEquals(new double[][] { { 0, 0, 1 }, { 1, 1, 2 }, { 2, 4, 3 } }, w.series.get(0));
		// Series 1 holds g[0][0] = 5 and g[1][0] = 7, and series 2 holds g[0][1] = 6 and g[1][1] =
		// 8. Each value serves as x, y and z because g is passed three times.
		assertArrayEquals(new double[][] { { 5, 5, 5 }, { 7, 7, 7 } }, w.series.get(1));
		assertArrayEquals(new double[][] { { 6, 6, 6 }, { 8, 8, 8 } }, w.series.get(2));
	}

	@Test
	public void clearEmpties2DGraphAndDataReopensAClosedWindow() {
		run("import science.graph.Graph2D;\n"
			+ "double x[2] = { 1.0, 2.0 };\n"
			+ "setGraph2DData( 3, x, x );\n"
			+ "addGraph2DData( 3, x, x );\n"
			+ "clearGraph2D( 3 );\n"
			+ "clearGraph2D( 5 );\n");
		ProcessDrivenGraph2DWindow w = graph2D.window.get(3);
		// Clearing drops both the set series and the added series.
		assertTrue(w.series.isEmpty());
		// Size 4 covers indices 0 to 3, so clearing the unused index 5 created no window.
		assertEquals(4, graph2D.window.size());
		w.dispose();
		// With window 3 disposed, setting data again puts a new window in that slot that holds
		// just the point (7, 8).
		graph2D.setGraph2DData(3, new int[] { 1 }, new double[] { 7 }, new double[] { 8 });
		assertNotSame(w, graph2D.window.get(3));
		assertArrayEquals(new double[][] { { 7, 8 } }, graph2D.window.get(3).series.get(0));
	}
}
