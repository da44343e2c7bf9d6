/*
 * Shows an image inside a Swing label and forwards the label's mouse, wheel and key events, when
 * EVENT_ENABLED is true, to the inherited event calls tagged with this mount's id. setImage sets
 * the shown image, but repaint replaces it with the driver's image at graphicsID.
 */
package fenrolio.process.graphics.gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class ImageLabelMount extends GUIProcessMount implements MouseListener
                                                           ,MouseMotionListener
                                                           ,MouseWheelListener
														   ,KeyListener{

	public JLabel label;

	public ImageIcon icon;

	public Image image;

	/**
	 * Only stored and returned by its accessors here; nothing in this class reads it when choosing
	 * which image to show.
	 */
	public int imageID;

    public ImageLabelMount(){
        type = TEXT_LABEL_TYPE;

		label = new JLabel();
        label.setBounds(0,0,10,10);
        component = label;
		label.setVisible(true);

		icon = new ImageIcon();
		// The label keeps this one icon; later image changes update the icon rather than install a
		// new one.
		label.setIcon(icon);

		label.addMouseListener(this);
		label.addMouseMotionListener(this);
		label.addMouseWheelListener(this);
		label.addKeyListener(this);
    }

	public void setImageID(int i){
		imageID = i;
	}

	public int getImageID(){
		return imageID;
	}

	public void setImage(Image ii){
		image = ii;
		icon.setImage(image);
		label.repaint();
	}

	public void repaint(){
		// Always ends with image equal to driver.image[graphicsID], so an image given to setImage
		// lasts only until the next repaint unless the driver's slot holds that same image.
		if(image != driver.image[graphicsID]){
			image = driver.image[graphicsID];
		}

		icon.setImage(image);

		label.setIcon(icon);

		label.repaint();
	}

	public void setBounds(int x,int y,int w,int h){
		// Also sets the preferred size to w by h, so a layout manager that sizes by preferred size
		// keeps it; the cast holds because component is the JLabel made in the constructor.
		component.setBounds(x,y,w,h);
		((JComponent)component).setPreferredSize(new Dimension(w,h));
		component.repaint();
	}


    public void keyPressed(KeyEvent e){
		if(EVENT_ENABLED == false)return;
		keyPressedEventCall(id,e);
	}

	public void keyReleased(KeyEvent e){
		if(EVENT_ENABLED == false)return;
		keyReleasedEventCall(id,e);
	}

	public void keyTyped(KeyEvent e){
		if(EVENT_ENABLED == false)return;
		keyTypedEventCall(id,e);
	}

	public void mouseMoved(MouseEvent e){
		if(EVENT_ENABLED == false)return;
		mouseMovedEventCall(id,e);
	}

	public void mouseEntered(MouseEvent e){
		if(EVENT_ENABLED == false)return;
		mouseEnteredEventCall(id,e);
	}

	public void mouseExited(MouseEvent e){
		if(EVENT_ENABLED == false)return;
		mouseExitedEventCall(id,e);
	}

	public void mousePressed(MouseEvent e){
		if(EVENT_ENABLED == false)return;
		mousePressedEventCall(id,e);
	}

	public void mouseReleased(MouseEvent e){
		if(EVENT_ENABLED == false)return;
		mouseReleasedEventCall(id,e);
	}

	public void mouseClicked(MouseEvent e){
		if(EVENT_ENABLED == false)return;
		mouseClickedEventCall(id,e);
	}

	public void mouseDragged(MouseEvent e){
		if(EVENT_ENABLED == false)return;
		mouseDraggedEventCall(id,e);
	}

	public void mouseWheelMoved(MouseWheelEvent e){
		if(EVENT_ENABLED == false)return;
		mouseWheelMovedEventCall(id,e);
	}
}
