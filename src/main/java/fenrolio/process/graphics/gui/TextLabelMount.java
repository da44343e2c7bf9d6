/*
 * Wraps a Swing label as a display-only mount. Its text can be set, appended and read, and
 * setBounds sizes it both absolutely and for layout managers. Its mouse, motion, wheel and key
 * events are forwarded, with id, to the inherited *EventCall methods while EVENT_ENABLED is true.
 */
package fenrolio.process.graphics.gui;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class TextLabelMount extends GUIProcessMount implements MouseListener,MouseMotionListener,MouseWheelListener,KeyListener
{

	public JLabel label;

	public TextLabelMount(){
		type=GUIProcessMount.TEXT_LABEL_TYPE;
		label=new JLabel();
		// Starts at 10 by 10 at the origin until setBounds supplies real bounds.
		label.setBounds(0,0,10,10);
		component=label;
		label.setVisible(true);

		label.addMouseListener(this);
		label.addMouseMotionListener(this);
		label.addMouseWheelListener(this);
		label.addKeyListener(this);
	}

	
	public void setText(String text){
		label.setText(text);
	}
	public void appendText(String text){		
		// Appends to the current text, so "Score: " followed by appendText("5") shows "Score: 5".
		label.setText(label.getText()+text);
	}

	public String getText(){
		return label.getText();
	}

	public void setBounds(int x,int y,int w,int h){
		component.setBounds(x,y,w,h);	
		((JComponent)component).setPreferredSize(new Dimension(w,h));
		component.repaint();
	}

	
	public void keyPressed(KeyEvent e){
		if(EVENT_ENABLED==false)
			return;
		keyPressedEventCall(id,e);
	}
	public void keyReleased(KeyEvent e){
		if(EVENT_ENABLED==false)
			return;
		keyReleasedEventCall(id,e);
	}
	public void keyTyped(KeyEvent e){
		if(EVENT_ENABLED==false)
			return;
		keyTypedEventCall(id,e);
	}
	
	public void mouseMoved(MouseEvent e){
		if(EVENT_ENABLED==false)
			return;
		mouseMovedEventCall(id,e);
	}
	public void mouseEntered(MouseEvent e){
		if(EVENT_ENABLED==false)
			return;
		mouseEnteredEventCall(id,e);
	}
	public void mouseExited(MouseEvent e){
		if(EVENT_ENABLED==false)
			return;
		mouseExitedEventCall(id,e);
	}
	public void mousePressed(MouseEvent e){
		if(EVENT_ENABLED==false)
			return;
		mousePressedEventCall(id,e);
	}
	public void mouseReleased(MouseEvent e){
		if(EVENT_ENABLED==false)
			return;
		mouseReleasedEventCall(id,e);
	}
	public void mouseClicked(MouseEvent e){		
		if(EVENT_ENABLED==false)
			return;
		mouseClickedEventCall(id,e);
	}
	public void mouseDragged(MouseEvent e){
		if(EVENT_ENABLED==false)
			return;
		mouseDraggedEventCall(id,e);			
	}
	public void mouseWheelMoved(MouseWheelEvent e){
		if(EVENT_ENABLED==false)
			return;
		mouseWheelMovedEventCall(id,e);
	}
	
}
