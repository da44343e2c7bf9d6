/*
 * Wraps a native AWT TextArea, giving set, append and read access to its text, and forwards its
 * mouse, wheel and key events, when EVENT_ENABLED is true, to the inherited event calls tagged
 * with this mount's id. Sizing, visibility, repaint and getComponent act directly on the area.
 */
package fenrolio.process.graphics.gui;

import java.awt.Component;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class NativeTextAreaMount extends GUIProcessMount implements MouseListener
                                                           ,MouseMotionListener
                                                           ,MouseWheelListener
														   ,KeyListener{

	public TextArea area;

    public NativeTextAreaMount(){
        type = NATIVE_TEXT_AREA_TYPE;

		area = new TextArea();
		area.setVisible(true);
        // component and area refer to the same TextArea, so code using either one reaches the same
        // widget.
        component = area;

		area.addMouseListener(this);
		area.addMouseMotionListener(this);
		area.addMouseWheelListener(this);
		area.addKeyListener(this);
    }

    public void setText(String s){
		area.setText(s);
	}

    public void appendText(String s){
		// Adds s directly after the current text, with no separator or newline inserted.
		area.append(s);
	}

    public String getText(){
		return area.getText();
	}

	public void setBounds(int x,int y,int w,int h){
		// No preferred size is set here, unlike the Swing mounts, since a TextArea is not a
		// JComponent.
		area.setBounds(x,y,w,h);
		area.repaint();
	}

	public void setVisible(boolean b){
		area.setVisible(b);
	}

	public void repaint(){
		area.repaint();
	}

	public Component getComponent(){
		return area;
	}


    public void keyPressed(KeyEvent e){
		// Every handler returns early while EVENT_ENABLED is false, so such events are dropped,
		// not queued.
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
