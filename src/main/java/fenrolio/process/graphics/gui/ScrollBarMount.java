/*
 * Wraps a Swing JButton as a button-type GUI mount whose text and image icon can be set, and
 * forwards each click to a script function. On the first click, initButtonEvent asks the engine
 * for the "onButtonClick" kernel and builds one FunctionCallUnit with a single integer argument
 * holding the mount id. Later clicks reuse that unit, refresh the argument and run it. Adjustment
 * events go to adjustmentEventCall, which has an empty body.
 */
package fenrolio.process.graphics.gui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class ScrollBarMount extends GUIProcessMount implements AdjustmentListener, ActionListener {
	public JButton button;
	ImageIcon icon;
	ProcessUnit[] buttonArgUnit;
	FunctionCallKernel buttonKernel;
	FunctionCallUnit buttonUnit;

	public ScrollBarMount() {
		type = GUIProcessMount.BUTTON_TYPE;
		this.button = new JButton();
		this.button.setBounds(0, 0, 10, 10);
		this.component = button;
		this.button.setVisible(true);
		this.button.addActionListener(this);
	}

	public void setText(String str) {
		this.button.setText(str);
	}

	/**
	 * Keeps one ImageIcon for the button: it is created on the first call, and later calls only
	 * swap its image before setting it on the button again.
	 */
	public void setImage(Image img) {
		if (icon == null)
			this.icon = new ImageIcon(img);
		else
			this.icon.setImage(img);
		this.button.setIcon(icon);
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		this.adjustmentEventCall(id,e);
	}
	
	
	public void adjustmentEventCall(int id,AdjustmentEvent e) {
		
	}
	
	
	
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		buttonClickEventCall(id,e);
	}
	
	/**
	 * Set to true even when no kernel is found, so later clicks skip the lookup and do nothing.
	 */
	boolean buttonEventInited = false;
	void initButtonEvent() {
		if(buttonEventInited)
			return;
		buttonArgUnit=new ProcessUnit[1];
		buttonArgUnit[0]=new IntegerUnit(this.id, engine);
		buttonKernel =engine.getFunctionCallKernel("onButtonClick");
		if(buttonKernel!=null) {
			buttonUnit=new FunctionCallUnit(buttonArgUnit,buttonKernel,engine);
			buttonUnit.setProcessKernel(buttonKernel);
		}
		buttonEventInited=true;
	}
	
	
	public void buttonClickEventCall(int id,ActionEvent e) {
		initButtonEvent();
		if(buttonKernel!=null) {
			// buttonUnit holds this same argument array, so the id written here is the value the
			// called function receives.
			buttonArgUnit[0].setIntegerValue(id);
			buttonUnit.process();
		}
	}

	
	
	
	
}
