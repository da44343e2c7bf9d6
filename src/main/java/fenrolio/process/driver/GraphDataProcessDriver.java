package fenrolio.process.driver;

import java.util.ArrayList;

import javax.swing.JFrame;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.kernel.FunctionCallKernel;

/**
 * What the 2D and 3D graph data drivers share: one window of the outside graph program for each
 * graph number, opened by the first data call on that number. The data calls are served by the
 * function kernels; as a connection the driver only answers its start and end markers.
 */
public abstract class GraphDataProcessDriver<W extends JFrame> implements GeneralProcessConnectionInterface
{
 public ProcessEngine engine;
 public GraphicsProcessDriver graphicsDriver;

 /** The window of each graph number, null where none was opened. */
 public final ArrayList<W> window=new ArrayList<W>();

 public FunctionCallKernel[] kernel;

 private final String marker;

 protected GraphDataProcessDriver(String marker)
 {
  this.marker=marker;
 }

 protected abstract W openWindow();

 protected abstract void closeWindow(W graphWindow);

 public void init(){format();}
 public void dispose(){disposeResource();}
 public void disposeResource(){format();}

//----------ALL_RESOURCE_WIPE----------
 public void format()
 {
  for(W graphWindow:window)
  {
   if(graphWindow!=null)
   {
    graphWindow.setVisible(false);
    closeWindow(graphWindow);
   }
  }
  // After the list is emptied, the next data call on any number opens a new window.
  window.clear();
 }

 public boolean isProcessable(String processName)
 {
  // Only the markers are taken; the data calls reach the driver through getKernel.
  return processName.equals(marker+"_START")||processName.equals(marker+"_END");
 }

 /**
  * A marker call answers "false".
  */
 public String[] process(String processName,String[] argv){return new String[]{"false"};}

 public FunctionCallKernel[] getKernel()
 {
  return kernel;
 }

 /**
  * Opens a new window where the number has none, or where the user closed it.
  */
 protected W getWindow(int number)
 {
  // Pads with null up to number: the first call with 3 leaves entries 0 to 2 null; a negative
  // number makes get throw.
  while(window.size()<=number){window.add(null);}
  W graphWindow=window.get(number);
  // A DISPOSE_ON_CLOSE window the user closed is no longer displayable, so a fresh one replaces
  // it.
  if(graphWindow==null||!graphWindow.isDisplayable())
  {
   graphWindow=openWindow();
   graphWindow.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
   window.set(number,graphWindow);
  }
  return graphWindow;
 }

 /**
  * The window of an opened number, else null.
  */
 protected W getOpenedWindow(int number)
 {
  // A negative number makes get throw.
  return number<window.size()?window.get(number):null;
 }
}
