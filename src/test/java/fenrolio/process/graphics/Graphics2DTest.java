/*
 * Runs scripts against the Graphics and Graphics2D libraries and checks the resulting pixels. Each
 * script builds a picture with newGraphics and a renderer of a given size on it, then draws
 * directly, through layers painted by paintGraphics2D, or both. Results are read either from the
 * per-channel arrays the script gets back, indexed [y][x], or from files exported into a JUnit
 * temporary folder and read with ImageIO, whose getRGB takes x first. ScriptEngine.disposeAll runs
 * after each test.
 */
package fenrolio.process.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenrolio.process.ScriptEngine;

/**
 * The Graphics and Graphics2D libraries, through scripts.
 */
public class Graphics2DTest {

	/**
	 * Each test gets a fresh directory for its exported files, which JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void dispose() {
		ScriptEngine.disposeAll();
	}

	static ScriptEngine run(String script) {
		// Both libraries are imported first, so every script can call functions from either one.
		return ScriptEngine.runWithoutError("import Graphics;\nimport Graphics2D;\n" + script);
	}

	@Test
	public void drawsShapesAndLayersReadsPixelsBackAndExportsPng() throws Exception {
		File png = new File(folder.getRoot(), "out.png");
		// paintGraphics2D draws the layers first, and the direct drawing that follows goes over
		// them.
		ScriptEngine s = run("int g = newGraphics();\n"
			+ "int r = newGraphicsRenderer2D( 100, 80, g );\n"
			+ "setGraphics2DColor( r, 255, 255, 255, 255 );\n"
			+ "int rect = newRectLayer( 5, 5, 20, 10, true );\n"
			+ "setLayerColor( rect, 0, 0, 255, 255 );\n"
			+ "int text = newTextLayer( 35, 75, 60, 12, \"Layer\" );\n"
			+ "setLayerColor( text, 0, 0, 0, 255 );\n"
			+ "addLayer( rect, r );\n"
			+ "addLayer( text, r );\n"
			+ "setLayerLocation( rect, 70, 5 );\n"
			+ "paintGraphics2D( r );\n"
			+ "setDrawColor( r, 255, 0, 0, 255 );\n"
			+ "drawLine( r, 0, 0, 99, 79 );\n"
			+ "drawRect( r, 10, 40, 20, 20, true );\n"
			+ "setDrawColor( r, 0, 128, 0, 255 );\n"
			+ "drawOval( r, 40, 10, 20, 20, true );\n"
			+ "int px[] = { 60, 90, 75 };\n"
			+ "int py[] = { 70, 70, 50 };\n"
			+ "drawPolygon( r, px, py, true );\n"
			+ "drawText( r, 5, 75, \"text\" );\n"
			+ "int red[][] = getPixelRed( r );\n"
			+ "int green[][] = getPixelGreen( r );\n"
			+ "int blue[][] = getPixelBlue( r );\n"
			+ "int alpha[][] = getPixelAlpha( r );\n"
			+ "exportGraphics( g, \"" + png + "\", \"PNG\" );\n");
		// The arrays are indexed [y][x].
		assertEquals(0, s.element("green", 79, 99).getIntegerValue());   // line end
		// The line from 0,0 to 99,79 ends at x 99, y 79, and it was drawn after the draw colour
		// became red.
		assertEquals(255, s.element("red", 79, 99).getIntegerValue());
		// The filled rectangle 10,40 of size 20x20 covers x 10 to 29 and y 40 to 59, so x 20, y 50
		// is red with no green.
		assertEquals(0, s.element("green", 50, 20).getIntegerValue());   // rectangle
		// The oval at 40,10 of size 20x20 is centred near x 50, y 20.
		assertEquals(128, s.element("green", 20, 50).getIntegerValue()); // oval
		assertEquals(0, s.element("red", 20, 50).getIntegerValue());
		// x 75, y 65 lies inside the triangle (60,70), (90,70), (75,50).
		assertEquals(128, s.element("green", 65, 75).getIntegerValue()); // polygon
		// After setLayerLocation, the 20x10 rect layer covers x 70 to 89 and y 5 to 14.
		assertEquals(255, s.element("blue", 8, 80).getIntegerValue());   // rect layer, moved
		assertEquals(0, s.element("red", 8, 80).getIntegerValue());
		// At the layer's first place the white renderer colour shows, so the layer is drawn only
		// where it was moved.
		assertEquals(255, s.element("red", 6, 22).getIntegerValue());    // its first place
		assertEquals(255, s.element("alpha", 6, 22).getIntegerValue());

		BufferedImage image = ImageIO.read(png);
		assertEquals(100, image.getWidth());
		assertEquals(80, image.getHeight());
		// getRGB returns ARGB: 0xFF0000FF is opaque blue at x 80, y 8, the same pixel the channel
		// arrays index as [8][80].
		assertEquals(0xFF0000FF, image.getRGB(80, 8));
		assertEquals(0xFFFFFFFF, image.getRGB(22, 6));
		assertEquals(0xFFFF0000, image.getRGB(20, 50));
		assertEquals(0xFF008000, image.getRGB(50, 20));
		// Text is checked only for some pixel of the exact colour inside a box around it, not for
		// glyph shapes; the layer text at 35,75 is searched in x 35 to 57 and y 64 to 75.
		assertTrue(ink(image, 35, 64, 58, 76, 0xFF000000)); // layer text
		assertTrue(ink(image, 5, 64, 25, 76, 0xFF008000));  // drawn text
	}

	@Test
	public void layersPaintDeepestFirstAndCutsKeepTheirCorners() {
		// "src" is red with a blue square in its lower right quarter.
		ScriptEngine s = run("int g = newGraphics();\n"
			+ "int r = newGraphicsRenderer2D( 100, 80, g );\n"
			+ "int src = newGraphics();\n"
			+ "int sr = newGraphicsRenderer2D( 40, 40, src );\n"
			+ "setDrawColor( sr, 255, 0, 0, 255 );\n"
			+ "drawRect( sr, 0, 0, 40, 40, true );\n"
			+ "setDrawColor( sr, 0, 0, 255, 255 );\n"
			+ "drawRect( sr, 20, 20, 20, 20, true );\n"
			+ "int a = newRectLayer( 0, 0, 30, 30, true );\n"
			+ "setLayerColor( a, 255, 0, 0, 255 );\n"
			+ "setLayerDepth( a, 1.0 );\n"
			+ "int b = newRectLayer( 10, 10, 30, 30, true );\n"
			+ "setLayerColor( b, 0, 255, 0, 255 );\n"
			+ "setLayerDepth( b, 2.0 );\n"
			+ "int clip = newGraphicsLayer( 50, 10, 20, 20, src );\n"
			+ "setLayerClipping( clip, 20, 20, 20, 20 );\n"
			+ "addLayer( a, r );\n"
			+ "addLayer( b, r );\n"
			+ "addLayer( clip, r );\n"
			+ "paintGraphics2D( r );\n"
			+ "int before[][] = getPixelRed( r );\n"
			+ "setLayerDepth( a, 3.0 );\n"
			+ "paintGraphics2D( r );\n"
			+ "drawGraphics( r, 50, 50, 10, 10, 20, 20, 20, 20, src );\n"
			+ "int red[][] = getPixelRed( r );\n"
			+ "int blue[][] = getPixelBlue( r );\n");
		// The lower depth is painted last, so it covers the overlap.
		assertEquals(255, s.element("before", 20, 20).getIntegerValue());
		// After a's depth becomes 3, the green b has the lower depth and covers 20,20; x 5, y 5
		// lies inside a only.
		assertEquals(0, s.element("red", 20, 20).getIntegerValue());
		assertEquals(255, s.element("red", 5, 5).getIntegerValue());
		// Only the blue quarter of src, at 50,10 to 70,30 (layer) and 50,50 to 60,60 (drawn).
		for (int[] in : new int[][] { { 10, 50 }, { 29, 69 }, { 50, 50 }, { 59, 59 } }) {
			// Each pair is [y][x]: two opposite corners of the clipped layer and two of the drawn
			// square, so the 20x20 cut fills the 20x20 layer and is scaled onto the 10x10 square.
			assertEquals(255, s.element("blue", in[0], in[1]).getIntegerValue());
			assertEquals(0, s.element("red", in[0], in[1]).getIntegerValue());
		}
		// Each point is one pixel past an edge: left of, below and right of the layer, then below
		// and above the drawn square.
		for (int[] out : new int[][] { { 10, 49 }, { 30, 69 }, { 29, 70 }, { 60, 59 }, { 49, 50 } }) {
			assertEquals(0, s.element("blue", out[0], out[1]).getIntegerValue());
		}
	}

	@Test
	public void channelsOfASecondLargerPictureTakeItsSize() {
		// Each channel and the recolouring form read a 4x2 picture first, then a 30x20 one.
		String read = "red = getPixelRed( r );\ngreen = getPixelGreen( r );\n"
			+ "blue = getPixelBlue( r );\nalpha = getPixelAlpha( r );\n";
		// read runs once after the 4x2 renderer and again after r is reassigned to a 30x20
		// renderer filled with 10, 20, 30, 255, into the same four arrays.
		ScriptEngine s = run("int small = newGraphics();\n"
			+ "int r = newGraphicsRenderer2D( 4, 2, small );\n"
			+ "int red[][];\nint green[][];\nint blue[][];\nint alpha[][];\n" + read
			+ "int first = newGraphics( small, 0, 0, 0, 0, 1, 2, 3, 255 );\n"
			+ "int g = newGraphics();\n"
			+ "r = newGraphicsRenderer2D( 30, 20, g );\n"
			+ "setDrawColor( r, 10, 20, 30, 255 );\n"
			+ "drawRect( r, 0, 0, 30, 20, true );\n" + read
			+ "int n = newGraphics( g, 10, 20, 30, 255, 1, 2, 3, 255 );\n"
			+ "int width = getGraphicsWidth( n );\nint height = getGraphicsHeight( n );\n");
		String[] channel = { "red", "green", "blue", "alpha" };
		int[] value = { 10, 20, 30, 255 };
		for (int c = 0; c < 4; c++) {
			// 600 is 30 × 20, so each array took the second picture's size instead of keeping the
			// 8 elements of the first.
			assertEquals(channel[c], 600, s.global(channel[c]).getCapacity());
			// Element [19][29] is the last row and column of the 30x20 picture.
			assertEquals(channel[c], value[c], s.element(channel[c], 19, 29).getIntegerValue());
		}
		// The test expects n, built from g, to report g's 30x20 size.
		assertEquals(30, s.integer("width"));
		assertEquals(20, s.integer("height"));
	}

	@Test
	public void textWrapsWithinItsWidth() {
		// Dialog 10 is the draw font text layers and engines start with. With the width of "mi",
		// "mmiii" wraps to "m", "mi" and "ii", one line each 20 px down: the layer's on the left,
		// the engine's on the right.
		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
			.getFontMetrics(new Font("Dialog", Font.PLAIN, 10));
		// The wrap width is the pixel width of "mi" in this font, computed the same way the test
		// expects the library to measure it.
		int width = metrics.charWidth('m') + metrics.charWidth('i');
		ScriptEngine s = run("int g = newGraphics();\n"
			+ "int r = newGraphicsRenderer2D( 80, 60, g );\n"
			+ "int t = newTextLayer( 2, 12, " + width + ", 20, \"mmiii\" );\n"
			+ "addLayer( t, r );\n"
			+ "paintGraphics2D( r );\n"
			+ "drawText( r, 42, 12, " + width + ", 20, \"mmiii\" );\n"
			+ "int alpha[][] = getPixelAlpha( r );\n");
		// left takes the values 0 and 40, one 40-pixel half per text. Each of the three lines is
		// searched from 10 pixels above to 2 below its y of 12, 32 or 52.
		for (int left = 0; left <= 40; left += 40) {
			for (int line = 0; line < 3; line++) {
				boolean ink = false;
				for (int y = 2 + 20 * line; y <= 14 + 20 * line; y++) {
					for (int x = left; x < left + 40; x++) {
						// The test relies on the untouched background having alpha 0, so any
						// non-zero alpha in the band counts as text.
						ink |= s.element("alpha", y, x).getIntegerValue() != 0;
					}
				}
				assertTrue(left + ", line " + line, ink);
			}
		}
	}

	@Test
	public void exportsBmp() throws Exception {
		File bmp = new File(folder.getRoot(), "out.bmp");
		run("int g = newGraphics();\n"
			+ "int r = newGraphicsRenderer2D( 20, 10, g );\n"
			+ "setDrawColor( r, 255, 0, 0, 255 );\n"
			+ "drawRect( r, 0, 0, 20, 10, true );\n"
			+ "exportGraphics( g, \"" + bmp + "\", \"BMP\" );\n");
		assertTrue(bmp.exists());
		BufferedImage image = ImageIO.read(bmp);
		assertEquals(20, image.getWidth());
		// ImageIO reads the BMP with full alpha, so the red fill comes back as 0xFFFF0000.
		assertEquals(0xFFFF0000, image.getRGB(5, 5));
	}

	@Test
	public void exportToMissingDirectoryWritesNothingAndGoesOn() {
		// The parent directory does not exist. The script must go on to set after, and the export
		// must not create the directory.
		File missing = new File(folder.getRoot(), "missing");
		ScriptEngine s = run("int g = newGraphics();\n"
			+ "int r = newGraphicsRenderer2D( 10, 10, g );\n"
			+ "exportGraphics( g, \"" + new File(missing, "out.png") + "\", \"PNG\" );\n"
			+ "int after = 1;\n");
		assertEquals(1, s.integer("after"));
		assertFalse(missing.exists());
	}

	/**
	 * Scans the half-open box from x1 to x2 and y1 to y2 for a pixel exactly equal to rgb,
	 * returning on the first match; an empty box returns false.
	 */
	static boolean ink(BufferedImage image, int x1, int y1, int x2, int y2, int rgb) {
		for (int x = x1; x < x2; x++) {
			for (int y = y1; y < y2; y++) {
				if (image.getRGB(x, y) == rgb) {
					return true;
				}
			}
		}
		return false;
	}
}
