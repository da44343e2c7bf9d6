package fenrolio.process.graphics;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.driver.GraphicsProcessDriver;
import fenrolio.system3d.geometry.CoordinateSystem3DEG;
import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.renderer.ScreenSystem3DEG;

/**
 * 3Dエンジン
 * <p>
 * Holds a screen system (the camera and the canvas it renders into) with the world system inside
 * it, and the models and elements requested for drawing. The canvas image is the one the driver
 * puts into graphicsDriver.image[imageID]; repaint3D draws into that same image, and only
 * setScreenSize makes a new one.
 */
public class Graphics3DProcessEngine {

	/**
	 * Where the world origin starts on the screen's z axis, so that objects at the world origin
	 * are in front of the camera.
	 */
	public static final double DEFAULT_SCREEN_DISTANCE = 5.0;

	/**
	 * Radians the world turns per pixel dragged on the event source.
	 */
	public static final double DRAG_ANGLE = 0.01;

	public GUIProcessDriver guiDriver;
	public GraphicsProcessDriver driver;
	public int imageID;
	public int screenSystemID;
	public int worldSystemID;

	public ScreenSystem3DEG screen;
	public CoordinateSystem3DEG world;

	private ArrayList<Model3DEG> model = new ArrayList<Model3DEG>();
	private ArrayList<Element3DEG> element = new ArrayList<Element3DEG>();

	private Component eventSource;
	private MouseAdapter dragListener;

	/**
	 * コンストラクタ
	 */
	public Graphics3DProcessEngine() {
		screen = new ScreenSystem3DEG();
		world = new CoordinateSystem3DEG();
		// The first system added to the screen is the one objects added to no system are in.
		screen.add(world);
		// With the default distance, the world origin is placed at (0, 0, -5).
		world.setOrigin(0, 0, -DEFAULT_SCREEN_DISTANCE);
	}

	/**
	 * Makes a new canvas of the given size; callers then put getScreenImage into the image slot.
	 */
	public void setScreenSize(int width, int height) {
		screen.setCanvasSize(width, height);
	}

	public Image getScreenImage() {
		return screen.canvas;
	}

	public ScreenSystem3DEG getScreenSystem() {
		return screen;
	}

	public CoordinateSystem3DEG getWorldSystem() {
		return world;
	}

	/**
	 * Adds the model to those drawn by repaint3D; a model already requested is not added twice.
	 */
	public void request(Model3DEG model3D) {
		// contains uses equals, so a model is drawn at most once per repaint however often it is
		// requested.
		if (!model.contains(model3D)) {
			model.add(model3D);
		}
	}

	public void request(Element3DEG element3D) {
		if (!element.contains(element3D)) {
			element.add(element3D);
		}
	}

	public void cancel(Model3DEG model3D) {
		model.remove(model3D);
	}

	public void cancel(Element3DEG element3D) {
		element.remove(element3D);
	}

	/**
	 * Clears the canvas and draws every requested model and element into it.
	 */
	public void repaint3D() {
		// Copies the lists into arrays for the call, and elements are passed before models.
		screen.repaint3D(element.toArray(new Element3DEG[0]), model.toArray(new Model3DEG[0]));
	}

	/**
	 * Dragging the mouse over the component turns the world about the screen's y (left-right) and
	 * x (up-down) axes through the world origin, then repaints the engine and the component.
	 */
	public void setEventSource(Component component) {
		// Detaching from the old component first keeps the one adapter from being attached to two
		// components, or twice to the same one.
		if (eventSource != null) {
			eventSource.removeMouseListener(dragListener);
			eventSource.removeMouseMotionListener(dragListener);
		}
		eventSource = component;
		if (component == null) {
			return;
		}
		// One adapter is kept for the engine's life, so lastX and lastY carry over from one event
		// source to the next.
		if (dragListener == null) {
			dragListener = new MouseAdapter() {
				int lastX, lastY;

				public void mousePressed(MouseEvent e) {
					lastX = e.getX();
					lastY = e.getY();
				}

				public void mouseDragged(MouseEvent e) {
					// The origin is read once so both turns share one pivot. It lies on both axes,
					// so neither turn moves it.
					double ox = world.getOriginX(), oy = world.getOriginY(), oz = world.getOriginZ();
					// Dragging 100 pixels to the right turns the world by 1.0 radian, about 57
					// degrees; dragging left gives a negative angle.
					world.rot((e.getX() - lastX) * DRAG_ANGLE, 0, 1, 0, ox, oy, oz);
					world.rot((e.getY() - lastY) * DRAG_ANGLE, 1, 0, 0, ox, oy, oz);
					lastX = e.getX();
					lastY = e.getY();
					// This redraws the canvas image, and the component repaint that follows puts
					// it on screen.
					repaint3D();
					e.getComponent().repaint();
				}
			};
		}
		component.addMouseListener(dragListener);
		component.addMouseMotionListener(dragListener);
	}

	/**
	 * Releases the canvas and forgets the requested objects; the models and elements themselves
	 * stay with the driver.
	 */
	public void disposeResource() {
		// Detached first, so no drag repaints into the canvas while it is being released.
		setEventSource(null);
		model.clear();
		element.clear();
		if (screen.canvasGraphics != null) {
			screen.canvasGraphics.dispose();
		}
		screen.disposeResource();
		world.disposeResource();
		driver = null;
		guiDriver = null;
	}
}
