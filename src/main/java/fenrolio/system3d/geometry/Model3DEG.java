/*
 * Holds a model as an array of Element3DEG and applies model-wide edits by forwarding each call to
 * every element in that array. The composite constructor copies references to each child's
 * elements into one flat array. The parent and its children therefore share the same element
 * objects, and a change made through either is seen by both. Children are kept for lookup and for
 * dispose, which tears down elements first and then child models recursively.
 */
package fenrolio.system3d.geometry;

import java.awt.Color;
import java.awt.Font;

public class Model3DEG{
	
	public Model3DEG(){
		
		
		
	}
	
	/**
	 * Entries start null. The null-skipping loops below tolerate that, but the material, rotation
	 * and move loops need every entry filled first.
	 */
	public Model3DEG(int element_length){
		
		element=new Element3DEG[element_length];
		
	}
	
	/**
	 * Stores the given array itself, so later changes to that array are seen by the model.
	 */
	public Model3DEG(Element3DEG[] element){
		
		this.element=element;
		
	}
	
	/**
	 * Works in two passes: the first sums the child element counts to size the flat array, and the
	 * second copies element references in child order. Example: children with 3 and 2 elements
	 * give 5 entries, indices 0–2 from the first child and 3–4 from the second.
	 */
	public Model3DEG(Model3DEG[] child){
		
		int element_length=0;
		
		this.child=new Model3DEG[child.length];
		
		for(int i=0;i<child.length;i++){
			
			this.child[i]=child[i];
			element_length+=child[i].element.length;
			
		}
		
		element=new Element3DEG[element_length];
		
		int j=0;
		for(int i=0;i<child.length;i++){
			
			for(int k=0;k<child[i].element.length;k++){
				
				element[j]=child[i].element[k];
				j++;
				
			}
			
		}
		
	}
	
	public Element3DEG[] getElements(){
		
		return element;
		
	}
	
	public Model3DEG[] getChildren(){
		
		return child;
		
	}
	
	/**
	 * child is null unless it was set by the composite constructor or assigned directly, and id
	 * must be in range.
	 */
	public Model3DEG getChild(int id){
		
		return child[id];
		
	}
	
	/**
	 * Builds a new model whose array holds each element's copy() result. Children and processID
	 * are not carried over, so the copy has no children and processID −1. Every entry must be
	 * non-null.
	 */
	public Model3DEG copy(){
		
		int length=element.length;
		
		Model3DEG result=new Model3DEG();
		result.element=new Element3DEG[length];
		
		for(int i=0;i<length;i++){
			
			result.element[i]=element[i].copy();
			
		}
		
		return result;
		
	}
	
	/**
	 * Calls disposeResource on each element and clears its slot, then does the same for each
	 * child. Each child's disposeResource calls dispose again, so the whole tree is walked.
	 * Cleared slots are skipped, so a second call does nothing more.
	 */
	public void dispose(){
		
		if(element!=null){
			
			for(int i=0;i<element.length;i++){
				
				if(element[i]!=null){
					
					element[i].disposeResource();
					element[i]=null;
					
				}
				
			}
			
		}
		
		if(child!=null){
			
			for(int i=0;i<child.length;i++){
				
				if(child[i]!=null){
					
					child[i].disposeResource();
					child[i]=null;
					
				}
				
			}
			
		}
		
	}
	
	public void disposeResource(){
		
		dispose();
		
	}
	
	public void setSortOffset(double sortOffset){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].setSortOffset(sortOffset);
				
			}
			
		}
		
	}
	
	public void setFrontCulling(boolean frontCulling){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].setFrontCulling(frontCulling);
				
			}
			
		}
		
	}
	
	public void setBackCulling(boolean backCulling){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].setBackCulling(backCulling);
				
			}
			
		}
		
	}
	
	public void setFill(boolean fill){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].setFill(fill);
				
			}
			
		}
		
	}
	
	public void setColor(Color color){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].color=color;
				
			}
			
		}		
		
	}
	
	public void setFont(Font font){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].font=font;
				
			}
			
		}
		
	}
	
	public void scaleX(double factor){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].scaleX(factor);
				
			}
			
		}
		
	}
	
	public void scaleY(double factor){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].scaleY(factor);
				
			}
			
		}
		
	}
	
	public void scaleZ(double factor){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].scaleZ(factor);
				
			}
			
		}
		
	}
	
	public void scale(double factor_x,double factor_y,double factor_z){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].scale(factor_x,factor_y,factor_z);
				
			}
			
		}
		
	}
	
	public void mirrorX(){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].mirrorX();
				
			}
			
		}
		
	}
	
	public void mirrorY(){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].mirrorY();
				
			}
			
		}
		
	}
	
	public void mirrorZ(){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].mirrorZ();
				
			}
			
		}
		
	}
	
	public void mirror(boolean mirror_x,boolean mirror_y,boolean mirror_z){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].mirror(mirror_x,mirror_y,mirror_z);
				
			}
			
		}
		
	}
	
	public void reverse(){
		
		for(int i=0;i<element.length;i++){
			
			if(element[i]!=null){
				
				element[i].reverse();
				
			}
			
		}
		
	}
	
	/**
	 * These three do nothing at the model level.
	 */
	public void setSize(double[] size){}
	public void setText(String[] text){}
	public void setSurface(boolean surface){}
	
	/**
	 * From here on the loops do not skip null entries, so they must not run after dispose has
	 * cleared the array.
	 */
	public void setDirectionalReflection(double parameter){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].directional=parameter;
			
		}
		
	}
	
	/**
	 * Writes the same field as setDiffractionalReflection below, so the two calls are
	 * interchangeable.
	 */
	public void setDiffractiveReflection(double parameter){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].diffractional=parameter;
			
		}
		
	}
	
	public void setDiffractionalReflection(double parameter){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].diffractional=parameter;
			
		}
		
	}
	
	public void setDiffuseReflection(double parameter){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].diffuse=parameter;
			
		}
		
	}
	
	public void setAmbientReflection(double parameter){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].ambient=parameter;
			
		}
		
	}
	
	public void setEmission(double parameter){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].emissive=parameter;
			
		}
		
	}
	
	public void setShinyAngle(double parameter){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].optimumAngle=parameter;
			
		}
		
	}
	
	public void setShinyReflection(double parameter){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].shininess=parameter;
			
		}
		
	}
	
	/**
	 * Has the same effect as calling setShinyReflection and then setShinyAngle, done in one pass.
	 */
	public void setSpecular(double reflection,double angle){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
				element[i].shininess=reflection;
			element[i].optimumAngle=angle;
			
		}
		
	}
	
	public void rotX(double theta){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].rotX(theta);
			
		}
		
	}
	
	public void rotY(double theta){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].rotY(theta);
			
		}
		
	}
	
	public void rotZ(double theta){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].rotZ(theta);
			
		}
		
	}
	
	public void rot(double theta,double ax,double ay,double az,double xp,double yp,double zp){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].rot(theta,ax,ay,az,xp,yp,zp);
			
		}
		
	}
	
	/**
	 * Passes 0,0,0 as the last three arguments of Element3DEG.rot, as does the Vector3DEG overload
	 * without a point.
	 */
	public void rot(double theta,double ax,double ay,double az){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].rot(theta,ax,ay,az,0,0,0);
			
		}
		
	}
	
	/**
	 * Unpacks vector into ax,ay,az and point into xp,yp,zp for each element.
	 */
	public void rot(double theta,Vector3DEG vector,Vector3DEG point){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].rot(theta,vector.x,vector.y,vector.z,point.x,point.y,point.z);
			
		}
		
	}
	
	public void rot(double theta,Vector3DEG vector){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].rot(theta,vector.x,vector.y,vector.z,0,0,0);
			
		}
		
	}
	
	public void move(double x,double y,double z){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].move(x,y,z);
			
		}
		
	}
	
	public void move(Vector3DEG vector){
		
		int length=element.length;
		
		for(int i=0;i<length;i++){
			
			element[i].move(vector.x,vector.y,vector.z);
			
		}
		
	}
	
	/**
	 * The field is public and may be replaced from outside; each loop reads its current length
	 * when called.
	 */
	public Element3DEG[] element;
	public Model3DEG[] child;
	/**
	 * Starts at −1; no method here reads or changes it.
	 */
	public int processID=-1;
	
}
