/*
 * Builds, in its constructor, the text of the Graphics3D script library and stores it under the
 * name "Graphics3D" in the fields inherited from ProcessLibrary. Script code works only with int
 * handles. The new... and copy... routines return ints for renderers, vectors, coordinate systems,
 * models and elements, and the remaining routines take those ints back as arguments. The add...
 * routines take an object id together with an engineID and a systemID, and each remove... routine
 * takes the same three.
 */
package fenrolio.process.library;

/**
 * Supplies the script source of the Graphics3D library as one string. Each routine forwards to one
 * SYSTEM_PROCESS_DRIVER_GRAPHICS_ call of the 3D driver. Routines whose call has a 2D twin take the
 * Graphics2D library's naming (create is new..., dispose is delete..., repaint is paint...); the
 * others keep the name the call has after the prefix.
 */
public class Graphics3DProcessLibrary extends ProcessLibrary {

    /**
     * デフォルトコンストラクタ
     */
    public Graphics3DProcessLibrary(){
        // newGraphicsRenderer3D and newGraphics3DRenderer are two names for one command, as are
        // the two delete routines, so both spellings have to be changed together. Their parameters
        // run width, height, graphicsID, but the command receives graphicsID first:
        // newGraphics3DRenderer( 640, 480, 2 ) calls createGraphicsEngine3D( 2, 640, 480 ). The
        // engine-level routines also rename their commands: setGraphics3DColor calls
        // setScreenColor, and setGraphics3DSize calls setGraphicsSize3D.
        name    = "Graphics3D";
        // Starting from the empty string keeps out of the source anything the inherited field
        // held, including the text null that Java concatenation would produce from a null field.
        // The axis-and-angle routines differ in argument order: rot... takes the angle before the
        // axis, while spin... takes the axis first. So rotCoordinateSystem3D( id, 90, 0, 0, 1 )
        // and spinCoordinateSystem3D( id, 0, 0, 1, 90 ) pass the same numbers in different slots.
        // setElement3DVertex and setElement3DVertexVector have forms for one to four vertices that
        // all forward to one command name, so that command has to accept each of those argument
        // counts.
        library = "";
        // The pieces are joined with no newline or space, so each one must end on a complete
        // token. Calls that only act return nothing to the script, so their routines are void.
        library = library +
"int newGraphicsRenderer3D( int width, int height, int graphicsID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine3D( graphicsID, width, height );" +
"}" +
"void deleteGraphicsRenderer3D( int engineID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine3D( engineID );" +
"}" +
"int newGraphics3DRenderer( int width, int height, int graphicsID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsEngine3D( graphicsID, width, height );" +
"}" +
"void deleteGraphics3DRenderer( int engineID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeGraphicsEngine3D( engineID );" +
"}" +
"void paintGraphics3D( int engineID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_repaintGraphics3D( engineID );" +
"}" +
"void setGraphics3DColor( int engineID, int red, int green, int blue, int alpha ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenColor( engineID, red, green, blue, alpha );" +
"}" +
"void setGraphics3DSize( int engineID, int width, int height ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphicsSize3D( engineID, width, height );" +
"}" +
"void setGraphics3DEventSource( int engineID, int componentID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphics3DEventSource( engineID, componentID );" +
"}" +
"int getScreenSystem3D( int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getScreenSystem3D( engineID );" +
"}" +
"int getWorldSystem3D( int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getWorldSystem3D( engineID );" +
"}" +
"void setScreenCenter( int engineID, int x, int y ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenCenter( engineID, x, y );" +
"}" +
"void setScreenDistance( int engineID, double distance ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenDistance( engineID, distance );" +
"}" +
"void setScreenMagnification( int engineID, double magnification ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenMagnification( engineID, magnification );" +
"}" +
"void setScreenPerspectiveAngle( int engineID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setScreenPerspectiveAngle( engineID, angle );" +
"}" +
"int projectVector3DX( int vectorID, int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_projectVector3DX( vectorID, engineID );" +
"}" +
"int projectVector3DY( int vectorID, int engineID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_projectVector3DY( vectorID, engineID );" +
"}" +
"int newVector3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createVector3D();" +
"}" +
"void deleteVector3D( int vectorID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeVector3D( vectorID );" +
"}" +
"int copyVector3D( int vectorID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_copyVector3D( vectorID );" +
"}" +
"void addVector3D( int vectorID, int engineID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_addVector3D( vectorID, engineID, systemID );" +
"}" +
"void setVector3D( int vectorID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setVector3D( vectorID, x, y, z );" +
"}" +
"double getVector3DX( int vectorID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getVector3DX( vectorID );" +
"}" +
"double getVector3DY( int vectorID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getVector3DY( vectorID );" +
"}" +
"double getVector3DZ( int vectorID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getVector3DZ( vectorID );" +
"}" +
"double getVector3DLength( int vectorID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getVector3DLength( vectorID );" +
"}" +
"double setVector3DLength( int vectorID, double length ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_setVector3DLength( vectorID, length );" +
"}" +
"int getVectorCrossProduct3D( int vectorID1, int vectorID2 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getVectorCrossProduct3D( vectorID1, vectorID2 );" +
"}" +
"void setBufferVectorCrossProduct3D( int bufferID, int vectorID1, int vectorID2 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setBufferVectorCrossProduct3D( bufferID, vectorID1, vectorID2 );" +
"}" +
"double getVectorInnerProduct3D( int vectorID1, int vectorID2 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getVectorInnerProduct3D( vectorID1, vectorID2 );" +
"}" +
"void moveVector3D( int vectorID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_moveVector3D( vectorID, x, y, z );" +
"}" +
"void scaleVector3D( int vectorID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_scaleVector3D( vectorID, x, y, z );" +
"}" +
"void mirrorVector3D( int vectorID, bool x, bool y, bool z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorVector3D( vectorID, x, y, z );" +
"}" +
"void rotXVector3D( int vectorID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotXVector3D( vectorID, angle );" +
"}" +
"void rotYVector3D( int vectorID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotYVector3D( vectorID, angle );" +
"}" +
"void rotZVector3D( int vectorID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotZVector3D( vectorID, angle );" +
"}" +
"void rotVector3D( int vectorID, double angle, double axisX, double axisY, double axisZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotVector3D( vectorID, angle, axisX, axisY, axisZ );" +
"}" +
"void rotVector3D( int vectorID, double angle, double axisX, double axisY, double axisZ, double centerX, double centerY, double centerZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotVector3D( vectorID, angle, axisX, axisY, axisZ, centerX, centerY, centerZ );" +
"}" +
"void transformVector3D( int baseID, int targetID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_transformVector3D( baseID, targetID, systemID );" +
"}" +
"int newCoordinateSystem3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createCoordinateSystem3D();" +
"}" +
"void deleteCoordinateSystem3D( int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeCoordinateSystem3D( systemID );" +
"}" +
"void addCoordinateSystem3D( int addedSystemID, int engineID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_addCoordinateSystem3D( addedSystemID, engineID, systemID );" +
"}" +
"void removeCoordinateSystem3D( int removedSystemID, int engineID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_removeCoordinateSystem3D( removedSystemID, engineID, systemID );" +
"}" +
"void setCoordinateSystem3DOrigin( int systemID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DOrigin( systemID, x, y, z );" +
"}" +
"double[] getCoordinateSystem3DOrigin( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DOrigin( systemID );" +
"}" +
"double getCoordinateSystem3DOriginX( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DOriginX( systemID );" +
"}" +
"double getCoordinateSystem3DOriginY( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DOriginY( systemID );" +
"}" +
"double getCoordinateSystem3DOriginZ( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DOriginZ( systemID );" +
"}" +
"void setCoordinateSystem3DBaseX( int systemID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DBaseX( systemID, x, y, z );" +
"}" +
"void setCoordinateSystem3DBaseY( int systemID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DBaseY( systemID, x, y, z );" +
"}" +
"void setCoordinateSystem3DBaseZ( int systemID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DBaseZ( systemID, x, y, z );" +
"}" +
"double[] getCoordinateSystem3DBaseX( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DBaseX( systemID );" +
"}" +
"double[] getCoordinateSystem3DBaseY( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DBaseY( systemID );" +
"}" +
"double[] getCoordinateSystem3DBaseZ( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DBaseZ( systemID );" +
"}" +
"void setCoordinateSystem3DEulerAngle( int systemID, double alpha, double beta, double gamma ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DEulerAngle( systemID, alpha, beta, gamma );" +
"}" +
"double getCoordinateSystem3DEulerAngleAlpha( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DEulerAngleAlpha( systemID );" +
"}" +
"double getCoordinateSystem3DEulerAngleBeta( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DEulerAngleBeta( systemID );" +
"}" +
"double getCoordinateSystem3DEulerAngleGamma( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DEulerAngleGamma( systemID );" +
"}" +
"double getCoordinateSystem3DAlphaAngle_REGACY( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DAlphaAngle_REGACY( systemID );" +
"}" +
"double getCoordinateSystem3DBetaAngle_REGACY( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DBetaAngle_REGACY( systemID );" +
"}" +
"double getCoordinateSystem3DGammaAngle_REGACY( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DGammaAngle_REGACY( systemID );" +
"}" +
"void setCoordinateSystem3DWTransformLine( int systemID, double wx, double wy, double wz, double w ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setCoordinateSystem3DWTransformLine( systemID, wx, wy, wz, w );" +
"}" +
"double[] getCoordinateSystem3DWTransformLine( int systemID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getCoordinateSystem3DWTransformLine( systemID );" +
"}" +
"void moveCoordinateSystem3D( int systemID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_moveCoordinateSystem3D( systemID, x, y, z );" +
"}" +
"void walkCoordinateSystem3D( int systemID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_walkCoordinateSystem3D( systemID, x, y, z );" +
"}" +
"void rotXCoordinateSystem3D( int systemID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotXCoordinateSystem3D( systemID, angle );" +
"}" +
"void rotYCoordinateSystem3D( int systemID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotYCoordinateSystem3D( systemID, angle );" +
"}" +
"void rotZCoordinateSystem3D( int systemID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotZCoordinateSystem3D( systemID, angle );" +
"}" +
"void rotCoordinateSystem3D( int systemID, double angle, double axisX, double axisY, double axisZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotCoordinateSystem3D( systemID, angle, axisX, axisY, axisZ );" +
"}" +
"void rotCoordinateSystem3D( int systemID, double angle, double axisX, double axisY, double axisZ, double centerX, double centerY, double centerZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotCoordinateSystem3D( systemID, angle, axisX, axisY, axisZ, centerX, centerY, centerZ );" +
"}" +
"void spinXCoordinateSystem3D( int systemID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_spinXCoordinateSystem3D( systemID, angle );" +
"}" +
"void spinYCoordinateSystem3D( int systemID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_spinYCoordinateSystem3D( systemID, angle );" +
"}" +
"void spinZCoordinateSystem3D( int systemID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_spinZCoordinateSystem3D( systemID, angle );" +
"}" +
"void spinCoordinateSystem3D( int systemID, double axisX, double axisY, double axisZ, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_spinCoordinateSystem3D( systemID, axisX, axisY, axisZ, angle );" +
"}" +
"void spinCoordinateSystem3D( int systemID, double axisX, double axisY, double axisZ, double angle, double centerX, double centerY, double centerZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_spinCoordinateSystem3D( systemID, axisX, axisY, axisZ, angle, centerX, centerY, centerZ );" +
"}" +
"int newModel3D( int elementID[] ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createModel3D( elementID );" +
"}" +
"int newModel3DM( int modelID[] ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createModel3DM( modelID );" +
"}" +
"int newAxisModel3D( int length, int width ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createAxisModel3D( length, width );" +
"}" +
"int newBoxModel3D( int n1, int n2, int n3 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createBoxModel3D( n1, n2, n3 );" +
"}" +
"int newConeModel3D( int n1, int n2 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createConeModel3D( n1, n2 );" +
"}" +
"int newCylinderModel3D( int n1, int n2 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createCylinderModel3D( n1, n2 );" +
"}" +
"int newDiskModel3D( int n1, int n2 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createDiskModel3D( n1, n2 );" +
"}" +
"int newShadeModel3D( int n1, int n2 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createShadeModel3D( n1, n2 );" +
"}" +
"int newSphereModel3D( int n1, int n2 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createSphereModel3D( n1, n2 );" +
"}" +
"int newTubeModel3D( int n1, int n2 ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createTubeModel3D( n1, n2 );" +
"}" +
"void deleteModel3D( int modelID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeModel3D( modelID );" +
"}" +
"int copyModel3D( int modelID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_copyModel3D( modelID );" +
"}" +
"void addModel3D( int modelID, int engineID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_addModel3D( modelID, engineID, systemID );" +
"}" +
"void removeModel3D( int modelID, int engineID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_removeModel3D( modelID, engineID, systemID );" +
"}" +
"int getModel3DChild( int modelID, int childNumber ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getModel3DChild( modelID, childNumber );" +
"}" +
"int[] getModel3DChildren( int modelID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getModel3DChildren( modelID );" +
"}" +
"bool getModelIntersection3D( int modelID, int pointID, int directionID, int intersectionID, int normalID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getModelIntersection3D( modelID, pointID, directionID, intersectionID, normalID );" +
"}" +
"void moveModel3D( int modelID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_moveModel3D( modelID, x, y, z );" +
"}" +
"void scaleModel3D( int modelID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_scaleModel3D( modelID, x, y, z );" +
"}" +
"void mirrorXModel3D( int modelID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorXModel3D( modelID );" +
"}" +
"void mirrorYModel3D( int modelID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorYModel3D( modelID );" +
"}" +
"void mirrorZModel3D( int modelID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorZModel3D( modelID );" +
"}" +
"void reverseModel3D( int modelID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_reverseModel3D( modelID );" +
"}" +
"void rotXModel3D( int modelID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotXModel3D( modelID, angle );" +
"}" +
"void rotYModel3D( int modelID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotYModel3D( modelID, angle );" +
"}" +
"void rotZModel3D( int modelID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotZModel3D( modelID, angle );" +
"}" +
"void rotModel3D( int modelID, double angle, double axisX, double axisY, double axisZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotModel3D( modelID, angle, axisX, axisY, axisZ );" +
"}" +
"void rotModel3D( int modelID, double angle, double axisX, double axisY, double axisZ, double centerX, double centerY, double centerZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotModel3D( modelID, angle, axisX, axisY, axisZ, centerX, centerY, centerZ );" +
"}" +
"void transformModel3D( int baseID, int targetID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_transformModel3D( baseID, targetID, systemID );" +
"}" +
"void setModel3DColor( int modelID, int red, int green, int blue, int alpha ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DColor( modelID, red, green, blue, alpha );" +
"}" +
"void setModel3DSize( int modelID, double size[] ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DSize( modelID, size );" +
"}" +
"void setModel3DSurface( int modelID, bool surface ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DSurface( modelID, surface );" +
"}" +
"void setModel3DFill( int modelID, bool fill ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DFill( modelID, fill );" +
"}" +
"void setModel3DFrontCulling( int modelID, bool culling ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DFrontCulling( modelID, culling );" +
"}" +
"void setModel3DBackCulling( int modelID, bool culling ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DBackCulling( modelID, culling );" +
"}" +
"void setModel3DSortOffset( int modelID, double offset ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DSortOffset( modelID, offset );" +
"}" +
"void setModel3DEmission( int modelID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DEmission( modelID, value );" +
"}" +
"void setModel3DAmbientReflection( int modelID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DAmbientReflection( modelID, value );" +
"}" +
"void setModel3DDiffractionalReflection( int modelID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DDiffractionalReflection( modelID, value );" +
"}" +
"void setModel3DDirectionalReflection( int modelID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DDirectionalReflection( modelID, value );" +
"}" +
"void setModel3DShinyReflection( int modelID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DShinyReflection( modelID, value );" +
"}" +
"void setModel3DShinyAngle( int modelID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setModel3DShinyAngle( modelID, angle );" +
"}" +
"int newElement3D( int elementID[] ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createElement3D( elementID );" +
"}" +
"int newPointElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createPointElement3D();" +
"}" +
"int newLineElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createLineElement3D();" +
"}" +
"int newTriangleElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createTriangleElement3D();" +
"}" +
"int newQuadrangleElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createQuadrangleElement3D();" +
"}" +
"int newTextElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextElement3D();" +
"}" +
"int newImageElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createImageElement3D();" +
"}" +
"int newLightElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createLightElement3D();" +
"}" +
"int newPointLightElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createPointLightElement3D();" +
"}" +
"int newAmbientLightElement3D(){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_createAmbientLightElement3D();" +
"}" +
"void deleteElement3D( int elementID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeElement3D( elementID );" +
"}" +
"int copyElement3D( int elementID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_copyElement3D( elementID );" +
"}" +
"void addElement3D( int elementID, int engineID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_addElement3D( elementID, engineID, systemID );" +
"}" +
"void removeElement3D( int elementID, int engineID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_removeElement3D( elementID, engineID, systemID );" +
"}" +
"bool getElementIntersection3D( int elementID, int pointID, int directionID, int intersectionID, int normalID ){" +
"  return SYSTEM_PROCESS_DRIVER_GRAPHICS_getElementIntersection3D( elementID, pointID, directionID, intersectionID, normalID );" +
"}" +
"void moveElement3D( int elementID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_moveElement3D( elementID, x, y, z );" +
"}" +
"void scaleElement3D( int elementID, double x, double y, double z ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_scaleElement3D( elementID, x, y, z );" +
"}" +
"void mirrorXElement3D( int elementID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorXElement3D( elementID );" +
"}" +
"void mirrorYElement3D( int elementID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorYElement3D( elementID );" +
"}" +
"void mirrorZElement3D( int elementID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_mirrorZElement3D( elementID );" +
"}" +
"void reverseElement3D( int elementID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_reverseElement3D( elementID );" +
"}" +
"void rotXElement3D( int elementID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotXElement3D( elementID, angle );" +
"}" +
"void rotYElement3D( int elementID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotYElement3D( elementID, angle );" +
"}" +
"void rotZElement3D( int elementID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotZElement3D( elementID, angle );" +
"}" +
"void rotElement3D( int elementID, double angle, double axisX, double axisY, double axisZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotElement3D( elementID, angle, axisX, axisY, axisZ );" +
"}" +
"void rotElement3D( int elementID, double angle, double axisX, double axisY, double axisZ, double centerX, double centerY, double centerZ ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_rotElement3D( elementID, angle, axisX, axisY, axisZ, centerX, centerY, centerZ );" +
"}" +
"void transformElement3D( int baseID, int targetID, int systemID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_transformElement3D( baseID, targetID, systemID );" +
"}" +
"void setElement3DVertex( int elementID, double x1, double y1, double z1 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex( elementID, x1, y1, z1 );" +
"}" +
"void setElement3DVertex( int elementID, double x1, double y1, double z1, double x2, double y2, double z2 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex( elementID, x1, y1, z1, x2, y2, z2 );" +
"}" +
"void setElement3DVertex( int elementID, double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex( elementID, x1, y1, z1, x2, y2, z2, x3, y3, z3 );" +
"}" +
"void setElement3DVertex( int elementID, double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3, double x4, double y4, double z4 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertex( elementID, x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4 );" +
"}" +
"void setElement3DVertexVector( int elementID, int vectorID1 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertexVector( elementID, vectorID1 );" +
"}" +
"void setElement3DVertexVector( int elementID, int vectorID1, int vectorID2 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertexVector( elementID, vectorID1, vectorID2 );" +
"}" +
"void setElement3DVertexVector( int elementID, int vectorID1, int vectorID2, int vectorID3 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertexVector( elementID, vectorID1, vectorID2, vectorID3 );" +
"}" +
"void setElement3DVertexVector( int elementID, int vectorID1, int vectorID2, int vectorID3, int vectorID4 ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DVertexVector( elementID, vectorID1, vectorID2, vectorID3, vectorID4 );" +
"}" +
"void setElement3DColor( int elementID, int red, int green, int blue, int alpha ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DColor( elementID, red, green, blue, alpha );" +
"}" +
"void setElement3DSize( int elementID, double size ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DSize( elementID, size );" +
"}" +
"void setElement3DSize( int elementID, double width, double height ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DSize( elementID, width, height );" +
"}" +
"void setElement3DOffset( int elementID, double x, double y ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DOffset( elementID, x, y );" +
"}" +
"void setElement3DText( int elementID, string text ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DText( elementID, text );" +
"}" +
"void setElement3DImage( int elementID, int graphicsID ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DImage( elementID, graphicsID );" +
"}" +
"void setElement3DFill( int elementID, bool fill ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DFill( elementID, fill );" +
"}" +
"void setElement3DFrontCulling( int elementID, bool culling ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DFrontCulling( elementID, culling );" +
"}" +
"void setElement3DBackCulling( int elementID, bool culling ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DBackCulling( elementID, culling );" +
"}" +
"void setElement3DSortOffset( int elementID, double offset ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DSortOffset( elementID, offset );" +
"}" +
"void setElement3DEmission( int elementID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DEmission( elementID, value );" +
"}" +
"void setElement3DAmbientReflection( int elementID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DAmbientReflection( elementID, value );" +
"}" +
"void setElement3DDiffractionalReflection( int elementID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DDiffractionalReflection( elementID, value );" +
"}" +
"void setElement3DDirectionalReflection( int elementID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DDirectionalReflection( elementID, value );" +
"}" +
"void setElement3DShinyReflection( int elementID, double value ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DShinyReflection( elementID, value );" +
"}" +
"void setElement3DShinyAngle( int elementID, double angle ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DShinyAngle( elementID, angle );" +
"}" +
"void setElement3DBrightness( int elementID, double brightness ){" +
"  SYSTEM_PROCESS_DRIVER_GRAPHICS_setElement3DBrightness( elementID, brightness );" +
"}";
    }
}
