/*
 * Reports whether the process-driven 2D and 3D graph window classes can be loaded, by creating a
 * zero-length array of each and catching any Exception or Error.
 */
package fenrolio.process.driver;

import Graph2D.ProcessDrivenGraph2DWindow;

import Graph3D.ProcessDrivenGraph3DWindow;

public class GraphProcessDriverDetector
{
public static boolean detectGraph2D()
{
 boolean lock=true;
 try
 {
  ProcessDrivenGraph2DWindow[] window2d
  =new ProcessDrivenGraph2DWindow[0];
 }
 catch(Exception|Error ex){lock=false;}
 return lock;
}

public static boolean detectGraph3D()
{
 boolean lock=true;
 try
 {
  ProcessDrivenGraph3DWindow[] window3d
  =new ProcessDrivenGraph3DWindow[0];
 }
 catch(Exception|Error ex){lock=false;}
 return lock;

}

}
