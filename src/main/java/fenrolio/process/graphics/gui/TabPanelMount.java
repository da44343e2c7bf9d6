/*
 * Wraps a Swing tabbed pane as a GUI mount. The constructor sets the inherited type, stores the
 * pane in the inherited component field, and registers the mount as the pane's mouse, motion,
 * wheel and key listener. Each listener method forwards its event, with the inherited id, to the
 * matching inherited *EventCall method, but only while EVENT_ENABLED is true; otherwise the event
 * is dropped. Tabs are added and removed through the wrapper methods.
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

import javax.swing.JTabbedPane;

public class TabPanelMount extends GUIProcessMount implements MouseListener,MouseMotionListener,MouseWheelListener,KeyListener
{
	
	public JTabbedPane panel;
	/**
	 * Only setText and getText use this value; it is never applied as a tab title or to any pane
	 * property.
	 */
	public String text;

	public TabPanelMount(){
		type=GUIProcessMount.TAB_PANEL_TYPE;
		panel=new JTabbedPane();
		// Gives the pane a 10 by 10 placeholder size at the origin until a caller sets real
		// bounds.
		panel.setBounds(0,0,10,10);
		component=panel;
		panel.setVisible(true);

		panel.addMouseListener(this);
		panel.addMouseMotionListener(this);
		panel.addMouseWheelListener(this);
		panel.addKeyListener(this);
	}

	
	public void setText(String text){
		this.text=text;
	}
	public String getText(){return text;}
	public void repaint(){
		panel.repaint();
	}

	
	public void add(String name,Component component){		
		panel.addTab(name,component);
	}

	/**
	 * Adds a tab with an empty title, so its place in the tab strip shows no label.
	 */
	public void add(Component component){		
		panel.addTab("",component);
	}

	public void remove(Component component){
		panel.remove(component);
	}

	public void keyPressed(KeyEvent e){
		// Every listener method below uses this same guard, so clearing the flag stops all
		// forwarding at once.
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
