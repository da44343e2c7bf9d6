/*
 * Wraps a single-line AWT TextField, giving set, append and read access to its text, and forwards
 * its mouse, wheel and key events, when EVENT_ENABLED is true, to the inherited event calls tagged
 * with this mount's id.
 */
package fenrolio.process.graphics.gui;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class NativeTextFieldMount extends GUIProcessMount implements MouseListener
                                                           ,MouseMotionListener
                                                           ,MouseWheelListener
														   ,KeyListener{

	public TextField field;

    public NativeTextFieldMount(){
        type = NATIVE_TEXT_FIELD_TYPE;
        field = new TextField();
        // Starts as a 10 by 10 box at the origin until it is resized.
        field.setBounds(0,0,10,10);
        component = field;
		field.setVisible(true);

		field.addMouseListener(this);
		field.addMouseMotionListener(this);
		field.addMouseWheelListener(this);
		field.addKeyListener(this);
    }

    public void setText(String s){
		field.setText(s);
		field.repaint();
	}

    public void appendText(String s){
		// TextField has no append method, so the whole text is read, joined with s and written
		// back; for "ab" and "c" the field ends as "abc".
		field.setText(field.getText()+s);
		field.repaint();
	}

    public String getText(){
		// Returns the text as it currently stands, including the user's own typing, not only what
		// setText or appendText wrote.
		return field.getText();
	}

    public void keyPressed(KeyEvent e){
		// Events arriving while EVENT_ENABLED is false are dropped; nothing records them for
		// later.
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
