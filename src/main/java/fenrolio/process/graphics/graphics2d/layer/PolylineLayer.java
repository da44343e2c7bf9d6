/*
 * Draws an open line through every point of vectorX and vectorY in the layer's color; unlike a
 * polygon, the last point is not joined to the first.
 */
package fenrolio.process.graphics.graphics2d.layer;

import java.awt.Graphics2D;

public class PolylineLayer extends Graphics2DProcessLayer {
	
	public void paint(Graphics2D g) {
		
		g.setColor(color);
		
		g.drawPolyline(vectorX, vectorY, vectorX.length);
		
	}
	
}
