/*
 * Tests the 3D geometry and renderer classes directly. It covers turning vectors, moving points
 * between nested coordinate systems, walking and spinning a system, and the Euler-angle round
 * trip. It also checks ray and quadrangle intersection and rendering into a 200×160 canvas whose
 * pixels are read back. screen() hangs a world system under a screen system and puts it 5 units
 * along the screen's -z. The pixel-position tests recompute the projection as ox + x/w·width/2 and
 * oy − y/w·height/2, with y flipped because canvas rows grow downward.
 */
package fenrolio.system3d;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

import fenrolio.system3d.geometry.CoordinateSystem3DEG;
import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.GeometryEngine3DEG;
import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.geometry.Vector3DEG;
import fenrolio.system3d.model.BoxModel3DEG;
import fenrolio.system3d.renderer.LightElement3DEG;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;
import fenrolio.system3d.renderer.ScreenSystem3DEG;

/**
 * The geometry and the renderer as the 3D functions call them.
 */
public class System3DTest {

	/**
	 * Absolute tolerance for every double comparison here.
	 */
	static final double E = 1e-9;

	static void assertVector(double x, double y, double z, Vector3DEG v) {
		assertEquals(x, v.x, E);
		assertEquals(y, v.y, E);
		assertEquals(z, v.z, E);
	}

	@Test
	public void vectorTurnsRightHandedAboutZ() {
		Vector3DEG v = new Vector3DEG(1, 0, 0);
		// A positive quarter turn carries +x to +y, so the turn is counterclockwise when seen from
		// +z.
		v.rotZ(Math.PI / 2);
		assertVector(0, 1, 0, v);
		// the same turn about an axis through (1,1,0)
		v = new Vector3DEG(2, 1, 0);
		// Relative to (1,1,0) the point is (1,0,0); the quarter turn takes it to (0,1,0), which is
		// (1,2,0) once the offset is added back.
		v.rot(Math.PI / 2, 0, 0, 2, 1, 1, 0);
		assertVector(1, 2, 0, v);
	}

	@Test
	public void pointGoesIntoTurnedAndMovedSystemAndBack() {
		CoordinateSystem3DEG root = new CoordinateSystem3DEG();
		CoordinateSystem3DEG system = new CoordinateSystem3DEG();
		root.add(system);
		system.rotZ(Math.PI / 2);
		// move shifts the origin to (1,2,3) in the parent's frame; rotZ has already turned the
		// axes to x'=(0,1,0) and y'=(-1,0,0).
		system.move(1, 2, 3);
		Vector3DEG p = new Vector3DEG(1, 0, 0);
		root.add(p);
		Vector3DEG q = new Vector3DEG();
		system.see(p, q);
		// p minus the origin is (0,-2,-3); on the turned axes that reads x'=-2, y'=0, z=-3.
		assertVector(-2, 0, -3, q);
		// see tags its result with the system it is now expressed in, and root.see below uses that
		// tag to convert back.
		assertSame(system, q.system);
		Vector3DEG r = new Vector3DEG();
		root.see(q, r);
		assertVector(1, 0, 0, r);
	}

	@Test
	public void walkAndSpinActInTheSystemsOwnFrame() {
		CoordinateSystem3DEG system = new CoordinateSystem3DEG();
		system.rotZ(Math.PI / 2);
		// walk moves along the system's own x axis, which after the quarter turn points along the
		// parent's +y, so the origin reaches y = 1.
		system.walk(1, 0, 0);
		assertEquals(1, system.getOriginY(), E);
		system.spinZ(Math.PI / 2);
		// spinZ turns the axes in place; the origin does not move.
		assertEquals(1, system.getOriginY(), E);
		// After two quarter turns, 180° in all, this axis entry is cos 180° = -1.
		assertEquals(-1, system.Evector[0][0], E);
		// For these angles the getters return the values that were set.
		system.setEulerAngle(0.3, 0.5, 0.7);
		assertEquals(0.3, system.getEulerAngleAlpha(), E);
		assertEquals(0.5, system.getEulerAngleBeta(), E);
		assertEquals(0.7, system.getEulerAngleGamma(), E);
	}

	@Test
	public void rayHitsAndMissesQuadrangle() {
		GeometryEngine3DEG engine = new GeometryEngine3DEG();
		// The square lies in z = 0 with its vertices counterclockwise seen from +z, so its normal
		// is +z.
		Element3DEG quad = new QuadrangleElement3DEG(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, Color.red);
		Vector3DEG down = new Vector3DEG(0, 0, -1);
		Vector3DEG impact = new Vector3DEG();
		Vector3DEG normal = new Vector3DEG();
		// in the half next to vertex 3
		assertTrue(engine.setIntersection(quad, down, new Vector3DEG(0.1, 0.5, 5), impact, normal));
		// A ray straight down from height 5 meets z = 0 directly below its start.
		assertVector(0.1, 0.5, 0, impact);
		assertVector(0, 0, 1, normal);
		// on the extension of the edge from vertex 0 to 1
		assertFalse(engine.setIntersection(quad, down, new Vector3DEG(2, 0, 5), impact, normal));
		// Beyond the edge y = 1, so the ray misses as well.
		assertFalse(engine.setIntersection(quad, down, new Vector3DEG(0.5, 1.5, 5), impact, normal));
	}

	static ScreenSystem3DEG screen(CoordinateSystem3DEG world) {
		ScreenSystem3DEG screen = new ScreenSystem3DEG();
		// A 200×160 canvas puts its centre pixel at (100,80), which the render tests read.
		screen.setCanvasSize(200, 160);
		screen.add(world);
		// The world origin sits 5 units along the screen's -z, so the scene at the world origin is
		// in view.
		world.setOrigin(0, 0, -5);
		return screen;
	}

	@Test
	public void boxFacesLandOnProjectedPixelsNearerOverFarther() {
		CoordinateSystem3DEG world = new CoordinateSystem3DEG();
		ScreenSystem3DEG screen = screen(world);
		BoxModel3DEG box = new BoxModel3DEG();
		box.setSize(new double[] {2, 2, 2});
		// Size 2 puts the faces at ±1; with culling off the bottom face is drawn too, so only
		// depth decides what shows at the centre.
		box.setBackCulling(false);
		// element 0 is the top (z=+1, facing the camera), element 1 the bottom behind it
		box.element[0].color = Color.red;
		box.element[1].color = Color.blue;
		world.add(box);
		screen.repaint3D(null, new Model3DEG[] {box});
		// Red wins at the centre because the top face is nearer than the blue bottom face.
		assertEquals(Color.red.getRGB(), screen.canvas.getRGB(100, 80));
		// the corner (1,1,1) through the mapping of projectVector3DX/Y
		Vector3DEG corner = new Vector3DEG();
		screen.transformAll(box.element[0].vertex[2], corner);
		int x = (int)(screen.ox + corner.x / corner.w * screen.width * 0.5);
		int y = (int)(screen.oy - corner.y / corner.w * screen.height * 0.5);
		assertTrue(x > 100 && y < 80);
		// Two pixels in toward the centre (left and down) is still the red face; two pixels
		// outward (right and up) is the white background.
		assertEquals(Color.red.getRGB(), screen.canvas.getRGB(x - 2, y + 2));
		assertEquals(Color.white.getRGB(), screen.canvas.getRGB(x + 2, y - 2));
	}

	@Test
	public void directionalLightShadesFacesTowardIt() {
		CoordinateSystem3DEG world = new CoordinateSystem3DEG();
		ScreenSystem3DEG screen = screen(world);
		Element3DEG quad = new QuadrangleElement3DEG(-1, -1, 0, 1, -1, 0, 1, 1, 0, -1, 1, 0, new Color(200, 100, 0));
		Element3DEG light = new LightElement3DEG(0, 0, 1, 1.0, Color.white);
		Element3DEG[] scene = {quad, light};
		screen.repaint3D(scene, null);
		// Each channel comes out at 0.7 of the face colour: 200 gives 140, 100 gives 70 and 0
		// stays 0.
		assertEquals(new Color(140, 70, 0).getRGB(), screen.canvas.getRGB(100, 80));
		light.setVertex(0, 0, -1);
		screen.repaint3D(scene, null);
		// With the light reversed the face is drawn black, so none of its colour remains.
		assertEquals(Color.black.getRGB(), screen.canvas.getRGB(100, 80));
		// turned away from the camera: culled
		quad.reverse();
		screen.repaint3D(scene, null);
		// Only the white background remains at the centre.
		assertEquals(Color.white.getRGB(), screen.canvas.getRGB(100, 80));
	}

	@Test
	public void boxKeepsItsPlaceWhenTurnedInsideOut() {
		BoxModel3DEG box = new BoxModel3DEG();
		box.setSize(new double[] {2, 2, 2});
		// Turning the box inside out keeps every vertex on a corner at ±1, as the loop checks for
		// x and z.
		box.setSurface(false);
		for(Element3DEG e : box.element) {
			for(Vector3DEG v : e.vertex) {
				assertEquals(1, Math.abs(v.x), E);
				assertEquals(1, Math.abs(v.z), E);
			}
		}
		// the top now faces down
		Vector3DEG[] v = box.element[0].vertex;
		// The z component of (v1−v0)×(v2−v0) is negative, so the top's vertices now run clockwise
		// seen from +z.
		assertTrue((v[1].x - v[0].x) * (v[2].y - v[0].y) - (v[1].y - v[0].y) * (v[2].x - v[0].x) < 0);
	}
}
