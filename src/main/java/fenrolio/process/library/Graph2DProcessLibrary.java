package fenrolio.process.library;

/**
 * Supplies the "science.graph.Graph2D" library: wrappers around the data calls of the 2D graph
 * driver. The windows opened by graph2DOpen and the other graph2D commands are served by the graph
 * driver under those names directly.
 */
public class Graph2DProcessLibrary extends ProcessLibrary {

  public Graph2DProcessLibrary() {
    name = "science.graph.Graph2D";
    // This starts empty, not null, because += on a null String would prefix "null". Pieces are
    // joined with no separator.
    library = "";
    // Replaces the points of graph number with x and y; the window opens on the first call.
    library += "void setGraph2DData( int number, double x[], double y[] ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPH2D_setGraph2DData( number, x, y );";
    library += "}";
    library += "void addGraph2DData( int number, double x[], double y[] ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPH2D_addGraph2DData( number, x, y );";
    library += "}";
    // The data call clears the graph when it is given empty arrays.
    library += "void clearGraph2D( int number ){";
    // A zero-length array stands for no points.
    library += "  double empty[0];";
    // The one empty array fills both coordinate slots.
    library += "  SYSTEM_PROCESS_DRIVER_GRAPH2D_setGraph2DData( number, empty, empty );";
    library += "}";
  }

}
