package fenrolio.process.driver;

import Graph2D.ProcessDrivenGraph2DWindow;

import fenrolio.process.graph.graph2d.function.Function_addGraph2DData;
import fenrolio.process.graph.graph2d.function.Function_setGraph2DData;
import fenrolio.process.kernel.FunctionCallKernel;

/**
 * Serves the 2D graph data calls, each graph number in a window of the outside 2D graph program.
 */
public class Graph2DProcessDriver extends GraphDataProcessDriver<ProcessDrivenGraph2DWindow>
{
 public Graph2DProcessDriver()
 {
  // The connection then answers "SYSTEM_PROCESS_DRIVER_GRAPH2D_START" and "_END".
  super("SYSTEM_PROCESS_DRIVER_GRAPH2D");
  // Set after super, as the kernels call back into this driver.
  kernel=new FunctionCallKernel[]{new Function_setGraph2DData(this),new Function_addGraph2DData(this)};
 }

 protected ProcessDrivenGraph2DWindow openWindow(){return new ProcessDrivenGraph2DWindow();}

 /**
  * format has already hidden the window when this is called.
  */
 protected void closeWindow(ProcessDrivenGraph2DWindow graphWindow){graphWindow.stop();}

 public void setGraph2DData(int number,int[] lengthArray,double[] x,double[] y)
 {
  // getWindow opens a window on the first call for a number, or again after the user closed it.
  getWindow(number).setGraphData(lengthArray,x,y);
 }

 public void addGraph2DData(int number,int[] lengthArray,double[] x,double[] y)
 {
  getWindow(number).addGraphData(lengthArray,x,y);
 }

 /**
  * Clears the points of an opened graph; a number never opened stays closed.
  */
 public void clearGraph2D(int number)
 {
  // getOpenedWindow opens nothing; a window the user closed is still listed and is cleared as it
  // is.
  ProcessDrivenGraph2DWindow graphWindow=getOpenedWindow(number);
  if(graphWindow!=null){graphWindow.clearGraphData();}
 }
}
