/*
 * Paints the oval inscribed in the layer's x, y, width, height box in its color, filled when fill
 * is set and outlined otherwise.
 */
package fenrolio.process.graphics.graphics2d.layer;

import java.awt.Graphics2D;

public class OvalLayer extends Graphics2DProcessLayer {
	
	public void paint(Graphics2D g) {
		
		g.setColor(color);
		
		if(fill) {
			
			g.fillOval(x, y, width, height);
			
		}else {
			
			g.drawOval(x, y, width, height);
			
		}
		
	}
	
}
