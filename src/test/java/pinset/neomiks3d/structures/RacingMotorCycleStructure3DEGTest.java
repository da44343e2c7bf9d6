package pinset.neomiks3d.structures;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

import fenrolio.system3d.geometry.CoordinateSystem3DEG;
import fenrolio.system3d.geometry.Vector3DEG;
import fenrolio.system3d.renderer.ScreenSystem3DEG;

/**
 * The motorcycle rendered through the 3D screen, seen from its left (-y) and its right (+y).
 */
public class RacingMotorCycleStructure3DEGTest {

	static int pixel(ScreenSystem3DEG screen, double x, double y, double z) {
		Vector3DEG p = new Vector3DEG();
		// This is the same mapping as in System3DTest; canvas y runs downward, hence the minus.
		screen.transformAll(new Vector3DEG(x, y, z), p);
		return screen.canvas.getRGB(
				(int)(screen.ox + p.x / p.w * screen.width * 0.5),
				(int)(screen.oy - p.y / p.w * screen.height * 0.5));
	}

	@Test
	public void bodyAndFrontWheelDiskShowFromEitherSide() {
		RacingMotorCycleStructure3DEG bike = new RacingMotorCycleStructure3DEG(Color.red);
		// side is -1 and then 1, the two sides the class comment names.
		for(int side = -1; side <= 1; side += 2) {
			ScreenSystem3DEG screen = new ScreenSystem3DEG();
			screen.setCanvasSize(240, 160);
			CoordinateSystem3DEG world = new CoordinateSystem3DEG();
			screen.add(world);
			// z up, and the camera on the side given
			world.rotX(-Math.PI / 2);
			world.rotY(side < 0 ? 0 : Math.PI);
			world.setOrigin(0, -0.2, -5);
			screen.repaint3D(null, bike.model);
			assertEquals(Color.red.getRGB(), pixel(screen, 0.2, 0, 0.35));
			// the wheel disk on this side, below the fork
			assertEquals(Color.lightGray.getRGB(), pixel(screen, 1, 0, -0.18));
			// The point below the bike must be the white background from either side.
			assertEquals(Color.white.getRGB(), pixel(screen, 0, 0, -0.8));
		}
	}
}
