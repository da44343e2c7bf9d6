/*
 * Paints a closed polygon through every point of vectorX and vectorY in the layer's color, filled
 * or outlined according to fill; the point count comes from vectorX.
 */
package fenrolio.process.graphics.graphics2d.layer;

import java.awt.Graphics2D;

public class PolygonLayer extends Graphics2DProcessLayer {
	
	public void paint(Graphics2D g) {
		
		g.setColor(color);
		
		if(fill) {
			
			g.fillPolygon(vectorX, vectorY, vectorX.length);
			
		}else {
			
			g.drawPolygon(vectorX, vectorY, vectorX.length);
			
		}
		
	}
	
}
