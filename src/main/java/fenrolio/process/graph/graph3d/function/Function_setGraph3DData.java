/*
 * Exposes the driver's setGraph3DData under a fixed name, with a graph number and x, y and z
 * decimal arrays. Depending on the x argument's length, call either clears that graph or replaces
 * its data.
 */
package fenrolio.process.graph.graph3d.function;

import fenrolio.process.driver.Graph3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.DecimalArrayUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

//3次元グラフを描くFunctionクラス
public class Function_setGraph3DData extends ExternalFunctionCallKernel{
  public Graph3DProcessDriver driver;
  public int[] lengthArray;

  public Function_setGraph3DData(Graph3DProcessDriver argDriver){
    driver=argDriver;
    argumentUnit=new ProcessUnit[4];
    argumentUnit[0]=new IntegerUnit();
    argumentUnit[1]=new DecimalArrayUnit();
    argumentUnit[2]=new DecimalArrayUnit();
    argumentUnit[3]=new DecimalArrayUnit();
    setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPH3D_setGraph3DData");
    returnUnit=new BooleanUnit();
  }

  public void call(){
    int number=(int)argumentUnit[0].getIntegerValue();
    double[] dataArrx=((DecimalArrayUnit)argumentUnit[1]).array;
    double[] dataArry=((DecimalArrayUnit)argumentUnit[2]).array;
    double[] dataArrz=((DecimalArrayUnit)argumentUnit[3]).array;
    // Only the x unit's length is read; y and z are forwarded without a length check.
    lengthArray=argumentUnit[1].getLength();
    //引数の配列の長さがゼロならグラフは消す
    if(lengthArray.length==0||(lengthArray.length==1&&lengthArray[0]==0)){
      driver.clearGraph3D(number);
    //ちゃんとデータが入っている場合は3次元を作成
    }else{
      driver.setGraph3DData(number,lengthArray,dataArrx,dataArry,dataArrz);
    }
  }
}
