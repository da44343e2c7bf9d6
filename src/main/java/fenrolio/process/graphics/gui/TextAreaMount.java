/*
 * Puts a Swing text area inside a scroll pane and forwards the area's input events, with id, to
 * the inherited *EventCall methods while EVENT_ENABLED is true. The listeners sit on the area, but
 * setBounds, setVisible and getComponent act on the scroll pane, so the pane is what a container
 * should hold. After a right click has been forwarded, it opens a cut, copy and paste popup menu
 * that is built once in the constructor.
 */
package fenrolio.process.graphics.gui;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;

public class TextAreaMount extends GUIProcessMount implements MouseListener,MouseMotionListener,MouseWheelListener,KeyListener
{
	private Action cutAction;
	private Action copyAction;
	private Action pasteAction;
	private JPopupMenu popupMenu;

	public JTextArea area;
	public JScrollPane pane;

	public TextAreaMount(){
		type=GUIProcessMount.TEXT_AREA_TYPE;
		area=new JTextArea();
		area.setVisible(true);
		pane=new JScrollPane(area);		
		pane.setVisible(true);
		pane.setBounds(0,0,10,10);
		// The inherited component field holds the inner area, not the scroll pane that
		// getComponent returns, so code that reads the field directly gets the area.
		component=area;
		area.addMouseListener(this);
		area.addMouseMotionListener(this);
		area.addMouseWheelListener(this);
		area.addKeyListener(this);	
		
		// Must run in the constructor because mouseClicked uses popupMenu.
		initAction();
	}

	/**
	 * The editor-kit actions are not tied to this area; they act on the focused text component
	 * when a menu item is chosen. Calling this method again replaces both the actions and the
	 * menu.
	 */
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
		area.setText(text);
	}
	public void appendText(String text){
		area.append(text);
	}

	public String getText(){
		return area.getText();
	}

	public void setBounds(int x,int y,int w,int h){
		// Bounds go only to the scroll pane; the area is sized inside the pane's viewport.
		pane.setBounds(x,y,w,h);
		area.repaint();
		pane.repaint();
	}

	public void setVisible(boolean b){
		area.setVisible(b);
		pane.setVisible(b);
	}
	public void repaint(){
		area.repaint();
		pane.repaint();
	}

	public Component getComponent(){
		return pane;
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
		// Shows the popup at the click point in area coordinates, after the click has already been
		// forwarded.
		if(SwingUtilities.isRightMouseButton(e))
			popupMenu.show(area,e.getX(),e.getY());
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
