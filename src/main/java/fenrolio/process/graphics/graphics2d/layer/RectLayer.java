/*
 * Paints the layer's x, y, width, height rectangle in its color, filled when fill is set and
 * outlined otherwise.
 */
package fenrolio.process.graphics.graphics2d.layer;

import java.awt.Graphics2D;

public class RectLayer extends Graphics2DProcessLayer {
	
	public void paint(Graphics2D g) {
		
		g.setColor(color);
		
		if(fill) {
			
			g.fillRect(x, y, width, height);
			
		}else {
			
			g.drawRect(x, y, width, height);
			
		}
		
	}
	
}
