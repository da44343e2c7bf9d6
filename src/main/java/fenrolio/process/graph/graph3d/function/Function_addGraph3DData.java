/*
 * Wraps the driver's addGraph3DData as an engine-callable function. The constructor registers a
 * fixed name with an integer graph number and three decimal-array units for x, y and z, and call
 * forwards their arrays to the driver in that order.
 */
package fenrolio.process.graph.graph3d.function;

import fenrolio.process.driver.Graph3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

//3次元グラフを描くFunctionクラス
public class Function_addGraph3DData extends ExternalFunctionCallKernel{
  public Graph3DProcessDriver driver;
  public int[] lengthArray;

  public Function_addGraph3DData(Graph3DProcessDriver argDriver){
    driver=argDriver;
    argumentUnit=new ProcessUnit[4];
    argumentUnit[0]=new IntegerUnit();
    argumentUnit[1]=new DecimalArrayUnit();
    argumentUnit[2]=new DecimalArrayUnit();
    argumentUnit[3]=new DecimalArrayUnit();
    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPH3D_addGraph3DData");
    returnUnit=new BooleanUnit();
  }

  public void call(){
    int number=(int)argumentUnit[0].getIntegerValue();
    double[] dataArrx=((DecimalArrayUnit)argumentUnit[1]).array;
    double[] dataArry=((DecimalArrayUnit)argumentUnit[2]).array;
    double[] dataArrz=((DecimalArrayUnit)argumentUnit[3]).array;
    // The length descriptor is taken from the x unit alone and sent for all three arrays; the y
    // and z lengths are not compared.
    lengthArray=argumentUnit[1].getLength();
    driver.addGraph3DData(number,lengthArray,dataArrx,dataArry,dataArrz);
  }
}
