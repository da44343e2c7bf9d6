package fenrolio.system3d.renderer;

import java.awt.Color;
import java.awt.Font;

import fenrolio.system3d.geometry.Element3DEG;

/**
 * A string drawn from vertex 0 (left end of its baseline). Its height is size in world units, so
 * the font is scaled with the distance; the font gives the face and style.
 */
public class TextElement3DEG extends Element3DEG {

	public TextElement3DEG(double x, double y, double z, String string, Font font, double size, Color c) {
		
		// The left end of the baseline, so the text rises above this point.
		setVertex(x, y, z);
		this.string = string;
		this.font = font;
		// Becomes the font size in pixels through pixels per world unit; 0 or less keeps the
		// font's size.
		this.size = size;
		color = c;
		type = TEXT;
		
	}

}
