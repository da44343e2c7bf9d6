/*
 * Wraps a JScrollPane with both scrollbars always shown as a scroll-panel mount that holds at most
 * one inner component as its viewport view. The mount listens to its own mouse, motion, wheel and
 * key events. It forwards each event, tagged with the mount id, to the matching inherited
 * EventCall method, and drops it while EVENT_ENABLED is false. The text value is only stored and
 * returned; nothing here puts it on the panel.
 */
package fenrolio.process.graphics.gui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollPane;

public class ScrollPanelMount extends GUIProcessMount implements MouseListener,MouseMotionListener, MouseWheelListener,KeyListener{
	public JScrollPane panel;
	public String text;
	public Component innerComponent;

	public ScrollPanelMount() {
		type = GUIProcessMount.SCROLL_PANEL_TYPE;
		this.panel = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		this.panel.setBounds(0,0, 10, 10);
		this.component = panel;
		this.panel.setVisible(true);
		panel.addMouseListener(this);
		panel.addMouseMotionListener(this);
		panel.addMouseWheelListener(this);
		panel.addKeyListener(this);
	}

	public void setText(String text) {
		this.text=text;
	}
	public String getText() {
		return text;
	}
	


	public  void repaint() {
		this.panel.repaint();
	}


	/**
	 * Replaces any earlier view, because the viewport holds one view. innerComponent is updated so
	 * that getInnerBounds reports the component now shown.
	 */
	public void add(Component c) {
		this.panel.setViewportView(c);
		this.innerComponent=c;
	}

	
	/**
	 * Ignores its argument and clears whatever view is currently set.
	 */
	public void remove(Component c) {
		this.panel.setViewportView(null);
		innerComponent=null;
	}
	
	/**
	 * Requires a component added through add and not yet removed; when innerComponent is null,
	 * this throws NullPointerException.
	 */
	public Rectangle getInnerBounds() {
		return innerComponent.getBounds();
	}
	

	@Override
	public void keyPressed(KeyEvent e) {
		// Same gate in every listener below: while EVENT_ENABLED is false the event is dropped
		// before it reaches the inherited call.
		if(!EVENT_ENABLED)
			return;
		this.keyPressedEventCall(id, e);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.keyReleasedEventCall(id, e);
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.keyTypedEventCall(id, e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.mouseMovedEventCall(id, e);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.mouseEnteredEventCall(id, e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.mouseExitedEventCall(id, e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.mousePressedEventCall(id, e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.mouseReleasedEventCall(id, e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.mouseClickedEventCall(id, e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.mouseDraggedEventCall(id, e);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.mouseWheelMovedEventCall(id, e);
	}

	
	


	
		
	
}
