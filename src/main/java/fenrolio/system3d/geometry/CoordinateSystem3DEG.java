package fenrolio.system3d.geometry;

/**
 * A coordinate system placed in its parent system. Together with the W row it is the 4x4
 * homogeneous matrix that takes a point (x,y,z,w) given in this system into the parent:
 * <pre>
 *   parent = x*Evector[0] + y*Evector[1] + z*Evector[2] + w*origin,  w' = W . (x,y,z,w)
 * </pre>
 * The default W row (0,0,0,1) keeps w, which makes the system affine.
 * <p>
 * add() makes an element, model, vector or system belong to this system (each belongs to one
 * at a time); a system without parent is a root. move, rot* act in the parent's frame; walk and
 * spin* in this system's own frame. Angles are radians.
 */
public class CoordinateSystem3DEG{
	
	public CoordinateSystem3DEG(){
		
	}
	
	public void disposeResource(){
		
		// With no parent, the system becomes a root.
		parent=null;
		
	}
	
	// 所属
	
	public void add(CoordinateSystem3DEG system){
		
		// Belonging is kept only on the child side, so this moves the system out of any previous
		// parent.
		system.parent=this;
		
	}
	
	public void add(Element3DEG element){
		
		element.system=this;
		
	}
	
	/**
	 * The model's elements belong to this system from now on.
	 */
	public void add(Model3DEG model){
		
		// Null slots are skipped; the model itself keeps no system.
		for(int i=0;i<model.element.length;i++){
			
			if(model.element[i]!=null) model.element[i].system=this;
			
		}
		
	}
	
	public void add(Vector3DEG vector){
		
		vector.system=this;
		
	}
	
	public void remove(CoordinateSystem3DEG system){
		
		// Removing from a system that is not the current parent changes nothing.
		if(system.parent==this) system.parent=null;
		
	}
	
	public void remove(Element3DEG element){
		
		if(element.system==this) element.system=null;
		
	}
	
	public void remove(Model3DEG model){
		
		for(int i=0;i<model.element.length;i++){
			
			if(model.element[i]!=null) remove(model.element[i]);
			
		}
		
	}
	
	// 原点、基底、W行
	
	public double getOriginX(){return origin[0];}
	public double getOriginY(){return origin[1];}
	public double getOriginZ(){return origin[2];}
	
	public void setOrigin(double x,double y,double z){
		
		origin[0]=x;
		origin[1]=y;
		origin[2]=z;
		
	}
	
	/**
	 * The W row of the projective transformation matrix; the array itself, length 4.
	 */
	public double[] getWTransform(){
		
		// Writes into the returned array change this system directly.
		return W;
		
	}
	
	public void setWTransform(double[] w){
		
		// Copies exactly four values; a shorter array throws.
		System.arraycopy(w,0,W,0,4);
		
	}
	
	/**
	 * Sets the base vectors to the rotation Rz(phi) Rx(theta) Rz(psi) (z-x-z Euler angles).
	 */
	public void setEulerAngle(double phi,double theta,double psi){
		
		for(int i=0;i<3;i++){
			
			// Rotating unit axis i by psi first, then theta, then phi gives the column of Rz(phi)
			// Rx(theta) Rz(psi).
			Vector3DEG v=new Vector3DEG(i==0?1:0,i==1?1:0,i==2?1:0);
			
			v.rotZ(psi);
			v.rotX(theta);
			v.rotZ(phi);
			
			Evector[i][0]=v.x;
			Evector[i][1]=v.y;
			Evector[i][2]=v.z;
			
		}
		
	}
	
	/**
	 * phi of setEulerAngle, read off the base vectors. When theta is 0 or pi, all of the turn
	 * about z is given as phi.
	 */
	public double getEulerAngleAlpha(){
		
		// Here the Z base vector is +-z. For theta 0, X is (cos(phi+psi), sin(phi+psi), 0), so
		// this returns phi+psi.
		if(isEulerAxial()) return Math.atan2(Evector[0][1],Evector[0][0]);
		
		// Evector[2] = (sin phi sin theta, -cos phi sin theta, cos theta); sin theta > 0 here, so
		// atan2 returns phi.
		return Math.atan2(Evector[2][0],-Evector[2][1]);
		
	}
	
	public double getEulerAngleBeta(){
		
		// Clamped because rounding can push z just past +-1, where acos gives NaN. The result lies
		// in [0, pi].
		return Math.acos(Math.max(-1,Math.min(1,Evector[2][2])));
		
	}
	
	public double getEulerAngleGamma(){
		
		if(isEulerAxial()) return 0;
		
		// The z parts of X and Y are sin psi sin theta and cos psi sin theta.
		return Math.atan2(Evector[0][2],Evector[1][2]);
		
	}
	
	boolean isEulerAxial(){
		
		// The X and Y base vectors have no z part only when sin theta is about 0; phi and psi then
		// cannot be told apart.
		return Math.abs(Evector[0][2])<1e-12&&Math.abs(Evector[1][2])<1e-12;
		
	}
	
	/**
	 * Tilt angles: these give the Euler angles.
	 */
	public double getAlphaAngle(){return getEulerAngleAlpha();}
	public double getBetaAngle(){return getEulerAngleBeta();}
	public double getGammaAngle(){return getEulerAngleGamma();}
	
	// 親の座標系での運動
	
	public void move(double x,double y,double z){
		
		origin[0]+=x;
		origin[1]+=y;
		origin[2]+=z;
		
	}
	
	public void rotX(double theta){rot(theta,1,0,0,0,0,0);}
	public void rotY(double theta){rot(theta,0,1,0,0,0,0);}
	public void rotZ(double theta){rot(theta,0,0,1,0,0,0);}
	
	public void rot(double theta,double ax,double ay,double az){
		
		rot(theta,ax,ay,az,0,0,0);
		
	}
	
	/**
	 * Turns the origin and the base vectors about the axis (ax,ay,az) through (px,py,pz), all in
	 * the parent's frame.
	 */
	public void rot(double theta,double ax,double ay,double az,double px,double py,double pz){
		
		Vector3DEG v=new Vector3DEG(origin[0],origin[1],origin[2]);
		
		// The origin turns about the axis through the pivot. Base vectors are directions, so they
		// turn about an axis without the pivot.
		v.rot(theta,ax,ay,az,px,py,pz);
		setOrigin(v.x,v.y,v.z);
		
		for(int i=0;i<3;i++){
			
			v=new Vector3DEG(Evector[i][0],Evector[i][1],Evector[i][2]);
			v.rot(theta,ax,ay,az);
			
			Evector[i][0]=v.x;
			Evector[i][1]=v.y;
			Evector[i][2]=v.z;
			
		}
		
	}
	
	// 自身の座標系での運動
	
	/**
	 * Moves the origin by (x,y,z) given in this system's own frame.
	 */
	public void walk(double x,double y,double z){
		
		// Base vector lengths scale the step: with X base (2,0,0), walk(1,0,0) moves the origin by
		// 2.
		double[] d=toParentDirection(x,y,z);
		
		move(d[0],d[1],d[2]);
		
	}
	
	public void spinX(double theta){spin(1,0,0,theta);}
	public void spinY(double theta){spin(0,1,0,theta);}
	public void spinZ(double theta){spin(0,0,1,theta);}
	
	/**
	 * Turns the system about its own axis (x,y,z) through its origin. The axis comes first.
	 */
	public void spin(double x,double y,double z,double theta){
		
		spin(x,y,z,theta,0,0,0);
		
	}
	
	/**
	 * Turns the system about its own axis (x,y,z) through its own point (cx,cy,cz).
	 */
	public void spin(double x,double y,double z,double theta,double cx,double cy,double cz){
		
		double[] axis=toParentDirection(x,y,z);
		double[] center=toParentDirection(cx,cy,cz);
		
		// The centre becomes a parent point by adding the origin to its converted direction.
		rot(theta,axis[0],axis[1],axis[2],center[0]+origin[0],center[1]+origin[1],center[2]+origin[2]);
		
	}
	
	double[] toParentDirection(double x,double y,double z){
		
		double[] d=new double[3];
		
		for(int k=0;k<3;k++){
			
			// There is no origin term, so the result is a direction, not a point.
			d[k]=x*Evector[0][k]+y*Evector[1][k]+z*Evector[2][k];
			
		}
		
		return d;
		
	}
	
	// 変換
	
	/**
	 * Takes the homogeneous point p (length 4) from this system into the parent, in place.
	 */
	public void transformToParent(double[] p){
		
		// All four inputs are copied first because p is overwritten in place.
		double x=p[0],y=p[1],z=p[2],w=p[3];
		
		for(int k=0;k<3;k++){
			
			p[k]=x*Evector[0][k]+y*Evector[1][k]+z*Evector[2][k]+w*origin[k];
			
		}
		
		p[3]=W[0]*x+W[1]*y+W[2]*z+W[3]*w;
		
	}
	
	/**
	 * Takes the homogeneous point p from this system up through every parent into the root's
	 * parent frame, in place.
	 */
	public void transformToRoot(double[] p){
		
		// The loop includes the root, whose own matrix takes p one frame higher.
		for(CoordinateSystem3DEG s=this;s!=null;s=s.parent){
			
			s.transformToParent(p);
			
		}
		
	}
	
	/**
	 * Writes into target the point base expressed in this system, and adds target to this system.
	 * base is read in the system it belongs to (in the root frame when it belongs to none).
	 */
	public void see(Vector3DEG base,Vector3DEG target){
		
		convert(base,base.system,target);
		add(target);
		
	}
	
	/**
	 * Writes into target's vertices those of base expressed in this system, and adds target to
	 * this system.
	 */
	public void see(Element3DEG base,Element3DEG target){
		
		// Only slots that are non-null in both elements are written, up to the shorter vertex
		// array.
		for(int i=0;i<base.vertex.length&&i<target.vertex.length;i++){
			
			if(base.vertex[i]!=null&&target.vertex[i]!=null) convert(base.vertex[i],base.system,target.vertex[i]);
			
		}
		
		add(target);
		
	}
	
	/**
	 * Writes into target the point base, given in the system from, expressed in this system.
	 */
	void convert(Vector3DEG base,CoordinateSystem3DEG from,Vector3DEG target){
		
		// Read as a point with w=1. A null from leaves p in the root's parent frame.
		double[] p={base.x,base.y,base.z,1};
		
		if(from!=null) from.transformToRoot(p);
		
		fromRoot(p);
		
		// Dividing by w gives ordinary coordinates. With every W row left at (0,0,0,1), w stays 1.
		target.x=p[0]/p[3];
		target.y=p[1]/p[3];
		target.z=p[2]/p[3];
		
	}
	
	/**
	 * Element by element as see(Element3DEG,Element3DEG); both models need the same number of
	 * elements (a copy of base).
	 */
	public void see(Model3DEG base,Model3DEG target){
		
		// target is indexed by base's length, so it needs at least as many elements.
		for(int i=0;i<base.element.length;i++){
			
			if(base.element[i]!=null&&target.element[i]!=null) see(base.element[i],target.element[i]);
			
		}
		
	}
	
	/**
	 * Takes the homogeneous point p from the root's parent frame down into this system, in place,
	 * by solving M q = p for this system's whole matrix M.
	 */
	void fromRoot(double[] p){
		
		// Augmented 4x5 matrix: column j is unit vector e_j taken to the root frame, and column 4
		// is p.
		double[][] m=new double[4][5];
		
		for(int j=0;j<4;j++){
			
			double[] column=new double[4];
			column[j]=1;
			transformToRoot(column);
			
			for(int i=0;i<4;i++) m[i][j]=column[i];
			
		}
		
		for(int i=0;i<4;i++) m[i][4]=p[i];
		
		for(int c=0;c<4;c++){
			
			// The row with the largest value in column c is swapped up to limit rounding.
			int pivot=c;
			
			for(int r=c+1;r<4;r++){
				
				if(Math.abs(m[r][c])>Math.abs(m[pivot][c])) pivot=r;
				
			}
			
			double[] row=m[c];
			m[c]=m[pivot];
			m[pivot]=row;
			
			// Gauss-Jordan: column c is cleared in every other row, leaving only the diagonal.
			for(int r=0;r<4;r++){
				
				if(r==c) continue;
				
				double f=m[r][c]/m[c][c];
				
				// Columns left of c are already zero in row c.
				for(int k=c;k<5;k++) m[r][k]-=f*m[c][k];
				
			}
			
		}
		
		// A singular matrix, such as one with a zero base vector, gives a zero pivot here; the
		// result is Infinity or NaN and nothing is thrown.
		for(int i=0;i<4;i++) p[i]=m[i][4]/m[i][i];
		
	}
	
	/**
	 * Rows are the X, Y and Z base vectors in the parent's frame. Scripts read and write them
	 * as they are, so they need not be unit length or orthogonal.
	 */
	public double[][] Evector={{1,0,0},{0,1,0},{0,0,1}};
	
	double[] origin={0,0,0};
	double[] W={0,0,0,1};
	
	public CoordinateSystem3DEG parent;
	
}
