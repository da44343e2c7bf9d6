/*
 * Shows one image in a Swing panel that the user can pan by left-dragging and zoom with the mouse
 * wheel. It redraws quickly while the user interacts and then once more at higher quality. Images
 * load through open or wake into baseImage, and fit computes half-extents that letterbox the image
 * in the panel's current size. Mouse handlers change shiftX, shiftY and magnification, repaint at
 * once with fastFrag set, and then arm delayRepaintInt. The background thread in run counts
 * delayRepaintInt down in 100 ms ticks and, on reaching 1, triggers the final repaint.
 */
package fenrolio.component;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Image display component (draggable)
 *
 */
public class ImageDisplayPanel extends JPanel
	implements java.lang.Runnable, MouseListener, MouseMotionListener, MouseWheelListener{

	/**
	 * baseImage is the loaded picture; scaledImage holds a smooth-scaled copy only for the length
	 * of one paint call.
	 */
	private Image baseImage, scaledImage;

	/**
	 * Source of the current image; wake reloads from file when it is non-null, otherwise from url.
	 */
	private File file;

	private URL url;

	/**
	 * Initial bounds applied by init; constructors that take a size must set these before calling
	 * init.
	 */
	private int defaultWidth = 600;
	private int defaultHeight = 400;

	/**
	 * Panel centre in pixels, set by fit; magnification scales the image about this point.
	 */
	private int centerX = 0;   // 画像の位置
	private int centerY = 0;   // 画像の位置
	/**
	 * Pan offset measured at magnification 1; paint multiplies it by magnification, so dragging
	 * divides screen movement by magnification.
	 */
	private int shiftX = 0;   // 画像の移動量
	private int shiftY = 0;   // 画像の移動量
	/**
	 * Half the drawn width and height at magnification 1, set by fit; paint draws a box of
	 * 2*clip*magnification centred on the centre plus the shift.
	 */
	private int clipX = 1;   // カットサイズ
	private int clipY = 1;  // カットサイズ
	private double magnification = 1.0;
	/**
	 * Value from before the last wheel step; paint restores it if drawing throws
	 * NullPointerException or ArrayIndexOutOfBoundsException.
	 */
	private double magnificationStock = 1.0;

	private int mouseDraggSX;
	private int mouseDraggSY;
	private int mouseDraggEX;
	private int mouseDraggEY;
	/**
	 * Fractional pan left over from earlier drag events, so slow drags at high magnification still
	 * add up.
	 */
	private double dragRestX = 0;
	private double dragRestY = 0;

	/**
	 * True while the user interacts or while the thread shows its interim frame; paint then scales
	 * with drawImage instead of getScaledInstance.
	 */
	public boolean fastFrag = true;

	//画像描画スレッド
	private Thread thread = null;
	/**
	 * Tick length in milliseconds for the repaint thread.
	 */
	private int wait = 100;
	/**
	 * Loop condition of run; it is volatile so that stop and sleep, called from another thread,
	 * end the loop.
	 */
	private volatile boolean mainRoopFrag = true;
	private boolean repaintRequestFrag = false;
	private boolean repaintingDisplayFrag = false;
	/**
	 * Countdown in ticks until the quality repaint: 0 means idle, 1 means fire now, and larger
	 * values count down. Example: fit sets 3, so the loop goes 3 to 2 to 1 across two 100 ms
	 * sleeps and fires on the third pass.
	 */
	private int delayRepaintInt = 0;
	private boolean sleepingFrag = false;

	public static int PAINT_MODE_SMOOTH = 1;
	public static int PAINT_MODE_FAST =2 ;
	private int paintMode = PAINT_MODE_SMOOTH;

	/**
	 * Returns whether the panel is sleeping
	 */
	public boolean isSleeping(){
		return sleepingFrag;
	}

	/**
	 * Getter of image file
	 * @return image file
	 */
	public File getFile(){
		return file;
	}
	/**
	 * Sets refresh mode(PAINT_MODE_SMOOTH/PAINT_MODE_FAST)
	 * @param mode PAINT_MODE_SMOOTH(it is default)/PAINT_MODE_FAST
	 */
	public void setPaintMode(int mode){
		paintMode = mode;
	}
	/**
	 * Getter of refresh mode(PAINT_MODE_SMOOTH/PAINT_MODE_FAST)
	 * @param mode
	 */
	public int getPaintMode(int mode){
		return paintMode;
	}

	/**
	 * フリーズする．フリーズさせる．
	 */
	public void sleep(){
		// Drops the image and ends the thread; while sleepingFrag is set, paint draws nothing, so
		// wake must reload the image before it can show again.
		baseImage = null;
		mainRoopFrag = false;
		stop();
		sleepingFrag = true;
	}

	public void wake(){
		try {
			// Reloads from file if it is set, else from url; open(URL) clears file so that this
			// branch picks the URL.
			baseImage = (file != null) ? ImageIO.read(file) : ImageIO.read(url);
		} catch(IOException e) {
		}
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(baseImage, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
		}
		// The flag must be true before start, because a new thread whose loop flag is false exits
		// at once.
		mainRoopFrag = true;
		start();
		fit();
		sleepingFrag = false;
	}

	public void start(){
		// Only one thread is made; stop nulls the reference so that a later start can make
		// another.
		if (thread == null){
			thread = new Thread(this);
			thread.start();
		}
	}

	public void stop(){
		if (thread != null){
			mainRoopFrag = false;
			thread = null;
		}
	}

	@Override
	public void run(){
		// One pass per tick. At count 1 it draws a fast frame carrying the NOW PAINTING label,
		// waits one tick, and then clears fastFrag and repaints in the chosen paint mode.
		while (mainRoopFrag){
			if(delayRepaintInt>1){
				delayRepaintInt--;
			}else if(delayRepaintInt==1){
				repaintingDisplayFrag = true;
				fastFrag = true;
				repaint();
				try{Thread.sleep(wait);}catch(InterruptedException e){}
				repaintingDisplayFrag = false;
				fastFrag = false;
				repaint();
				delayRepaintInt=0;
			}
			try {
				Thread.sleep(wait);
			}
			catch (InterruptedException e){}
		}
	}

	public void dispose(){
		stop();
		baseImage = null;
	}

	public ImageDisplayPanel(){
		init();
	}

	public ImageDisplayPanel(String fileName, int width, int height){
		// The sizes are set before init, which uses them for setBounds, and before fit, which
		// reads the panel size.
		defaultWidth = width;
		defaultHeight = height;
		init();
		open(fileName);
		file = new File(fileName);
		fit();
	}

	public ImageDisplayPanel(String fileName, int width, int height, int paintMode){
		this.paintMode = paintMode;
		defaultWidth = width;
		defaultHeight = height;
		init();
		open(fileName);
		file = new File(fileName);
		fit();
	}

	public ImageDisplayPanel(File file, int width, int height){
		defaultWidth = width;
		defaultHeight = height;
		init();
		 open(file.toString());
		this.file = file;
		 fit();
	}

	public ImageDisplayPanel(URL url){
		init();
		open(url);
		fit();
	}

	/**
	 * Initiates panel  (automatically called).
	 */
	public void init(){
		setBackground(Color.black);
		// The panel starts at the default size so that fit has real dimensions before any later
		// resize.
		setBounds(0, 0, defaultWidth, defaultHeight);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		// The repaint thread starts here, so every constructor runs it.
		start();
	}

	/**
	 * Open image file
	 * @param fileName
	 */
	public void open(String fileName){
		try{
			baseImage = ImageIO.read(new File(fileName));
		}catch(IOException e){
		}
		// Waits on a MediaTracker until the image reports complete, so that fit reads its real
		// width and height.
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(baseImage, 0);
		try {
			tracker.waitForAll();
		}
		catch (InterruptedException e) {
		}
		// Recording file lets wake reload the same image after sleep.
		file = new File(fileName);
		fit();
	}

	/**
	 * Open image file
	 * @param file
	 */
	public void open(File file){
		try{
			baseImage = ImageIO.read(file);
		}catch(IOException e){
		}
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(baseImage, 0);
		try {
			tracker.waitForAll();
		}
		catch (InterruptedException e) {
		}
		this.file = file;
		fit();
	}

	/**
	 * Open image file
	 * @param url
	 */
	public void open(URL url){
		try{
			baseImage = ImageIO.read(url);
		}catch(IOException e){
		}
		this.url = url;
		// Clearing file makes wake read from url instead.
		file = null;
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(baseImage, 0);
		try {
			tracker.waitForAll();
		}
		catch (InterruptedException e) {
		}
		fit();
	}

	/**
	 * ウィンドウのサイズにあわせます
	 */
	public void fit(){
		try{
			int wcw = getWidth();
			int wch = getHeight();
			int bw = baseImage.getWidth(this);
			int bh = baseImage.getHeight(this);
			// Ratios of image size to panel size; the larger ratio marks the limiting axis.
			double x = (double)bw/(double)wcw;
			double y = (double)bh/(double)wch;

			// The image is relatively wider, so it fills the width and is centred vertically.
			// Example: a 600x400 panel and a 1200x400 image give x=2 and y=1. The scaled height is
			// then 200 and iy=100, so clipX=300 and clipY=100, and paint draws 600x200 at (0,100).
			if(x>=y){
				int iy = ( (int)((double)wch-(double)bh*((1.0)/x)) ) / 2;
				centerX = wcw/2;
				centerY = wch/2;
				clipX = wcw/2;
				clipY = wch/2-iy;
				shiftX = 0;
				shiftY = 0;
			}

			// The image is relatively taller, so it fills the height and the margins ix go to the
			// left and right.
			if(x<y){
				int ix = ( (int)((double)wcw-(double)bw*((1.0)/y)) ) / 2;
				centerX = wcw/2;
				centerY = wch/2;
				clipX = wcw/2-ix;
				clipY = wch/2;
				shiftX = 0;
				shiftY = 0;
			}

			// Arms the quality repaint three ticks ahead instead of scaling smoothly at once.
			delayRepaintInt=3;
		}catch(NullPointerException e){
		}
	}

	public void paint(Graphics g) {
		if(!sleepingFrag){
			try{
				MediaTracker tracker = new MediaTracker(this);
				tracker.addImage(baseImage, 0);
				try {
					tracker.waitForAll();
				}
				catch (InterruptedException e){}

				//描画
				g.setColor(Color.black);
				g.fillRect(0,0,this.getWidth(),this.getHeight());
				// Left edge = centerX + shiftX*m - clipX*m and width = 2*clipX*m; with m=1 and no
				// shift this is the fitted box from fit.
				if(fastFrag){
					//ボカシ塗りつぶし
					g.drawImage(baseImage, centerX+ (int)(shiftX*magnification) -(int)(clipX*magnification), centerY+ (int)(shiftY*magnification)  -(int)(clipY*magnification), (int)(clipX*magnification)*2, (int)(clipY*magnification)*2, null);
				}else{
					if(paintMode==PAINT_MODE_SMOOTH){
						//詳細
						scaledImage = baseImage.getScaledInstance( (int)(clipX*magnification)*2,(int)(clipY*magnification)*2, Image.SCALE_SMOOTH);
						g.drawImage(scaledImage, centerX+ (int)(shiftX*magnification) -(int)(clipX*magnification), centerY+ (int)(shiftY*magnification)  -(int)(clipY*magnification), null);
						scaledImage = null;
						//メモリ解放
					}else if(paintMode==PAINT_MODE_FAST){
						g.drawImage(baseImage, centerX+ (int)(shiftX*magnification) -(int)(clipX*magnification), centerY+ (int)(shiftY*magnification)  -(int)(clipY*magnification), (int)(clipX*magnification)*2, (int)(clipY*magnification)*2, null);
					}
				}

			}catch(NegativeArraySizeException e){
				// On a scaling failure or a memory shortage, the frame falls back to drawImage's
				// own scaling.
				g.setColor(Color.black);
				g.fillRect(0,0,this.getWidth(),this.getHeight());
				g.drawImage(baseImage, centerX+ (int)(shiftX*magnification) -(int)(clipX*magnification), centerY+ (int)(shiftY*magnification)  -(int)(clipY*magnification), (int)(clipX*magnification)*2, (int)(clipY*magnification)*2, null);
			}catch(OutOfMemoryError e){
				//メモリー枯渇時の保険処理
				g.setColor(Color.black);
				g.fillRect(0,0,this.getWidth(),this.getHeight());
				g.drawImage(baseImage, centerX+ (int)(shiftX*magnification) -(int)(clipX*magnification), centerY+ (int)(shiftY*magnification)  -(int)(clipY*magnification), (int)(clipX*magnification)*2, (int)(clipY*magnification)*2, null);
			}catch(NullPointerException | java.lang.ArrayIndexOutOfBoundsException  e){
				// Returns to the magnification from before the last wheel step.
				magnification=magnificationStock;
			}

			// The label is drawn twice, black offset by 2 pixels and then white, so it stays
			// readable on any image; the flag is cleared after one frame.
			if(this.repaintingDisplayFrag){
				g.setFont(new Font("Dialog", Font.BOLD, 22));
				g.setColor(Color.black);
				g.drawString("NOW  PAINTING", 12, 32);
				g.setColor(Color.white);
				g.drawString("NOW  PAINTING", 10, 30);
				repaintingDisplayFrag = false;
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e)){
			// A drag starts in fast mode, and the press point becomes the reference for the first
			// drag event.
			fastFrag = true;
			mouseDraggSX = e.getX();
			mouseDraggSY = e.getY();
			dragRestX = 0;
			dragRestY = 0;
		}
	}
	@Override
	public void mouseDragged(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e)){
			mouseDraggEX = e.getX();
			mouseDraggEY = e.getY();
			// Screen movement divided by magnification, plus the carried remainder; only the
			// integer part enters the shift. Example: at magnification 2, two 3-pixel moves give
			// 1.5 (shift +1, rest 0.5) and then 2.0 (shift +2).
			double moveX = dragRestX + (mouseDraggEX - mouseDraggSX) / magnification;
			double moveY = dragRestY + (mouseDraggEY - mouseDraggSY) / magnification;
			shiftX = shiftX + (int)moveX;
			shiftY = shiftY + (int)moveY;
			dragRestX = moveX - (int)moveX;
			dragRestY = moveY - (int)moveY;
			mouseDraggSX = e.getX();
			mouseDraggSY = e.getY();
			// Cancels any pending quality repaint while the drag continues.
			delayRepaintInt=0;
			repaint();
		}
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e)){
			// Releasing the button schedules the quality repaint.
			delayRepaintInt=3;
		}
	}
	@Override
	public void mouseMoved(MouseEvent e) {
	}
	@Override
	public void mouseEntered(MouseEvent e) {
	}
	@Override
	public void mouseExited(MouseEvent e) {
	}
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e){
		fastFrag = true;
		// Saved so that paint can restore it if the new scale fails.
		magnificationStock =  magnification;
		int roll = e.getWheelRotation();
		// Positive rotation enlarges by 10 percent and negative rotation divides by 1.1; zero
		// leaves the scale unchanged.
		if(roll>0){
			magnification = magnification * 1.1;
		}if(roll<0){
			magnification = magnification / 1.1;
		}

		repaint();
		// A longer delay of 30 ticks, about three seconds, keeps repeated wheel steps in fast
		// mode; each step restarts the count.
		delayRepaintInt=30;
	}

}
