package fenrolio.system3d.renderer;

import java.awt.Image;

import fenrolio.process.driver.GraphicsProcessDriver;
import fenrolio.system3d.geometry.Element3DEG;

/**
 * An image centred on vertex 0, facing the screen, info[0] wide and info[1] high in world units.
 */
public class ImageElement3DEG extends Element3DEG {

	public ImageElement3DEG(double x, double y, double z, Image img, double w, double h) {
		
		setVertex(x, y, z);
		// Both are multiplied by pixels per world unit at draw time.
		info[0] = w;
		info[1] = h;
		image = img;
		type = IMAGE;
		
	}
	
	/**
	 * With autoReloading, takes the image from driver.image[resourceID] again, so the element
	 * shows what that slot holds now.
	 */
	public void reloadImage() {
		
		// A slot index outside driver.image, or a missing driver, leaves the current image in
		// place.
		if(autoReloading && driver != null && driver.image != null && resourceID >= 0 && resourceID < driver.image.length) {
			
			image = driver.image[resourceID];
			
		}
		
	}
	
	public boolean autoReloading;
	
	public GraphicsProcessDriver driver;

}
