/*
 * Exposes the driver's setGraph2DData under a fixed function name, with the same three arguments
 * as the add variant. Empty input clears graph number instead of setting data.
 */
package fenrolio.process.graph.graph2d.function;

import fenrolio.process.driver.Graph2DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

//2次元グラフを描くFunctionクラス
public class Function_setGraph2DData extends ExternalFunctionCallKernel{
  public Graph2DProcessDriver driver;
  public int[] lengthArray;

  public Function_setGraph2DData(Graph2DProcessDriver argDriver){
    driver=argDriver;
    argumentUnit=new ProcessUnit[3];
    argumentUnit[0]=new IntegerUnit();
    argumentUnit[1]=new DecimalArrayUnit();
    argumentUnit[2]=new DecimalArrayUnit();
    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPH2D_setGraph2DData");
    returnUnit=new BooleanUnit();
  }

  public void call(){
    int number=(int)argumentUnit[0].getIntegerValue();
    double[] dataArrx=((DecimalArrayUnit)argumentUnit[1]).array;
    double[] dataArry=((DecimalArrayUnit)argumentUnit[2]).array;
    // The length comes from the x unit only; y is passed on as is.
    lengthArray=argumentUnit[1].getLength();

    //引数の配列の長さがゼロならグラフは消す
    if(lengthArray.length==0||(lengthArray.length==1&&lengthArray[0]==0)){
      driver.clearGraph2D(number);
    //ちゃんとデータが入っている場合は
    }else{
      driver.setGraph2DData(number,lengthArray,dataArrx,dataArry);
    }
  }
}
