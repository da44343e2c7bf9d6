/*
 * Paints one line in the layer's color between the first two points of vectorX and vectorY.
 */
package fenrolio.process.graphics.graphics2d.layer;

import java.awt.Graphics2D;

public class LineLayer extends Graphics2DProcessLayer {
	
	public void paint(Graphics2D g) {
		
		g.setColor(color);
		
		g.drawLine(vectorX[0], vectorY[0], vectorX[1], vectorY[1]);
		
	}
	
}
