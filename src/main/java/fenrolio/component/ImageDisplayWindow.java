/*
 * Frame that holds one ImageDisplayPanel, loads images into it by file name or URL, and keeps it
 * sized to the frame. Each constructor calls init, which shows the frame at 600x600 and adds the
 * panel; some constructors then resize the frame, and most open an image. Each resize sets the
 * panel to the frame size less 20 pixels in height and calls fit. Closing the window disposes the
 * panel.
 */
package fenrolio.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Image display application
 *
 */
public class ImageDisplayWindow extends JFrame implements  ComponentListener,  WindowListener{

	private int defaultWidth = 600;
	private int defaultHeight = 600;
	private Dimension frameDim = new Dimension();
	/**
	 * Created along with the frame; stop disposes it and sets it to null.
	 */
	private ImageDisplayPanel imgPanel = new ImageDisplayPanel();

	public void stop(){
		frameDim = null;
		if(imgPanel!=null){
			imgPanel.dispose();
			imgPanel=null;
		}
	}

	public ImageDisplayWindow(){
		init();
	}

	public ImageDisplayWindow(String fileName){
		init();
		open(fileName);
		repaint();
	}

	public ImageDisplayWindow(String fileName, int width, int height){
		init();
		setBounds(0, 0, width, height);
		imgPanel.setBounds(0, 0, width, height);
		open(fileName);
		repaint();
	}

	public ImageDisplayWindow(URL url){
		init();
		open(url);
		repaint();
	}

	public ImageDisplayWindow(URL url, int width, int height){
		init();
		setBounds(0, 0, width, height);
		imgPanel.setBounds(0, 0, width, height);
		open(url);
		repaint();
	}

	private void init(){
		addWindowListener(this);
		setBackground(Color.black);
		setVisible(true);
		setDimension(defaultWidth,defaultHeight);
		addWindowListener(this);
		this.addComponentListener(this);
		// 20 pixels less in height than the frame, matching componentResized.
		imgPanel.setBounds(0, 0, defaultWidth,defaultHeight-20);
		this.getContentPane().add(imgPanel);
	}

	public void open(String fileName){
		imgPanel.open(fileName);
		repaint();
	}
	public void open(URL url){
		imgPanel.open(url);
		repaint();
	}

	public void componentHidden(ComponentEvent e) {
	}
	public void componentMoved(ComponentEvent e) {
	}
	public void componentShown(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		try{
			try{
				// After stop, imgPanel is null, so the call below throws NullPointerException,
				// which is caught, and the resize is ignored.
				frameDim = this.getSize();
				int width = frameDim.width;
				int height = frameDim.height;
				imgPanel.setBounds(0, 0, width ,height-20);
				imgPanel.fit();
				repaint();
			}catch(NullPointerException e2){}
		}catch(IllegalArgumentException e1){}
	}

	public void setDimension(int width, int height){
		setBounds(0, 0, width, height);
		// Unlike init and componentResized, this gives the panel the full frame height.
		imgPanel.setBounds(0, 0, width, height);
		repaint();
	}

	public void windowOpened(WindowEvent event) {
	}
	public void windowClosed(WindowEvent event) {
	}
	public void windowClosing(WindowEvent event) {
		stop();
	}
	public void windowIconified(WindowEvent event) {
	}
	public void windowDeiconified(WindowEvent event) {
	}
	public void windowActivated(WindowEvent event) {
	}
	public void windowDeactivated(WindowEvent event) {
	}

}
