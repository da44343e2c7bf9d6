/*
 * Wraps a Swing JCheckBox as a GUI mount in the same way as the button mount, forwarding mouse,
 * wheel and key events to the inherited *EventCall methods with its id. Action events go to
 * boxClickEventCall instead. On first use it looks up all "onCheckBoxClick" kernels and builds one
 * call unit per kernel over a shared two-element argument array. Each click then writes the id and
 * the current selection state into that array and processes the units in order. Dispatch of every
 * kind is skipped while EVENT_ENABLED is false.
 */
package fenrolio.process.graphics.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JCheckBox;

import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class CheckBoxMount extends GUIProcessMount implements ActionListener, MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {

	public JCheckBox box;
	ProcessUnit[] boxArgUnit;
	FunctionCallKernel[] boxKernel;
	FunctionCallUnit[] boxUnit;

	public CheckBoxMount() {
		super();
		type = CHECK_BOX_TYPE;
		box = new JCheckBox();
		box.setBounds(0,0,10,10);
		component = box;
		box.setVisible(true);

		box.addActionListener(this);
		box.addMouseListener(this);
		box.addMouseMotionListener(this);
		box.addMouseWheelListener(this);
		box.addKeyListener(this);
	}

	public void setText(String s) {
		box.setText(s);
	}

	/**
	 * Concatenates onto the current label, so appending "!" to "Agree" gives "Agree!".
	 */
	public void appendText(String s) {
		box.setText(box.getText() + s);
	}

	public String getText() {
		return box.getText();
	}

	public boolean getState() {
		return box.isSelected();
	}

	public void setState(boolean state) {
		box.setSelected(state);
	}

	public void keyPressed(KeyEvent e) {
		// When EVENT_ENABLED is false the handler returns early, and the same check guards every
		// listener below.
		if (!EVENT_ENABLED) {
			return;
		}
		keyPressedEventCall(id, e);
	}

	public void keyReleased(KeyEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		keyReleasedEventCall(id, e);
	}

	public void keyTyped(KeyEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		keyTypedEventCall(id, e);
	}

	public void mouseMoved(MouseEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		mouseMovedEventCall(id, e);
	}

	public void mouseEntered(MouseEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		mouseEnteredEventCall(id, e);
	}

	public void mouseExited(MouseEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		mouseExitedEventCall(id, e);
	}

	public void mousePressed(MouseEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		mousePressedEventCall(id, e);
	}

	public void mouseReleased(MouseEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		mouseReleasedEventCall(id, e);
	}

	public void mouseClicked(MouseEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		mouseClickedEventCall(id, e);
	}

	public void mouseDragged(MouseEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		mouseDraggedEventCall(id, e);
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		mouseWheelMovedEventCall(id, e);
	}

	public void actionPerformed(ActionEvent e) {
		if (!EVENT_ENABLED) {
			return;
		}
		boxClickEventCall(id, e);
	}

	/**
	 * Set once by initButtonEvent, so the kernel lookup runs only on the first click, whether or
	 * not it finds kernels.
	 */
	boolean boxEventInited = false;

	void initButtonEvent() {
		if (!boxEventInited) {
			// The argument layout is fixed here: slot 0 holds an integer id and slot 1 a boolean
			// state.
			boxArgUnit = new ProcessUnit[2];
			boxArgUnit[0] = new IntegerUnit(id, engine);
			// The initial boolean is only a placeholder, since boxClickEventCall overwrites it
			// before any handler runs.
			boxArgUnit[1] = new BooleanUnit(box.isSelected(), engine);
			boxKernel = engine.getAllFunctionCallKernel("onCheckBoxClick");
			if (boxKernel != null) {
				boxUnit = new FunctionCallUnit[boxKernel.length];
				for (int i=0; i<boxKernel.length; i++) {
					boxUnit[i] = new FunctionCallUnit(boxArgUnit, boxKernel[i], engine);
					boxUnit[i].setProcessKernel(boxKernel[i]);
				}
			}
			boxEventInited = true;
		}
	}

	public void boxClickEventCall(int boxId, ActionEvent e) {
		initButtonEvent();
		// With no kernels found, boxArgUnit is still built but boxUnit stays unset, so dispatch
		// has to stop here.
		if (boxKernel == null) {
			return;
		}
		boxArgUnit[0].setIntegerValue(boxId);
		// The state is read at dispatch time, so handlers see the selection the box holds when the
		// action event fires.
		boxArgUnit[1].setBooleanValue(box.isSelected());
		for (int i=0; i<boxKernel.length; i++) {
			boxUnit[i].process();
		}
	}

}
