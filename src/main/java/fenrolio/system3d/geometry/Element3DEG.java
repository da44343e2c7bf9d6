package fenrolio.system3d.geometry;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

/**
 * Base of every element: up to four vertices and how the renderer draws them. type says what the
 * vertices are: 1 point, 2 line, 3 triangle, 4 quadrangle, 5 text, 6 directional light, 7 point
 * light, 8 image, 9 ambient light; 0 is drawn as nothing. Polygons wind counter-clockwise seen
 * from the front, so (v1-v0)x(v2-v0) is the outward normal. Angles are radians.
 * <p>
 * Lighting (ScreenSystem3DEG): with no light requested, elements show their plain colour.
 * Otherwise a polygon's colour is scaled by emissive + ambient * (ambient lights) + for every
 * other light: brightness * ((directional + diffuse) * cos(angle to the light) + diffractional
 * + shininess * (1 - a / optimumAngle)), where a is the angle between the mirrored light and the
 * view, and each light's colour tints its part. Points, lines, text and images are not shaded.
 */
public class Element3DEG implements Cloneable{
	
	public static final int POINT=1;
	public static final int LINE=2;
	public static final int TRIANGLE=3;
	public static final int QUADRANGLE=4;
	public static final int TEXT=5;
	public static final int LIGHT=6;
	public static final int POINT_LIGHT=7;
	public static final int IMAGE=8;
	public static final int AMBIENT_LIGHT=9;
	
	public Element3DEG(){
		
	}
	
	/**
	 * Deep copy of the vertices and info; it keeps the subclass, every attribute and the
	 * coordinate system.
	 */
	public Element3DEG copy(){
		
		try{
			
			// clone() is shallow. The vertex array and info are replaced below; color, font, image
			// and system stay shared.
			Element3DEG result=(Element3DEG)clone();
			
			result.vertex=new Vector3DEG[vertex.length];
			
			for(int i=0;i<vertex.length;i++){
				
				// Null slots stay null.
				if(vertex[i]!=null) result.vertex[i]=vertex[i].copy();
				
			}
			
			result.info=info.clone();
			
			return result;
			
		}catch(CloneNotSupportedException e){
			
			// Not reached, since the class implements Cloneable.
			throw new IllegalStateException(e);
			
		}
		
	}
	
	public void disposeResource(){
		
		image=null;
		system=null;
		
	}
	
	/**
	 * The number of vertices the type uses.
	 */
	public int getVertexCount(){
		
		if(type==LINE) return 2;
		if(type==TRIANGLE) return 3;
		// Type 0 counts as a full quadrangle. Points, text, lights and images use vertex 0 only.
		if(type==QUADRANGLE||type==0) return 4;
		
		// Any other type also counts as 1.
		return 1;
		
	}
	
	/**
	 * Called by the renderer before it draws an image element.
	 */
	public void reloadImage(){
		
	}
	
	public void setVertex(double x0,double y0,double z0){
		
		putVertex(0,x0,y0,z0);
		
	}
	
	public void setVertex(double x0,double y0,double z0,double x1,double y1,double z1){
		
		putVertex(0,x0,y0,z0);
		putVertex(1,x1,y1,z1);
		
	}
	
	public void setVertex(double x0,double y0,double z0,double x1,double y1,double z1,double x2,double y2,double z2){
		
		putVertex(0,x0,y0,z0);
		putVertex(1,x1,y1,z1);
		putVertex(2,x2,y2,z2);
		
	}
	
	public void setVertex(double x0,double y0,double z0,double x1,double y1,double z1,double x2,double y2,double z2,double x3,double y3,double z3){
		
		putVertex(0,x0,y0,z0);
		putVertex(1,x1,y1,z1);
		putVertex(2,x2,y2,z2);
		putVertex(3,x3,y3,z3);
		
	}
	
	private void putVertex(int i,double x,double y,double z){
		
		// Writes into the existing vertex object, which keeps its system; a null slot throws
		// NullPointerException.
		vertex[i].x=x;
		vertex[i].y=y;
		vertex[i].z=z;
		
	}
	
	public void move(double x,double y,double z){
		
		// All four slots move, whatever the type.
		for(int i=0;i<vertex.length;i++){
			
			if(vertex[i]!=null){
				
				vertex[i].x+=x;
				vertex[i].y+=y;
				vertex[i].z+=z;
				
			}
			
		}
		
	}
	
	/**
	 * Scales about the origin.
	 */
	public void scale(double x,double y,double z){
		
		for(int i=0;i<vertex.length;i++){
			
			if(vertex[i]!=null){
				
				vertex[i].x*=x;
				vertex[i].y*=y;
				vertex[i].z*=z;
				
			}
			
		}
		
	}
	
	public void scaleX(double factor){scale(factor,1,1);}
	public void scaleY(double factor){scale(1,factor,1);}
	public void scaleZ(double factor){scale(1,1,factor);}
	
	/**
	 * Negates the chosen coordinates. A mirror image turns the winding inside out, so an odd
	 * number of mirrored axes also reverses the vertex order and the faces keep facing outward.
	 */
	public void mirror(boolean mirror_x,boolean mirror_y,boolean mirror_z){
		
		scale(mirror_x?-1:1,mirror_y?-1:1,mirror_z?-1:1);
		
		// True for one or three mirrored axes. Two mirrors are a half turn and keep the winding,
		// so mirror(true,true,false) keeps the order.
		if(mirror_x^mirror_y^mirror_z) reverse();
		
	}
	
	public void mirrorX(){mirror(true,false,false);}
	public void mirrorY(){mirror(false,true,false);}
	public void mirrorZ(){mirror(false,false,true);}
	
	/**
	 * Reverses the order of the vertices the type uses, which turns a polygon's normal round.
	 */
	public void reverse(){
		
		int n=getVertexCount();
		
		// A triangle swaps 0 and 2 and keeps 1. A quadrangle swaps 0 with 3 and 1 with 2. A single
		// vertex is left alone.
		for(int i=0;i<n/2;i++){
			
			Vector3DEG v=vertex[i];
			vertex[i]=vertex[n-1-i];
			vertex[n-1-i]=v;
			
		}
		
	}
	
	public void rotX(double theta){
		
		for(int i=0;i<vertex.length;i++){
			
			if(vertex[i]!=null) vertex[i].rotX(theta);
			
		}
		
	}
	
	public void rotY(double theta){
		
		for(int i=0;i<vertex.length;i++){
			
			if(vertex[i]!=null) vertex[i].rotY(theta);
			
		}
		
	}
	
	public void rotZ(double theta){
		
		for(int i=0;i<vertex.length;i++){
			
			if(vertex[i]!=null) vertex[i].rotZ(theta);
			
		}
		
	}
	
	public void rot(double theta,double ax,double ay,double az){
		
		rot(theta,ax,ay,az,0,0,0);
		
	}
	
	public void rot(double theta,double ax,double ay,double az,double px,double py,double pz){
		
		for(int i=0;i<vertex.length;i++){
			
			if(vertex[i]!=null) vertex[i].rot(theta,ax,ay,az,px,py,pz);
			
		}
		
	}
	
	public void setColor(Color color){this.color=color;}
	public void setFill(boolean fill){this.fill=fill;}
	public void setFrontCulling(boolean frontCulling){this.frontCulling=frontCulling;}
	public void setBackCulling(boolean backCulling){this.backCulling=backCulling;}
	public void setSortOffset(double sortOffset){this.sortOffset=sortOffset;}
	public void setAmbientReflection(double parameter){ambient=parameter;}
	public void setDiffractionalReflection(double parameter){diffractional=parameter;}
	public void setDirectionalReflection(double parameter){directional=parameter;}
	public void setEmission(double parameter){emissive=parameter;}
	public void setShinyReflection(double parameter){shininess=parameter;}
	public void setShinyAngle(double parameter){optimumAngle=parameter;}
	public void setBrightness(double brightness){this.brightness=brightness;}
	public void setImage(Image image){this.image=image;}
	
	/**
	 * Pixel offset of a point, text or image from its projected position; +y is up.
	 */
	public void setOffset(double x,double y){
		
		offsetX=x;
		offsetY=y;
		
	}
	
	/**
	 * size[0] is the size of a point or text in world units; an image takes width and height from
	 * size[0] and size[1] (or size[0] for both). The values are copied.
	 */
	public void setSize(double[] size){
		
		// An empty array throws.
		this.size=size[0];
		info[0]=size[0];
		// setSize({2}) gives info {2,2}, a square image.
		info[1]=size.length>1?size[1]:size[0];
		
	}
	
	/**
	 * Makes this a text element showing the string at vertex 0.
	 */
	public void setText(String string){
		
		// Calling this changes the element's type to text.
		type=TEXT;
		this.string=string;
		
	}
	
	/**
	 * Four vertices always exist, so setVertex can write any of them whatever the type.
	 */
	public Vector3DEG[] vertex={new Vector3DEG(),new Vector3DEG(),new Vector3DEG(),new Vector3DEG()};
	public int type;
	public Color color=Color.lightGray;
	public Font font;
	public String string;
	
	/**
	 * With the defaults, a face-on light of brightness 1 plus an ambient term of 1 gives 0.3 + 0.7
	 * = 1.0, the plain colour.
	 */
	public double directional=0.7;
	public double diffractional;
	public double diffuse;
	public double ambient=0.3;
	public double emissive;
	public double optimumAngle=0.3;
	public double shininess;
	
	/**
	 * Intensity of a light element.
	 */
	public double brightness=1;
	
	public boolean frontCulling=false;
	/**
	 * Back culling is on and front culling off by default.
	 */
	public boolean backCulling=true;
	public boolean fill=true;
	
	/**
	 * Added to the depth the renderer sorts by; a positive offset draws the element later, as if
	 * it were nearer.
	 */
	public double sortOffset;
	public double offsetX,offsetY;
	
	/**
	 * Size of a point or text in world units; 0 draws a text in its font as it is.
	 */
	public double size;
	
	public int processID=-1;
	public int resourceID=-1;
	
	/**
	 * Width and height of an image in world units.
	 */
	public double[] info={1,1};
	public Image image;
	
	/**
	 * The coordinate system the vertices are given in (set by CoordinateSystem3DEG.add); null when
	 * the element was added to none.
	 */
	public CoordinateSystem3DEG system;
	
}
