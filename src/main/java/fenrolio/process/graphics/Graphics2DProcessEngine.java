package fenrolio.process.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import fenrolio.process.driver.GraphicsProcessDriver;
import fenrolio.process.graphics.graphics2d.layer.Graphics2DProcessLayer;

/**
 * 2Dエンジン
 * <p>
 * 2D描画が記述されたクラス<br>
 *
 */
public class Graphics2DProcessEngine {
    GraphicsProcessDriver driver;
    public java.awt.Image image;
	public int id;
	public int imageID;
	public Graphics2D graphics;
	private BufferedImage bufferedImage;

	private int[] pixel;

	private int[] priorityList;

	private double[] zList;

	Color backgroundColor = Color.white;
	Color drawColor;

    Font font;
	FontMetrics fontMetrics;

	boolean bold;
	boolean italic;

	int red = -1;
	int green = -1;
	int blue = -1;
	int alpha = -1;

	int bgRed = 0;
	int bgGreen = 0;
	int bgBlue = 0;
	int bgAlpha = 0;

	public int width;
	public int height;

    int bufferedWidth;
    int bufferedHeight;

	private String lineFeedCode;

    private Graphics2DProcessLayer[] layer;
    int layerRegistered = 0;

    /**
     * コンストラクタ
     */
	public Graphics2DProcessEngine () {
	}

	/**
     * コンストラクタ
     * @param driver 画像管理ドライバ
	 */
	public Graphics2DProcessEngine (GraphicsProcessDriver driver) {
		this.driver = driver;
		init();
		font = new Font("Dialog", Font.PLAIN, 10);
	}

	/**
	 * 2D描画エンジンの初期化を行う
	 */
	public void init() {
		// The engine starts with one empty layer slot.
		layer = new Graphics2DProcessLayer[1];
		layerRegistered = 1;
		priorityList = new int[1];
		zList = new double[1];
		// drawString splits text on this separator.
		lineFeedCode = System.getProperty("line.separator");
	}

	/**
	 * フォントを設定する
	 * @param font フォント
	 */
	public void setFont(Font font) {
		this.font = font;
		if (graphics != null) {
			// Metrics are refreshed only when a Graphics exists; setCanvasSize refreshes them
			// later.
			fontMetrics = graphics.getFontMetrics(this.font);
			graphics.setFont(this.font);
		}
	}

	/**
	 * フォントサイズを設定する
	 * @param size フォントサイズ
	 */
	public void setFontSize(int size) {
		// Keeps the family and style and changes only the size.
		int fontSize = font.getSize();
		String fontFamily = font.getName();
		int fontFontStyle = font.getStyle();
		setFont(new Font(fontFamily, fontFontStyle, size));
	}

	/**
	 * フォントの種類を設定する
	 * @param fontFamily フォントの種類
	 */
	public void setFontName(String fontFamily) {
		int fontSize = font.getSize();
		String fontName = font.getName();
		int fontFontStyle = font.getStyle();
		setFont(new Font(fontFamily, fontFontStyle, fontSize));
	}

	/**
	 * フォントを太字に設定するか選択する
	 * @param isBold 太字にする場合はtrue 太字にしない場合はfalse
	 */
	public void setFontBold(boolean isBold) {
		int fontSize = font.getSize();
		String fontName = font.getName();
		int tempFontStyle = font.getStyle();
		bold = isBold;
		int fontFontStyle = 0;
		// Italic takes precedence over bold; the two styles are never combined.
		if (italic) {
			fontFontStyle = Font.ITALIC;
		} else if (bold) {
			fontFontStyle = Font.BOLD;
		}
		setFont(new Font(fontName, fontFontStyle, fontSize));
	}

	/**
	 * フォントを斜体に設定するか選択する
	 * @param isItalic 斜体にする場合はtrue 斜体にしない場合はfalse
	 */
	public void setFontItalic(boolean isItalic) {
		int fontSize = font.getSize();
		String fontName = font.getName();
		int tempFontStyle = font.getStyle();
		italic = isItalic;
		int fontFontStyle = 0;
		// Same rule as setFontBold: italic wins over bold.
		if (italic) {
			fontFontStyle = Font.ITALIC;
		} else if (bold) {
			fontFontStyle = Font.BOLD;
		}
		setFont(new Font(fontName, fontFontStyle, fontSize));
	}

	/**
	 * 描画の優先順位を設定する
	 */
	public void setPriority() {
		// priorityList and zList must be as long as layer; addLayer resizes all three together.
		for (int i = 0; i < layer.length; i++) {
			priorityList[i] = i;
			if (layer[i] == null) {
				zList[i] = 0d;
			} else {
				zList[i] = layer[i].z;
			}
		}

		int i;
		int j;
		int gap;
		boolean swapped;
		int temp;

		// Comb sort by z in descending order, shrinking the gap by 10/13 each pass; with 8 slots
		// the gaps are 6, 4, 3, 2. Empty slots count as z 0.
		gap = layer.length * 10 / 13;
		while (gap > 1) {
			for (i = 0; i + gap < layer.length; i++) {
				if (zList[priorityList[i]] < zList[priorityList[i + gap]]) {
					temp = priorityList[i];
					priorityList[i] = priorityList[i + gap];
					priorityList[i + gap] = temp;
				}
			}
			gap = (gap * 10) / 13;
		}
		// Adjacent-swap passes finish the order once the gap reaches 1, repeating until a pass
		// makes no swap.
		do {
			swapped = false;
			for (j = 0; j + 1 < layer.length; j++) {
				if (zList[priorityList[j]] < zList[priorityList[j+1]]) {
					temp = priorityList[j];
					priorityList[j] = priorityList[j + 1];
					priorityList[j + 1] = temp;
					swapped = true;
				}
			}
		} while (swapped);
	}

	/**
	 * Graphics2Dレイヤーを描画する
	 */
	public void repaint2D() {
		this.clearCanvas();
		this.setPriority();
		// Layers are painted in priorityList order, so the highest z is painted first and lower z
		// is painted over it.
		for (int i = 0; i < layer.length; i++) {
			if (layer[priorityList[i]] != null) {
				layer[priorityList[i]].paint(graphics);
			}
		}
	}

	/**
	 * Graphics2Dレイヤーを追加する
	 * @param layer Graphics2Dレイヤー
	 */
	public void addLayer(Graphics2DProcessLayer layer) {
		int length = this.layer.length;
		for (int i = 0; i < length; i++) {
			if (this.layer[i] == null) {
				this.layer[i] = layer;
				return;
			}
		}

		// No free slot is left, so the array doubles (1, 2, 4, ...) and the new layer goes in the
		// first new slot.
		Graphics2DProcessLayer[] layers = new Graphics2DProcessLayer[length];
		for (int i = 0; i < length; i++) {
			layers[i] = this.layer[i];
		}

		this.layer = new Graphics2DProcessLayer[length * 2];
		for (int i = 0; i < length; i++) {
			this.layer[i] = layers[i];
		}

		// These are only sized here; setPriority refills them on every repaint.
		priorityList = new int[length * 2];
		zList = new double[length * 2];

		this.layer[length] = layer;
		layerRegistered++;
	}

	/**
	 * Graphics2Dレイヤーを削除する
	 * @param layer Graphics2Dレイヤー
	 */
	public void removeLayer(Graphics2DProcessLayer layer) {
		for (int i = 0; i < this.layer.length; i++) {
			if (this.layer[i] == layer) {
				// The slot is cleared rather than removed, so addLayer can reuse it and the array
				// never shrinks.
				this.layer[i] = null;
			}
		}
	}

	public void disposeResource() {
		image = null;
		driver = null;
		pixel = null;
		drawColor = null;
		backgroundColor = null;
		if (graphics != null) {
			graphics.dispose();
			graphics = null;
		}
		if (bufferedImage != null) {
			bufferedImage = null;
		}
	}

	public java.awt.Image getCanvasImage() {
		return image;
	}

	public void setCanvasSize(int width, int height) {
		this.width = width;
		this.height = height;
		Graphics2D tempGraphics = graphics;
		Image tempImage = image;
		// The new image is made before the old Graphics is disposed, and the old image is copied
		// to the top-left of the new one.
		bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image = bufferedImage;
		graphics = (Graphics2D)image.getGraphics();
		if (tempGraphics != null) {
			tempGraphics.dispose();
			tempGraphics = null;
		}
		graphics.drawImage(tempImage, 0, 0, null);
		tempImage = null;
		// A new Graphics starts with its own font, so the current font and its metrics are applied
		// again.
		if (font != null) {
			fontMetrics = graphics.getFontMetrics(font);
			graphics.setFont(font);
		}
		// Forces setBuffer to reallocate the pixel buffer at the new size.
		bufferedWidth = -1;
		bufferedHeight = -1;
	}

	/**
	 * 描画色のRGBA値を設定する
	 * @param red 赤成分
	 * @param green 緑成分
	 * @param blue 青成分
	 * @param alpha アルファ値
	 */
	public void setColor(int red, int green, int blue, int alpha) {
		// Components start at -1, so the first call always builds a Color. On a hit, the cached
		// colour is still applied because other calls may have changed the Graphics colour.
		if (this.red == red && this.green == green && this.blue == blue && this.alpha == alpha) {
			graphics.setColor(drawColor);
			return;
		}

		Color nextColor = new Color(red, green, blue, alpha);
		drawColor = nextColor;
		graphics.setColor(drawColor);

		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	/**
	 * 背景色のRGBA値を設定する
	 * @param red 赤成分
	 * @param green 緑成分
	 * @param blue 青成分
	 * @param alpha アルファ値
	 */
	public void setBackground(int red, int green, int blue, int alpha) {
		// Background components start at 0, so a call with all zeros returns here without changing
		// backgroundColor.
		if (this.bgRed == red && this.bgGreen == green && this.bgBlue == blue && this.bgAlpha == alpha) {
			return;
		}

		Color nextBackgroundColor = new Color(red, green, blue, alpha);
		backgroundColor = nextBackgroundColor;

		this.bgRed = red;
		this.bgGreen = green;
		this.bgBlue = blue;
		this.bgAlpha = alpha;
	}

	/**
	 * 内部ピクセルバッファ領域を初期化する
	 */
	private void setBuffer() {
		// The buffer is reallocated only when the canvas size changes, so repeated clears reuse
		// it.
		if (pixel == null || width != bufferedWidth || height != bufferedHeight) {
			pixel = new int[width * height];
			bufferedWidth = width;
			bufferedHeight = height;
		}
	}

	/**
	 * 渡されたピクセルバイナリをBufferedImageに変換する
	 * @param red 赤
	 * @param green 緑
	 * @param blue 青
	 * @param alpha 透過
	 */
	public void setPixel(short[][] red, short[][] green, short[][] blue, short[][] alpha) {
        int canvasWidth = red.length;
        int canvasHeight = red[0].length;
        if (canvasWidth != this.width || canvasHeight != this.height) {
			// A new canvas is made when the input size differs; -1 forces setBuffer to reallocate.
			this.setCanvasSize(canvasWidth, canvasHeight);
			bufferedWidth = -1;
			bufferedHeight = -1;
        }
		setBuffer();
		int i = 0;
        for (int x = 0; x < width; x++) {
        	for (int y = 0; y < height; y++) {
				// Row-major index into the packed buffer; the input arrays are indexed [x][y], so
				// red.length is the width.
				int pixelIndex = x + y * width;
				// Packs one ARGB int per pixel. Alpha 255, red 16, green 32, blue 64 gives
				// 0xFF102040; alpha above 127 overflows into the sign bit, which is the expected
				// bit pattern.
				pixel[pixelIndex]
					= alpha[x][y] * 256 * 256 * 256
					+ red[x][y] * 256 * 256
					+ green[x][y] * 256
					+ blue[x][y];
        	}
        }
		// For TYPE_INT_ARGB the raster takes one packed int per pixel, which replaces pixels
		// without blending.
		bufferedImage.getRaster().setDataElements(0, 0, width, height, pixel);
	}

	/**
	 * BufferedImageをピクセルバイナリに変換する
	 * @return ピクセルバイナリ
	 */
	public int[] getPixel() {
		// getPixels returns four separate samples per pixel, so the result holds 4 * width *
		// height values.
		int[] pixel = new int[4 * width * height];
		try {
        	int x = 0;
        	int y = 0;
        	pixel = bufferedImage.getRaster().getPixels(x, y, width, height, pixel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pixel;
	}

	/**
	 * 画面をクリアする
	 * <p>
	 * このメソッドは、描画エリアの背景を塗りつぶしすメソッドです 背景色を透過にした場合、描画エリアをクリアします
	 */
	public void clearCanvas() {
		// A translucent background is written straight into the raster so that it replaces old
		// content; fillRect would blend it over what is already there.
		if (bgAlpha < 255) {
    		setBuffer();
        	//新たに取得したピクセルをBufferedImageに描画し、背景を透過する
            for (int x = 0; x < width; x++) {
            	for (int y = 0; y < height; y++) {
    				int pixelIndex = x + y * width;
    				pixel[pixelIndex]
    					= bgAlpha * 256 * 256 * 256
    					+ bgRed * 256 * 256
    					+ bgGreen * 256
    					+ bgBlue;
            	}
            }
    		//rasterデータを書き込む
    		bufferedImage.getRaster().setDataElements(0, 0, width, height, pixel);
		} else {
			// An opaque background can be filled normally; the drawing colour is restored
			// afterwards.
			graphics.setColor(backgroundColor);
			graphics.fillRect(0, 0, width, height);
			graphics.setColor(drawColor);
		}
	}

	/**
	 * 線分描画
	 * <p>
	 * このメソッドは、描画エリアに線分描画を行います
	 *
	 * @param x1 X座標１
	 * @param y1 Y座標１
	 * @param x2 X座標２
	 * @param y2 Y座標２
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		graphics.setColor(drawColor);
		graphics.drawLine(x1, y1, x2, y2);
	}

	/**
	 * 連続線分描画
	 * <p>
	 * このメソッドは、描画エリアに連続線分描画を行います
	 *
	 * @param x X座標列
	 * @param y Y座標列
	 */
	public void drawPolyline(int[] x, int[] y) {
		graphics.setColor(drawColor);
		graphics.drawPolyline(x, y, x.length);
	}

	/**
	 * 長方形描画
	 * <p>
	 * このメソッドは、描画エリアに長方形描画を行います
	 *
	 * @param x X座標
	 * @param y Y座標
	 * @param width 横幅
	 * @param height 高さ
	 */
	public void drawRect(int x, int y, int width, int height) {
		graphics.setColor(drawColor);
		graphics.drawRect(x, y, width, height);
	}

	/**
	 * 長方形塗り潰し描画
	 * <p>
	 * このメソッドは、描画エリアに長方形塗り潰し描画を行います
	 *
	 * @param x X座標
	 * @param y Y座標
	 * @param width 横幅
	 * @param height 高さ
	 */
	public void fillRect(int x, int y, int width, int height) {
		graphics.setColor(drawColor);
		graphics.fillRect(x, y, width, height);
	}

	/**
	 * 楕円描画
	 * <p>
	 * このメソッドは、描画エリアに楕円描画を行います
	 *
	 * @param x X座標
	 * @param y Y座標
	 * @param width 横幅
	 * @param height 高さ
	 */
	public void drawOval(int x, int y, int width, int height) {
		graphics.setColor(drawColor);
		graphics.drawOval(x, y, width, height);
	}

	/**
	 * 楕円塗り潰し描画
	 * <p>
	 * このメソッドは、描画エリアに楕円塗り潰し描画を行います
	 *
	 * @param x X座標
	 * @param y Y座標
	 * @param width 横幅
	 * @param height 高さ
	 */
	public void fillOval(int x, int y, int width, int height) {
		graphics.setColor(drawColor);
		graphics.fillOval(x, y, width, height);
	}

	/**
	 * 多角形描画
	 * <p>
	 * このメソッドは、描画エリアに多角形描画を行います
	 *
	 * @param x X座標列
	 * @param y Y座標列
	 */
	public void drawPolygon(int[] x, int[] y) {
		graphics.setColor(drawColor);
		graphics.drawPolygon(x, y, x.length);
	}


	/**
	 * 多角形塗りつぶし描画
	 * <p>
	 * このメソッドは、描画エリアに多角形塗りつぶし描画を行います
	 *
	 * @param x X座標列
	 * @param y Y座標列
	 */
	public void fillPolygon(int[] x, int[] y) {
		graphics.setColor(drawColor);
		graphics.fillPolygon(x, y, x.length);
	}

	/**
	 * 文字列描画
	 * <p>
	 * このメソッドは、描画エリアに文字列を指定幅で折り返して描画します
	 *
	 * @param str	表示したい文字列
	 * @param x 表示位置X座標
	 * @param y 表示位置Y座標
	 * @param width 折り返し幅
	 * @param interval 行間隔
	 */
	public void drawString(String str, int x, int y, int width, int interval) {
		graphics.setFont(font);
		// getLines measures with fontMetrics, so it must match the font being drawn.
		fontMetrics = graphics.getFontMetrics(font);
		// Only the platform line separator splits lines, and split drops trailing empty lines.
		String[] lines = str.split(lineFeedCode);
		String[][] strings = new String[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			strings[i] = this.getLines(lines[i], width);
		}
		// Each wrapped line moves down by interval, the same step across the whole string.
		int yRendered = y;
		for (int i = 0; i < strings.length; i++) {
			for (int j = 0; j < strings[i].length; j++) {
				this.drawString(strings[i][j], x, yRendered);
				yRendered += interval;
			}
		}
	}

	/**
	 * 文字列描画
	 * <p>
	 * このメソッドは、描画エリアに文字列を描画します
	 *
	 * @param str	表示したい文字列
	 * @param x 表示位置X座標
	 * @param y 表示位置Y座標
	 */
	public void drawString(String str, int x, int y) {
		graphics.setFont(font);
		graphics.drawString(str, x, y);
	}

	/**
	 * 画像描画
	 * <p>
	 * このメソッドは画像をそのままのサイズで描画します
	 *
	 * @param index 画像ID
	 * @param x X座標
	 * @param y Y座標
	 */
	public void drawGraphics(int index, int x, int y) {
		//イメージの描画
		java.awt.Image img = driver.image[index];
		graphics.drawImage(img, x, y, null);
	}

	/**
	 * 画像描画
	 * <p>
	 * このメソッドは指定されたサイズでイメージを描画します
	 *
	 * @param index 画像ID
	 * @param x X座標
	 * @param y Y座標
	 * @param width 横幅
	 * @param height 高さ
	 */
	public void drawGraphics(int index, int x, int y, int width, int height) {
		//イメージの描画
		java.awt.Image img = driver.image[index];
		graphics.drawImage(img, x, y, width, height, null);
	}

	/**
	 * イメージの描画
	 * <p>
	 * このメソッドはイメージの一部を切り取って描画します
	 *
	 * @param index 画像ID
	 * @param dstX1 切り取り後の描画X座標１
	 * @param dstY1 切り取り後の描画景Y座標１
	 * @param dstX2 切り取り後の描画X座標２
	 * @param dstY2 切り取り後の描画Y座標２
	 * @param srcX1 切り取り位置X座標１
	 * @param srcY1 切り取り位置Y座標１
	 * @param srcX2 切り取り位置X座標２
	 * @param srcY2 切り取り位置Y座標２
	 */
	public void drawGraphics(int index, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2) {
		//画像の描画
		java.awt.Image img = driver.image[index];
		graphics.drawImage(img, dstX1, dstY1, dstX2, dstY2, srcX1, srcY1, srcX2, srcY2, null);
	}

	/**
	 * 文字列を指定幅で折り返した行に分割する
	 */
	private String[] getLines(String line, int breakWidth) {
		char[] strArray = line.toCharArray();
		int strLength = fontMetrics.stringWidth(line);
		int i;

		int breakNum = 0;
		int lineNum = 1;
		int computingWidth = 0;

		for (i = 0; i <= line.length(); i++) {
			// A new line starts before character i once the width so far exceeds breakWidth.
			if (breakWidth < computingWidth) {
				lineNum++;
				// The new line starts with the carried character i-1; character i is added below.
				computingWidth = 0 + fontMetrics.charWidth(strArray[i - 1]);
			}
			if (i < line.length()) {
				computingWidth += fontMetrics.charWidth(strArray[i]);
			}
		}

		// The second pass records the same breaks as the count pass above, one slot per line.
		int[] breakPositions = new int[lineNum];
		computingWidth = 0;
		for (i = 0; i <= line.length(); i++) {
			if (breakWidth < computingWidth) {
				breakPositions[breakNum] = i - 1;
				breakNum++;
				computingWidth = 0 + fontMetrics.charWidth(strArray[i - 1]);
			}
			if (i < line.length()) {
				computingWidth += fontMetrics.charWidth(strArray[i]);
			}
		}

		String[] messages = new String[lineNum];
		messages[0] = line.substring(0, breakPositions[0]);
		for (i = 1; i < lineNum - 1; i++){
			messages[i] = line.substring(breakPositions[(i-1)], breakPositions[i]);
		}

		if (2 <= breakPositions.length) {
			messages[lineNum - 1] = line.substring(breakPositions[(lineNum - 2)], line.length());
		} else {
			messages[lineNum - 1] = line.substring(breakPositions[0], line.length());
		}

		return messages;
	}
}
