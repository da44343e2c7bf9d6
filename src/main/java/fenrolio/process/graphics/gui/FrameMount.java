/*
 * Wraps a Swing JFrame so a script engine can create a window, place child components in it and
 * react to its events. The constructor builds a visible 100x100 frame with no layout manager and
 * registers the mount as every listener. Mouse and key events go to inherited EventCall helpers
 * along with the mount id. Window and component events call frameEventInit on first use, which
 * binds each handler name, such as "onWindowResize", to all matching engine kernels. The handlers
 * share argument units that each event refills before calling every bound kernel in array order.
 */
package fenrolio.process.graphics.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import fenrolio.process.ProcessRuntimeException;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class FrameMount extends GUIProcessMount implements MouseListener,MouseMotionListener,MouseWheelListener,KeyListener,WindowListener,ComponentListener
{
	public JFrame frame;
	
	/**
	 * Stores the new frame in the inherited component field and marks the mount as FRAME_TYPE; the
	 * frame is on screen as soon as the constructor returns.
	 */
	public FrameMount()
	{
		super();
		type = FRAME_TYPE;
		frame = new JFrame();
		component = frame;
		
		frame.setBounds(0, 0, 100, 100);
		// With a null layout, child components added through add keep exactly the bounds they were
		// given; nothing resizes or moves them.
		frame.getContentPane().setLayout(null);
		frame.setVisible(true);
		
		frame.addMouseListener(this);
		frame.addMouseMotionListener(this);
		frame.addMouseWheelListener(this);
		frame.addKeyListener(this);
		frame.addWindowListener(this);
		frame.addComponentListener(this);
	}
	
	/**
	 * Nulls frame after disposing it, so every method here that touches frame must not be called
	 * on this mount afterwards.
	 */
	public void disposeResource()
	{
		frame.setVisible(false);
		frame.dispose();
		frame = null;
	}
	
	/**
	 * Requests repaints of both the content pane and the frame; Swing's repaint manager may merge
	 * repeated requests into one paint.
	 */
	public void repaint()
	{
		frame.getContentPane().repaint();
		frame.repaint();
		frame.getContentPane().repaint();
		frame.repaint();
	}
	
	public void setText(String text)
	{
		frame.setTitle(text);
	}
	
	public void add(Component c)
	{
		frame.getContentPane().add(c);
		frame.getContentPane().repaint();
		frame.repaint();
	}
	
	/**
	 * Unlike add, no repaint is requested here, so the removed component can stay visible until
	 * the next repaint of the frame.
	 */
	public void remove(Component c)
	{
		frame.getContentPane().remove(c);
	}
	
	public void setBounds(int x,int y,int w,int h)
	{
		frame.setBounds(x, y, w, h);
		frame.getContentPane().repaint();
		frame.repaint();
	}
	
	/**
	 * Colours are applied to the content pane rather than the frame itself, and the getters below
	 * read the same pane, so a set followed by a get returns the same value.
	 */
	public void setForeground(Color c)
	{
		frame.getContentPane().setForeground(c);
	}
	
	public void setBackground(Color c)
	{
		frame.getContentPane().setBackground(c);
	}
	
	/**
	 * Color throws IllegalArgumentException when any of r, g, b or a lies outside 0 to 255.
	 */
	public void setForeground(int r, int g, int b, int a)
	{
		Color c = new Color(r,g,b,a);
		frame.getContentPane().setForeground(c);
	}
	
	public void setBackground(int r, int g, int b, int a)
	{
		Color c = new Color(r,g,b,a);
		frame.getContentPane().setBackground(c);
	}
	
	public Color getForeground()
	{
		return frame.getContentPane().getForeground();
	}
	
	public Color getBackground()
	{
		return frame.getContentPane().getBackground();
	}
	
	/**
	 * Returns the content pane's bounds relative to its parent inside the frame, so the size
	 * excludes the title bar and borders.
	 */
	public Rectangle getInnerBounds()
	{
		return frame.getContentPane().getBounds();
	}
	
	/**
	 * Each mouse and key handler drops the event while EVENT_ENABLED is false; otherwise it passes
	 * the mount id and the raw event to the inherited helper.
	 */
	public void mouseMoved(MouseEvent event)
	{
		if(!EVENT_ENABLED)return;mouseMovedEventCall(id,event);
	}

	public void mouseEntered(MouseEvent event)
	{
		if(!EVENT_ENABLED)return;mouseEnteredEventCall(id,event);
	}

	public void mouseExited(MouseEvent event)
	{
		if(!EVENT_ENABLED)return;mouseExitedEventCall(id,event);
	}

	public void mousePressed(MouseEvent event)
	{
		if(!EVENT_ENABLED)return;mousePressedEventCall(id,event);
	}

	public void mouseReleased(MouseEvent event)
	{
		if(!EVENT_ENABLED)return;mouseReleasedEventCall(id,event);
	}

	public void mouseClicked(MouseEvent event)
	{
		if(!EVENT_ENABLED)return;mouseClickedEventCall(id,event);
	}

	public void mouseDragged(MouseEvent event)
	{
		if(!EVENT_ENABLED)return;mouseDraggedEventCall(id,event);
	}

	public void mouseWheelMoved(MouseWheelEvent event)
	{
		if(!EVENT_ENABLED)return;mouseWheelMovedEventCall(id,event);
	}

	public void keyPressed(KeyEvent event)
	{
		if(!EVENT_ENABLED)return;keyPressedEventCall(id,event);
	}

	public void keyReleased(KeyEvent event)
	{
		if(!EVENT_ENABLED)return;keyReleasedEventCall(id,event);
	}

	public void keyTyped(KeyEvent event)
	{
		if(!EVENT_ENABLED)return;keyTypedEventCall(id,event);
	}
	
	/**
	 * Guards frameEventInit so kernel lookup and unit creation run only once per mount.
	 */
	boolean frameEventInited = false;
	/**
	 * One shared argument holding the mount id, used by every single-argument window handler.
	 */
	private ProcessUnit[] windowArgUnit;
	/**
	 * Three arguments: mount id, then frame width and height.
	 */
	private ProcessUnit[] windowResizeArgUnit;
	/**
	 * Three arguments: mount id, then frame x and y.
	 */
	private ProcessUnit[] windowMoveArgUnit;
	
	private FunctionCallUnit[] windowClosingUnit;
	private FunctionCallUnit[] windowOpenedUnit;
	private FunctionCallUnit[] windowResizeUnit;
	private FunctionCallUnit[] windowMoveUnit;
	private FunctionCallUnit[] windowIconifiedUnit;
	private FunctionCallUnit[] windowDeiconifiedUnit;
	private FunctionCallUnit[] windowShownUnit;
	private FunctionCallUnit[] windowHiddenUnit;
	
	private FunctionCallKernel[] windowClosingKernel;
	private FunctionCallKernel[] windowOpenedKernel;
	private FunctionCallKernel[] windowResizeKernel;
	private FunctionCallKernel[] windowMoveKernel;
	private FunctionCallKernel[] windowIconifiedKernel;
	private FunctionCallKernel[] windowDeiconifiedKernel;
	private FunctionCallKernel[] windowShownKernel;
	private FunctionCallKernel[] windowHiddenKernel;
	
	/**
	 * Lookup runs at the first window or component event, not in the constructor. Once the flag is
	 * set, kernels the engine gains later are never looked up. A null result from
	 * getAllFunctionCallKernel leaves that event's unit array null, which the handlers read as
	 * having no script handler. Every unit is built on a shared argument array, so it sees
	 * whatever values were stored there just before process is called.
	 */
	void frameEventInit()
	{
		if(!frameEventInited)
		{
			windowArgUnit = new ProcessUnit[1];
			windowResizeArgUnit = new ProcessUnit[3];
			windowMoveArgUnit = new ProcessUnit[3];
			windowArgUnit[0] = new IntegerUnit(id,engine);
			windowResizeArgUnit[0] = new IntegerUnit(id,engine);
			windowResizeArgUnit[1] = new IntegerUnit(id,engine);
			windowResizeArgUnit[2] = new IntegerUnit(id,engine);
			windowMoveArgUnit[0] = new IntegerUnit(id,engine);
			windowMoveArgUnit[1] = new IntegerUnit(id,engine);
			windowMoveArgUnit[2] = new IntegerUnit(id,engine);
			windowClosingKernel = engine.getAllFunctionCallKernel("onWindowClose");
			windowOpenedKernel = engine.getAllFunctionCallKernel("onWindowOpen");
			windowResizeKernel = engine.getAllFunctionCallKernel("onWindowResize");
			windowMoveKernel = engine.getAllFunctionCallKernel("onWindowMove");
			windowIconifiedKernel = engine.getAllFunctionCallKernel("onWindowIconify");
			windowDeiconifiedKernel = engine.getAllFunctionCallKernel("onWindowDeiconify");
			windowShownKernel = engine.getAllFunctionCallKernel("onWindowShow");
			windowHiddenKernel = engine.getAllFunctionCallKernel("onWindowHide");
			
			if(windowClosingKernel!=null)
			{
				windowClosingUnit = new FunctionCallUnit[windowClosingKernel.length];
				for(int i = 0 ; i < windowClosingKernel.length ; i++)
				{
					windowClosingUnit[i] = new FunctionCallUnit(windowArgUnit,windowClosingKernel[i],engine);
					windowClosingUnit[i].setProcessKernel(windowClosingKernel[i]);
				}
			}
			
			if(windowOpenedKernel!=null)
			{
				windowOpenedUnit = new FunctionCallUnit[windowOpenedKernel.length];
				for(int i = 0 ; i < windowOpenedKernel.length ; i++)
				{
					windowOpenedUnit[i] = new FunctionCallUnit(windowArgUnit,windowOpenedKernel[i],engine);
					windowOpenedUnit[i].setProcessKernel(windowOpenedKernel[i]);
				}
			}
			
			if(windowResizeKernel!=null)
			{
				windowResizeUnit = new FunctionCallUnit[windowResizeKernel.length];
				for(int i = 0 ; i < windowResizeKernel.length ; i++)
				{
					windowResizeUnit[i] = new FunctionCallUnit(windowResizeArgUnit,windowResizeKernel[i],engine);
					windowResizeUnit[i].setProcessKernel(windowResizeKernel[i]);
				}
			}

			if(windowMoveKernel!=null)
			{
				windowMoveUnit = new FunctionCallUnit[windowMoveKernel.length];
				for(int i = 0 ; i < windowMoveKernel.length ; i++)
				{
					windowMoveUnit[i] = new FunctionCallUnit(windowMoveArgUnit,windowMoveKernel[i],engine);
					windowMoveUnit[i].setProcessKernel(windowMoveKernel[i]);
				}
			}

			if(windowIconifiedKernel!=null)
			{
				windowIconifiedUnit = new FunctionCallUnit[windowIconifiedKernel.length];
				for(int i = 0 ; i < windowIconifiedKernel.length ; i++)
				{
					windowIconifiedUnit[i] = new FunctionCallUnit(windowArgUnit,windowIconifiedKernel[i],engine);
					windowIconifiedUnit[i].setProcessKernel(windowIconifiedKernel[i]);
				}
			}

			if(windowDeiconifiedKernel!=null)
			{
				windowDeiconifiedUnit = new FunctionCallUnit[windowDeiconifiedKernel.length];
				for(int i = 0 ; i < windowDeiconifiedKernel.length ; i++)
				{
					windowDeiconifiedUnit[i] = new FunctionCallUnit(windowArgUnit,windowDeiconifiedKernel[i],engine);
					windowDeiconifiedUnit[i].setProcessKernel(windowDeiconifiedKernel[i]);
				}
			}

			if(windowShownKernel!=null)
			{
				windowShownUnit = new FunctionCallUnit[windowShownKernel.length];
				for(int i = 0 ; i < windowShownKernel.length ; i++)
				{
					windowShownUnit[i] = new FunctionCallUnit(windowArgUnit,windowShownKernel[i],engine);
					windowShownUnit[i].setProcessKernel(windowShownKernel[i]);
				}
			}

			if(windowHiddenKernel!=null)
			{
				windowHiddenUnit = new FunctionCallUnit[windowHiddenKernel.length];
				for(int i = 0 ; i < windowHiddenKernel.length ; i++)
				{
					windowHiddenUnit[i] = new FunctionCallUnit(windowArgUnit,windowHiddenKernel[i],engine);
					windowHiddenUnit[i].setProcessKernel(windowHiddenKernel[i]);
				}
			}
			frameEventInited = true;
		}
	}
	
	public void windowClosed(WindowEvent event)
	{
		if(!EVENT_ENABLED)return;
		//do nothing
	}

	/**
	 * Sets the id argument, then runs each onWindowOpen kernel in order. A ProcessRuntimeException
	 * from one kernel leaves this method, so the remaining kernels do not run.
	 */
	public void windowOpened(WindowEvent event)
	{
		if(!EVENT_ENABLED)return;
		frameEventInit();
		if(this.windowOpenedKernel!=null)
		{
			windowArgUnit[0].setIntegerValue(id);
			for(int i = 0 ; i < windowOpenedKernel.length ; i++)windowOpenedUnit[i].process();
			return;
		}
	}

	/**
	 * Unlike the other handlers, each kernel's ProcessRuntimeException is caught here, so every
	 * onWindowClose kernel still runs if an earlier one fails. The frame never sets a default
	 * close operation, so JFrame hides itself after these listeners return, which in turn fires
	 * componentHidden.
	 */
	public void windowClosing(WindowEvent event)
	{
		if(!EVENT_ENABLED)return;
		frameEventInit();
		if(this.windowClosingKernel!=null)
		{
			windowArgUnit[0].setIntegerValue(id);
			for(int i = 0 ; i < windowClosingKernel.length ; i++)
			{
				try
				{
					windowClosingUnit[i].process();
				}
				catch(ProcessRuntimeException pre) {}
			}	
			return;
		}
	}

	public void windowIconified(WindowEvent event)
	{
		if(!EVENT_ENABLED)return;
		frameEventInit();
		if(this.windowIconifiedKernel!=null)
		{
			windowArgUnit[0].setIntegerValue(id);
			for(int i = 0 ; i < windowIconifiedKernel.length ; i++)windowIconifiedUnit[i].process();
			return;
		}
	}

	public void windowDeiconified(WindowEvent event)
	{
		if(!EVENT_ENABLED)return;
		frameEventInit();
		if(this.windowDeiconifiedKernel!=null)
		{
			windowArgUnit[0].setIntegerValue(id);
			for(int i = 0 ; i < windowDeiconifiedKernel.length ; i++)windowDeiconifiedUnit[i].process();
			return;
		}
	}

	/**
	 * Activation and deactivation are accepted but call no script handler.
	 */
	public void windowActivated(WindowEvent event)
	{
		if(!EVENT_ENABLED)return;
		//do nothing
	}

	public void windowDeactivated(WindowEvent event)
	{
		if(!EVENT_ENABLED)return;
		//do nothing
	}

	/**
	 * Width and height come from the frame's outer bounds, decorations included, not from the
	 * content pane. For example, after setBounds(0, 0, 100, 100) the handlers receive id, 100,
	 * 100. The double-to-long cast is exact because Rectangle stores ints.
	 */
	public void componentResized(ComponentEvent event)
	{
		if(!EVENT_ENABLED)return;
		frameEventInit();
		if(this.windowResizeKernel!=null)
		{
			windowResizeArgUnit[0].setIntegerValue(id);
			Rectangle r = frame.getBounds();
			windowResizeArgUnit[1].setIntegerValue((long)(r.getWidth()));
			windowResizeArgUnit[2].setIntegerValue((long)(r.getHeight()));
			for(int i = 0 ; i < windowResizeKernel.length ; i++)windowResizeUnit[i].process();
			return;
		}
	}

	/**
	 * Fires onWindowShow kernels with only the mount id.
	 */
	public void componentShown(ComponentEvent event)
	{
		if(!EVENT_ENABLED)return;
		frameEventInit();
		if(this.windowShownKernel!=null)
		{
			windowArgUnit[0].setIntegerValue(id);
			for(int i = 0 ; i < windowShownKernel.length ; i++)windowShownUnit[i].process();
			return;
		}
	}

	/**
	 * Also fires when the frame hides itself after a window close request.
	 */
	public void componentHidden(ComponentEvent event)
	{
		if(!EVENT_ENABLED)return;
		frameEventInit();
		if(this.windowHiddenKernel!=null)
		{
			windowArgUnit[0].setIntegerValue(id);
			for(int i = 0 ; i < windowHiddenKernel.length ; i++)windowHiddenUnit[i].process();
			return;
		}
	}

	/**
	 * x and y are the frame's on-screen position from its bounds. For example, after setBounds(40,
	 * 30, 200, 150) the handlers receive id, 40, 30.
	 */
	public void componentMoved(ComponentEvent event)
	{
		if(!EVENT_ENABLED)return;
		frameEventInit();
		if(this.windowMoveKernel!=null)
		{
			windowMoveArgUnit[0].setIntegerValue(id);
			Rectangle r = frame.getBounds();
			windowMoveArgUnit[1].setIntegerValue((long)(r.getX()));
			windowMoveArgUnit[2].setIntegerValue((long)(r.getY()));
			for(int i = 0 ; i < windowMoveKernel.length ; i++)windowMoveUnit[i].process();
			return;
		}
	}
}
