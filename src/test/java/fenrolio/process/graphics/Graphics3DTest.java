/*
 * Tests the Graphics3D library through scripts. One test renders a lit scene of box, sphere and
 * axis models into a picture and exports it. It then compares pixel colours at screen x positions
 * the script itself projects, before and after the camera moves. Other tests check
 * coordinate-system arithmetic through numbers read back, that use of a deleted model reports an
 * engine error, and, together with the GUI library, that a label shows the picture and a mouse
 * drag on it turns the world. channel and assertDominant judge colour by which channel dominates
 * rather than by exact values.
 */
package fenrolio.process.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenrolio.process.ScriptEngine;

/**
 * The Graphics3D library through scripts.
 */
public class Graphics3DTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() {
		ScriptEngine.disposeAll();
	}

	/**
	 * Channel c (16 red, 8 green, 0 blue) of the pixel.
	 */
	static int channel(BufferedImage image, int x, int y, int c) {
		// Shifts by 16, 8 or 0 and masks to 0–255; for example 0xFF336699 with c 8 gives 0x66,
		// which is 102.
		return (image.getRGB(x, y) >> c) & 255;
	}

	/**
	 * The row is fixed at 80, the middle of the 160-pixel-high picture. The channel must exceed 60
	 * and be more than twice each other channel; red 200 passes with green 90 and blue 40, but
	 * fails with green 110.
	 */
	static void assertDominant(BufferedImage image, int x, int c, int other1, int other2) {
		int y = 80;
		int value = channel(image, x, y, c);
		assertTrue("pixel " + x + "," + y + " " + new Color(image.getRGB(x, y)),
			value > 60 && value > 2 * channel(image, x, y, other1) && value > 2 * channel(image, x, y, other2));
	}

	@Test
	public void sceneRendersLitAndInDepthOrderAndFollowsTheCamera() throws Exception {
		// Backslashes become forward slashes because the path is placed inside a script string
		// literal.
		String path = folder.getRoot().getPath().replace('\\', '/');
		String script = "import Graphics;\nimport Graphics3D;\n"
			+ "int graphicsID = newGraphics();\n"
			+ "int engineID = newGraphicsRenderer3D( 200, 160, graphicsID );\n"
			+ "setGraphics3DColor( engineID, 0, 0, 64, 255 );\n"
			+ "setScreenDistance( engineID, 6.0 );\n"
			+ "int world = getWorldSystem3D( engineID );\n"
			+ "int box = newBoxModel3D( 1, 1, 1 );\n"
			+ "setModel3DColor( box, 255, 0, 0, 255 );\n"
			+ "rotYModel3D( box, 0.6 );\n"
			+ "rotXModel3D( box, 0.4 );\n"
			+ "moveModel3D( box, -0.5, 0.0, 1.0 );\n"
			+ "addModel3D( box, engineID, world );\n"
			+ "int sphere = newSphereModel3D( 16, 12 );\n"
			+ "setModel3DColor( sphere, 0, 255, 0, 255 );\n"
			+ "double size[3];\n"
			+ "size[0] = 0.8;\nsize[1] = 0.8;\nsize[2] = 0.8;\n"
			+ "setModel3DSize( sphere, size );\n"
			+ "moveModel3D( sphere, 0.6, 0.0, -1.0 );\n"
			+ "addModel3D( sphere, engineID, world );\n"
			+ "int axis = newAxisModel3D( 1, 1 );\n"
			+ "moveModel3D( axis, 0.0, -1.2, 0.0 );\n"
			+ "addModel3D( axis, engineID, world );\n"
			+ "int light = newLightElement3D();\n"
			+ "setElement3DBrightness( light, 1.0 );\n"
			+ "addElement3D( light, engineID, world );\n"
			+ "int p[3];\n"
			+ "p[0] = newVector3D();\np[1] = newVector3D();\np[2] = newVector3D();\n"
			+ "setVector3D( p[0], -0.5, 0.0, 1.0 );\n"
			+ "setVector3D( p[1], 0.6, 0.0, -1.0 );\n"
			+ "setVector3D( p[2], 0.0, 0.0, 0.0 );\n"
			+ "for( int i=0; i<3; i++ ){\n  addVector3D( p[i], engineID, world );\n}\n"
			+ "int x[6];\n"
			+ "for( int i=0; i<3; i++ ){\n  x[i] = projectVector3DX( p[i], engineID );\n}\n"
			+ "int corner = newQuadrangleElement3D();\n"
			+ "setElement3DVertex( corner, -3.0, 1.5, 0.0, -1.5, 1.5, 0.0, -1.5, 3.0, 0.0, -3.0, 3.0, 0.0 );\n"
			+ "addElement3D( corner, engineID, world );\n"
			+ "deleteElement3D( corner );\n"
			+ "paintGraphics3D( engineID );\n"
			+ "exportGraphics( graphicsID, \"" + path + "/near.png\", \"PNG\" );\n"
			+ "moveCoordinateSystem3D( world, 1.0, 0.0, 0.0 );\n"
			+ "setScreenDistance( engineID, 12.0 );\n"
			+ "for( int i=0; i<3; i++ ){\n  x[i+3] = projectVector3DX( p[i], engineID );\n}\n"
			+ "paintGraphics3D( engineID );\n"
			+ "exportGraphics( graphicsID, \"" + path + "/far.png\", \"PNG\" );\n";
		// x[0] to x[2] are the projected screen x of the box centre, the sphere centre and the
		// origin. x[3] to x[5] are the same points after the world moves and the screen distance
		// changes. The quadrangle is added and then deleted before the first paint.
		ScriptEngine s = new ScriptEngine().run(script);
		assertEquals("", s.errors.toString());
		// all the points lie on the middle row, y 80
		int[] x = new int[6];
		for (int i = 0; i < 6; i++) {
			x[i] = (int) s.element("x", i).getIntegerValue();
		}
		BufferedImage near = ImageIO.read(new File(folder.getRoot(), "near.png"));
		BufferedImage far = ImageIO.read(new File(folder.getRoot(), "far.png"));
		// the background, where the deleted quadrangle would be
		assertEquals(new Color(0, 0, 64), new Color(near.getRGB(2, 2)));
		// box centre red, sphere centre green, and where both fall the nearer box
		assertDominant(near, x[0], 16, 8, 0);
		assertDominant(near, x[1], 8, 16, 0);
		assertDominant(near, x[2], 16, 8, 0);
		// lit from the upper right: the sphere is brighter there than at its lower right
		assertTrue(channel(near, x[1] + 12, 68, 8) > channel(near, x[1] + 12, 92, 8) + 20);
		// the camera went left and back: everything moves right and draws closer together
		assertTrue(x[3] > x[0] && x[5] > x[2]);
		// The gap from box to sphere must shrink, which shows the points draw closer together.
		assertTrue(x[4] - x[3] < x[1] - x[0]);
		assertDominant(far, x[3], 16, 8, 0);
		assertDominant(far, x[4], 8, 16, 0);
		// In the far picture, the box's old screen position shows only the background.
		assertEquals(new Color(0, 0, 64), new Color(far.getRGB(x[0], 80)));
	}

	@Test
	public void coordinateSystemsNestTurnWalkAndConvert() {
		// 1.5707963267948966 is π/2. After inner turns a quarter about z, its x axis points along
		// the outer y axis, so walking 2 along it moves its origin to 0,2 and baseX to 0,1,0. The
		// vector 1,0,0 in inner then becomes 0,3,0 in outer, hence wy 3. The outer origin 1,2,3
		// does not enter these values.
		ScriptEngine s = new ScriptEngine().run("import Graphics3D;\n"
			+ "int outer = newCoordinateSystem3D();\n"
			+ "int inner = newCoordinateSystem3D();\n"
			+ "addCoordinateSystem3D( inner, 0, outer );\n"
			+ "setCoordinateSystem3DOrigin( outer, 1.0, 2.0, 3.0 );\n"
			+ "rotZCoordinateSystem3D( inner, 1.5707963267948966 );\n"
			+ "walkCoordinateSystem3D( inner, 2.0, 0.0, 0.0 );\n"
			+ "double origin[] = getCoordinateSystem3DOrigin( inner );\n"
			+ "double baseX[] = getCoordinateSystem3DBaseX( inner );\n"
			+ "int v = newVector3D();\n"
			+ "setVector3D( v, 1.0, 0.0, 0.0 );\n"
			+ "addVector3D( v, 0, inner );\n"
			+ "int w = newVector3D();\n"
			+ "transformVector3D( v, w, outer );\n"
			+ "double wy = getVector3DY( w );\n"
			+ "spinXCoordinateSystem3D( inner, 1.5707963267948966 );\n"
			+ "double baseZ[] = getCoordinateSystem3DBaseZ( inner );\n"
			+ "setCoordinateSystem3DEulerAngle( outer, 0.3, 0.5, 0.7 );\n"
			+ "double beta = getCoordinateSystem3DEulerAngleBeta( outer );\n"
			+ "double gamma = getCoordinateSystem3DGammaAngle_REGACY( outer );\n"
			+ "double oz = getCoordinateSystem3DOriginZ( outer );\n");
		assertEquals("", s.errors.toString());
		assertEquals(0, s.element("origin", 0).getDecimalValue(), 1e-9);
		assertEquals(2, s.element("origin", 1).getDecimalValue(), 1e-9);
		assertEquals(1, s.element("baseX", 1).getDecimalValue(), 1e-9);
		assertEquals(3, s.decimal("wy"), 1e-9);
		// turned about its own x, which is the outer y: its z now points along the outer x
		assertEquals(1, s.element("baseZ", 0).getDecimalValue(), 1e-9);
		// Beta and gamma read back as the values set, and the origin z stays 3 after the angles
		// change.
		assertEquals(0.5, s.decimal("beta"), 1e-9);
		assertEquals(0.7, s.decimal("gamma"), 1e-9);
		assertEquals(3, s.decimal("oz"), 1e-9);
	}

	@Test
	public void emptyIndexReachesTheEngineError() {
		// getModel3DChildren gives an empty array for a plain box, and getModel3DChild with index
		// 0 gives -1.
		ScriptEngine s = new ScriptEngine().run("import Graphics3D;\n"
			+ "int box = newBoxModel3D( 1, 1, 1 );\n"
			+ "int children[] = getModel3DChildren( box );\n"
			+ "int count = length( children, 0 );\n"
			+ "int child = getModel3DChild( box, 0 );\n"
			+ "deleteModel3D( box );\n"
			+ "moveModel3D( box, 1.0, 0.0, 0.0 );\n"
			+ "int after = 1;\n");
		// Moving a deleted model yields an error naming moveModel3D, and the script stops before
		// after = 1, so after is expected to read 0.
		assertTrue(s.errors.toString().contains("moveModel3D"));
		assertEquals(0, s.integer("after"));
		// a model not built from others has no children
		assertEquals(0, s.integer("count"));
		assertEquals(-1, s.integer("child"));
	}

	@Test
	public void windowShowsThePictureAndDraggingOnItTurnsTheWorld() throws Exception {
		ScriptEngine s = new ScriptEngine().run("import Graphics;\nimport Graphics3D;\nimport GUI;\n"
			+ "int window = newWindow( 50, 50, 260, 220, \"3D\" );\n"
			+ "int graphicsID = newGraphics();\n"
			+ "int engineID = newGraphicsRenderer3D( 200, 160, graphicsID );\n"
			+ "int label = newGraphicsLabel( 0, 0, 200, 160, graphicsID );\n"
			+ "addComponent( label, window );\n"
			+ "setGraphics3DEventSource( engineID, label );\n"
			+ "int box = newBoxModel3D( 1, 1, 1 );\n"
			+ "setModel3DColor( box, 255, 0, 0, 255 );\n"
			+ "setModel3DEmission( box, 1.0 );\n"
			+ "moveModel3D( box, -1.5, 0.0, 0.0 );\n"
			+ "addModel3D( box, engineID, getWorldSystem3D( engineID ) );\n"
			+ "paintGraphics3D( engineID );\n"
			+ "repaintComponent( label );\n");
		assertEquals("", s.errors.toString());
		final Component label = s.gui().Mount[(int) s.integer("label")].getComponent();
		// The engine's picture is taken from s.graphics().image, indexed by the graphics id.
		BufferedImage image = (BufferedImage) s.graphics().image[(int) s.integer("graphicsID")];
		// For example, 1.5 / (5 × 0.4142) ≈ 0.724, so left is 100 − 72 = 28 pixels in from the
		// left edge.
		int left = 100 - (int) (1.5 / (5 * Math.tan(Math.PI / 8)) * 100);
		// what the label shows
		final BufferedImage shown = new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB);
		// The label is painted into an offscreen image on the event thread to capture what it
		// displays.
		SwingUtilities.invokeAndWait(() -> label.paint(shown.getGraphics()));
		assertEquals(new Color(255, 0, 0), new Color(shown.getRGB(left, 80)));
		// No background colour was set in this script, and the centre is expected black.
		assertEquals(Color.black, new Color(shown.getRGB(100, 80)));
		// a quarter turn to the right brings the box from the left to the front
		SwingUtilities.invokeAndWait(() -> {
			// The press at x 20 and drag to x 177 are a 157-pixel horizontal drag, with the button
			// count 1.
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 80, 1, false));
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0, 0, 177, 80, 1, false));
		});
		// These checks read the engine's picture with no paint call after the drag, so the drag
		// alone must have repainted it.
		assertEquals(Color.black, new Color(image.getRGB(left, 80)));
		assertEquals(new Color(255, 0, 0), new Color(image.getRGB(100, 80)));
	}
}
