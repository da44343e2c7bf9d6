/*
 * Wraps an AWT Choice as a select-field mount. Items are appended through setList or addItem,
 * setText selects an item by its string, and getText returns the current selection. Each selection
 * change runs every kernel the engine returns for "onSelectFieldClick", passing the mount id and
 * the selected item string. Key, mouse and item events are gated by EVENT_ENABLED; key and mouse
 * events are forwarded to inherited calls, as in the other mounts.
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

public class SelectFieldMount extends GUIProcessMount implements ItemListener,MouseListener,MouseMotionListener, MouseWheelListener,KeyListener{
	public Choice box;
	ProcessUnit[] boxArgUnit;
	FunctionCallKernel[] boxKernel;
	FunctionCallUnit[] boxUnit;

	public SelectFieldMount() {
		type = GUIProcessMount.SELECT_FIELD_TYPE;
		this.box = new Choice();
		this.box.setBounds(0, 0, 10, 10);
		this.component = box;
		this.box.setVisible(true);
		this.box.addItemListener(this);
		box.addMouseListener(this);
		box.addMouseMotionListener(this);
		box.addMouseWheelListener(this);
		box.addKeyListener(this);
	}

	public void setText(String str) {
		// Choice.select(String) picks the item equal to str; when several items match, the one
		// with the smallest index is chosen.
		this.box.select(str);
	}
	
	public String getText() {
		return this.box.getSelectedItem();
	}
	
	/**
	 * Appends after any existing items without clearing them, so calling this twice with the same
	 * list lists each item twice.
	 */
	public void setList(String [] list) {
		for(int i=0;i<list.length;i++)
			this.box.add(list[i]);
	}
	
	public void addItem(String str) {
		this.box.add(str);
	}

	
	@Override
	public void keyPressed(KeyEvent e) {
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
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		if(!EVENT_ENABLED)
			return;
		this.boxClickEventCall(id,e);
	}

	/**
	 * Builds the handler calls once, on the first selection change. All units share one two-slot
	 * argument array: slot 0 holds the id and slot 1 the item string. The string set here is only
	 * a starting value and is overwritten on every call. If the engine returns null, no units are
	 * made, and the flag still stops any further lookup.
	 */
	boolean boxEventInited = false;
	void initButtonEvent() {
		if(boxEventInited)
			return;
		boxArgUnit=new ProcessUnit[2];
		boxArgUnit[0]=new IntegerUnit(this.id, engine);
		boxArgUnit[1]=new StringUnit(box.getSelectedItem(), engine);
		boxKernel =engine.getAllFunctionCallKernel("onSelectFieldClick");
		if(boxKernel!=null) {
			boxUnit=new FunctionCallUnit[boxKernel.length];
			for(int i=0;i<boxKernel.length;i++) {
				boxUnit[i]=new FunctionCallUnit(boxArgUnit,boxKernel[i],engine);
				boxUnit[i].setProcessKernel(boxKernel[i]);	
			}
			
		}
		boxEventInited=true;
	}
	
	
	/**
	 * Both shared arguments are written before any unit runs, so every handler, run in
	 * kernel-array order, sees the same id and selected item.
	 */
	public void boxClickEventCall(int id,ItemEvent e) {
		initButtonEvent();
		if(boxKernel!=null) {
			boxArgUnit[0].setIntegerValue(id);
			boxArgUnit[1].setStringValue(box.getSelectedItem());
			for(int i=0;i<boxKernel.length;i++)
				boxUnit[i].process();
		}
	}

	
	
	
	
}
