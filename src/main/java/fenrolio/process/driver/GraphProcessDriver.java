/*
 * Drives 2D and 3D plot windows from named string commands. isProcessable accepts the sixteen
 * graph command names, and process matches the name, parses argv[0] as a stream index and calls
 * the window stored at that index. For a given stream, graph3DOpen or graph2DOpen must run first:
 * it grows the three parallel arrays through setStreamCapacity and creates the window, and every
 * other command uses that slot directly. Each call returns a one-element array, "true" when a
 * branch matched and "false" for an unrecognised name. disposeResource drops every window
 * reference and then the arrays themselves.
 */
package fenrolio.process.driver;

import Graph2D.Graph2DWindow;

import Graph3D.Graph3DWindow;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;

public class GraphProcessDriver implements GeneralProcessConnectionInterface
{
/**
 * Parallel arrays indexed by stream number. mode holds the tag of the last window opened at that
 * index, and one index can hold a window in both graph3d and graph2d at once.
 */
int[] mode;
Graph3DWindow[] graph3d;
Graph2DWindow[] graph2d;
public ProcessEngine engine;

/**
 * Tags written into mode by the two open commands; a slot that was never opened keeps the array
 * default 0.
 */
public static int GRAPH3D=100;
public static int GRAPH2D=101;

public GraphProcessDriver()
{
}

public void disposeResource()
{
 // mode is null before the first open, so the loop is skipped. setStreamCapacity keeps all three
 // arrays at one length, so mode.length also bounds both window arrays.
 if(mode!=null)
 {
  int q=mode.length;
  for(int i=0;i<q;i++)
  {
   graph3d[i]=null;
   graph2d[i]=null;
  }
 }
 graph3d=null;
 graph2d=null;
 mode=null;
}

public void init(){}

public void dispose(){disposeResource();}

public boolean isProcessable(String processName)
{
 if(processName.equals("graph3DOpen")
 ||processName.equals("graph3DPlotFile")
 ||processName.equals("graph3DPlotString")
 ||processName.equals("graph3DAutoRange")
 ||processName.equals("graph3DSetRange")
 ||processName.equals("graph3DOption")
 ||processName.equals("graph3DEdit")
 ||processName.equals("graph3DClose")

 ||processName.equals("graph2DOpen")
 ||processName.equals("graph2DPlotFile")
 ||processName.equals("graph2DPlotString")
 ||processName.equals("graph2DAutoRange")
 ||processName.equals("graph2DSetRange")
 ||processName.equals("graph2DOption")
 ||processName.equals("graph2DEdit")
 ||processName.equals("graph2DClose")
 )
 { return true;}

 return false;
}

public String[] process(String processName,String[] argv)
{
 // This stays "false" only when no branch below matches. Each branch is a separate if on an exact
 // name, so at most one of them runs.
 String[] outdata=new String[]{"false"};
 int stream;
 double dx,dy,dz;
 String item;

 if(processName.equals("graph3DOpen"))
 {
  // Integer.parseInt throws NumberFormatException for a non-numeric stream, and the index must be
  // non-negative. Opening again at the same index replaces the reference held there.
  stream=Integer.parseInt(argv[0]);
  // This must come before the store, because the arrays may still be null or shorter than this
  // index.
  setStreamCapacity(stream);
  graph3d[stream]=new Graph3DWindow();
  graph3d[stream].setDefaultCloseOperation(2);
  mode[stream]=GRAPH3D;
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph2DOpen"))
 {
  stream=Integer.parseInt(argv[0]);
  setStreamCapacity(stream);
  graph2d[stream]=new Graph2DWindow();
  graph2d[stream].setDefaultCloseOperation(2);
  mode[stream]=GRAPH2D;
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph3DPlotFile"))
 {
  stream=Integer.parseInt(argv[0]);
  item=argv[1];
  // argv[1] is a resource name that the engine resolves to a file, and the window is given that
  // file's path.
  item=engine.getResourceFile(item).getPath();
  graph3d[stream].plotFile(item);
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph2DPlotFile"))
 {
  stream=Integer.parseInt(argv[0]);
  item=argv[1];
  item=engine.getResourceFile(item).getPath();
  graph2d[stream].plotFile(item);
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph3DPlotString"))
 {
  stream=Integer.parseInt(argv[0]);
  item=argv[1];
  graph3d[stream].plotVertexString_steals(item);
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph2DPlotString"))
 {
  stream=Integer.parseInt(argv[0]);
  item=argv[1];
  graph2d[stream].plotVertexString(item,"");
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph3DClose"))
 {
  stream=Integer.parseInt(argv[0]);
  // After hiding and stopping the window, the slot is cleared, so later commands on this stream
  // throw NullPointerException until it is opened again. mode keeps its tag.
  graph3d[stream].setVisible(false);
  graph3d[stream].stop();
  graph3d[stream]=null;
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph2DClose"))
 {
  stream=Integer.parseInt(argv[0]);
  graph2d[stream].setVisible(false);
  graph2d[stream].stop();
  graph2d[stream]=null;
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph3DAutoRange"))
 {
  stream=Integer.parseInt(argv[0]);
  // Only the exact text "true" turns automatic range on; a missing second argument or any other
  // text turns it off.
  if(argv.length>1&&argv[1].equals("true"))
  {graph3d[stream].setAutomaticSetRange(true);}
  else
  {graph3d[stream].setAutomaticSetRange(false);}
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph2DAutoRange"))
 {
  stream=Integer.parseInt(argv[0]);
  if(argv.length>1&&argv[1].equals("true"))
  {graph2d[stream].setAutomaticSetRange(true);}
  else
  {graph2d[stream].setAutomaticSetRange(false);}
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph3DSetRange"))
 {
  stream=Integer.parseInt(argv[0]);
  // argv[1] to argv[6] are read as three pairs, in order, for X, Y and Z. For example "0 0 10 -1 1
  // 0 5" calls setXRange(0,10), setYRange(-1,1) and setZRange(0,5). A shorter argv throws
  // ArrayIndexOutOfBoundsException.
  dx=Double.parseDouble(argv[1]);
  dy=Double.parseDouble(argv[2]);
  graph3d[stream].setXRange(dx,dy);
  dx=Double.parseDouble(argv[3]);
  dy=Double.parseDouble(argv[4]);
  graph3d[stream].setYRange(dx,dy);
  dx=Double.parseDouble(argv[5]);
  dy=Double.parseDouble(argv[6]);
  graph3d[stream].setZRange(dx,dy);
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph2DSetRange"))
 {
  stream=Integer.parseInt(argv[0]);
  // The 2D form needs argv[1] to argv[4]: one pair for X, then one pair for Y.
  dx=Double.parseDouble(argv[1]);
  dy=Double.parseDouble(argv[2]);
  graph2d[stream].setXRange(dx,dy);
  dx=Double.parseDouble(argv[3]);
  dy=Double.parseDouble(argv[4]);
  graph2d[stream].setYRange(dx,dy);
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph2DOption"))
 {
  boolean tmo;
  stream=Integer.parseInt(argv[0]);
  item=argv[1];
  tmo=false;
  // argv[2] must be present, and any value other than "true" turns the option off. An item name
  // that matches none of the checks changes nothing, yet the command still reports "true".
  if(argv[2].equals("true")){tmo=true;}
  if(item.equals("WITH_DOTS")
  ){graph2d[stream].setWithDotsState(tmo);}
  if(item.equals("WITH_POINTS")
  ){graph2d[stream].setWithPointsState(tmo);}
  if(item.equals("WITH_LINES")
  ){graph2d[stream].setWithLinesState(tmo);}
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph3DOption"))
 {
  boolean tmo;
  stream=Integer.parseInt(argv[0]);
  item=argv[1];
  tmo=false;
  if(argv[2].equals("true")){tmo=true;}
  if(item.equals("WITH_MEMBRANES")
  ){graph3d[stream].setWithMembranesState(tmo);}
  if(item.equals("WITH_MESHES")
  ){graph3d[stream].setWithMeshesState(tmo);}
  if(item.equals("WITH_POINTS")
  ){graph3d[stream].setWithPointsState(tmo);}
  if(item.equals("WITH_LINES")
  ){graph3d[stream].setWithLinesState(tmo);}
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph2DEdit"))
 {
  stream=Integer.parseInt(argv[0]);
  item=argv[1];
  // The new text is argv[2]. An unknown item is ignored but still answers "true".
  if(item.equals("SET_X_LABEL")){graph2d[stream].setXName(argv[2]);}
  if(item.equals("SET_Y_LABEL")){graph2d[stream].setYName(argv[2]);}
  if(item.equals("SET_TITLE")){graph2d[stream].setGraphTitle(argv[2]);}
  outdata=new String[]{"true"};
 }

 if(processName.equals("graph3DEdit"))
 {
  stream=Integer.parseInt(argv[0]);
  item=argv[1];
  // The 3D edit offers a Z label but no title item.
  if(item.equals("SET_X_LABEL")){graph3d[stream].setXName(argv[2]);}
  if(item.equals("SET_Y_LABEL")){graph3d[stream].setYName(argv[2]);}
  if(item.equals("SET_Z_LABEL")){graph3d[stream].setZName(argv[2]);}
  outdata=new String[]{"true"};
 }

 return outdata;
}

private void setStreamCapacity(int stream)
{
 int i,m;
 // Turns an index into the length needed to hold it; for example, index 4 needs length 5.
 stream=stream+1;
 if(mode==null)
 {
  graph3d=new Graph3DWindow[stream];
  graph2d=new Graph2DWindow[stream];
  mode=new int[stream];
 }
 m=mode.length;
 if(m>=stream){return;}//capacity already sufficient
 // Growth copies into temporaries and then into new arrays of the exact needed length, keeping the
 // windows and tags of lower streams. For example, length 2 with index 4 gives length 5, with
 // slots 0 and 1 kept and slots 2 to 4 empty.
 Graph3DWindow[] ex3d=new Graph3DWindow[m];
 Graph2DWindow[] ex2d=new Graph2DWindow[m];
 int[] exmo=new int[m];
 for(i=0;i<m;i++)
 {
  ex3d[i]=graph3d[i];
  ex2d[i]=graph2d[i];
  exmo[i]=mode[i];
 }
 graph3d=new Graph3DWindow[stream];
 graph2d=new Graph2DWindow[stream];
 mode=new int[stream];
 for(i=0;i<m;i++)
 {
  graph3d[i]=ex3d[i];
  graph2d[i]=ex2d[i];
  mode[i]=exmo[i];
 }
}

}
