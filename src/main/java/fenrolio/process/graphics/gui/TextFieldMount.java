/*
 * Wraps a single-line Swing text field. setText and appendText change its content and repaint it,
 * and getText reads the content back. The constructor registers the mount as the field's mouse,
 * motion, wheel and key listener, and each handler forwards its event, with id, to the inherited
 * *EventCall method only while EVENT_ENABLED is true. A right click also opens a popup with the
 * cut, copy and paste actions that initAction prepares.
 */
package fenrolio.process.graphics.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;

public class TextFieldMount extends GUIProcessMount implements MouseListener,MouseMotionListener,MouseWheelListener,KeyListener
{	
	private Action cutAction;
	private Action copyAction;
	private Action pasteAction;
	private JPopupMenu popupMenu;
	
	public JTextField field;
	
	
	public TextFieldMount(){
		type=GUIProcessMount.TEXT_FIELD_TYPE;
		field=new JTextField();
		field.setBounds(0,0,10,10);
		component=field;
		field.setVisible(true);

		field.addMouseListener(this);
		field.addMouseMotionListener(this);
		field.addMouseWheelListener(this);
		field.addKeyListener(this);
		
		// Must run before any click reaches mouseClicked, which shows popupMenu.
		initAction();
	}
	
	
	public void initAction(){
		cutAction=new DefaultEditorKit.CutAction();
		copyAction=new DefaultEditorKit.CopyAction();
		pasteAction=new DefaultEditorKit.PasteAction();

		popupMenu=new JPopupMenu();
		popupMenu.add(cutAction);
		popupMenu.add(copyAction);
		popupMenu.add(pasteAction);
	}
	
	public void setText(String text){
		field.setText(text);
		field.repaint();
	}
	public void appendText(String text){
		// Rebuilds the whole string rather than inserting text, so "ab" plus "c" sets "abc". A
		// null argument adds the four characters "null", because that is how Java string
		// concatenation treats null.
		field.setText(field.getText()+text);
		field.repaint();
	}

	public String getText(){
		return field.getText();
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
		// Checked after forwarding, so the registered handlers still receive the right click
		// before the menu opens at the click point in field coordinates.
		if(SwingUtilities.isRightMouseButton(e))
			popupMenu.show(field,e.getX(),e.getY());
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
