package fenrolio.process.graphics.graphics2d.layer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import fenrolio.process.driver.GraphicsProcessDriver;

/**
 * Base of the 2D layers. The layer functions write these fields directly; an engine the layer was
 * added to calls paint on every repaint, in order of z.
 */
public abstract class Graphics2DProcessLayer {

	public int x;
	public int y;
	public int width;
	public int height;

	// Read by Graphics2DProcessEngine.setPriority.
	public double z;

	// White, as the driver's defaultLayerColor; setLayerColor replaces it.
	public Color color = Color.white;
	public boolean fill;

	// Same default as Graphics2DProcessEngine; createTextLayer puts the driver's draw font here.
	public Font font = new Font("Dialog", Font.PLAIN, 10);
	/**
	 * Kept apart from font so each setter can rebuild the style from both flags. font.getStyle()
	 * alone could not bring bold back once italic is cleared.
	 */
	boolean bold;
	boolean italic;

	public String text = "";
	// No function sets it, so text layers wrap within width and step down height per line, as the
	// library's newTextLayer(x, y, width, height, text) implies.
	public boolean lineReturn = true;

	/**
	 * These start empty rather than null, so their length can be read before any points are set.
	 */
	public int[] vectorX = new int[0];
	public int[] vectorY = new int[0];

	// Slot of driver.image that a GraphicsLayer draws.
	public int imageID;
	public GraphicsProcessDriver driver;

	public boolean clipping;
	public boolean resizing;
	public int clippingX;
	public int clippingY;
	public int clippingWidth;
	public int clippingHeight;

	public abstract void paint(Graphics2D g);

	/**
	 * Keeps the size and style and changes only the family.
	 */
	public void setFontName(String name) {
		font = new Font(name, font.getStyle(), font.getSize());
	}

	/**
	 * Keeps the family and style and changes only the size.
	 */
	public void setFontSize(int size) {
		font = new Font(font.getName(), font.getStyle(), size);
	}

	public void setFontBold(boolean isBold) {
		bold = isBold;
		setFontStyle();
	}

	public void setFontItalic(boolean isItalic) {
		italic = isItalic;
		setFontStyle();
	}

	/**
	 * As in Graphics2DProcessEngine, italic takes precedence over bold; the two are never combined.
	 */
	private void setFontStyle() {
		// Example: with bold and italic both true this gives Font.ITALIC. Clearing italic then
		// gives Font.BOLD, because the bold flag was kept.
		int style = italic ? Font.ITALIC : (bold ? Font.BOLD : Font.PLAIN);
		font = new Font(font.getName(), style, font.getSize());
	}

	/**
	 * Only references are dropped; coordinates, z and the flags keep their values. The font
	 * setters read font, so none of them may be called after this.
	 */
	public void disposeResource() {
		color = null;
		font = null;
		text = null;
		vectorX = null;
		vectorY = null;
		driver = null;
	}

}
