package fenrolio.process.graphics.graphics2d.layer;

import java.awt.Graphics2D;
import java.awt.Image;

public class GraphicsLayer extends Graphics2DProcessLayer {
	
	/**
	 * Clipping takes precedence over resizing. With neither set, the image is drawn at its natural
	 * size at (x, y).
	 */
	public void paint(Graphics2D g) {
		
		Image image = driver.image[imageID];
		
		if(clipping) {
			
			// The nine-argument drawImage takes corners, so the cut and its destination are drawn from
			// their widths and heights.
			g.drawImage(image, x, y, x + width, y + height, clippingX, clippingY, clippingX + clippingWidth, clippingY + clippingHeight, null);
			
		}else if(resizing) {
			
			g.drawImage(image, x, y, width, height, null);
			
		}else {
			
			g.drawImage(image, x, y, null);
			
		}
		
	}
	
}
