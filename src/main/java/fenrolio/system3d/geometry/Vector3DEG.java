package fenrolio.system3d.geometry;

/**
 * A point or direction in 3D. Rotations are right-handed and take radians, angle first.
 * w is the homogeneous coordinate; it is 1 for an ordinary point and is written by
 * ScreenSystem3DEG.transformAll.
 */
public class Vector3DEG{
	
	public Vector3DEG(){
		
	}
	
	public Vector3DEG(double x,double y,double z){
		
		this.x=x;
		this.y=y;
		this.z=z;
		
	}
	
	public double getX(){return x;}
	public double getY(){return y;}
	public double getZ(){return z;}
	public void setX(double x){this.x=x;}
	public void setY(double y){this.y=y;}
	public void setZ(double z){this.z=z;}
	
	public double getLength(){
		
		return Math.sqrt(x*x+y*y+z*z);
		
	}
	
	/**
	 * Rescales to the given length. The zero vector has no direction and stays as it is.
	 */
	public void setLength(double length){
		
		double current=getLength();
		
		// Without this check, 0/0 would turn the coordinates into NaN.
		if(current!=0){
			
			x*=length/current;
			y*=length/current;
			z*=length/current;
			
		}
		
	}
	
	/**
	 * The copy keeps the coordinate system this vector belongs to.
	 */
	public Vector3DEG copy(){
		
		Vector3DEG result=new Vector3DEG(x,y,z);
		result.w=w;
		// Shares the system reference rather than copying it.
		result.system=system;
		
		return result;
		
	}
	
	/**
	 * Returns a new vector this x v.
	 */
	public Vector3DEG cross(Vector3DEG v){
		
		Vector3DEG result=new Vector3DEG();
		result.cross(this,v);
		
		return result;
		
	}
	
	/**
	 * Sets this to a x b. Either argument may be this vector.
	 */
	public void cross(Vector3DEG a,Vector3DEG b){
		
		// All three are computed before writing, so a or b may be this vector.
		double cx=a.y*b.z-a.z*b.y;
		double cy=a.z*b.x-a.x*b.z;
		double cz=a.x*b.y-a.y*b.x;
		
		x=cx;
		y=cy;
		z=cz;
		
	}
	
	public double dot(Vector3DEG v){
		
		return x*v.x+y*v.y+z*v.z;
		
	}
	
	public void rotX(double theta){
		
		double c=Math.cos(theta);
		double s=Math.sin(theta);
		// The old y is still needed for the new z.
		double ny=y*c-z*s;
		
		z=y*s+z*c;
		y=ny;
		
	}
	
	public void rotY(double theta){
		
		double c=Math.cos(theta);
		double s=Math.sin(theta);
		double nx=x*c+z*s;
		
		z=-x*s+z*c;
		x=nx;
		
	}
	
	public void rotZ(double theta){
		
		double c=Math.cos(theta);
		double s=Math.sin(theta);
		double nx=x*c-y*s;
		
		y=x*s+y*c;
		x=nx;
		
	}
	
	/**
	 * Rotates by theta about the axis (ax,ay,az) through the origin (Rodrigues' formula). The axis
	 * need not be unit length.
	 */
	public void rot(double theta,double ax,double ay,double az){
		
		// A zero axis divides by 0 and leaves x, y and z NaN.
		double length=Math.sqrt(ax*ax+ay*ay+az*az);
		
		ax/=length;
		ay/=length;
		az/=length;
		
		double c=Math.cos(theta);
		double s=Math.sin(theta);
		// d is the component along the axis times (1-c); that component is kept by the turn.
		double d=(ax*x+ay*y+az*z)*(1-c);
		
		double nx=x*c+(ay*z-az*y)*s+ax*d;
		double ny=y*c+(az*x-ax*z)*s+ay*d;
		double nz=z*c+(ax*y-ay*x)*s+az*d;
		
		x=nx;
		y=ny;
		z=nz;
		
	}
	
	/**
	 * Rotates by theta about the axis (ax,ay,az) through the point (px,py,pz).
	 */
	public void rot(double theta,double ax,double ay,double az,double px,double py,double pz){
		
		// The pivot is moved to the origin for the turn and moved back afterwards.
		x-=px;
		y-=py;
		z-=pz;
		
		rot(theta,ax,ay,az);
		
		x+=px;
		y+=py;
		z+=pz;
		
	}
	
	public void disposeResource(){
		
		system=null;
		
	}
	
	public double x,y,z;
	/**
	 * 1 unless written otherwise.
	 */
	public double w=1;
	
	/**
	 * The coordinate system the coordinates are given in (set by CoordinateSystem3DEG.add); null
	 * when the vector was added to none.
	 */
	public CoordinateSystem3DEG system;
	
}
