/*
 * Finds where a ray meets triangles, quads and whole models, and returns the hit point and a unit
 * surface normal. Each query builds the triangle's plane from the cross product of two edges and
 * solves for the ray parameter. It rejects hits behind the origin, then keeps the point only if
 * the inside-triangle test passes. Quads try two triangles, and models keep the nearest hit over
 * all their elements. Every intermediate vector lives in an instance array that is reused on each
 * call, so one instance must not run two queries at once, and disposeResource must be the last
 * call made on it.
 */
package fenrolio.system3d.geometry;

public class GeometryEngine3DEG{
	
	public GeometryEngine3DEG(){
		
	}
	
	/**
	 * Drops every scratch array, so any later query would dereference a null buffer; this must be
	 * the last call on the instance.
	 */
	public void disposeResource(){
		
		planeProcessVectorBuff1=null;
		planeProcessVectorBuff2=null;
		planeProcessVectorBuff3=null;
		planeParameterBuff1=null;
		intersectionVectorBuffer=null;
		intersectionProcessVectorBuff1=null;
		intersectionProcessPlaneBuff1=null;
		clippingProcessDVectorBuff1=null;
		clippingProcessDVectorBuff2=null;
		clippingProcessDVectorBuff3=null;
		clippingProcessNVectorBuff1=null;
		clippingProcessNVectorBuff2=null;
		clippingProcessNVectorBuff3=null;
		intersectionStockBuff=null;
		normalStockBuff=null;
		
		
		
	}
	
	// Debugging Process
	
	public void test(){
		
		// Runs the inside-triangle test on fixed coordinates and prints the result to standard
		// output; nothing else reads it.
		double v0x = -0.7370180247543501;
		double v0y = 0.3276131213172051;
		double v0z = 0.591163322549695;
		double v1x = 0.1956088731836098;
		double v1y = 0.7310670835074188;
		double v1z = 0.6536651192650524;
		double v2x = -0.75685186435808;
		double v2y = 0.5252899336502896;
		double v2z = -0.3889032540663204;
		double pointx = 0;
		double pointy = 0.7814361153584652;
		double pointz = 0;
		
		boolean answer=isTriangleInner(
	
			v0x,v0y,v0z,
			v1x,v1y,v1z,
			v2x,v2y,v2z,
			pointx,pointy,pointz
	
		);
		
		System.out.println("TEST = "+answer);
		
		
		
		
		
		
		
	}
	
	
	// リソース
	
	double[] intersectionStockBuff=new double[3];
	/**
	 * Together with intersectionStockBuff, receives the raw hit and normal for the Vector3DEG
	 * overloads before they are copied into the caller's objects.
	 */
	double[] normalStockBuff=new double[3];
	
	// 空間解析処理
	
	public boolean setIntersection(Model3DEG model,Vector3DEG vector1,Vector3DEG vector2,Vector3DEG impact,Vector3DEG normalVector){
		
		// vector1 is passed as the direction (vx,vy,vz) and vector2 as the origin (xo,yo,zo), so
		// callers must give them in that order. Nothing is written to impact or normalVector on a
		// miss.
		if(
		
			setIntersection(
			
				model,
				vector1.x,vector1.y,vector1.z,
				vector2.x,vector2.y,vector2.z,
				intersectionStockBuff,normalStockBuff
			
			)==true
		
		){
			
			impact.x=intersectionStockBuff[0];
			impact.y=intersectionStockBuff[1];
			impact.z=intersectionStockBuff[2];
			
			normalVector.x=normalStockBuff[0];
			normalVector.y=normalStockBuff[1];
			normalVector.z=normalStockBuff[2];
			
			// The normal arriving here is already unit length from setIntersection_NOCLIPPING, so
			// this only rescales it again. Its length is not zero, because a zero normal makes the
			// denominator zero and returns false earlier.
			double weight=Math.sqrt(
				
				normalVector.x*normalVector.x+
				normalVector.y*normalVector.y+
				normalVector.z*normalVector.z
				
			);
			
			normalVector.x/=weight;
			normalVector.y/=weight;
			normalVector.z/=weight;
						
			return true;
			
		}
		
		return false;
		
	}
	
	public boolean setIntersection(Element3DEG element,Vector3DEG vector1,Vector3DEG vector2,Vector3DEG impact,Vector3DEG normalVector){
		
		// Same steps as the model overload above, but for a single element; vector1 is again the
		// direction and vector2 the origin.
		if(
		
			setIntersection(
			
				element,
				vector1.x,vector1.y,vector1.z,
				vector2.x,vector2.y,vector2.z,
				intersectionStockBuff,normalStockBuff
			
			)==true
		
		){
			
			impact.x=intersectionStockBuff[0];
			impact.y=intersectionStockBuff[1];
			impact.z=intersectionStockBuff[2];
			
			normalVector.x=normalStockBuff[0];
			normalVector.y=normalStockBuff[1];
			normalVector.z=normalStockBuff[2];
			
			double weight=Math.sqrt(
				
				normalVector.x*normalVector.x+
				normalVector.y*normalVector.y+
				normalVector.z*normalVector.z
				
			);
			
			normalVector.x/=weight;
			normalVector.y/=weight;
			normalVector.z/=weight;
						
			return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * Scratch arrays: Buff1 and Buff2 hold the two edges in setNormalVector, and Buff3 holds the
	 * normal in setPlaneParameter.
	 */
	double[] planeProcessVectorBuff1=new double[3];
	double[] planeProcessVectorBuff2=new double[3];
	double[] planeProcessVectorBuff3=new double[3];
	double[] planeParameterBuff1=new double[4];
	
	/**
	 * Writes vector1 × vector2. crossVector must be a different array from both inputs, because
	 * its first slot is written before later slots read the inputs. Example: (1,0,0)×(0,1,0) gives
	 * (0,0,1).
	 */
	void setCross(double[] vector1,double[] vector2,double[] crossVector){
		
		crossVector[0]=(vector1[1]*vector2[2])-(vector1[2]*vector2[1]);
		crossVector[1]=(vector1[2]*vector2[0])-(vector1[0]*vector2[2]);
		crossVector[2]=(vector1[0]*vector2[1])-(vector1[1]*vector2[0]);
		
	}
	
	/**
	 * The result is (v1−v0)×(v2−v0) and is not normalized. Its length is twice the triangle's
	 * area, and it points to the side from which v0, v1, v2 run counter-clockwise. It is zero when
	 * the three points are collinear.
	 */
	void setNormalVector(
	
										double v0x,double v0y,double v0z,
	                 double v1x,double v1y,double v1z,
	                 double v2x,double v2y,double v2z,
	                 double[] normalVector
	
	){
		
		planeProcessVectorBuff1[0]=v1x-v0x;
		planeProcessVectorBuff1[1]=v1y-v0y;
		planeProcessVectorBuff1[2]=v1z-v0z;  // D1=(v1-v0)
		
		planeProcessVectorBuff2[0]=v2x-v0x;
		planeProcessVectorBuff2[1]=v2y-v0y;
		planeProcessVectorBuff2[2]=v2z-v0z;  // D2=(v2-v0)
		
		// D1 X D2
		
		setCross(planeProcessVectorBuff1,planeProcessVectorBuff2,normalVector);
		
	}
	
	/**
	 * Fills plane with (a,b,c,d) so that a·x+b·y+c·z+d is zero on the triangle's plane; d comes
	 * from putting v0 into that equation. Example: vertices (0,0,0),(1,0,0),(0,1,0) give
	 * (0,0,1,0).
	 */
	void setPlaneParameter(
	
		                 double v0x,double v0y,double v0z,	
	                 double v1x,double v1y,double v1z,
	                 double v2x,double v2y,double v2z,
	                 double[] plane
	
	){
		
		setNormalVector(v0x,v0y,v0z,v1x,v1y,v1z,v2x,v2y,v2z,planeProcessVectorBuff3);		
		
		plane[0]=planeProcessVectorBuff3[0];
		plane[1]=planeProcessVectorBuff3[1];
		plane[2]=planeProcessVectorBuff3[2];
		plane[3]=-(plane[0]*v0x+plane[1]*v0y+plane[2]*v0z);
		
	}
	
	/**
	 * Scratch for setIntersection (the unclipped hit) and for setIntersection_NOCLIPPING (the
	 * plane).
	 */
	double[] intersectionVectorBuffer=new double[3];
	double[] intersectionProcessVectorBuff1=new double[3];
	double[] intersectionProcessPlaneBuff1=new double[4];
	
	/**
	 * Intersects the ray origin+t·direction with the infinite plane of the triangle, without
	 * testing whether the point is inside the triangle. It writes the point and unit normal
	 * whenever the ray is not parallel, but returns true only if t is not negative, so both arrays
	 * may change even when it returns false.
	 */
	public boolean setIntersection_NOCLIPPING(
	
		double v0x,double v0y,double v0z,
		double v1x,double v1y,double v1z,
		double v2x,double v2y,double v2z,
		double vx,double vy,double vz,
		double xo,double yo,double zo,
		double[] intersection,
		double[] normalVector
	
	){
		
		double[] plane=intersectionProcessPlaneBuff1;
		setPlaneParameter(v0x,v0y,v0z,v1x,v1y,v1z,v2x,v2y,v2z,plane);
		
		// n·v is zero when the ray runs parallel to the plane, and also for a degenerate triangle
		// whose normal is zero. Both cases return false without writing any output.
		double denominator=plane[0]*vx+plane[1]*vy+plane[2]*vz;
		
		if(denominator!=0){
						
			// Solving n·(o+t·v)+d=0 gives t=−(d+n·o)/(n·v). Example: plane (0,0,1,0), origin
			// (0.25,0.25,2), direction (0,0,−1) give numerator −2 and denominator −1, so t=2 and
			// the point is (0.25,0.25,0).
			double numerator=(plane[3]+(plane[0]*xo+plane[1]*yo+plane[2]*zo))*-1;
			
			double t=numerator/denominator;
			
			double p1=vx*t;
			double p2=vy*t;
			double p3=vz*t;
			
			double x1=xo+p1;
			double y1=yo+p2;
			double z1=zo+p3;
			
			intersection[0]=x1;
			intersection[1]=y1;
			intersection[2]=z1;
			
			
							
			// weight is nonzero here, because a zero normal would have made the denominator zero.
			double weight=Math.sqrt(plane[0]*plane[0]+plane[1]*plane[1]+plane[2]*plane[2]);
			
			normalVector[0]=plane[0]/weight;
			normalVector[1]=plane[1]/weight;
			normalVector[2]=plane[2]/weight;
			
			
			// (p−o)·v equals t·|v|², so this checks t≥0: a hit exactly at the origin counts, while
			// a hit behind it does not. In the example above lok is 2.
			double lok=(intersection[0]-xo)*vx+(intersection[1]-yo)*vy+(intersection[2]-zo)*vz;
			
			if(lok>=0){
				
				return true;
				
			}else{
				
				return false;
				
			}
			
		}
		
		return false;
		
	}
	
	/**
	 * Scratch for isTriangleInner: the D arrays hold vertex−point vectors, and the N arrays hold
	 * their cross products.
	 */
	double[] clippingProcessDVectorBuff1=new double[3];
	double[] clippingProcessDVectorBuff2=new double[3];
	double[] clippingProcessDVectorBuff3=new double[3];
	double[] clippingProcessNVectorBuff1=new double[3];
	double[] clippingProcessNVectorBuff2=new double[3];
	double[] clippingProcessNVectorBuff3=new double[3];
	
	/**
	 * Tells whether point p, assumed to lie in the triangle's plane, is inside or on the triangle.
	 * It crosses the vectors from p to each pair of consecutive vertices. For a point inside, all
	 * three cross products point the same way, so their pairwise dot products share one sign. The
	 * point is not projected onto the plane first, so callers pass the plane hit from
	 * setIntersection_NOCLIPPING.
	 */
	public boolean isTriangleInner(
	
		double v0x,double v0y,double v0z,
		double v1x,double v1y,double v1z,
		double v2x,double v2y,double v2z,
		double px,double py,double pz
	
	){
		
		
		clippingProcessDVectorBuff1[0]=v0x-px;
		clippingProcessDVectorBuff1[1]=v0y-py;
		clippingProcessDVectorBuff1[2]=v0z-pz;
		
		clippingProcessDVectorBuff2[0]=v1x-px;
		clippingProcessDVectorBuff2[1]=v1y-py;
		clippingProcessDVectorBuff2[2]=v1z-pz;
		
		clippingProcessDVectorBuff3[0]=v2x-px;
		clippingProcessDVectorBuff3[1]=v2y-py;
		clippingProcessDVectorBuff3[2]=v2z-pz;
		
		setCross(
		
               clippingProcessDVectorBuff1,
               clippingProcessDVectorBuff2,
               clippingProcessNVectorBuff1
		
		);
		
		setCross(
		
               clippingProcessDVectorBuff2,
               clippingProcessDVectorBuff3,
               clippingProcessNVectorBuff2
		
		);
		
		setCross(
		
               clippingProcessDVectorBuff3,
               clippingProcessDVectorBuff1,
               clippingProcessNVectorBuff3
		
		);
		
		// Example: triangle (0,0,0),(1,0,0),(0,1,0) and p=(0.25,0.25,0) give cross products along
		// z of 0.25, 0.5 and 0.25. That makes r1=0.125, r2=0.125 and r3=0.0625, all positive, so
		// the test returns true.
		double r1 = clippingProcessNVectorBuff1[0]*clippingProcessNVectorBuff2[0]+clippingProcessNVectorBuff1[1]*clippingProcessNVectorBuff2[1]+clippingProcessNVectorBuff1[2]*clippingProcessNVectorBuff2[2];
		double r2 = clippingProcessNVectorBuff2[0]*clippingProcessNVectorBuff3[0]+clippingProcessNVectorBuff2[1]*clippingProcessNVectorBuff3[1]+clippingProcessNVectorBuff2[2]*clippingProcessNVectorBuff3[2];
		double r3 = clippingProcessNVectorBuff3[0]*clippingProcessNVectorBuff1[0]+clippingProcessNVectorBuff3[1]*clippingProcessNVectorBuff1[1]+clippingProcessNVectorBuff3[2]*clippingProcessNVectorBuff1[2];
		
		if(r1>0&&r2>0&&r3>0||r1<0&&r2<0&&r3<0){
			
			return true;
			
		}else if(r1>=0&&r2>=0&&r3>=0){
			
			return true; // on an edge or vertex (a zero beside a negative is on an edge's extension)
			
		}else{
			
			return false;
			
		}
		
		
		
		
	}
	
	/**
	 * Runs the plane hit first, then the inside test on that hit. intersection is written only on
	 * success, but normalVector is filled by the plane step and stays changed even when the inside
	 * test fails.
	 */
	public boolean setIntersection(
	
		double v0x,double v0y,double v0z,
		double v1x,double v1y,double v1z,
		double v2x,double v2y,double v2z,
		double vx,double vy,double vz,
		double xo,double yo,double zo,
		double[] intersection,
		double[] normalVector
	
	){
		
		// The plane hit goes to a scratch array rather than straight into intersection, so a
		// rejected point never reaches the caller.
		double[] intersectionVector = intersectionVectorBuffer;
		
		if(
		
			setIntersection_NOCLIPPING(
			
				v0x,v0y,v0z,
				v1x,v1y,v1z,
				v2x,v2y,v2z,
				vx,vy,vz,
				xo,yo,zo,
				intersectionVector,
				normalVector
				
			)==true
		
		
		){
			
			if(
			
				isTriangleInner(
				
					v0x,v0y,v0z,
					v1x,v1y,v1z,
					v2x,v2y,v2z,
					intersectionVector[0],intersectionVector[1],intersectionVector[2]
				
				)==true
				
			){
				
				intersection[0]=intersectionVector[0];
				intersection[1]=intersectionVector[1];
				intersection[2]=intersectionVector[2];
				
				return true;
				
			}else{
				
				return false;
				
			}
			
		}else{
			
			return false;
			
		}
		
	}
	
	public boolean setIntersection(
	
		Element3DEG element,
		double vx,double vy,double vz,
		double xo,double yo,double zo,
		double[] intersection,
		double[] normalVector
	
	){
		
		// 三角形と四角形（２つの三角形に分割）に対応
		
		if(element.type==3){
			
			// A triangle uses vertices 0 to 2; any type other than 3 or 4 returns false with
			// nothing written.
			return setIntersection(
			
				element.vertex[0].x,element.vertex[0].y,element.vertex[0].z,
				element.vertex[1].x,element.vertex[1].y,element.vertex[1].z,
				element.vertex[2].x,element.vertex[2].y,element.vertex[2].z,
				vx,vy,vz,
				xo,yo,zo,
				intersection,
				normalVector
			
			);
			
		}else if(element.type==4){
			
			// A quad is split into halves (0,1,2) and (0,2,3). The first half that is hit is
			// returned, without comparing distances.
			if(setIntersection(
			
				element.vertex[0].x,element.vertex[0].y,element.vertex[0].z,
				element.vertex[1].x,element.vertex[1].y,element.vertex[1].z,
				element.vertex[2].x,element.vertex[2].y,element.vertex[2].z,
				vx,vy,vz,
				xo,yo,zo,
				intersection,
				normalVector
			
			)==true){
				
				return true;
				
			}else{
				
				// The second half reuses vertices 0 and 2, so the two halves share that diagonal.
				// Its attempt overwrites whatever the first attempt left in normalVector.
				if(setIntersection(
			
					element.vertex[0].x,element.vertex[0].y,element.vertex[0].z,
					element.vertex[2].x,element.vertex[2].y,element.vertex[2].z,
					element.vertex[3].x,element.vertex[3].y,element.vertex[3].z,
					vx,vy,vz,
					xo,yo,zo,
					intersection,
					normalVector
				
				)==true){
					
					return true;
					
				}else{
					
					return false;
					
				}
				
			}
			
			
		}else{
			
			return false;
			
		}
		
		
	}
	
	public boolean setIntersection(
	
		Model3DEG model,
		double vx,double vy,double vz,
		double xo,double yo,double zo,
		double[] intersection,
		double[] normalVector
	
	){
		
		// Holds the smallest squared distance found so far; starting at Double.MAX_VALUE lets the
		// first hit always win.
		double lastLongest=Double.MAX_VALUE;
		// Each element writes into these local arrays, so a farther hit found later cannot
		// overwrite the caller's nearest result. They are allocated on every call, unlike the
		// instance scratch arrays.
		double[] i_buff=new double[3];
		double[] n_buff=new double[3];
		boolean result=false;
		
		Element3DEG[] element=model.element;
		
		for(int i=0;i<element.length;i++){
			
			if(		
			
				setIntersection(
				
					element[i],
					vx,vy,vz,
					xo,yo,zo,
					i_buff,
					n_buff
				
				)==true	
			
			){
				
				result=true;
				
				// Squared distance from the origin is enough for ordering, and the strict < keeps
				// the earlier element on a tie. Example: hits at squared distances 4 and then 1
				// leave the second hit's point and normal.
				double distance=(i_buff[0]-xo)*(i_buff[0]-xo)+(i_buff[1]-yo)*(i_buff[1]-yo)+(i_buff[2]-zo)*(i_buff[2]-zo);
				
				if(distance<lastLongest){
					
					lastLongest=distance;
					
					intersection[0]=i_buff[0];
					intersection[1]=i_buff[1];
					intersection[2]=i_buff[2];
					
					normalVector[0]=n_buff[0];
					normalVector[1]=n_buff[1];
					normalVector[2]=n_buff[2];
					
				}
				
				
				
			}
			
			
		}
		
		// Returns true if any element was hit. An empty element array returns false with both
		// output arrays untouched.
		return result;
		
	}
	

	
}
