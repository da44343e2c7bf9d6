/*
 * Wraps a JSlider whose own integer range is always 0 to resolution and maps that range onto
 * either a double range [FLOAT_MIN, FLOAT_MAX] or an integer range [INT_MIN, INT_MAX]. Only the
 * integer constructor sets INT_SCALE. That makes the slider snap to unit ticks and makes change
 * events call "onSliderMove" handlers with an integer value; the other constructors use the double
 * mapping and pass a decimal. Handler lookup is lazy and kept separately for each mode, and each
 * mode caches its argument array and call units after the first change. Key and mouse events are
 * forwarded to inherited calls while EVENT_ENABLED is set.
 */
package fenrolio.process.graphics.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class SliderMount extends GUIProcessMount implements ChangeListener, MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {
	public JButton button;
	public JSlider slider;
	/**
	 * Alignment codes: any value other than HORIZONTAL gives a vertical slider.
	 */
	public static int HORIZONTAL = 1;
	public static int VERTICAL = 2;
	/**
	 * Each slider's own step count, the JSlider maximum its values are scaled by.
	 */
	public int resolution=10000;
	/**
	 * Defaults are 0..1 for both mappings; each constructor overrides only the pair for its own
	 * mode.
	 */
	public int INT_MAX=1;
	public int INT_MIN=0;
	public double FLOAT_MAX=1;
	public double FLOAT_MIN=0;
	/**
	 * Chooses which mapping and which handler set stateChanged uses.
	 */
	public boolean INT_SCALE=false;
	ProcessUnit[] sliderArgUnit;
	FunctionCallKernel[] sliderKernel;
	FunctionCallUnit[] sliderUnit;

	
	
	/**
	 * Double mode over 0..1 with 10000 steps, so a slider value of 2500 reads back as 0.25.
	 */
	public SliderMount(int alignment) {
		this.resolution=10000;
		
		type = GUIProcessMount.SLIDER_TYPE;
		if (alignment == HORIZONTAL)
			this.slider = new JSlider(JSlider.HORIZONTAL, 0, resolution, 0);
		else
			this.slider = new JSlider(JSlider.VERTICAL, 0, resolution, 0);
		this.slider.setBounds(0, 0, 10, 10);
		this.component = slider;
		this.slider.setVisible(true);
		this.slider.addChangeListener(this);
		this.slider.addMouseListener(this);
		this.slider.addMouseMotionListener(this);
		this.slider.addMouseWheelListener(this);
		this.slider.addKeyListener(this);
	}


	/**
	 * Endpoints may come in either order: (5.0, -5.0) gives FLOAT_MIN -5 and FLOAT_MAX 5, and
	 * slider value 5000 then reads as 0.0.
	 */
	public SliderMount(int alignment,double valA,double valB) {
		
		this.FLOAT_MAX=Math.max(valA, valB);
		this.FLOAT_MIN=Math.min(valA, valB);
		this.resolution=10000;
		
		type = GUIProcessMount.SLIDER_TYPE;
		if (alignment == HORIZONTAL)
			this.slider = new JSlider(JSlider.HORIZONTAL, 0, resolution, 0);
		else
			this.slider = new JSlider(JSlider.VERTICAL, 0, resolution, 0);
		this.slider.setBounds(0, 0, 10, 10);
		this.component = slider;
		this.slider.setVisible(true);
		this.slider.addChangeListener(this);
		this.slider.addMouseListener(this);
		this.slider.addMouseMotionListener(this);
		this.slider.addMouseWheelListener(this);
		this.slider.addKeyListener(this);
	}
	
	/**
	 * Like the constructor above, but with a chosen step count: resolution 100 over 0..1 moves in
	 * steps of 0.01.
	 */
	public SliderMount(int alignment,double valA,double valB,int resolution) {
		
		this.FLOAT_MAX=Math.max(valA, valB);
		this.FLOAT_MIN=Math.min(valA, valB);
		this.resolution=resolution;
		
		type = GUIProcessMount.SLIDER_TYPE;
		if (alignment == HORIZONTAL)
			this.slider = new JSlider(JSlider.HORIZONTAL, 0, this.resolution, 0);
		else
			this.slider = new JSlider(JSlider.VERTICAL, 0, this.resolution, 0);
		this.slider.setBounds(0, 0, 10, 10);
		this.component = slider;
		this.slider.setVisible(true);
		this.slider.addChangeListener(this);
		this.slider.addMouseListener(this);
		this.slider.addMouseMotionListener(this);
		this.slider.addMouseWheelListener(this);
		this.slider.addKeyListener(this);
	}
	
	
	
	/**
	 * One slider step per integer: (3, 8) gives INT_MIN 3 and resolution 5, so the slider runs
	 * 0..5 and its starting value 0 reads as 3.
	 */
	public SliderMount(int alignment,int valA,int valB) {
		type = GUIProcessMount.SLIDER_TYPE;
		
		this.INT_MAX=Math.max(valA, valB);
		this.INT_MIN=Math.min(valA, valB);
		this.resolution=this.INT_MAX-this.INT_MIN;
		this.INT_SCALE=true;
		
		if (alignment == HORIZONTAL)
			this.slider = new JSlider(JSlider.HORIZONTAL, 0, this.resolution, 0);
		else
			this.slider = new JSlider(JSlider.VERTICAL, 0, this.resolution, 0);
		this.slider.setBounds(0, 0, 10, 10);
		this.component = slider;
		this.slider.setVisible(true);
		this.slider.addChangeListener(this);
		this.slider.addMouseListener(this);
		this.slider.addMouseMotionListener(this);
		this.slider.addMouseWheelListener(this);
		this.slider.addKeyListener(this);
		this.slider.setSnapToTicks(true);
		this.slider.setPaintTicks(true);
		this.slider.setMajorTickSpacing(1);
		this.slider.setMinorTickSpacing(0);
	}
	
	/**
	 * Shifts the value into the slider's 0-based range: with INT_MIN 3, 6 becomes 3. JSlider
	 * clamps values outside its range, and a real change fires stateChanged, which runs the
	 * handlers.
	 */
	public void setIntValue(int val) {
		
		val=val-this.INT_MIN;
		this.slider.setValue(val);
		this.slider.repaint();
	}
	
	public void setDoubleValue(double val) {
		
		
		// Scales the value's fraction of the span by resolution and truncates it: with -5..5 and
		// 10000 steps, 2.5 gives 0.75*10000 = 7500, while a fraction of 1/3 gives 3333.
		int proceed=(int)((val-this.FLOAT_MIN)/(this.FLOAT_MAX-this.FLOAT_MIN)*this.resolution);
		this.slider.setValue(proceed);
		this.slider.repaint();
	}
	
	
	public double getDoubleValue() {
		// Inverse of setDoubleValue: 10*(7500/10000) + (-5) = 2.5. Because setDoubleValue
		// truncates, a round trip can come back up to one step low.
		double val=(FLOAT_MAX-FLOAT_MIN)*((double)(this.slider.getValue())/(double)resolution)+FLOAT_MIN;
		return val;
	}
	
	public int getIntValue() {
		// Slider value 3 with INT_MIN 3 gives 6.
		int val=this.slider.getValue()+INT_MIN;
		return val;
	}
	
	
	@Override
	public void stateChanged(ChangeEvent e) {
		if(!EVENT_ENABLED)
			return;
		// Each mode has its own cached handlers. Both modes look up "onSliderMove", but the
		// integer mode passes an integer/integer argument array to the lookup instead of
		// integer/decimal.
		if(INT_SCALE)
			this.sliderEventCall_INT(id);
		else
			this.sliderEventCall(id);
	}
	
	
	public void sliderEventCall(int id) {
		initSliderEvent();
		if(sliderKernel!=null) {
			// The arguments are written into the array shared by all units before the units run in
			// order.
			sliderArgUnit[0].setIntegerValue(id);
			sliderArgUnit[1].setDecimalValue(this.getDoubleValue());
			for(int i=0;i<this.sliderKernel.length;i++)
				sliderUnit[i].process();
		}
	}
	
	boolean sliderEventInited = false;
	/**
	 * Runs once; the 0.0 decimal is a starting value replaced on every call. If the lookup returns
	 * null, the flag still stops a second lookup.
	 */
	void initSliderEvent() {
		if(sliderEventInited)
			return;
		sliderArgUnit=new ProcessUnit[2];
		sliderArgUnit[0]=new IntegerUnit(this.id, engine);
		sliderArgUnit[1]=new DecimalUnit(0.0, engine);
		sliderKernel =engine.getAllFunctionCallKernel("onSliderMove",this.sliderArgUnit);
		if(sliderKernel!=null) {
			sliderUnit=new FunctionCallUnit[this.sliderKernel.length];
			for(int i=0;i<this.sliderKernel.length;i++) {
				sliderUnit[i]=new FunctionCallUnit(this.sliderArgUnit,this.sliderKernel[i],engine);
				sliderUnit[i].setProcessKernel(this.sliderKernel[i]);
			}
		}
		sliderEventInited=true;
	}

	/**
	 * Integer-mode counterpart of sliderEventCall, passing getIntValue as the second argument.
	 */
	public void sliderEventCall_INT(int id) {
		initSliderEvent_INT();
		if(sliderKernel_INT!=null) {
			sliderArgUnit_INT[0].setIntegerValue(id);
			sliderArgUnit_INT[1].setIntegerValue(this.getIntValue());
			for(int i=0;i<this.sliderKernel_INT.length;i++)
				sliderUnit_INT[i].process();
		}
	}
	boolean sliderEventInited_INT = false;
	ProcessUnit[] sliderArgUnit_INT;
	FunctionCallKernel[] sliderKernel_INT;
	FunctionCallUnit[] sliderUnit_INT;
	/**
	 * Same one-time setup as initSliderEvent, with an IntegerUnit in slot 1 so the lookup and the
	 * handlers get an integer value.
	 */
	void initSliderEvent_INT() {
		if(sliderEventInited_INT)
			return;
		sliderArgUnit_INT=new ProcessUnit[2];
		sliderArgUnit_INT[0]=new IntegerUnit(this.id, engine);
		sliderArgUnit_INT[1]=new IntegerUnit(0L, engine);
		sliderKernel_INT =engine.getAllFunctionCallKernel("onSliderMove",this.sliderArgUnit_INT);
		if(sliderKernel_INT!=null) {
			sliderUnit_INT=new FunctionCallUnit[this.sliderKernel_INT.length];
			for(int i=0;i<this.sliderKernel_INT.length;i++) {
				sliderUnit_INT[i]=new FunctionCallUnit(this.sliderArgUnit_INT,this.sliderKernel_INT[i],engine);
				sliderUnit_INT[i].setProcessKernel(this.sliderKernel_INT[i]);
			}
		}
		sliderEventInited_INT=true;
	}
	
	
	
	
	
	
	/**
	 * Key and mouse handlers, registered on the slider by every constructor.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		// Each handler below returns before forwarding while EVENT_ENABLED is false, the same gate
		// stateChanged uses.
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
