/*
 * Builds the source text of a script-level graphics library and stores it, labelled "Graphics", in
 * fields inherited from ProcessLibrary. Each script function is a thin wrapper over
 * SYSTEM_PROCESS_DRIVER_GRAPHICS_ calls that work on integer handles: a graphics id for an image,
 * and a renderer id for a 2D engine bound to one. Pixels are written through a short-lived engine,
 * and a channel is read by first copying the image onto a scratch graphics. The recolor overload
 * of newGraphics chains the four channel readers into the array overload of newGraphics.
 */
package fenrolio.process.library;

public class GraphicsProcessLibrary extends ProcessLibrary {

  public GraphicsProcessLibrary() {
    name = "Graphics";
    // The fragments are joined with no separators, so the script text stays one long line and each
    // added fragment must carry its own semicolons and braces.
    library = "";
    // Returns a fresh, blank graphics handle straight from the driver.
    library += "int newGraphics(){";
    library += "  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();";
    library += "}";
    // Chosen by a single string argument; the driver loads the named file and returns its handle.
    library += "int newGraphics( string fileName ){";
    library += "  return SYSTEM_PROCESS_DRIVER_GRAPHICS_loadGraphics( fileName );";
    library += "}";
    // Width and height are taken only from the red array's size (size[0] and size[1]), and the
    // other three channels are passed to setPixel alongside it.
    library += "int newGraphics( int red[][], int green[][], int blue[][], int alpha[][] ){";
    library += "  int id = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();";
    library += "  int size[] = length( red );";
    library += "  int width = size[ 0 ];";
    library += "  int height = size[ 1 ];";
    // The engine is created, used for one setPixel call and disposed before the return, so only
    // the graphics id outlives the function.
    library += "  int rendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( id, width, height );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_setPixel( rendererID, red, green, blue, alpha );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( rendererID );";
    library += "  return id;";
    library += "}";
    // Returns a new image in which each pixel whose four channels all equal the from values is
    // given the to values. The source image is only read, never written. For example, with from
    // (255,0,0,255) and to (0,0,255,255), a pixel (255,0,0,255) becomes (0,0,255,255), while
    // (255,0,0,128) stays as it is because its alpha differs.
    library += "int newGraphics( int id, int fromRed, int fromGreen, int fromBlue, int fromAlpha, int toRed, int toGreen, int toBlue, int toAlpha ){";
    library += "  int pixR[][] = getGraphicsPixelRed( id );";
    library += "  int pixG[][] = getGraphicsPixelGreen( id );";
    library += "  int pixB[][] = getGraphicsPixelBlue( id );";
    library += "  int pixA[][] = getGraphicsPixelAlpha( id );";
    library += "  int width = length(pixR)[0];";
    library += "  int height = length(pixR)[1];";

    library += "  for( int i=0; i<height; i++ ){";
    library += "    for( int j=0; j<width; j++ ){";
    library += "      if( pixR[i][j]==fromRed && pixG[i][j]==fromGreen && pixB[i][j]==fromBlue && pixA[i][j]==fromAlpha ){";
    library += "        pixR[i][j] = toRed;";
    library += "        pixG[i][j] = toGreen;";
    library += "        pixB[i][j] = toBlue;";
    library += "        pixA[i][j] = toAlpha;";
    library += "      }";
    library += "    }";
    library += "  }";

    // Resolves to the four-array overload, which builds a new graphics from the edited channel
    // copies.
    library += "  int newID = newGraphics( pixR, pixG, pixB, pixA );";

    // The arrays returned by the getters are no longer needed once newID holds the result, so they
    // are released before returning.
    library += "  SYSTEM_PROCESS_SYSTEMCALL_free( pixR );";
    library += "  SYSTEM_PROCESS_SYSTEMCALL_free( pixG );";
    library += "  SYSTEM_PROCESS_SYSTEMCALL_free( pixB );";
    library += "  SYSTEM_PROCESS_SYSTEMCALL_free( pixA );";

    library += "  return newID;";
    library += "}";
    // Hands the id to the driver's dispose call.
    library += "void deleteGraphics( int id ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics( id );";
    library += "}";
    library += "int getGraphicsWidth( int id ){";
    library += "  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsWidth( id );";
    library += "}";
    library += "int getGraphicsHeight( int id ){";
    library += "  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsHeight( id );";
    library += "}";
    // Passes the quality value through to the driver unchanged.
    library += "void exportGraphics( int id, string name, string format, double quality ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_exportGraphics( id, name, format, quality );";
    library += "}";
    // Same export, with the quality fixed at 100.0.
    library += "void exportGraphics( int id, string name, string format ){";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_exportGraphics( id, name, format, 100.0 );";
    library += "}";
    // Writes the four channel arrays into the existing image id, sizing a short-lived engine from
    // the red array in the same way as the array overload of newGraphics.
    library += "void setGraphicsPixel( int id, int red[][], int green[][], int blue[][], int alpha[][] ){";
    library += "  int size[] = length( red );";
    library += "  int width = size[ 0 ];";
    library += "  int height = size[ 1 ];";
    library += "  int rendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( id, width, height );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_setPixel( rendererID, red, green, blue, alpha );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( rendererID );";
    library += "}";
    // Draws the image at offset 0,0 onto a scratch graphics of the same width and height, then
    // reads the red channel from that scratch engine. The engine and the scratch image are both
    // disposed afterwards, so the caller ends up owning only the returned array.
    library += "int[][] getGraphicsPixelRed( int id ){";
    library += "  int width = SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsWidth( id );";
    library += "  int height = SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsHeight( id );";
    library += "  int tmpGraphicsID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();";
    library += "  int rendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( tmpGraphicsID, width, height );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( rendererID, id, 0, 0 );";
    library += "  int pixel[][] = SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelRed( rendererID );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( rendererID );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics( tmpGraphicsID );";
    library += "  return pixel;";
    library += "}";
    // Same steps as the red reader, returning the green channel.
    library += "int[][] getGraphicsPixelGreen( int id ){";
    library += "  int width = SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsWidth( id );";
    library += "  int height = SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsHeight( id );";
    library += "  int tmpGraphicsID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();";
    library += "  int rendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( tmpGraphicsID, width, height );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( rendererID, id, 0, 0 );";
    library += "  int pixel[][] = SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelGreen( rendererID );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( rendererID );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics( tmpGraphicsID );";
    library += "  return pixel;";
    library += "}";
    // Same steps as the red reader, returning the blue channel.
    library += "int[][] getGraphicsPixelBlue( int id ){";
    library += "  int width = SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsWidth( id );";
    library += "  int height = SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsHeight( id );";
    library += "  int tmpGraphicsID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();";
    library += "  int rendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( tmpGraphicsID, width, height );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( rendererID, id, 0, 0 );";
    library += "  int pixel[][] = SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelBlue( rendererID );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( rendererID );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics( tmpGraphicsID );";
    library += "  return pixel;";
    library += "}";
    // Same steps as the red reader, returning the alpha channel, which the recolor overload also
    // compares.
    library += "int[][] getGraphicsPixelAlpha( int id ){";
    library += "  int width = SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsWidth( id );";
    library += "  int height = SYSTEM_PROCESS_DRIVER_GRAPHICS_getGraphicsHeight( id );";
    library += "  int tmpGraphicsID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();";
    library += "  int rendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( tmpGraphicsID, width, height );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( rendererID, id, 0, 0 );";
    library += "  int pixel[][] = SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelAlpha( rendererID );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( rendererID );";
    library += "  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics( tmpGraphicsID );";
    library += "  return pixel;";
    library += "}";

  }

}
