package fenrolio.process.library;

/**
 * Supplies the "science.graph.Graph3D" library: wrappers around the data calls of the 3D graph
 * driver. The windows opened by graph3DOpen and the other graph3D commands are served by the graph
 * driver under those names directly.
 */
public class Graph3DProcessLibrary extends ProcessLibrary {

  public Graph3DProcessLibrary() {
    name = "science.graph.Graph3D";
    // This starts empty, not null, because += on a null String would prefix "null". Pieces are
    // joined with no separator.
    library = "";
    // Replaces the points of graph number with x, y and z; the window opens on the first call.
    library += "void setGraph3DData( int number, double x[], double y[], double z[] ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPH3D_setGraph3DData( number, x, y, z );";
    library += "}";
    library += "void addGraph3DData( int number, double x[], double y[], double z[] ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPH3D_addGraph3DData( number, x, y, z );";
    library += "}";
    // A grid of points: for each second index, the points along the first index make one line.
    library += "void setGraph3DData( int number, double x[][], double y[][], double z[][] ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPH3D_setGraph3DData( number, x, y, z );";
    library += "}";
    library += "void addGraph3DData( int number, double x[][], double y[][], double z[][] ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPH3D_addGraph3DData( number, x, y, z );";
    library += "}";
    // The data call clears the graph when it is given empty arrays.
    library += "void clearGraph3D( int number ){";
    // A zero-length array stands for no points.
    library += "  double empty[0];";
    // The one empty array fills all three coordinate slots.
    library += "  SYSTEM_PROCESS_DRIVER_GRAPH3D_setGraph3DData( number, empty, empty, empty );";
    library += "}";
  }

}
