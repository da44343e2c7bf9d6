/*
 * Wraps a Swing JPanel that holds other components under the layout manager given at construction,
 * and forwards its mouse, wheel and key events, when EVENT_ENABLED is true, to the inherited event
 * calls with this mount's id. Adding a child pins the panel's preferred size to its current
 * bounds, as setBounds does, so an enclosing layout keeps the panel at its set size.
 */
package fenrolio.process.graphics.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PanelMount extends GUIProcessMount implements MouseListener
                                                          ,MouseMotionListener
                                                          ,MouseWheelListener
														  ,KeyListener{

	public JPanel panel;
	/**
	 * Only stored and returned by setText and getText; the panel never draws it.
	 */
	public String text;

    public PanelMount(LayoutManager lm){
        type = PANEL_TYPE;

		panel = new JPanel();
        panel.setBounds(0,0,10,10);
        component = panel;
        panel.setVisible(true);

		panel.addMouseListener(this);
		panel.addMouseMotionListener(this);
		panel.addMouseWheelListener(this);
		panel.addKeyListener(this);

		// A null lm leaves the panel with no layout manager, so children keep whatever bounds they
		// are given.
		panel.setLayout(lm);
    }

    public void setText(String s){
		text = s;
	}

    public String getText(){
		return text;
	}

	public void repaint(){
		panel.repaint();
	}

	public void add(Component c){
		panel.add(c);

		// Width and height come from the panel's current bounds, not from its children, so a 200
		// by 100 panel stays preferred at 200 by 100 however many components are added.
		int w = (int)component.getBounds().getWidth();
		int h = (int)component.getBounds().getHeight();

		panel.setPreferredSize(new Dimension(w,h));
		panel.repaint();
	}

	public void remove(Component c){
		// Unlike add, this neither repaints nor updates the preferred size.
		panel.remove(c);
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

	public void setBounds(int x,int y,int w,int h){
		component.setBounds(x,y,w,h);
		((JComponent)component).setPreferredSize(new Dimension(w,h));
		component.repaint();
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
