package fenrolio.system3d.renderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import fenrolio.system3d.geometry.CoordinateSystem3DEG;
import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.geometry.Vector3DEG;

/**
 * The camera and its canvas. The camera sits at this system's origin frame and looks down -z,
 * +x to the right and +y up; the systems added below it (the first one added is the world)
 * place everything in front of it.
 * <p>
 * Projection, shared by transformAll, the renderer and the projectVector3DX/Y functions: a point
 * (x,y,z) in front of the camera goes to the pixel
 * <pre>
 *   px = ox + x/w * width/2,   py = oy - (y*width/height)/w * height/2   (py counts down)
 *   w  = -z * tan(perspectiveAngle/2) / magnification
 * </pre>
 * so perspectiveAngle is the horizontal field of view; an angle of 0 or less gives a parallel
 * projection with w = 1/magnification.
 */
public class ScreenSystem3DEG extends CoordinateSystem3DEG {

	public ScreenSystem3DEG() {
		
		// BufferedImage rejects sizes of 0 or less, so a 1x1 canvas is made at once and
		// canvasGraphics exists before the first repaint.
		setCanvasSize(1, 1);
		
	}
	
	/**
	 * Makes a new canvas image (TYPE_INT_ARGB) holding the old picture at its top left, and puts
	 * the screen centre in its middle.
	 */
	public void setCanvasSize(int width, int height) {
		
		BufferedImage oldCanvas = canvas;
		Graphics2D oldGraphics = canvasGraphics;
		
		// Throws IllegalArgumentException for a width or height of 0 or less, before any field is
		// changed.
		canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		canvasGraphics = canvas.createGraphics();
		
		if(oldCanvas != null) {
			
			// The old picture is copied before its Graphics2D is disposed; a smaller canvas crops
			// it at the right and bottom.
			canvasGraphics.drawImage(oldCanvas, 0, 0, null);
			oldGraphics.dispose();
			
		}
		
		this.width = width;
		this.height = height;
		// Any centre set with setScreenCenter is reset here.
		ox = width / 2.0;
		oy = height / 2.0;
		
	}
	
	public int getCanvasHeight() {
		
		return height;
		
	}
	
	/**
	 * x and y in canvas pixels, y counting down from the top.
	 */
	public void setScreenCenter(int x, int y) {
		
		ox = x;
		oy = y;
		
	}
	
	public void setBackground(Color background) {
		
		this.background = background;
		
	}
	
	public void setMagnification(double magnification) {
		
		this.magnification = magnification;
		
	}
	
	/**
	 * The horizontal field of view in radians.
	 */
	public void setPerspectiveAngle(double perspectiveAngle) {
		
		this.perspectiveAngle = perspectiveAngle;
		
	}
	
	/**
	 * The first system added to the screen becomes the one that elements, models and vectors
	 * added to no system are taken to be in.
	 */
	public void add(CoordinateSystem3DEG system) {
		
		super.add(system);
		
		if(defaultSystem == null) {
			
			defaultSystem = system;
			
		}
		
	}
	
	/**
	 * Writes into out the homogeneous projection (x, y, z, w) of in, read in the system it belongs
	 * to; x/w and y/w are the screen coordinates from -1 to 1 (see the class comment).
	 */
	public void transformAll(Vector3DEG in, Vector3DEG out) {
		
		project(toCamera(in, in.system, 1), out);
		
	}
	
	double[] toCamera(Vector3DEG v, CoordinateSystem3DEG system, double w) {
		
		double[] p = {v.x, v.y, v.z, w};
		
		if(system == null) {
			
			// Objects in no system fall back to the first system added, or to the camera frame
			// before any is added.
			system = defaultSystem != null ? defaultSystem : this;
			
		}
		
		system.transformToRoot(p);
		
		// A point (w 1) comes back to Cartesian coordinates; a direction (w 0) stays as it is.
		if(w != 0) {
			
			p[0] /= p[3];
			p[1] /= p[3];
			p[2] /= p[3];
			
		}
		
		return p;
		
	}
	
	void project(double[] p, Vector3DEG out) {
		
		out.x = p[0];
		// One world unit spans the same pixels on both axes: at 800x400, y is doubled, and y/w*200
		// equals x/w*400 for y = x.
		out.y = p[1] * width / height;
		out.z = p[2];
		// Example: angle PI/2, magnification 1 and z = -10 give w = 10, so x = 10 lands on the
		// canvas edge; a larger magnification zooms in.
		out.w = perspectiveAngle > 0 ? -p[2] * Math.tan(perspectiveAngle / 2) / magnification : 1 / magnification;
		
	}
	
	/**
	 * Clears the canvas to the background, keeping its alpha.
	 */
	public void repaint3D() {
		
		repaint3D(null, null);
		
	}
	
	/**
	 * Clears the canvas and draws the elements and the elements of the models into it (null
	 * arrays and null entries are skipped). Elements are drawn far to near; polygons facing away
	 * (back culling) or toward the camera (front culling) are left out, and so is every element
	 * with a vertex at or behind the camera.
	 */
	public void repaint3D(Element3DEG[] element, Model3DEG[] model) {
		
		clear();
		
		List<Element3DEG> all = new ArrayList<Element3DEG>();
		
		addAll(all, element);
		
		for(int i = 0; model != null && i < model.length; i++) {
			
			if(model[i] != null) addAll(all, model[i].element);
			
		}
		
		// Lights are gathered from the whole list first, so a light listed after a polygon still
		// lights it.
		List<Light> lights = new ArrayList<Light>();
		List<Drawing> drawings = new ArrayList<Drawing>();
		
		for(Element3DEG e : all) {
			
			if(e.type == Element3DEG.LIGHT || e.type == Element3DEG.POINT_LIGHT || e.type == Element3DEG.AMBIENT_LIGHT) {
				
				Light light = new Light();
				light.element = e;
				// Only LIGHT is a direction (w 0); point and ambient lights are taken as
				// positions.
				light.vector = toCamera(e.vertex[0], e.system, e.type == Element3DEG.LIGHT ? 0 : 1);
				lights.add(light);
				
			}
			
		}
		
		for(Element3DEG e : all) {
			
			Drawing drawing = prepare(e);
			
			if(drawing != null) drawings.add(drawing);
			
		}
		
		// Camera z is negative in front, so ascending depth draws the farthest first and nearer
		// elements paint over them. The sort is stable: equal depths keep list order.
		drawings.sort(Comparator.comparingDouble(d -> d.depth));
		
		for(Drawing drawing : drawings) {
			
			// Points, lines, text and images have no normal and keep their own colour.
			drawing.color = drawing.normal == null ? drawing.element.color : shade(drawing, lights);
			draw(drawing);
			
		}
		
	}
	
	void addAll(List<Element3DEG> all, Element3DEG[] element) {
		
		for(int i = 0; element != null && i < element.length; i++) {
			
			if(element[i] != null) all.add(element[i]);
			
		}
		
	}
	
	void clear() {
		
		// Src writes the background's alpha as it is, so a transparent background empties the
		// canvas; SrcOver is then restored so elements blend.
		canvasGraphics.setComposite(AlphaComposite.Src);
		canvasGraphics.setColor(background);
		canvasGraphics.fillRect(0, 0, width, height);
		canvasGraphics.setComposite(AlphaComposite.SrcOver);
		
	}
	
	/**
	 * Transforms, culls and projects one element; null when it is not drawn.
	 */
	Drawing prepare(Element3DEG e) {
		
		// Relies on the numeric order of the type constants; lights give no drawing.
		if(e.type < Element3DEG.POINT || e.type > Element3DEG.IMAGE || e.type == Element3DEG.LIGHT || e.type == Element3DEG.POINT_LIGHT) {
			
			return null;
			
		}
		
		int n = e.getVertexCount();
		
		Drawing d = new Drawing();
		d.element = e;
		d.camera = new double[n][];
		d.x = new int[n];
		d.y = new int[n];
		
		Vector3DEG projected = new Vector3DEG();
		
		for(int i = 0; i < n; i++) {
			
			// z must be below 0: the test below also rejects NaN, and z = 0 would give w = 0 in a
			// perspective projection.
			d.camera[i] = toCamera(e.vertex[i], e.system, 1);
			
			// behind the eye
			if(!(d.camera[i][2] < 0)) return null;
			
			project(d.camera[i], projected);
			
			// The cast truncates toward zero.
			d.x[i] = (int)(ox + projected.x / projected.w * width * 0.5);
			d.y[i] = (int)(oy - projected.y / projected.w * height * 0.5);
			// Depth is the mean camera z of the vertices; e.g. -4 and -6 give -5.
			d.depth += d.camera[i][2] / n;
			
			// E.g. width 800 and w 10 give 40 pixels per world unit; points, text and images are
			// sized by it.
			if(i == 0) d.scale = width * 0.5 / projected.w;
			
		}
		
		// sortOffset changes only the order: a positive value moves the element later, over its
		// neighbours.
		d.depth += e.sortOffset;
		
		if(e.type == Element3DEG.TRIANGLE || e.type == Element3DEG.QUADRANGLE) {
			
			// Only the first three vertices set the normal, so a quadrangle is culled and shaded
			// as if flat.
			double[] a = d.camera[0], b = d.camera[1], c = d.camera[2];
			double[] normal = {
				(b[1]-a[1])*(c[2]-a[2])-(b[2]-a[2])*(c[1]-a[1]),
				(b[2]-a[2])*(c[0]-a[0])-(b[0]-a[0])*(c[2]-a[2]),
				(b[0]-a[0])*(c[1]-a[1])-(b[1]-a[1])*(c[0]-a[0])
			};
			
			// Seen from the front when the normal points toward the eye at the origin.
			boolean front = -(normal[0]*a[0]+normal[1]*a[1]+normal[2]*a[2]) > 0;
			
			if(front ? e.frontCulling : e.backCulling) return null;
			
			// A face seen from behind is lit on the side that is seen.
			double length = Math.sqrt(normal[0]*normal[0]+normal[1]*normal[1]+normal[2]*normal[2]) * (front ? 1 : -1);
			
			// Collinear first vertices give length 0 and a NaN normal, which shade answers with
			// the plain colour.
			d.normal = new double[] {normal[0]/length, normal[1]/length, normal[2]/length};
			
		}
		
		return d;
		
	}
	
	/**
	 * Flat shading of a polygon (see Element3DEG for the terms); with no light, the plain colour.
	 */
	Color shade(Drawing d, List<Light> lights) {
		
		Element3DEG e = d.element;
		
		if(lights.isEmpty() || e.color == null || Double.isNaN(d.normal[0])) return e.color;
		
		int n = d.camera.length;
		double[] center = new double[3];
		
		for(int i = 0; i < n; i++) {
			
			for(int k = 0; k < 3; k++) center[k] += d.camera[i][k] / n;
			
		}
		
		// From the polygon centre toward the eye at the origin.
		double[] view = unit(-center[0], -center[1], -center[2]);
		double[] normal = d.normal;
		double[] intensity = {e.emissive, e.emissive, e.emissive};
		
		for(Light light : lights) {
			
			Element3DEG l = light.element;
			double amount;
			
			if(l.type == Element3DEG.AMBIENT_LIGHT) {
				
				amount = e.ambient * l.brightness;
				
			}else {
				
				double[] toLight = l.type == Element3DEG.LIGHT
					? unit(light.vector[0], light.vector[1], light.vector[2])
					: unit(light.vector[0]-center[0], light.vector[1]-center[1], light.vector[2]-center[2]);
				
				double cos = normal[0]*toLight[0]+normal[1]*toLight[1]+normal[2]*toLight[2];
				double shine = 0;
				
				// optimumAngle is the angle between reflected light and view at which the
				// highlight falls to 0: with 0.5, an angle of 0.25 gives shine 0.5.
				if(cos > 0 && e.optimumAngle > 0) {
					
					double mirror = 0;
					
					// Dot product of the light reflected about the normal, 2(n·l)n - l, with the
					// view.
					for(int k = 0; k < 3; k++) mirror += (2*cos*normal[k]-toLight[k]) * view[k];
					
					// Clamped so that rounding past ±1 does not make acos NaN.
					shine = Math.max(0, 1 - Math.acos(Math.max(-1, Math.min(1, mirror))) / e.optimumAngle);
					
				}
				
				// diffractional is added even when the face turns away from the light (cos <= 0).
				amount = l.brightness * ((e.directional + e.diffuse) * Math.max(0, cos) + e.diffractional + e.shininess * shine);
				
			}
			
			// The light's colour weights each channel.
			intensity[0] += amount * l.color.getRed() / 255.0;
			intensity[1] += amount * l.color.getGreen() / 255.0;
			intensity[2] += amount * l.color.getBlue() / 255.0;
			
		}
		
		return new Color(
			channel(e.color.getRed(), intensity[0]),
			channel(e.color.getGreen(), intensity[1]),
			channel(e.color.getBlue(), intensity[2]),
			e.color.getAlpha());
		
	}
	
	static int channel(int value, double intensity) {
		
		// Intensity is clamped to 0..1, so light can only darken the base colour: 200 at 0.5 gives
		// 100.
		return (int)Math.round(value * Math.max(0, Math.min(1, intensity)));
		
	}
	
	static double[] unit(double x, double y, double z) {
		
		double length = Math.sqrt(x*x+y*y+z*z);
		
		// A zero vector gives NaN components.
		return new double[] {x/length, y/length, z/length};
		
	}
	
	void draw(Drawing d) {
		
		Element3DEG e = d.element;
		Graphics2D g = canvasGraphics;
		// Offsets are in pixels and are used only by points, text and images; offsetY is
		// subtracted, so a positive value moves up.
		int x = (int)(d.x[0] + e.offsetX);
		int y = (int)(d.y[0] - e.offsetY);
		
		g.setColor(d.color);
		
		switch(e.type) {
		
		case Element3DEG.POINT:
			// A diameter: size 0.1 at 40 pixels per unit gives 4.
			int r = Math.max(1, (int)(e.size * d.scale));
			g.fillOval(x - r / 2, y - r / 2, r, r);
			break;
			
		case Element3DEG.LINE:
			g.drawLine(d.x[0], d.y[0], d.x[1], d.y[1]);
			break;
			
		case Element3DEG.TRIANGLE:
		case Element3DEG.QUADRANGLE:
			if(e.fill) {
				g.fillPolygon(d.x, d.y, d.x.length);
			}else {
				g.drawPolygon(d.x, d.y, d.x.length);
			}
			break;
			
		case Element3DEG.TEXT:
			if(e.string == null) break;
			Font font = e.font != null ? e.font : g.getFont();
			// A size of 0 or less keeps the font's own size.
			if(e.size > 0) font = font.deriveFont((float)(e.size * d.scale));
			g.setFont(font);
			g.drawString(e.string, x, y);
			break;
			
		case Element3DEG.IMAGE:
			// Picks up a replaced driver image before each draw.
			e.reloadImage();
			if(e.image == null) break;
			int w = (int)(e.info[0] * d.scale);
			int h = (int)(e.info[1] * d.scale);
			g.drawImage(e.image, x - w / 2, y - h / 2, w, h, null);
			break;
			
		}
		
	}
	
	/**
	 * One element on its way to the canvas: camera coordinates, pixels, depth and colour.
	 */
	static class Drawing {
		
		Element3DEG element;
		double[][] camera;
		int[] x, y;
		double depth;
		
		/**
		 * Pixels per world unit at vertex 0.
		 */
		double scale;
		
		/**
		 * Unit normal of a polygon, turned toward the camera; null for other types.
		 */
		double[] normal;
		Color color;
		
	}
	
	/**
	 * A light in camera coordinates: the direction toward it (directional) or its position.
	 */
	static class Light {
		
		Element3DEG element;
		double[] vector;
		
	}
	
	public BufferedImage canvas;
	public Graphics2D canvasGraphics;
	public int width, height;
	
	/**
	 * The screen centre in canvas pixels, y counting down.
	 */
	public double ox, oy;
	public Color background = Color.white;
	public double magnification = 1;
	public double perspectiveAngle = Math.PI / 4;
	
	/**
	 * The system that objects added to no system are in; the first system added to the screen.
	 */
	public CoordinateSystem3DEG defaultSystem;

}
