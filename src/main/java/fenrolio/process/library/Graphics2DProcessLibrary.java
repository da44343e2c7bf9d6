/*
 * Defines a library named Graphics2D whose content is script source text that wraps
 * SYSTEM_PROCESS_DRIVER_GRAPHICS_ calls under shorter names. Most wrappers forward their arguments
 * unchanged or reordered. The drawPixel overloads and the new...Layer factories chain several
 * driver calls. The Java code does no drawing itself: the constructor only assigns the inherited
 * name and library fields.
 */
package fenrolio.process.library;

/**
 * Adds nothing beyond the constructor; all behaviour is in the script text it stores. Several
 * wrappers reorder parameters before forwarding. drawText and drawGraphics take the position first
 * and the text or graphicsID last, but pass that last value second to the driver call.
 * newGraphicsRenderer2D takes width, height, graphicsID and forwards them as graphicsID, width,
 * height.
 */
public class Graphics2DProcessLibrary extends ProcessLibrary {

    /**
     * デフォルトコンストラクタ
     */
    public Graphics2DProcessLibrary(){
        // Sets the inherited name field; both it and library are fixed per instance, since nothing
        // in this class changes them after construction.
        name    = "Graphics2D";
        // Starts from an empty string so the concatenation below has a defined value to append to.
        // Some script functions are exact aliases: newGraphics2DRenderer matches
        // newGraphicsRenderer2D, and deleteGraphics2DRenderer matches deleteGraphicsRenderer2D.
        // Some names also differ from the driver call they use: setGraphics2DColor calls
        // setGraphicsBackground2D, setDrawColor calls setGraphicsForeground2D, and setLayerDepth
        // calls setLayerZ.
        library = "";
        // Each drawPixel overload builds a temporary graphics buffer and sizes it from
        // length(red), taking size[0] as width and size[1] as height. It then creates an engine on
        // that buffer, writes the four channel arrays with setPixel, and disposes the engine. Only
        // after that does it draw the buffer onto engineID and dispose the buffer. Only red is
        // measured. For example, 3-by-2 channel arrays give a 3 by 2 buffer, which the shortest
        // overload draws at (x, y) at that same 3 by 2 size. The other overloads pass their own
        // width, height and base region instead.
        library = library +
"int newGraphicsRenderer2D( int width, int height, int graphicsID ){" +
"  int rendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( graphicsID, width, height );" +
"  return rendererID;" +
"}" +
"int deleteGraphicsRenderer2D( int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( engineID );" +
"}" +
"int newGraphics2DRenderer( int width, int height, int graphicsID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( graphicsID, width, height );" +
"}" +
"int deleteGraphics2DRenderer( int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( engineID );" +
"}" +
"macro paintGraphics2D( int engineID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_repaintGraphics2D( engineID );" +
"}" +
"macro clearGraphics2D( int engineID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_clearGraphics2D( engineID );" +
"}" +
"macro setGraphics2DColor( int engineID, int red, int green, int blue, int alpha ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphicsBackground2D( engineID, red, green, blue, alpha );" +
"}" +
"macro setGraphics2DSize( int engineID, int width, int height ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphicsSize2D( engineID, width, height );" +
"}" +
"macro setDrawColor( int engineID, int red, int green, int blue, int alpha ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphicsForeground2D( engineID, red, green, blue, alpha );" +
"}" +
"void setDrawFont( int engineID, string name ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setDrawFont( engineID, name );" +
"}" +
"void setDrawFontSize( int engineID, int size ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setDrawFontSize( engineID, size );" +
"}" +
"void setDrawFontBold( int engineID, bool b ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setDrawFontBold( engineID, b );" +
"}" +
"void setDrawFontItalic( int engineID, bool b ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setDrawFontItalic( engineID, b );" +
"}" +
"macro drawLine( int engineID, int vertex_x1, int vertex_y1, int vertex_x2, int vertex_y2 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawLine( engineID, vertex_x1, vertex_y1, vertex_x2, vertex_y2 );" +
"}" +
"macro drawOval( int engineID, int vertex_x, int vertex_y, int width, int height, bool fill ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawOval( engineID, vertex_x, vertex_y, width, height, fill );" +
"}" +
"macro drawRect( int engineID, int vertex_x, int vertex_y, int width, int height, bool fill ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawRect( engineID, vertex_x, vertex_y, width, height, fill );" +
"}" +
"macro drawText( int engineID, int vertex_x, int vertex_y, int width, int height, string textString ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawText( engineID, textString, vertex_x, vertex_y, width, height );" +
"}" +
"macro drawText( int engineID, int vertex_x, int vertex_y, string textString ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawText( engineID, textString, vertex_x, vertex_y );" +
"}" +
"macro drawGraphics( int engineID, int vertex_x, int vertex_y, int graphicsID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( engineID, graphicsID, vertex_x, vertex_y );" +
"}" +
"macro drawGraphics( int engineID, int vertex_x, int vertex_y, int width, int height, int graphicsID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( engineID, graphicsID, vertex_x, vertex_y, width, height );" +
"}" +
"void drawGraphics( int engineID, int x, int y, int w, int h, int baseX, int baseY, int baseWidth, int baseHeight, int graphicsID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( engineID, graphicsID, x, y, w, h, baseX, baseY, baseWidth, baseHeight );" +
"}" +
"macro drawPolyline( int engineID, int vertex_x[], int vertex_y[] ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawPolyline( engineID, vertex_x, vertex_y );" +
"}" +
"macro drawPolygon( int engineID, int vertex_x[], int vertex_y[], bool fill ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawPolygon( engineID, vertex_x, vertex_y, fill );" +
"}" +
"void setPixel( int engineID, int red[][], int green[][], int blue[][], int alpha[][] ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setPixel( engineID, red, green, blue, alpha );" +
"}" +
"void drawPixel( int engineID, int x, int y, int width, int height, int baseX, int baseY, int baseWidth, int baseHeight, int red[][], int green[][], int blue[][], int alpha[][] ){" +
"  int buffGraphicsID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();" +
"  int size[] = length( red );" +
"  int bgWidth = size[ 0 ];" +
"  int bgHeight = size[ 1 ];" +
"  int buffRendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( buffGraphicsID, bgWidth, bgHeight );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setPixel( buffRendererID, red, green, blue, alpha );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( buffRendererID );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( engineID, buffGraphicsID, x, y, width, height, baseX, baseY, baseWidth, baseHeight );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics( buffGraphicsID );" +
"}" +
"void drawPixel( int engineID, int x, int y, int width, int height, int red[][], int green[][], int blue[][], int alpha[][] ){" +
"  int buffGraphicsID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();" +
"  int size[] = length( red );" +
"  int bgWidth = size[ 0 ];" +
"  int bgHeight = size[ 1 ];" +
"  int buffRendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( buffGraphicsID, bgWidth, bgHeight );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setPixel( buffRendererID, red, green, blue, alpha );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( buffRendererID );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( engineID, buffGraphicsID, x, y, width, height );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics( buffGraphicsID );" +
"}" +
"void drawPixel( int engineID, int x, int y, int red[][], int green[][], int blue[][], int alpha[][] ){" +
"  int buffGraphicsID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphics();" +
"  int size[] = length( red );" +
"  int bgWidth = size[ 0 ];" +
"  int bgHeight = size[ 1 ];" +
"  int buffRendererID = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine2D( buffGraphicsID, bgWidth, bgHeight );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setPixel( buffRendererID, red, green, blue, alpha );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine2D( buffRendererID );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_drawGraphics( engineID, buffGraphicsID, x, y, bgWidth, bgHeight );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphics( buffGraphicsID );" +
"}" +
"int[][] getPixelRed( int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelRed( engineID );" +
"}" +
"int[][] getPixelGreen( int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelGreen( engineID );" +
"}" +
"int[][] getPixelBlue( int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelBlue( engineID );" +
"}" +
"int[][] getPixelAlpha( int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getPixelAlpha( engineID );" +
"}" +
"void deleteLayer( int layerID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeLayer( layerID );" +
"}" +
"void addLayer( int layerID, int engineID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_addLayer( layerID, engineID );" +
"}" +
"void removeLayer( int layerID, int engineID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_removeLayer( layerID, engineID );" +
"}" +
"macro setLayerDepth( int layerID, double vertex_z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerZ( layerID, vertex_z );" +
"}" +
"macro setLayerLocation( int layerID, int vertex_x, int vertex_y ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerLocation( layerID, vertex_x, vertex_y );" +
"}" +
"macro setLayerSize( int layerID, int width, int height ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerSize( layerID, width, height );" +
"}" +
"macro setLayerClipping( int layerID, int clip_x, int clip_y, int clip_width, int clip_height ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerClipping( layerID, clip_x, clip_y, clip_width, clip_height );" +
"}" +
"macro setLayerColor( int layerID, int red, int green, int blue, int alpha ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerColor( layerID, red, green, blue, alpha );" +
"}" +
"macro setLayerFill( int layerID, bool fillState ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFill( layerID, fillState );" +
"}" +
"macro setLayerText( int layerID, string textString ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerText( layerID, textString );" +
"}" +
"macro setLayerGraphics( int layerID, int graphicsID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerGraphics( layerID, graphicsID );" +
"}" +
"void setLayerFont( int layerID, string name ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFont( layerID, name );" +
"}" +
"void setLayerFontSize( int layerID, int size ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFontSize( layerID, size );" +
"}" +
"void setLayerFontBold( int layerID, bool b ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFontBold( layerID, b );" +
"}" +
"void setLayerFontItalic( int layerID, bool b ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFontItalic( layerID, b );" +
"}" +
"int newOvalLayer( int x, int y, int width, int height, bool fill ){" +
"  int index = SYSTEM_PROCESS_DRIVER_GRAPHICS_createOvalLayer();" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerLocation( index, x, y );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerSize( index, width, height );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFill( index, fill );" +
"  return index;" +
"}" +
"int newRectLayer( int x, int y, int width, int height, bool fill ){" +
"  int index = SYSTEM_PROCESS_DRIVER_GRAPHICS_createRectLayer();" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerLocation( index, x, y );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerSize( index, width, height );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFill( index, fill );" +
"  return index;" +
"}" +
"int newLineLayer( int x1, int y1, int x2, int y2 ){" +
"  int index = SYSTEM_PROCESS_DRIVER_GRAPHICS_createLineLayer();" +
"  int x[2];" +
"  int y[2];" +
"  x[0] = x1;" +
"  y[0] = y1;" +
"  x[1] = x2;" +
"  y[1] = y2;" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerVector( index, x, y );" +
"  return index;" +
"}" +
"int newPolylineLayer( int x[], int y[] ){" +
"  int index = SYSTEM_PROCESS_DRIVER_GRAPHICS_createPolylineLayer();" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerVector( index, x, y );" +
"  return index;" +
"}" +
"int newPolygonLayer( int x[], int y[], bool fill ){" +
"  int index = SYSTEM_PROCESS_DRIVER_GRAPHICS_createPolygonLayer();" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerVector( index, x, y );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerFill( index, fill );" +
"  return index;" +
"}" +
"int newGraphicsLayer( int x, int y, int width, int height, int graphicsID ){" +
"  int index = SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsLayer();" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerLocation( index, x, y );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerSize( index, width, height );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerGraphics( index, graphicsID );" +
"  return index;" +
"}" +
"int newTextLayer( int x, int y, int width, int height, string text ){" +
"  int index = SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextLayer();" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerLocation( index, x, y );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerSize( index, width, height );" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setLayerText( index, text );" +
"  return index;" +
"}";
    }
}
