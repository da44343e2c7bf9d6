/*
 * Builds a six-sided solid from eight corner points, four lower and four upper, as a grid of
 * quadrangle cells kept in the inherited element array. The constructors size that array once from
 * the subdivision counts N1, N2 and N3 and fill it with quadrangle elements. Every later change to
 * corners, colour or facing rewrites those same elements in place. The vertex setters and setFace
 * each end by calling make or make_REV, chosen by the face flag. These split all six faces into
 * cells with Quadrangle or Quadrangle_REV, passing along the next free element index.
 */
package fenrolio.system3d.model;

import java.awt.Color;

import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.renderer.QuadrangleElement3DEG;

public class BoxModel3DEG extends Model3DEG{

	/**
	 * Cell counts: N1 divides the A-to-B direction, N2 the B-to-C direction and N3 the edge from
	 * an upper corner to the lower corner of the same letter; they fix the element array length
	 * and are set only in constructors.
	 */
	private int N1=1,N2=1,N3=1;
	/**
	 * Base corners A to D in order around the base, each written in place by setLowerVertex.
	 */
	private double LA[]={0.0,0.0,0.0};
	private double LB[]={0.0,0.0,0.0};
	private double LC[]={0.0,0.0,0.0};
	private double LD[]={0.0,0.0,0.0};
	/**
	 * Top corners, matched by letter to the base ones; each side face joins an upper corner to the
	 * lower corner of the same letter.
	 */
	private double UA[]={0.0,0.0,0.0};
	private double UB[]={0.0,0.0,0.0};
	private double UC[]={0.0,0.0,0.0};
	private double UD[]={0.0,0.0,0.0};
	/**
	 * Given to every cell on each rebuild.
	 */
	private Color color=Color.lightGray;
	/**
	 * True rebuilds with make and false with make_REV; the vertex setters read it so a rebuild
	 * keeps the chosen winding.
	 */
	private boolean face=true;

    public BoxModel3DEG(){
    	// Top and bottom need N1*N2 cells each, the B-C and D-A sides N3*N2 each, and the A-B and
    	// C-D sides N3*N1 each; with all counts at 1 that is 6. All corners are still at the
    	// origin, so make builds degenerate cells.
    	element=new Element3DEG[N1*N2*2+N2*N3*2+N3*N1*2];
		for(int i=0;i<element.length;i++) element[i]=new QuadrangleElement3DEG();
    	make();
	}

    /**
     * N3 keeps its default of 1; for N1=2, N2=3 the array holds 12+6+4=22 elements.
     */
    public BoxModel3DEG(int N1,int N2){
    	this.N1=N1;
    	this.N2=N2;
    	element=new Element3DEG[N1*N2*2+N2*N3*2+N3*N1*2];
		for(int i=0;i<element.length;i++) element[i]=new QuadrangleElement3DEG();
    	make();
	}

    /**
     * Example: N1=2, N2=3, N3=4 gives 12+24+16=52 elements, laid out by make as top 0-5, bottom
     * 6-11, B-C side 12-23, D-A side 24-35, A-B side 36-43 and C-D side 44-51.
     */
    public BoxModel3DEG(int N1,int N2,int N3){
    	this.N1=N1;
    	this.N2=N2;
    	this.N3=N3;
    	element=new Element3DEG[N1*N2*2+N2*N3*2+N3*N1*2];
		for(int i=0;i<element.length;i++) element[i]=new QuadrangleElement3DEG();
    	make();
	}

    /**
     * Uses a single cell per face, so 6 elements. The box is built with its centre at the origin.
     */
    public BoxModel3DEG(double width,double depth,double height,Color color){
    	this.color=color;
    	element=new Element3DEG[N1*N2*2+N2*N3*2+N3*N1*2];
		for(int i=0;i<element.length;i++) element[i]=new QuadrangleElement3DEG();
		// setLowerVertex rebuilds once with the new base and the old top, then setUpperVertex
		// rebuilds with both, and only that second build remains.
		setCenteredVertex(width,depth,height);
    }

    /**
     * Base rectangle of half-extents lowerHalfX by lowerHalfY at z=0 and top rectangle of
     * half-extents upperHalfX by upperHalfY at height z, both centred on the z axis; equal halves
     * give a box resting on the XY plane rather than centred on the origin.
     */
    public BoxModel3DEG(double lowerHalfX,double lowerHalfY,double upperHalfX,double upperHalfY,double z,Color color){
    	this.color=color;
    	element=new Element3DEG[N1*N2*2+N2*N3*2+N3*N1*2];
		for(int i=0;i<element.length;i++) element[i]=new QuadrangleElement3DEG();
		setLowerVertex(-lowerHalfX,-lowerHalfY,0.0,lowerHalfX,-lowerHalfY,0.0,lowerHalfX,lowerHalfY,0.0,-lowerHalfX,lowerHalfY,0.0);
		setUpperVertex(-upperHalfX,-upperHalfY,z,upperHalfX,-upperHalfY,z,upperHalfX,upperHalfY,z,-upperHalfX,upperHalfY,z);
		make();
    }

    /**
     * As the previous constructor but the top rectangle is shifted by upperOffsetX and
     * upperOffsetY; with all halves 1 and offset (0.5, 0) the top spans x from -0.5 to 1.5.
     */
    public BoxModel3DEG(double lowerHalfX,double lowerHalfY,double upperHalfX,double upperHalfY,double upperOffsetX,double upperOffsetY,double z,Color color){
    	this.color=color;
    	element=new Element3DEG[N1*N2*2+N2*N3*2+N3*N1*2];
		for(int i=0;i<element.length;i++) element[i]=new QuadrangleElement3DEG();
		setLowerVertex(-lowerHalfX,-lowerHalfY,0.0,lowerHalfX,-lowerHalfY,0.0,lowerHalfX,lowerHalfY,0.0,-lowerHalfX,lowerHalfY,0.0);
		setUpperVertex(-upperHalfX+upperOffsetX,-upperHalfY+upperOffsetY,z,upperHalfX+upperOffsetX,-upperHalfY+upperOffsetY,z,upperHalfX+upperOffsetX,upperHalfY+upperOffsetY,z,-upperHalfX+upperOffsetX,upperHalfY+upperOffsetY,z);
		make();
    }

    /**
     * Only array lengths 1, 3, 5 and 7 are recognised, and any other length changes nothing.
     * Lengths 1 and 3 match the centred box constructor, 5 matches the frustum constructor, and 7
     * matches the offset one. Each branch rebuilds through the vertex setters, which keep the
     * winding that face is set to.
     */
    public void setSize(double size[]){
    	if(size.length==1){
    		setCenteredVertex(size[0],size[0],size[0]);
    	}
    	if(size.length==3){
    		setCenteredVertex(size[0],size[1],size[2]);
    	}
    	if(size.length==5){
    		double lowerHalfX=size[0],lowerHalfY=size[1],upperHalfX=size[2],upperHalfY=size[3],z=size[4];
    		setLowerVertex(-lowerHalfX,-lowerHalfY,0.0,lowerHalfX,-lowerHalfY,0.0,lowerHalfX,lowerHalfY,0.0,-lowerHalfX,lowerHalfY,0.0);
    		setUpperVertex(-upperHalfX,-upperHalfY,z,upperHalfX,-upperHalfY,z,upperHalfX,upperHalfY,z,-upperHalfX,upperHalfY,z);
    	}
    	if(size.length==7){
    		double lowerHalfX=size[0],lowerHalfY=size[1],upperHalfX=size[2],upperHalfY=size[3],upperOffsetX=size[4],upperOffsetY=size[5],z=size[6];
    		setLowerVertex(-lowerHalfX,-lowerHalfY,0.0,lowerHalfX,-lowerHalfY,0.0,lowerHalfX,lowerHalfY,0.0,-lowerHalfX,lowerHalfY,0.0);
    		setUpperVertex(-upperHalfX+upperOffsetX,-upperHalfY+upperOffsetY,z,upperHalfX+upperOffsetX,-upperHalfY+upperOffsetY,z,upperHalfX+upperOffsetX,upperHalfY+upperOffsetY,z,-upperHalfX+upperOffsetX,upperHalfY+upperOffsetY,z);
    	}
    }

    /**
     * A box width by depth by height with its centre at the origin.
     */
    private void setCenteredVertex(double width,double depth,double height){
    	double x=width/2.0,y=depth/2.0,z=height/2.0;
    	setLowerVertex(-x,-y,-z,x,-y,-z,x,y,-z,-x,y,-z);
    	setUpperVertex(-x,-y,z,x,-y,z,x,y,z,-x,y,z);
    }

    /**
     * Forwards to setFace.
     */
    public void setSurface(boolean face){
    	setFace(face);
    }

    /**
     * Rebuilds at once, so a flip takes effect without touching the corners.
     */
    public void setFace(boolean face){
    	this.face=face;
    	if(this.face) make();
    	else make_REV();
    }

    /**
     * Stores the four base corners and rebuilds every face with the current winding.
     */
    public void setLowerVertex(double LAX,double LAY,double LAZ,double LBX,double LBY,double LBZ,double LCX,double LCY,double LCZ,double LDX,double LDY,double LDZ){
    	LA[0]=LAX;LA[1]=LAY;LA[2]=LAZ;
    	LB[0]=LBX;LB[1]=LBY;LB[2]=LBZ;
    	LC[0]=LCX;LC[1]=LCY;LC[2]=LCZ;
    	LD[0]=LDX;LD[1]=LDY;LD[2]=LDZ;
		if(face) make();
		else make_REV();
    }

    public void setUpperVertex(double UAX,double UAY,double UAZ,double UBX,double UBY,double UBZ,double UCX,double UCY,double UCZ,double UDX,double UDY,double UDZ){
    	UA[0]=UAX;UA[1]=UAY;UA[2]=UAZ;
    	UB[0]=UBX;UB[1]=UBY;UB[2]=UBZ;
    	UC[0]=UCX;UC[1]=UCY;UC[2]=UCZ;
    	UD[0]=UDX;UD[1]=UDY;UD[2]=UDZ;
		if(face) make();
		else make_REV();
    }

    /**
     * Recolours the existing cells without a rebuild; storing the field as well keeps the colour
     * through later rebuilds.
     */
    public void setColor(Color color){
    	this.color=color;
    	for(int i=0;i<element.length;i++) element[i].color=color;
    }

    /**
     * Fills the six faces in a fixed order, each call returning the index after its last cell so
     * the next face starts there; the six counts add up to the array length. Top and bottom have
     * corners in the same order but use opposite windings.
     */
    public void make(){
        int Q=Quadrangle(0,UA[0],UA[1],UA[2],UB[0],UB[1],UB[2],UC[0],UC[1],UC[2],UD[0],UD[1],UD[2],color,N1,N2);
        Q=Quadrangle_REV(Q,LA[0],LA[1],LA[2],LB[0],LB[1],LB[2],LC[0],LC[1],LC[2],LD[0],LD[1],LD[2],color,N1,N2);
        // Sides pass an upper corner as A and the lower one below it as B, so N3 splits the
        // vertical edge and N2 or N1 the horizontal one.
        Q=Quadrangle(Q,UB[0],UB[1],UB[2],LB[0],LB[1],LB[2],LC[0],LC[1],LC[2],UC[0],UC[1],UC[2],color,N3,N2);
        Q=Quadrangle(Q,UD[0],UD[1],UD[2],LD[0],LD[1],LD[2],LA[0],LA[1],LA[2],UA[0],UA[1],UA[2],color,N3,N2);
        Q=Quadrangle(Q,UA[0],UA[1],UA[2],LA[0],LA[1],LA[2],LB[0],LB[1],LB[2],UB[0],UB[1],UB[2],color,N3,N1);
        Quadrangle(Q,UC[0],UC[1],UC[2],LC[0],LC[1],LC[2],LD[0],LD[1],LD[2],UD[0],UD[1],UD[2],color,N3,N1);
    }

    /**
     * Same faces and element indices as make, with every forward call swapped for the reversed one
     * and back, flipping the winding of all six faces.
     */
    public void make_REV(){
    	int Q=Quadrangle_REV(0,UA[0],UA[1],UA[2],UB[0],UB[1],UB[2],UC[0],UC[1],UC[2],UD[0],UD[1],UD[2],color,N1,N2);
        Q=Quadrangle(Q,LA[0],LA[1],LA[2],LB[0],LB[1],LB[2],LC[0],LC[1],LC[2],LD[0],LD[1],LD[2],color,N1,N2);
        Q=Quadrangle_REV(Q,UB[0],UB[1],UB[2],LB[0],LB[1],LB[2],LC[0],LC[1],LC[2],UC[0],UC[1],UC[2],color,N3,N2);
        Q=Quadrangle_REV(Q,UD[0],UD[1],UD[2],LD[0],LD[1],LD[2],LA[0],LA[1],LA[2],UA[0],UA[1],UA[2],color,N3,N2);
        Q=Quadrangle_REV(Q,UA[0],UA[1],UA[2],LA[0],LA[1],LA[2],LB[0],LB[1],LB[2],UB[0],UB[1],UB[2],color,N3,N1);
        Quadrangle_REV(Q,UC[0],UC[1],UC[2],LC[0],LC[1],LC[2],LD[0],LD[1],LD[2],UD[0],UD[1],UD[2],color,N3,N1);
    }

    /**
     * Splits quadrangle A-B-C-D into N1 by N2 cells by bilinear interpolation, writing from
     * element[n] onward; the N1 and N2 parameters hide the fields of the same name. If either is 0
     * the loops never run, nothing is written and n comes back unchanged.
     */
    public int Quadrangle(int n,double AX,double AY,double AZ,double BX,double BY,double BZ,double CX,double CY,double CZ,double DX,double DY,double DZ,Color color,int N1,int N2){
    	double A[]={AX,AY,AZ};
    	double B[]={BX,BY,BZ};
    	double C[]={CX,CY,CZ};
    	double D[]={DX,DY,DZ};
    	double Q00[]=new double[3];
    	double Q01[]=new double[3];
    	double Q11[]=new double[3];
    	double Q10[]=new double[3];
    	double iAB[]=new double[3];
    	double iDC[]=new double[3];
    	for(int i=0;i<N1;i++){
    		for(int j=0;j<N2;j++){
    			for(int k=0;k<3;k++){
    				// Points i/N1 of the way along A-B and along D-C.
    				iAB[k]=((N1-i)*A[k]+i*B[k])/N1;
    				iDC[k]=((N1-i)*D[k]+i*C[k])/N1;
    				// Corner (i,j) of the cell; the blocks below recompute the edge points for i+1
    				// and j+1 to get Q01, Q11 and Q10.
    				Q00[k]=((N2-j)*iAB[k]+j*iDC[k])/N2;
    			}
    			for(int k=0;k<3;k++){
    				iAB[k]=((N1-(i+1))*A[k]+(i+1)*B[k])/N1;
    				iDC[k]=((N1-(i+1))*D[k]+(i+1)*C[k])/N1;
    				Q01[k]=((N2-j)*iAB[k]+j*iDC[k])/N2;
    			}
    			for(int k=0;k<3;k++){
    				iAB[k]=((N1-(i+1))*A[k]+(i+1)*B[k])/N1;
    				iDC[k]=((N1-(i+1))*D[k]+(i+1)*C[k])/N1;
    				Q11[k]=((N2-(j+1))*iAB[k]+(j+1)*iDC[k])/N2;
    			}
    			for(int k=0;k<3;k++){
    				iAB[k]=((N1-i)*A[k]+i*B[k])/N1;
    				iDC[k]=((N1-i)*D[k]+i*C[k])/N1;
    				Q10[k]=((N2-(j+1))*iAB[k]+(j+1)*iDC[k])/N2;
    			}

    		    // Stored row by row at n+i*N2+j, corners Q00, Q01, Q11, Q10. Example: N1=2, N2=1
    		    // on A=(0,0,0), B=(2,0,0), C=(2,2,0), D=(0,2,0) gives cell 0 as (0,0,0), (1,0,0),
    		    // (1,2,0), (0,2,0) and cell 1 as (1,0,0), (2,0,0), (2,2,0), (1,2,0).
    		    element[n+i*N2+j].setVertex(Q00[0],Q00[1],Q00[2],Q01[0],Q01[1],Q01[2],Q11[0],Q11[1],Q11[2],Q10[0],Q10[1],Q10[2]);
    		    element[n+i*N2+j].color=color;
    		    element[n+i*N2+j].type=4;
    		}
    	}
    	// Next free index, the start of the following face in make.
    	return n+N1*N2;
    }

    /**
     * Same grid, indices and return value as Quadrangle; only the corner order handed to each cell
     * differs.
     */
    public int Quadrangle_REV(int n,double AX,double AY,double AZ,double BX,double BY,double BZ,double CX,double CY,double CZ,double DX,double DY,double DZ,Color color,int N1,int N2){
    	double A[]={AX,AY,AZ};
    	double B[]={BX,BY,BZ};
    	double C[]={CX,CY,CZ};
    	double D[]={DX,DY,DZ};
    	double Q00[]=new double[3];
    	double Q01[]=new double[3];
    	double Q11[]=new double[3];
    	double Q10[]=new double[3];
    	double iAB[]=new double[3];
    	double iDC[]=new double[3];
    	for(int i=0;i<N1;i++){
    		for(int j=0;j<N2;j++){
    			for(int k=0;k<3;k++){
    				iAB[k]=((N1-i)*A[k]+i*B[k])/N1;
    				iDC[k]=((N1-i)*D[k]+i*C[k])/N1;
    				Q00[k]=((N2-j)*iAB[k]+j*iDC[k])/N2;
    			}
    			for(int k=0;k<3;k++){
    				iAB[k]=((N1-(i+1))*A[k]+(i+1)*B[k])/N1;
    				iDC[k]=((N1-(i+1))*D[k]+(i+1)*C[k])/N1;
    				Q01[k]=((N2-j)*iAB[k]+j*iDC[k])/N2;
    			}
    			for(int k=0;k<3;k++){
    				iAB[k]=((N1-(i+1))*A[k]+(i+1)*B[k])/N1;
    				iDC[k]=((N1-(i+1))*D[k]+(i+1)*C[k])/N1;
    				Q11[k]=((N2-(j+1))*iAB[k]+(j+1)*iDC[k])/N2;
    			}
    			for(int k=0;k<3;k++){
    				iAB[k]=((N1-i)*A[k]+i*B[k])/N1;
    				iDC[k]=((N1-i)*D[k]+i*C[k])/N1;
    				Q10[k]=((N2-(j+1))*iAB[k]+(j+1)*iDC[k])/N2;
    			}
    		    // reversed winding: normal points the other way
    		    element[n+i*N2+j].setVertex(Q00[0],Q00[1],Q00[2],Q10[0],Q10[1],Q10[2],Q11[0],Q11[1],Q11[2],Q01[0],Q01[1],Q01[2]);
    		    element[n+i*N2+j].color=color;
    		    element[n+i*N2+j].type=4;
    		}
    	}
    	return n+N1*N2;
    }
}
