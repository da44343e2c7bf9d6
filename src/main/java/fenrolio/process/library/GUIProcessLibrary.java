/*
 * Builds, in its constructor, the text of the GUI script library and stores it under the name
 * "GUI" in the fields name and library inherited from ProcessLibrary. On the driver side, the
 * componentID the routines pass is an index into GUIProcessDriver's Mount array: the Function_
 * kernels for repaint, text and the integer and decimal values each read driver.Mount at that
 * index. The routines reach the driver only through command names. A command string here and the
 * name its kernel passes to setFunctionName therefore have to match character for character, as
 * getComponentText and Function_getComponentText do.
 */
package fenrolio.process.library;

/**
 * Supplies the script source of the GUI library as one string. Each routine forwards to a
 * SYSTEM_PROCESS_DRIVER_GRAPHICS_ command of GUIProcessDriver or to one of its kernels. Every new*
 * routine returns the id of the component it made; the other routines take that id first.
 */
public class GUIProcessLibrary extends ProcessLibrary {

    /**
     * Each slider constructor comes in three forms that differ only in their parameters: value
     * alone as a double, or value, max and min all as doubles or all as ints. Each form forwards
     * to its own command, suffixed _FVALUE_FMAX_FMIN or _IVALUE_IMAX_IMIN, so the driver commands
     * themselves need no overloading. For example, newHorizontalSlider( 0, 0, 200, 20, 5, 10, 0 )
     * with int arguments fits the int form and reaches _IVALUE_IMAX_IMIN with value 5, max 10 and
     * min 0. In every form that has both, max comes before min.
     */
    public GUIProcessLibrary(){
        // Several routines carry a different name from the command they call. deleteComponent goes
        // to disposeComponent, setComponentLocation and getComponentLocation go to
        // setComponentVertex and getComponentVertex, and addSelectFieldItem goes to
        // createSelectField_ADD_ITEM, so the command to look for is the one named in the body.
        // setComponentColor passes eight ints: foreground red, green, blue and alpha first, then
        // the background four.
        name    = "GUI";
        // Starting from the empty string matters because the next statement appends to library.
        // Anything the field held before would stay in front, and if it were null, Java string
        // concatenation would put the four letters null at the start of the source. The four
        // routines declared macro are the repaint and the three setters served by
        // Function_repaintComponent and the Function_setComponent kernels. The matching getters
        // are typed routines that return what their kernel stored in its returnUnit, a StringUnit,
        // IntegerUnit or DecimalUnit.
        library = "";
        // The pieces are joined with no newline or space, so no piece may hold a line comment.
        library = library +
"int newWindow( int x, int y, int width, int height, string title ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createWindow( x, y, width, height, title );" +
"}" +
"int newButton( int x, int y, int width, int height, string text ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createButton( x, y, width, height, text );" +
"}" +
"int newTextField( int x, int y, int width, int height, string text ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextField( x, y, width, height, text );" +
"}" +
"int newTextArea( int x, int y, int width, int height, string text ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextArea( x, y, width, height, text );" +
"}" +
"int newNativeTextField( int x, int y, int width, int height, string text ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createNativeTextField( x, y, width, height, text );" +
"}" +
"int newNativeTextArea( int x, int y, int width, int height, string text ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createNativeTextArea( x, y, width, height, text );" +
"}" +
"int newTextLabel( int x, int y, int width, int height, string text ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextLabel( x, y, width, height, text );" +
"}" +
"int newGraphicsLabel( int x, int y, int width, int height, int graphicsID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsLabel( x, y, width, height, graphicsID );" +
"}" +
"int newCheckBox( int x, int y, int width, int height, string text, bool state ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createCheckBox( x, y, width, height, text, state );" +
"}" +
"int newSelectField( int x, int y, int width, int height ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createSelectField( x, y, width, height );" +
"}" +
"void addSelectFieldItem( int componentID, string text ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_createSelectField_ADD_ITEM( componentID, text );" +
"}" +
"int newVerticalSlider( int x, int y, int width, int height, double value ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider( x, y, width, height, value );" +
"}" +
"int newVerticalSlider( int x, int y, int width, int height, double value, double max, double min ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider_FVALUE_FMAX_FMIN( x, y, width, height, value, max, min );" +
"}" +
"int newVerticalSlider( int x, int y, int width, int height, int value, int max, int min ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider_IVALUE_IMAX_IMIN( x, y, width, height, value, max, min );" +
"}" +
"int newHorizontalSlider( int x, int y, int width, int height, double value ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider( x, y, width, height, value );" +
"}" +
"int newHorizontalSlider( int x, int y, int width, int height, double value, double max, double min ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider_FVALUE_FMAX_FMIN( x, y, width, height, value, max, min );" +
"}" +
"int newHorizontalSlider( int x, int y, int width, int height, int value, int max, int min ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider_IVALUE_IMAX_IMIN( x, y, width, height, value, max, min );" +
"}" +
"int newPanel( int x, int y, int width, int height ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createPanel( x, y, width, height );" +
"}" +
"int newGridPanel( int x, int y, int width, int height, int rows, int columns ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createGridPanel( x, y, width, height, rows, columns );" +
"}" +
"int newFlowPanel( int x, int y, int width, int height ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createFlowPanel( x, y, width, height );" +
"}" +
"int newVerticalPanel( int x, int y, int width, int height ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalPanel( x, y, width, height );" +
"}" +
"int newLevelPanel( int x, int y, int width, int height ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createLevelPanel( x, y, width, height );" +
"}" +
"int newTabPanel( int x, int y, int width, int height ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createTabPanel( x, y, width, height );" +
"}" +
"int newScrollPanel( int x, int y, int width, int height ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createScrollPanel( x, y, width, height );" +
"}" +
"void addComponent( int componentID, int panelID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_addComponent( componentID, panelID );" +
"}" +
"void removeComponent( int componentID, int panelID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_removeComponent( componentID, panelID );" +
"}" +
"void deleteComponent( int componentID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeComponent( componentID );" +
"}" +
"macro repaintComponent( int componentID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_repaintComponent( componentID );" +
"}" +
"macro setComponentText( int componentID, string text ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentText( componentID, text );" +
"}" +
"string getComponentText( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentText( componentID );" +
"}" +
"macro setComponentIntegerValue( int componentID, int value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentIntegerValue( componentID, value );" +
"}" +
"int getComponentIntegerValue( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentIntegerValue( componentID );" +
"}" +
"macro setComponentFloatValue( int componentID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFloatValue( componentID, value );" +
"}" +
"double getComponentFloatValue( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentFloatValue( componentID );" +
"}" +
"void setComponentColor( int componentID, int foreRed, int foreGreen, int foreBlue, int foreAlpha, int backRed, int backGreen, int backBlue, int backAlpha ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentColor( componentID, foreRed, foreGreen, foreBlue, foreAlpha, backRed, backGreen, backBlue, backAlpha );" +
"}" +
"int[] getComponentColor( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentColor( componentID );" +
"}" +
"void setComponentVisible( int componentID, bool visible ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentVisible( componentID, visible );" +
"}" +
"bool getComponentVisible( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentVisible( componentID );" +
"}" +
"void setComponentGraphics( int componentID, int graphicsID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentGraphics( componentID, graphicsID );" +
"}" +
"int getComponentGraphics( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentGraphics( componentID );" +
"}" +
"void setComponentLocation( int componentID, int x, int y ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentVertex( componentID, x, y );" +
"}" +
"int[] getComponentLocation( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentVertex( componentID );" +
"}" +
"void setComponentSize( int componentID, int width, int height ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentSize( componentID, width, height );" +
"}" +
"int[] getComponentSize( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentSize( componentID );" +
"}" +
"int[] getComponentInnerSize( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentInnerSize( componentID );" +
"}" +
"void setComponentFont( int componentID, string name, int size, bool bold, bool italic ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFont( componentID, name, size, bold, italic );" +
"}" +
"void setComponentFontName( int componentID, string name ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontName( componentID, name );" +
"}" +
"void setComponentFontSize( int componentID, int size ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontSize( componentID, size );" +
"}" +
"void setComponentFontBold( int componentID, bool bold ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontBold( componentID, bold );" +
"}" +
"void setComponentFontItalic( int componentID, bool italic ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontItalic( componentID, italic );" +
"}" +
"void setComponentState( int componentID, bool state ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentState( componentID, state );" +
"}" +
"bool getComponentState( int componentID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentState( componentID );" +
"}";
    }
}
