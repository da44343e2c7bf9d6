/*
 * Wraps an AWT drop-down Choice, forwarding its mouse, wheel and key events like the other mounts,
 * and turns each selection change into calls of every script function found under the name
 * onListAreaClick. The first selection event builds, once, a shared pair of argument units (mount
 * id, selected item) and one FunctionCallUnit per kernel found. Later events only refresh those
 * two arguments and run each unit in order.
 */
package fenrolio.process.graphics.gui;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

public class ListAreaMount extends GUIProcessMount implements ItemListener
                                                         ,MouseListener
                                                         ,MouseMotionListener
                                                         ,MouseWheelListener
												         ,KeyListener{

	public Choice box;


    public ListAreaMount(){
        type = LIST_AREA_TYPE;

		box = new Choice();
        box.setBounds(0,0,10,10);
        component = box;
		box.setVisible(true);

		box.addItemListener(this);

		box.addMouseListener(this);
		box.addMouseMotionListener(this);
		box.addMouseWheelListener(this);
		box.addKeyListener(this);
    }

    public void setText(String s){
		// Selects the first item equal to s; the list of items itself is not changed.
		box.select(s);
	}

    public String getText(){
		return box.getSelectedItem();
	}

    public void setList(String[] s){
		// Appends after any items already present, so calling this twice lists every item twice; s
		// must not be null.
		for(int i=0;i<s.length;i++){
	  		 box.add(s[i]);
	  	}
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

	public void itemStateChanged(ItemEvent e){
		if(EVENT_ENABLED == false)return;
		// Fired by the Choice when its selection changes, and gated by EVENT_ENABLED like the
		// other events.
		boxClickEventCall(id,e);
	}

	FunctionCallKernel[] boxKernel;
	FunctionCallUnit[] boxUnit;
	boolean boxEventInited = false;
	void initButtonEvent(){
		// The body runs only once: the flag is set even when no kernel is found, so functions
		// named onListAreaClick that appear after the first selection event are never picked up.
		if(boxEventInited == false){
			boxArgUnit = new ProcessUnit[2];
			boxArgUnit[0] = new IntegerUnit(id,engine);
			boxArgUnit[1] = new StringUnit(box.getSelectedItem(),engine);

			boxKernel = engine.getAllFunctionCallKernel("onListAreaClick");
			if(boxKernel != null){
				boxUnit = new FunctionCallUnit[boxKernel.length];
				for(int i=0;i<boxKernel.length;i++){
					// Every unit gets the same boxArgUnit array, so writing the two values once in
					// boxClickEventCall feeds all of them.
					boxUnit[i] = new FunctionCallUnit(boxArgUnit,boxKernel[i],engine);
					boxUnit[i].setProcessKernel(boxKernel[i]);
				}
			}

			boxEventInited = true;
		}
	}

	ProcessUnit[] boxArgUnit;

	public void boxClickEventCall(int id,ItemEvent e){
		initButtonEvent();
		if(boxKernel != null){
			// The id parameter shadows the field; itemStateChanged passes the field, so the value
			// written is this mount's id.
			boxArgUnit[0].setIntegerValue(id);
			boxArgUnit[1].setStringValue(box.getSelectedItem());

			for(int i=0;i<boxKernel.length;i++){
				boxUnit[i].process();
			}
		}
	}
}
