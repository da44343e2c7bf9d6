/*
 * Wraps a Swing JButton as a GUI mount, registering itself as the button's action, mouse, motion,
 * wheel and key listener. While EVENT_ENABLED is set, each event is forwarded to the inherited
 * *EventCall method along with this mount's id. Action events (clicks) instead go to
 * buttonClickEventCall. On its first run it looks up every "onButtonClick" function kernel in the
 * engine and builds one call unit per kernel. It then passes the id and processes each call unit
 * in array order.
 */
package fenrolio.process.graphics.gui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class ButtonMount extends GUIProcessMount implements ActionListener, MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {

	public JButton button;
	ImageIcon icon;
	ProcessUnit[] buttonArgUnit;
	FunctionCallKernel[] buttonKernel;
	FunctionCallUnit[] buttonUnit;

	public ButtonMount() {
		super();
		type = BUTTON_TYPE;
		button = new JButton();
		// Starts at a nominal 10x10 size at the origin, so the button has non-empty bounds until
		// something resizes it.
		button.setBounds(0,0,10,10);
		// Exposes the button through the inherited component field so generic mount code can reach
		// it.
		component = button;
		button.setVisible(true);

		button.addActionListener(this);
		button.addMouseListener(this);
		button.addMouseMotionListener(this);
		button.addMouseWheelListener(this);
		button.addKeyListener(this);
	}

	public void setText(String s) {
		button.setText(s);
	}

	public String getText() {
		return button.getText();
	}

	public void setImage(Image img) {
		// One ImageIcon is created once and then reused; later calls only swap its image before it
		// is set on the button again.
		if (icon == null) {
			icon = new ImageIcon(img);
		} else {
			icon.setImage(img);
		}
		button.setIcon(icon);
	}

	public void keyPressed(KeyEvent e) {
		// Every listener below returns early when EVENT_ENABLED is false, so no handler of any
		// kind runs.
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
		buttonClickEventCall(id, e);
	}

	/**
	 * Set once by initButtonEvent; the kernel lookup is never repeated, even when it found no
	 * kernels.
	 */
	boolean buttonEventInited = false;

	void initButtonEvent() {
		if (!buttonEventInited) {
			// A single one-element argument array is shared by every call unit built below, so
			// writing element 0 once per click feeds all handlers.
			buttonArgUnit = new ProcessUnit[1];
			buttonArgUnit[0] = new IntegerUnit(id, engine);
			// A null result leaves buttonUnit unset, and buttonClickEventCall then returns without
			// dispatching.
			buttonKernel = engine.getAllFunctionCallKernel("onButtonClick");
			if (buttonKernel != null) {
				buttonUnit = new FunctionCallUnit[buttonKernel.length];
				for (int i=0; i<buttonKernel.length; i++) {
					buttonUnit[i] = new FunctionCallUnit(buttonArgUnit, buttonKernel[i], engine);
					buttonUnit[i].setProcessKernel(buttonKernel[i]);
				}
			}
			buttonEventInited = true;
		}
	}

	public void buttonClickEventCall(int buttonId, ActionEvent e) {
		initButtonEvent();
		if (buttonKernel == null) {
			return;
		}
		// The id is rewritten before each dispatch; a click on a mount with id 7 makes every
		// onButtonClick handler receive 7.
		buttonArgUnit[0].setIntegerValue(buttonId);
		for (int i=0; i<buttonKernel.length; i++) {
			buttonUnit[i].process();
		}
	}

}
