package fenrolio.process.driver;

import Graph3D.ProcessDrivenGraph3DWindow;

import fenrolio.process.graph.graph3d.function.Function_addGraph3DData;
import fenrolio.process.graph.graph3d.function.Function_setGraph3DData;
import fenrolio.process.kernel.FunctionCallKernel;

/**
 * Serves the 3D graph data calls, each graph number in a window of the outside 3D graph program.
 */
public class Graph3DProcessDriver extends GraphDataProcessDriver<ProcessDrivenGraph3DWindow>
{
 public Graph3DProcessDriver()
 {
  // The connection then answers "SYSTEM_PROCESS_DRIVER_GRAPH3D_START" and "_END".
  super("SYSTEM_PROCESS_DRIVER_GRAPH3D");
  // Set after super, as the kernels call back into this driver.
  kernel=new FunctionCallKernel[]{new Function_setGraph3DData(this),new Function_addGraph3DData(this)};
 }

 protected ProcessDrivenGraph3DWindow openWindow(){return new ProcessDrivenGraph3DWindow();}

 /**
  * format has already hidden the window when this is called.
  */
 protected void closeWindow(ProcessDrivenGraph3DWindow graphWindow){graphWindow.stop();}

 public void setGraph3DData(int number,int[] lengthArray,double[] x,double[] y,double[] z)
 {
  // getWindow opens a window on the first call for a number, or again after the user closed it.
  getWindow(number).setGraphData(lengthArray,x,y,z);
 }

 public void addGraph3DData(int number,int[] lengthArray,double[] x,double[] y,double[] z)
 {
  getWindow(number).addGraphData(lengthArray,x,y,z);
 }

 /**
  * Clears the points of an opened graph; a number never opened stays closed.
  */
 public void clearGraph3D(int number)
 {
  // getOpenedWindow opens nothing; a window the user closed is still listed and is cleared as it
  // is.
  ProcessDrivenGraph3DWindow graphWindow=getOpenedWindow(number);
  if(graphWindow!=null){graphWindow.clearGraphData();}
 }
}
