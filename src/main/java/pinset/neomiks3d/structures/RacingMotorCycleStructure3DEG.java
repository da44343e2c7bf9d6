package pinset.neomiks3d.structures;

import java.awt.Color;

import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.geometry.Structure3DEG;
import fenrolio.system3d.model.BoxModel3DEG;
import fenrolio.system3d.model.DiskModel3DEG;
import fenrolio.system3d.model.SphereModel3DEG;
import fenrolio.system3d.model.TubeModel3DEG;

/**
 * This class is package of racing motor cycle (3D model). Coordinates system
 * is mks(cg) representative right-handed system. The default motorcycle
 * color is blue.
 */
public class RacingMotorCycleStructure3DEG extends Structure3DEG
{
	/**
	 * Parts listed under bikeColor take this color; wheels, tires, forks, seat and engine block
	 * keep fixed colors.
	 */
	private Color bikeColor = Color.blue;

	/**
	 * Constructs default motor cycle model.
	 */
	public RacingMotorCycleStructure3DEG()
	{
		make();  // Makes models.
	}

	/**
	 * Constructs motor cycle model with color specification.
	 */
	public RacingMotorCycleStructure3DEG(Color col)
	{
		bikeColor = col;
		make();  //Makes models.
	}

	/**
	 * Makes models.
	 */
	public void make()
	{
		// make() fills exactly 19 slots, indices 0 to 18, and builds a fresh array each call, so
		// calling it again replaces every part.
		model = new Model3DEG[19];

		//Bike(body) 1
		//front wheel face
		SphereModel3DEG sp = new SphereModel3DEG(12, 20, 0, 6, 12, 14);
		sp.setRadius(0.45, 0.45, 0.2);
		sp.setColor(Color.darkGray);
		sp.move(1, 0, 0);
		sp.rotX(Math.PI/2);
		model[0] = sp;

		//front wheel tire
		TubeModel3DEG tb = new TubeModel3DEG(12, 1);
		// With face drawing off, the tire is the open side wall of a 12-sided tube between the hub
		// faces.
		tb.setFace(false);
		tb.setRadius(0.4);
		tb.setHeight(0.2);
		// Shifting by minus half the height, 0.2, centres the tire on y = 0 once it is turned
		// about X, matching the hub disks at y = -0.1 and +0.1.
		tb.move(1.0, 0.0, -0.1);
		tb.setColor(Color.black);
		tb.rotX(Math.PI/2);
		model[1] = tb;

		//Bike(body) 2
		//rear wheel face
		sp = new SphereModel3DEG(12, 20, 0, 6, 12, 14);
		sp.setRadius(0.45, 0.45, 0.3);
		sp.setColor(Color.darkGray);
		sp.move(-1, 0, 0);
		sp.rotX(Math.PI/2);
		model[2] = sp;

		//rear wheel tire
		tb = new TubeModel3DEG(12, 1);
		tb.setFace(false);
		tb.setRadius(0.4);
		tb.setHeight(0.3);
		// The rear tire is 0.3 tall, so it shifts by -0.15 to stay centred, while its disks still
		// sit at y = -0.1 and +0.1.
		tb.move(-1.0, 0.0, -0.15);
		tb.setColor(Color.black);
		tb.rotX(Math.PI/2);
		model[3] = tb;

		//Wheel 1
		//front wheel face
		DiskModel3DEG disk = new DiskModel3DEG(0.27, Color.lightGray);
		disk.rotX(Math.PI/2);
		disk.move(1.0, -0.1, 0);
		model[4] = disk;

		//front wheel back
		disk = new DiskModel3DEG(0.27,  Color.lightGray);
		// The back disk has face drawing off, so after the same turn it shows toward +y while the
		// front disk shows toward -y.
		disk.setFace(false);
		disk.rotX(Math.PI/2);
		disk.move(1.0, 0.1, 0);
		model[5] = disk;

		//Wheel 2
		//rear wheel face
		disk = new DiskModel3DEG(0.2, Color.lightGray);
		disk.rotX(Math.PI/2);
		disk.move(-1.0, -0.1, 0);
		model[6] = disk;

		//rear wheel back
		disk = new DiskModel3DEG(0.2,  Color.lightGray);
		disk.setFace(false);
		disk.rotX(Math.PI/2);
		disk.move(-1, 0.1, 0);
		model[7] = disk;

		//Structure 1
		//seat
		BoxModel3DEG bx = new BoxModel3DEG(0.24, 0.3, 0.1, 0.2, 0.8, Color.lightGray);
		// Rotations are in radians; -2 tilts the seat about 115 degrees about Y.
		bx.rotY(-2);
		bx.move(-0.23, 0, 0.3);
		model[8] = bx;

		//front fork right
		bx = new BoxModel3DEG(0.1, 0.1, 0.6, Color.black);
		bx.rotY(-0.2);
		bx.move(1, 0.2, 0.22);
		model[9] = bx;

		//front fork left
		bx = new BoxModel3DEG(0.1, 0.1, 0.6, Color.black);
		bx.rotY(-0.2);
		bx.move(1, -0.2, 0.22);
		model[10] = bx;


		//Structure 2
		//front cowling
		bx = new BoxModel3DEG(0.2, 0.3, 0.05, 0.1, 0.8, bikeColor);
		bx.rotY(-1);
		bx.move(-0.45, 0, 0.8);
		model[11] = bx;
		//engine
		bx = new BoxModel3DEG(0.1, 0.18, 0.2, 0.2, 0.22, Color.black);
		bx.move(-0.33, 0, 0.6);
		model[12] = bx;
		bx = new BoxModel3DEG(0.3, 0.3, 0.4, 0.2, 0.7, bikeColor);
		bx.rotY(-1.2);
		bx.move(0.5, 0, 0.5);
		model[13] = bx;

		//rear cowling
		bx = new BoxModel3DEG(0.05, 0.2, 0.3, 0.4, 0.7, bikeColor);
		bx.rotY(-1.0);
		bx.move(1.3, 0, 0.48);
		model[14] = bx;


		//body 1
		//front cowling (left)
		TubeModel3DEG tu = new TubeModel3DEG(12, 1, 0, 0, 4, 1);
		tu.setLowerRadius(0.7, 0.52);
		tu.setUpperRadius(0.7, 0.34);
		tu.setUpperCenter(-0.5, 0.0, 0.7);
		tu.setColor(bikeColor);
		tu.rotY(2.2);
		tu.move(-0.19, 0, 0.31);
		model[15] = tu;

		//front cowling (right)
		tu = new TubeModel3DEG(12, 1, 8, 0, 12, 1);
		tu.setLowerRadius(0.7, 0.52);
		tu.setUpperRadius(0.7, 0.34);
		tu.setUpperCenter(-0.5, 0.0, 0.7);
		tu.setColor(bikeColor);
		tu.rotY(2.2);
		tu.move(-0.19, 0, 0.31);
		model[16] = tu;

		//body 2
		//front cowling (left)
		tu = new TubeModel3DEG(12, 1, 0, 0, 4, 1);
		// Slots 17 and 18 repeat 15 and 16 with face drawing off, so the cowling shells show from
		// both inside and outside.
		tu.setLowerRadius(0.7, 0.52);
		tu.setUpperRadius(0.7, 0.34);
		tu.setUpperCenter(-0.5, 0.0, 0.7);
		tu.setColor(bikeColor);
		tu.setFace(false);
		tu.rotY(2.2);
		tu.move(-0.19, 0, 0.31);
		model[17] = tu;

		//front cowling (right)
		tu = new TubeModel3DEG(12, 1, 8, 0, 12, 1);
		tu.setLowerRadius(0.7, 0.52);
		tu.setUpperRadius(0.7, 0.34);
		tu.setUpperCenter(-0.5, 0.0, 0.7);
		tu.setColor(bikeColor);
		tu.setFace(false);
		tu.rotY(2.2);
		tu.move(-0.19, 0, 0.31);
		model[18] = tu;
	} //make
} //class
