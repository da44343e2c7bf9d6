/*
 * Wraps the driver's addGraph2DData as an engine-callable function. The constructor declares an
 * integer and two decimal-array argument units under a fixed name, and call reads them back and
 * passes them on to the driver.
 */
package fenrolio.process.graph.graph2d.function;

import fenrolio.process.driver.Graph2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

//2次元グラフを描くFunctionクラス
public class Function_addGraph2DData extends ExternalFunctionCallKernel{
  public Graph2DProcessDriver driver;
  public int[] lengthArray;

  public Function_addGraph2DData(Graph2DProcessDriver argDriver){
    driver=argDriver;
    argumentUnit=new ProcessUnit[3];
    argumentUnit[0]=new IntegerUnit();
    argumentUnit[1]=new DecimalArrayUnit();
    argumentUnit[2]=new DecimalArrayUnit();
    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPH2D_addGraph2DData");
    returnUnit=new BooleanUnit();
  }

  public void call(){
    int number=(int)argumentUnit[0].getIntegerValue();
    double[] dataArrx=((DecimalArrayUnit)argumentUnit[1]).array;
    double[] dataArry=((DecimalArrayUnit)argumentUnit[2]).array;
    // Only the x unit's getLength() result is read and passed for both arrays; the y length is not
    // checked here.
    lengthArray=argumentUnit[1].getLength();
    driver.addGraph2DData(number,lengthArray,dataArrx,dataArry);
  }
}
