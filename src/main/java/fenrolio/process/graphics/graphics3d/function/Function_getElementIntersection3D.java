/*
 * Asks the driver's geometry engine whether one geometric element meets a finite line given by two
 * vectors, on behalf of a process. All five arguments are integer indices: the first selects the
 * element from element3D, and the rest select vectors from vector3D. call resolves each index to
 * the driver's own object and passes them to setIntersection, whose boolean result becomes the
 * return value.
 */
package fenrolio.process.graphics.graphics3d.function;

import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.Vector3DEG;

/**
 * 定義された幾何要素とベクトル（２直線）の交点を探索する。
 * これはベクトルと幾何要素の有限部分線形交差の探索であるため交点を通るべき直線に有限ベクトル長より
 * 短い線分長の見つからない場合は交点を定めない。
 * 内部演算の設計上、交点還り値が成立しないときは交差判定は失敗する。
 * 引数Element3D[n]
 * 引数Vector3D[n]
 * 返り値Boolean
 * */

public class Function_getElementIntersection3D extends ExternalFunctionCallKernel{
	public Graphics3DProcessDriver driver;
	public Function_getElementIntersection3D(Graphics3DProcessDriver driver){
		this.driver = driver;
		this.argumentUnit = new ProcessUnit[5];
		this.argumentUnit[0] = new IntegerUnit();
		this.argumentUnit[1] = new IntegerUnit();
		this.argumentUnit[2] = new IntegerUnit();
		this.argumentUnit[3] = new IntegerUnit();
		this.argumentUnit[4] = new IntegerUnit();
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_getElementIntersection3D");
		this.returnUnit = new BooleanUnit();
	}

	/**
	 * 実行されるメソッドです。
	 * プロセスはこのメソッドを呼び出すことで関数を実行させます。
	 * **/
	public void call(){
		Element3DEG element0 = this.driver.element3D[(int)this.argumentUnit[0].getIntegerValue()];
		Vector3DEG vector1 = this.driver.vector3D[(int)this.argumentUnit[1].getIntegerValue()];
		Vector3DEG vector2 = this.driver.vector3D[(int)this.argumentUnit[2].getIntegerValue()];
		// Arguments 3 and 4 name the vectors for the intersection point and the normal. Because
		// the driver's own objects are passed, any value the engine sets on them can be read back
		// later through those same indices.
		Vector3DEG intersect = this.driver.vector3D[(int)this.argumentUnit[3].getIntegerValue()];
		Vector3DEG normal = this.driver.vector3D[(int)this.argumentUnit[4].getIntegerValue()];
    	boolean intersectable = this.driver.geometryEngine.setIntersection(element0, vector1, vector2, intersect, normal);
    	this.returnUnit.setBooleanValue(intersectable);
	}
}
