/*
 * Keeps the 3D objects of a running program under numeric IDs: engines, models, elements, vectors
 * and coordinate systems each live in an array whose index is the ID, and a null entry marks a
 * free slot. The constructor sets the defaults, calls format to get one-slot arrays, and then
 * calls createKernel, which passes this driver to every function kernel it builds. The
 * getAvailable...Index finders return a free index and grow an array when it has none. They do not
 * fill the slot, so the caller must store into it before the next call or it gets the same index
 * back. wipe, reached through format, init, dispose and disposeResource, disposes every held
 * object. nullModel3D and nullElement3D remove single objects both from the arrays and from every
 * engine's draw list.
 */
package fenrolio.process.driver;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;
import java.util.function.Consumer;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.graphics.Graphics3DProcessEngine;
import fenrolio.process.graphics.graphics3d.function.Function_addCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_addElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_addModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_addVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_copyElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_copyModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_copyVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_createAmbientLightElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createAxisModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createBoxModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createConeModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_createCylinderModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createDiskModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createGraphicsEngine3D;
import fenrolio.process.graphics.graphics3d.function.Function_createImageElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createLightElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createLineElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createModel3DM;
import fenrolio.process.graphics.graphics3d.function.Function_createPointElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createPointLightElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createQuadrangleElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createShadeModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createSphereModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createTextElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createTriangleElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_createTubeModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_createVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_disposeCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_disposeElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_disposeGraphicsEngine3D;
import fenrolio.process.graphics.graphics3d.function.Function_disposeModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_disposeVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DAlphaAngle;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DBaseX;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DBaseY;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DBaseZ;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DBetaAngle;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DEulerAngleAlpha;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DEulerAngleBeta;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DEulerAngleGamma;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DGammaAngle;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DOrigin;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DOriginX;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DOriginY;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DOriginZ;
import fenrolio.process.graphics.graphics3d.function.Function_getCoordinateSystem3DWTransformLine;
import fenrolio.process.graphics.graphics3d.function.Function_getElementIntersection3D;
import fenrolio.process.graphics.graphics3d.function.Function_getModel3DChild;
import fenrolio.process.graphics.graphics3d.function.Function_getModel3DChildren;
import fenrolio.process.graphics.graphics3d.function.Function_getModelIntersection3D;
import fenrolio.process.graphics.graphics3d.function.Function_getScreenSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_getVector3DLength;
import fenrolio.process.graphics.graphics3d.function.Function_getVector3DX;
import fenrolio.process.graphics.graphics3d.function.Function_getVector3DY;
import fenrolio.process.graphics.graphics3d.function.Function_getVector3DZ;
import fenrolio.process.graphics.graphics3d.function.Function_getVectorCrossProduct3D;
import fenrolio.process.graphics.graphics3d.function.Function_getVectorInnerProduct3D;
import fenrolio.process.graphics.graphics3d.function.Function_getWorldSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_mirrorVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_mirrorXElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_mirrorXModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_mirrorYElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_mirrorYModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_mirrorZElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_mirrorZModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_moveCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_moveElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_moveModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_moveVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_projectVector3DX;
import fenrolio.process.graphics.graphics3d.function.Function_projectVector3DY;
import fenrolio.process.graphics.graphics3d.function.Function_removeCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_removeElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_removeModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_repaintGraphics3D;
import fenrolio.process.graphics.graphics3d.function.Function_reverseElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_reverseModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotCoordinateSystem3DV;
import fenrolio.process.graphics.graphics3d.function.Function_rotCoordinateSystem3DVP;
import fenrolio.process.graphics.graphics3d.function.Function_rotElement3DV;
import fenrolio.process.graphics.graphics3d.function.Function_rotElement3DVP;
import fenrolio.process.graphics.graphics3d.function.Function_rotModel3DV;
import fenrolio.process.graphics.graphics3d.function.Function_rotModel3DVP;
import fenrolio.process.graphics.graphics3d.function.Function_rotVector3DV;
import fenrolio.process.graphics.graphics3d.function.Function_rotVector3DVP;
import fenrolio.process.graphics.graphics3d.function.Function_rotXCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotXElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotXModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotXVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotYCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotYElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotYModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotYVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotZCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotZElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotZModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_rotZVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_scaleElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_scaleModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_scaleVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_setBufferVectorCrossProduct3D;
import fenrolio.process.graphics.graphics3d.function.Function_setCoordinateSystem3DBaseX;
import fenrolio.process.graphics.graphics3d.function.Function_setCoordinateSystem3DBaseY;
import fenrolio.process.graphics.graphics3d.function.Function_setCoordinateSystem3DBaseZ;
import fenrolio.process.graphics.graphics3d.function.Function_setCoordinateSystem3DEulerAngle;
import fenrolio.process.graphics.graphics3d.function.Function_setCoordinateSystem3DOrigin;
import fenrolio.process.graphics.graphics3d.function.Function_setCoordinateSystem3DWTransformLine;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DAmbientReflection;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DBackCulling;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DBrightness;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DColor;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DDiffractionalReflection;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DDirectionalReflection;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DEmission;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DFill;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DFrontCulling;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DImage;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DOffset;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DShinyAngle;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DShinyReflection;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DSize1V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DSize2V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DSortOffset;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DText;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DVertex12V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DVertex3V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DVertex6V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DVertex9V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DVertexVector1V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DVertexVector2V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DVertexVector3V;
import fenrolio.process.graphics.graphics3d.function.Function_setElement3DVertexVector4V;
import fenrolio.process.graphics.graphics3d.function.Function_setGraphics3DEventSource;
import fenrolio.process.graphics.graphics3d.function.Function_setGraphicsSize3D;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DAmbientReflection;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DBackCulling;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DColor;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DDiffractionalReflection;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DDirectionalReflection;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DEmission;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DFill;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DFrontCulling;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DShinyAngle;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DShinyReflection;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DSize;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DSortOffset;
import fenrolio.process.graphics.graphics3d.function.Function_setModel3DSurface;
import fenrolio.process.graphics.graphics3d.function.Function_setScreenCenter;
import fenrolio.process.graphics.graphics3d.function.Function_setScreenColor;
import fenrolio.process.graphics.graphics3d.function.Function_setScreenDistance;
import fenrolio.process.graphics.graphics3d.function.Function_setScreenMagnification;
import fenrolio.process.graphics.graphics3d.function.Function_setScreenPerspectiveAngle;
import fenrolio.process.graphics.graphics3d.function.Function_setVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_setVector3DLength;
import fenrolio.process.graphics.graphics3d.function.Function_spinCoordinateSystem3DV;
import fenrolio.process.graphics.graphics3d.function.Function_spinCoordinateSystem3DVP;
import fenrolio.process.graphics.graphics3d.function.Function_spinXCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_spinYCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_spinZCoordinateSystem3D;
import fenrolio.process.graphics.graphics3d.function.Function_transformElement3D;
import fenrolio.process.graphics.graphics3d.function.Function_transformModel3D;
import fenrolio.process.graphics.graphics3d.function.Function_transformVector3D;
import fenrolio.process.graphics.graphics3d.function.Function_walkCoordinateSystem3D;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.system3d.geometry.CoordinateSystem3DEG;
import fenrolio.system3d.geometry.Element3DEG;
import fenrolio.system3d.geometry.GeometryEngine3DEG;
import fenrolio.system3d.geometry.Model3DEG;
import fenrolio.system3d.geometry.Vector3DEG;

/**
 * Holds 3D engines, models, elements, vectors and coordinate systems in growable arrays; its
 * commands are served by the function kernels built in createKernel, not by process. The images
 * the engines render into live in graphicsDriver.image, as those of the 2D engines do.
 */
public class Graphics3DProcessDriver implements GeneralProcessConnectionInterface
{
 /**
  * Passed to the engine-creating kernel in createKernel, and disposeResource sets it to null;
  * nothing in this class assigns it again afterwards.
  */
 public GraphicsProcessDriver graphicsDriver;
 /**
  * Handed to both the engine-creating kernel and the event-source kernel, so it must hold its
  * value before createKernel runs.
  */
 public GUIProcessDriver guiDriver;

 public ProcessEngine engine;

 // Search starts of the free-slot finders; the dispose functions set them back to 0.
 public int VECTOR_3D_LAST_AVAILABLE=0;
 public int SYSTEM_3D_LAST_AVAILABLE=0;
 public int MODEL_3D_LAST_AVAILABLE=0;
 public int ELEMENT_3D_LAST_AVAILABLE=0;

 /**
  * Indexed by engine ID and grown one slot at a time by getAvailableEngine3DIndex, so its length
  * is at least one and equals the highest engine ID handed out plus one.
  */
 public Graphics3DProcessEngine[] engine3D;
 /**
  * Indexed by model ID and doubled when full, so after format its length is always a power of two:
  * 1, 2, 4, 8 and so on.
  */
 public Model3DEG[] model3D;
 /**
  * Indexed by element ID, with the same doubling growth and power-of-two length as model3D.
  */
 public Element3DEG[] element3D;
 /**
  * Indexed by vector ID; it grows by doubling, like model3D.
  */
 public Vector3DEG[] vector3D;
 /**
  * Indexed by coordinate-system ID; it grows by doubling, like model3D.
  */
 public CoordinateSystem3DEG[] system3D;

 /**
  * Made once in the constructor; neither format nor disposeResource replaces it, so it outlives
  * every wipe.
  */
 public GeometryEngine3DEG geometryEngine;

 /**
  * Set by the constructor only; format and wipe leave it untouched, so it keeps its value across
  * init.
  */
 public Color defaultElementColor;
 public Color defaultScreenColor;

 public Font defaultFont_SIZE1;

 // Box: width, depth, height; cylinder: radius x, radius y, height; axis: the three lengths.
 public double[] defaultModelSize3;

 /**
  * Filled once from the constructor; format and init rebuild the object arrays but keep these
  * kernels, so each kernel stays bound to this same driver object.
  */
 public FunctionCallKernel[] kernel;

 /**
  * Order matters here: the driver fields come first, then the defaults, then format for the
  * arrays, and createKernel comes last because it reads the driver fields.
  */
 public Graphics3DProcessDriver(GraphicsProcessDriver graphicsDriver,GUIProcessDriver guiDriver)
 {
  this.graphicsDriver=graphicsDriver;
  this.guiDriver=guiDriver;

  geometryEngine=new GeometryEngine3DEG();

  defaultElementColor=Color.white;
  defaultScreenColor=Color.black;
  // Plain Dialog at point size 1, made once and shared; format does not recreate it.
  defaultFont_SIZE1=new Font("Dialog",Font.PLAIN,1);
  defaultModelSize3=new double[]{1.0,1.0,1.0};

  // On this first call every array is still null, so wipe has nothing to dispose, and format then
  // makes the one-slot arrays.
  format();

  // Must follow the assignments above, because two kernels are constructed with graphicsDriver and
  // guiDriver as arguments; moving this call earlier would give them null.
  createKernel();
 }

 /**
  * Disposes everything held and starts again with one-slot arrays and search starts at 0, while
  * the kernels built by the constructor stay in place.
  */
 public void init(){format();}
 public void dispose(){disposeResource();}

 /**
  * Unlike format, this leaves all arrays null, so the driver cannot be used again without format.
  */
 public void disposeResource()
 {
  // wipe has to run before the arrays are set to null, or the objects in them would be dropped
  // without their disposeResource being called.
  wipe();

  engine3D=null;
  model3D=null;
  element3D=null;
  vector3D=null;
  system3D=null;

  // Nothing in this class sets these fields again, so a later createKernel call would hand null to
  // the kernels that take them.
  graphicsDriver=null;
  guiDriver=null;
 }

//----------ALL_RESOURCE_WIPE----------
 public void format()
 {
  // Disposes the objects in the old arrays before the arrays are replaced; without this call they
  // would be dropped undisposed.
  wipe();

  // Slot 0 starts free, so the first engine gets ID 0 without the array being copied.
  engine3D=new Graphics3DProcessEngine[1];
  // One slot and not zero, because the finders below double the length and doubling 0 gives 0, so
  // a zero-length array could never provide a slot.
  model3D=new Model3DEG[1];
  element3D=new Element3DEG[1];
  vector3D=new Vector3DEG[1];
  system3D=new CoordinateSystem3DEG[1];
 }

 /**
  * Disposes every object still held and resets the search starts. Engines go first, since their
  * screen and world systems are also held in system3D.
  */
 void wipe()
 {
  // Reset before disposing, so that once format supplies new arrays each finder searches from slot
  // 0 again.
  VECTOR_3D_LAST_AVAILABLE=0;
  SYSTEM_3D_LAST_AVAILABLE=0;
  MODEL_3D_LAST_AVAILABLE=0;
  ELEMENT_3D_LAST_AVAILABLE=0;

  disposeAll(engine3D,Graphics3DProcessEngine::disposeResource);
  disposeAll(model3D,Model3DEG::disposeResource);
  disposeAll(element3D,Element3DEG::disposeResource);
  disposeAll(vector3D,Vector3DEG::disposeResource);
  // Coordinate systems come last; any still held after the engines, models, elements and vectors
  // are disposed are disposed here.
  disposeAll(system3D,CoordinateSystem3DEG::disposeResource);
 }

 /**
  * Calls dispose on each non-null entry and clears that slot, so running it twice on the same
  * array disposes nothing the second time.
  */
 static <T> void disposeAll(T[] array,Consumer<T> dispose)
 {
  // The null test is part of the loop condition, so a null array, as exists before the first
  // format, runs no iterations.
  for(int i=0;array!=null&&i<array.length;i++)
  {
   if(array[i]!=null){dispose.accept(array[i]);array[i]=null;}
  }
 }

 /**
  * Clears every slot holding the model and cancels it on every engine, so a disposed model is
  * neither drawn nor reachable by its old ID.
  */
 public void nullModel3D(Model3DEG model)
 {
  // Every slot is checked instead of stopping at the first match, so a model stored under several
  // IDs loses all of them.
  int i;
  for(i=0;i<model3D.length;i++)
  {
   // The comparison is by reference, so a distinct model that merely looks the same stays in
   // place. MODEL_3D_LAST_AVAILABLE is not moved back, so a slot freed here below it is reused
   // only after that start is reset.
   if(model3D[i]==model){model3D[i]=null;}
  }
  for(i=0;i<engine3D.length;i++)
  {
   // request never adds a model twice, so one remove per engine is enough; null engine slots are
   // skipped.
   if(engine3D[i]!=null){engine3D[i].cancel(model);}
  }
 }

 /**
  * Clears every slot holding the element and cancels it on every engine.
  */
 public void nullElement3D(Element3DEG element)
 {
  // Works the same way as nullModel3D but for elements; a cleared slot below
  // ELEMENT_3D_LAST_AVAILABLE waits until that start is reset.
  int i;
  for(i=0;i<element3D.length;i++)
  {
   if(element3D[i]==element){element3D[i]=null;}
  }
  for(i=0;i<engine3D.length;i++)
  {
   // One removal per engine is enough, because request never adds the same element twice.
   if(engine3D[i]!=null){engine3D[i].cancel(element);}
  }
 }

 public FunctionCallKernel[] getKernel()
 {
  // Returns the array itself, not a copy, so writes to it by a caller change the driver's own
  // kernel list.
  return kernel;
 }

 /**
  * Same-name calls (rot...3D, setElement3DVertex, ...) are registered once per argument count;
  * the kernels tell them apart by their argument units.
  */
 public void createKernel()
 {
  // Each call builds new kernel objects and replaces the array. Every kernel gets this driver, and
  // the two that also take graphicsDriver or guiDriver get the values those fields hold at this
  // moment.
  kernel=new FunctionCallKernel[]{
   new Function_addCoordinateSystem3D(this),
   new Function_addElement3D(this),
   new Function_addModel3D(this),
   new Function_addVector3D(this),
   new Function_copyElement3D(this),
   new Function_copyModel3D(this),
   new Function_copyVector3D(this),
   new Function_createAmbientLightElement3D(this),
   new Function_createAxisModel3D(this),
   new Function_createBoxModel3D(this),
   new Function_createConeModel3D(this),
   new Function_createCoordinateSystem3D(this),
   new Function_createCylinderModel3D(this),
   new Function_createDiskModel3D(this),
   new Function_createElement3D(this),
   new Function_createGraphicsEngine3D(this,graphicsDriver,guiDriver),
   new Function_createImageElement3D(this),
   new Function_createLightElement3D(this),
   new Function_createLineElement3D(this),
   new Function_createModel3D(this),
   new Function_createModel3DM(this),
   new Function_createPointElement3D(this),
   new Function_createPointLightElement3D(this),
   new Function_createQuadrangleElement3D(this),
   new Function_createShadeModel3D(this),
   new Function_createSphereModel3D(this),
   new Function_createTextElement3D(this),
   new Function_createTriangleElement3D(this),
   new Function_createTubeModel3D(this),
   new Function_createVector3D(this),
   new Function_disposeCoordinateSystem3D(this),
   new Function_disposeElement3D(this),
   new Function_disposeGraphicsEngine3D(this),
   new Function_disposeModel3D(this),
   new Function_disposeVector3D(this),
   new Function_getCoordinateSystem3DAlphaAngle(this),
   new Function_getCoordinateSystem3DBaseX(this),
   new Function_getCoordinateSystem3DBaseY(this),
   new Function_getCoordinateSystem3DBaseZ(this),
   new Function_getCoordinateSystem3DBetaAngle(this),
   new Function_getCoordinateSystem3DEulerAngleAlpha(this),
   new Function_getCoordinateSystem3DEulerAngleBeta(this),
   new Function_getCoordinateSystem3DEulerAngleGamma(this),
   new Function_getCoordinateSystem3DGammaAngle(this),
   new Function_getCoordinateSystem3DOrigin(this),
   new Function_getCoordinateSystem3DOriginX(this),
   new Function_getCoordinateSystem3DOriginY(this),
   new Function_getCoordinateSystem3DOriginZ(this),
   new Function_getCoordinateSystem3DWTransformLine(this),
   new Function_getElementIntersection3D(this),
   new Function_getModel3DChild(this),
   new Function_getModel3DChildren(this),
   new Function_getModelIntersection3D(this),
   new Function_getScreenSystem3D(this),
   new Function_getVector3DLength(this),
   new Function_getVector3DX(this),
   new Function_getVector3DY(this),
   new Function_getVector3DZ(this),
   new Function_getVectorCrossProduct3D(this),
   new Function_getVectorInnerProduct3D(this),
   new Function_getWorldSystem3D(this),
   new Function_mirrorVector3D(this),
   new Function_mirrorXElement3D(this),
   new Function_mirrorXModel3D(this),
   new Function_mirrorYElement3D(this),
   new Function_mirrorYModel3D(this),
   new Function_mirrorZElement3D(this),
   new Function_mirrorZModel3D(this),
   new Function_moveCoordinateSystem3D(this),
   new Function_moveElement3D(this),
   new Function_moveModel3D(this),
   new Function_moveVector3D(this),
   new Function_projectVector3DX(this),
   new Function_projectVector3DY(this),
   new Function_removeCoordinateSystem3D(this),
   new Function_removeElement3D(this),
   new Function_removeModel3D(this),
   new Function_repaintGraphics3D(this),
   new Function_reverseElement3D(this),
   new Function_reverseModel3D(this),
   new Function_rotCoordinateSystem3DV(this),
   new Function_rotCoordinateSystem3DVP(this),
   new Function_rotElement3DV(this),
   new Function_rotElement3DVP(this),
   new Function_rotModel3DV(this),
   new Function_rotModel3DVP(this),
   new Function_rotVector3DV(this),
   new Function_rotVector3DVP(this),
   new Function_rotXCoordinateSystem3D(this),
   new Function_rotXElement3D(this),
   new Function_rotXModel3D(this),
   new Function_rotXVector3D(this),
   new Function_rotYCoordinateSystem3D(this),
   new Function_rotYElement3D(this),
   new Function_rotYModel3D(this),
   new Function_rotYVector3D(this),
   new Function_rotZCoordinateSystem3D(this),
   new Function_rotZElement3D(this),
   new Function_rotZModel3D(this),
   new Function_rotZVector3D(this),
   new Function_scaleElement3D(this),
   new Function_scaleModel3D(this),
   new Function_scaleVector3D(this),
   new Function_setBufferVectorCrossProduct3D(this),
   new Function_setCoordinateSystem3DBaseX(this),
   new Function_setCoordinateSystem3DBaseY(this),
   new Function_setCoordinateSystem3DBaseZ(this),
   new Function_setCoordinateSystem3DEulerAngle(this),
   new Function_setCoordinateSystem3DOrigin(this),
   new Function_setCoordinateSystem3DWTransformLine(this),
   new Function_setElement3DAmbientReflection(this),
   new Function_setElement3DBackCulling(this),
   new Function_setElement3DBrightness(this),
   new Function_setElement3DColor(this),
   new Function_setElement3DDiffractionalReflection(this),
   new Function_setElement3DDirectionalReflection(this),
   new Function_setElement3DEmission(this),
   new Function_setElement3DFill(this),
   new Function_setElement3DFrontCulling(this),
   new Function_setElement3DImage(this),
   new Function_setElement3DOffset(this),
   new Function_setElement3DShinyAngle(this),
   new Function_setElement3DShinyReflection(this),
   new Function_setElement3DSize1V(this),
   new Function_setElement3DSize2V(this),
   new Function_setElement3DSortOffset(this),
   new Function_setElement3DText(this),
   new Function_setElement3DVertex12V(this),
   new Function_setElement3DVertex3V(this),
   new Function_setElement3DVertex6V(this),
   new Function_setElement3DVertex9V(this),
   new Function_setElement3DVertexVector1V(this),
   new Function_setElement3DVertexVector2V(this),
   new Function_setElement3DVertexVector3V(this),
   new Function_setElement3DVertexVector4V(this),
   new Function_setGraphics3DEventSource(this,guiDriver),
   new Function_setGraphicsSize3D(this),
   new Function_setModel3DAmbientReflection(this),
   new Function_setModel3DBackCulling(this),
   new Function_setModel3DColor(this),
   new Function_setModel3DDiffractionalReflection(this),
   new Function_setModel3DDirectionalReflection(this),
   new Function_setModel3DEmission(this),
   new Function_setModel3DFill(this),
   new Function_setModel3DFrontCulling(this),
   new Function_setModel3DShinyAngle(this),
   new Function_setModel3DShinyReflection(this),
   new Function_setModel3DSize(this),
   new Function_setModel3DSortOffset(this),
   new Function_setModel3DSurface(this),
   new Function_setScreenCenter(this),
   new Function_setScreenColor(this),
   new Function_setScreenDistance(this),
   new Function_setScreenMagnification(this),
   new Function_setScreenPerspectiveAngle(this),
   new Function_setVector3D(this),
   new Function_setVector3DLength(this),
   new Function_spinCoordinateSystem3DV(this),
   new Function_spinCoordinateSystem3DVP(this),
   new Function_spinXCoordinateSystem3D(this),
   new Function_spinYCoordinateSystem3D(this),
   new Function_spinZCoordinateSystem3D(this),
   new Function_transformElement3D(this),
   new Function_transformModel3D(this),
   new Function_transformVector3D(this),
   new Function_walkCoordinateSystem3D(this)
  };
 }

 public boolean isProcessable(String processName)
 {
  // equals is called on processName, so a null name throws NullPointerException; only these two
  // exact names return true.
  if(processName
  .equals("SYSTEM_PROCESS_DRIVER_GRAPHICS3D_START")
  ||processName
  .equals("SYSTEM_PROCESS_DRIVER_GRAPHICS3D_END"))
  {return true;}
  // Any other name, including one that differs only in case, is refused.
  return false;
 }

 /**
  * Accepts any name and arguments and always answers with a single "false"; argv is never read and
  * no state changes.
  */
 public String[] process(String processName,String[] argv){return new String[]{"false"};}

 /**
  * Returns the first null slot from start on, or the array length when there is none.
  */
 static int getFreeIndex(Object[] array,int start)
 {
  // A start at or past the end skips the loop and yields the length, which callers read as "full";
  // for example, a length of 4 and a start of 4 return 4.
  for(int i=start;i<array.length;i++)
  {
   if(array[i]==null){return i;}
  }
  // Worked case: the slots {A, null, B} searched from 2 return 3, because slot 1 is free but lies
  // before the start.
  return array.length;
 }

 /**
  * Returns the first null slot, growing the array by one when full, as the 2D driver does for
  * its engines.
  */
 public int getAvailableEngine3DIndex()
 {
  // Always scans from 0, so a freed engine slot is reused at once wherever it lies.
  int free=getFreeIndex(engine3D,0);
  // Growing by one adds exactly one null slot, at index free; for example, three full slots grow
  // to four and ID 3 is returned.
  if(free==engine3D.length){engine3D=Arrays.copyOf(engine3D,free+1);}
  // Nothing is stored yet, so until the caller fills this slot another call returns the same
  // index.
  return free;
 }

 // The finders below search from the last handed-out slot and double the array when no free slot
 // remains, as the 2D driver does for its layers.
 public int getAvailableModel3DIndex()
 {
  // Stores the index handed out so the next search begins there; if the caller has filled it by
  // then, the scan moves past it. Trace from format: the length is 1 and slot 0 is free, so the
  // call returns 0. Once slot 0 is filled, the next call finds 1, equal to the length, grows the
  // array to 2 and returns 1. The call after that grows it to 4 and returns 2.
  MODEL_3D_LAST_AVAILABLE=getFreeIndex(model3D,MODEL_3D_LAST_AVAILABLE);
  // Arrays.copyOf keeps the old entries at their indexes and pads with nulls, so the returned
  // index, which is the old length, is the first new null slot.
  if(MODEL_3D_LAST_AVAILABLE==model3D.length){model3D=Arrays.copyOf(model3D,2*model3D.length);}
  return MODEL_3D_LAST_AVAILABLE;
 }

 public int getAvailableElement3DIndex()
 {
  // Same search and doubling as for models, using its own search start, so element IDs and model
  // IDs advance independently.
  ELEMENT_3D_LAST_AVAILABLE=getFreeIndex(element3D,ELEMENT_3D_LAST_AVAILABLE);
  if(ELEMENT_3D_LAST_AVAILABLE==element3D.length){element3D=Arrays.copyOf(element3D,2*element3D.length);}
  return ELEMENT_3D_LAST_AVAILABLE;
 }

 public int getAvailableVector3DIndex()
 {
  // Same search and doubling as for models, using VECTOR_3D_LAST_AVAILABLE as the search start.
  VECTOR_3D_LAST_AVAILABLE=getFreeIndex(vector3D,VECTOR_3D_LAST_AVAILABLE);
  if(VECTOR_3D_LAST_AVAILABLE==vector3D.length){vector3D=Arrays.copyOf(vector3D,2*vector3D.length);}
  return VECTOR_3D_LAST_AVAILABLE;
 }

 public int getAvailableSystem3DIndex()
 {
  // Same search and doubling as for models, using SYSTEM_3D_LAST_AVAILABLE as the search start.
  SYSTEM_3D_LAST_AVAILABLE=getFreeIndex(system3D,SYSTEM_3D_LAST_AVAILABLE);
  if(SYSTEM_3D_LAST_AVAILABLE==system3D.length){system3D=Arrays.copyOf(system3D,2*system3D.length);}
  return SYSTEM_3D_LAST_AVAILABLE;
 }
}
