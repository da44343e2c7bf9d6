/*
 * Holds the shared state for the 2D graphics commands and builds the function objects that carry
 * them out. createKernel fills kernel with 49 FunctionCallKernel instances and passes this driver
 * to each one, which gives them its public engine slots, layer slots, fonts, colours and colour
 * buffer. The driver handles no command in process: isProcessable accepts only a start marker and
 * an end marker, and process always answers "false". Engine and layer slots are handed out by
 * index through getAvailableEngine2DIndex and getAvailableLayerIndex. format, which init calls,
 * disposes every engine and layer and restores the default fonts and colour buffer.
 */
package fenrolio.process.driver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.JFrame;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.graphics.Graphics2DProcessEngine;
import fenrolio.process.graphics.graphics2d.function.Function_addLayer;
import fenrolio.process.graphics.graphics2d.function.Function_clearGraphics2D;
import fenrolio.process.graphics.graphics2d.function.Function_createGraphicsEngine2D;
import fenrolio.process.graphics.graphics2d.function.Function_createGraphicsLayer;
import fenrolio.process.graphics.graphics2d.function.Function_createLineLayer;
import fenrolio.process.graphics.graphics2d.function.Function_createOvalLayer;
import fenrolio.process.graphics.graphics2d.function.Function_createPolygonLayer;
import fenrolio.process.graphics.graphics2d.function.Function_createPolylineLayer;
import fenrolio.process.graphics.graphics2d.function.Function_createRectLayer;
import fenrolio.process.graphics.graphics2d.function.Function_createTextLayer;
import fenrolio.process.graphics.graphics2d.function.Function_disposeGraphicsEngine2D;
import fenrolio.process.graphics.graphics2d.function.Function_disposeLayer;
import fenrolio.process.graphics.graphics2d.function.Function_drawGraphics;
import fenrolio.process.graphics.graphics2d.function.Function_drawGraphicsCUT;
import fenrolio.process.graphics.graphics2d.function.Function_drawGraphicsWH;
import fenrolio.process.graphics.graphics2d.function.Function_drawLine;
import fenrolio.process.graphics.graphics2d.function.Function_drawOval;
import fenrolio.process.graphics.graphics2d.function.Function_drawPolygon;
import fenrolio.process.graphics.graphics2d.function.Function_drawPolyline;
import fenrolio.process.graphics.graphics2d.function.Function_drawRect;
import fenrolio.process.graphics.graphics2d.function.Function_drawText;
import fenrolio.process.graphics.graphics2d.function.Function_drawTextSL;
import fenrolio.process.graphics.graphics2d.function.Function_getPixelAlpha;
import fenrolio.process.graphics.graphics2d.function.Function_getPixelBlue;
import fenrolio.process.graphics.graphics2d.function.Function_getPixelGreen;
import fenrolio.process.graphics.graphics2d.function.Function_getPixelRed;
import fenrolio.process.graphics.graphics2d.function.Function_removeLayer;
import fenrolio.process.graphics.graphics2d.function.Function_repaintGraphics2D;
import fenrolio.process.graphics.graphics2d.function.Function_setDrawFont;
import fenrolio.process.graphics.graphics2d.function.Function_setDrawFontBold;
import fenrolio.process.graphics.graphics2d.function.Function_setDrawFontItalic;
import fenrolio.process.graphics.graphics2d.function.Function_setDrawFontSize;
import fenrolio.process.graphics.graphics2d.function.Function_setGraphicsBackground2D;
import fenrolio.process.graphics.graphics2d.function.Function_setGraphicsForeground2D;
import fenrolio.process.graphics.graphics2d.function.Function_setGraphicsSize2D;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerClipping;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerColor;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerFill;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerFont;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerFontBold;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerFontItalic;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerFontSize;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerGraphics;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerLocation;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerSize;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerText;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerVector;
import fenrolio.process.graphics.graphics2d.function.Function_setLayerZ;
import fenrolio.process.graphics.graphics2d.function.Function_setPixel;
import fenrolio.process.graphics.graphics2d.layer.Graphics2DProcessLayer;
import fenrolio.process.kernel.FunctionCallKernel;

public class Graphics2DProcessDriver implements GeneralProcessConnectionInterface
{
 /**
  * Owner passed to the constructor; disposeResource clears it.
  */
 public GraphicsProcessDriver graphicsDriver;

 /**
  * Where the layer-slot search starts. format and disposeResource reset it to 0, and
  * getAvailableLayerIndex sets it to the slot it returns.
  */
 public int LAYER_2D_LAST_AVAILABLE=0;

 public ProcessEngine engine;

 public  Image[] image;
 public  JFrame frame;

 /**
  * Engine slots, where a null entry is free. The array starts with one slot and grows one slot at
  * a time.
  */
 public  Graphics2DProcessEngine[] engine2D;
 public  int[] imageIndex2D;


 public  Font systemFont;

 public  Color clearColor;
 public  Color whiteColor;
 public  Color blackColor;

 public  Color defaultLayerColor;
 public  Color defaultElementColor;
 public  Color defaultScreenColor;

 public  Font defaultFont_SIZE1;
 public  Font defaultDrawFont;

 public double[] defaultModelSize3;
 public double[] defaultModelSize2;

 /**
  * Layer slots, where a null entry is free. The array starts with one slot and doubles when the
  * search finds none.
  */
 public Graphics2DProcessLayer[] layer;

 /**
  * Built once in the constructor; format does not rebuild it.
  */
 public FunctionCallKernel[] kernel;

 public Graphics2DProcessDriver(GraphicsProcessDriver gd)
 {
  graphicsDriver=gd;

  engine2D=new Graphics2DProcessEngine[1];
  layer=new Graphics2DProcessLayer[1];
  // format restores these three fonts and the colour buffer, but not clearColor, whiteColor,
  // blackColor or defaultLayerColor, which are set only here.
  systemFont=new Font("Dialog",Font.PLAIN,14);
  defaultFont_SIZE1=new Font("Dialog",Font.PLAIN,1);
  defaultDrawFont=new Font("Dialog",Font.PLAIN,10);
  // Fully transparent white, with alpha 0.
  clearColor=new Color(255,255,255,0);
  whiteColor=Color.white;
  blackColor=Color.black;
  defaultLayerColor=Color.white;

  // The colour buffer starts as opaque white, with every component at 255.
  colorBuffer_RED=255;
  colorBuffer_GREEN=255;
  colorBuffer_BLUE=255;
  colorBuffer_ALPHA=255;
  colorBuffer=new Color
  (colorBuffer_RED,colorBuffer_GREEN,colorBuffer_BLUE,colorBuffer_ALPHA);

  // Runs last, so each function object receives a driver whose arrays and defaults are already
  // set.
  createKernel();
 }

 public void init(){format();}
 public void dispose(){disposeResource();}
 public void disposeResource()
 {
  // Unlike format, this leaves engine2D null, so engine slot lookups throw until format (through
  // init) builds new arrays. Layer entries are emptied but the layer array itself is kept.
  LAYER_2D_LAST_AVAILABLE=0;

  frame=null;

  int i;
  if(engine2D!=null)
  {
   // disposeResource is called on each live engine before its slot is cleared.
   for(i=0;i<engine2D.length;i++)
   {
    if(engine2D[i]!=null)
    {
     engine2D[i].disposeResource();
     engine2D[i]=null;
    }
   }
  }

  if(layer!=null)
  {
   for(i=0;i<layer.length;i++)
   {
    if(layer[i]!=null)
    {
     layer[i].disposeResource();
     layer[i]=null;
    }
   }
  }

  engine2D=null;

  graphicsDriver=null;
 }

//----------ALL_RESOURCE_WIPE----------
public void format()
{
 // Resetting the search start makes slot 0 the first candidate again. Both slot arrays are
 // replaced by new one-slot arrays once their contents are disposed.
 LAYER_2D_LAST_AVAILABLE=0;

 int i;

 if(engine2D!=null)
 {
  for(i=0;i<engine2D.length;i++)
  {
   if(engine2D[i]!=null)
   {
    engine2D[i].disposeResource();
    engine2D[i]=null;
   }
  }
 }
 engine2D=new Graphics2DProcessEngine[1];

 if(layer!=null)
 {
  for(i=0;i<layer.length;i++)
  {
   if(layer[i]!=null)
   {
    layer[i].disposeResource();
    layer[i]=null;
   }
  }
 }
 layer=new Graphics2DProcessLayer[1];

 systemFont=new Font("Dialog",Font.PLAIN,14);
 defaultFont_SIZE1=new Font("Dialog",Font.PLAIN,1);
 defaultDrawFont=new Font("Dialog",Font.PLAIN,10);

 colorBuffer_RED=255;
 colorBuffer_GREEN=255;
 colorBuffer_BLUE=255;
 colorBuffer_ALPHA=255;
 colorBuffer=new Color
 (colorBuffer_RED,colorBuffer_GREEN,colorBuffer_BLUE,colorBuffer_ALPHA);
}

 public FunctionCallKernel[] getKernel()
 {
  return kernel;
 }

 public void createKernel()
 {
  // This must equal the number of entries assigned below, 49, at indices 0 to 48. One more
  // function without raising it throws ArrayIndexOutOfBoundsException, and a larger value leaves
  // trailing null entries.
  int mnum=49;
  int i=0;
  kernel=new FunctionCallKernel[mnum];

  // The order of these assignments fixes each function's index in the array that getKernel
  // returns, starting here at 0.
  kernel[i]=new Function_createGraphicsEngine2D(this);

  i=i+1;
  kernel[i]=new Function_disposeGraphicsEngine2D(this);

  i=i+1;
  kernel[i]=new Function_repaintGraphics2D(this);

  i=i+1;
  kernel[i]=new Function_setGraphicsSize2D(this);

  i=i+1;
  kernel[i]=new Function_setGraphicsForeground2D(this);

  i=i+1;
  kernel[i]=new Function_setGraphicsBackground2D(this);

  i=i+1;
  kernel[i]=new Function_clearGraphics2D(this);

  i=i+1;
  kernel[i]=new Function_setDrawFont(this);

  i=i+1;
  kernel[i]=new Function_setDrawFontSize(this);

  i=i+1;
  kernel[i]=new Function_setDrawFontBold(this);

  i=i+1;
  kernel[i]=new Function_setDrawFontItalic(this);

  i=i+1;
  kernel[i]=new Function_drawLine(this);

  i=i+1;
  kernel[i]=new Function_drawRect(this);

  i=i+1;
  kernel[i]=new Function_drawOval(this);

  i=i+1;
  kernel[i]=new Function_drawText(this);

  i=i+1;
  kernel[i]=new Function_drawTextSL(this);

  i=i+1;
  kernel[i]=new Function_drawPolyline(this);

  i=i+1;
  kernel[i]=new Function_drawPolygon(this);

  i=i+1;
  kernel[i]=new Function_drawGraphics(this);

  i=i+1;
  kernel[i]=new Function_drawGraphicsWH(this);

  i=i+1;
  kernel[i]=new Function_drawGraphicsCUT(this);

  i=i+1;
  kernel[i]=new Function_setPixel(this);

  i=i+1;
  kernel[i]=new Function_getPixelRed(this);

  i=i+1;
  kernel[i]=new Function_getPixelGreen(this);

  i=i+1;
  kernel[i]=new Function_getPixelBlue(this);

  i=i+1;
  kernel[i]=new Function_getPixelAlpha(this);

  i=i+1;
  kernel[i]=new Function_disposeLayer(this);

  i=i+1;
  kernel[i]=new Function_addLayer(this);

  i=i+1;
  kernel[i]=new Function_removeLayer(this);

  i=i+1;
  kernel[i]=new Function_setLayerLocation(this);

  i=i+1;
  kernel[i]=new Function_setLayerZ(this);

  i=i+1;
  kernel[i]=new Function_setLayerSize(this);

  i=i+1;
  kernel[i]=new Function_setLayerColor(this);

  i=i+1;
  kernel[i]=new Function_setLayerClipping(this);

  i=i+1;
  kernel[i]=new Function_setLayerText(this);

  i=i+1;
  kernel[i]=new Function_setLayerGraphics(this);

  i=i+1;
  kernel[i]=new Function_setLayerFill(this);

  i=i+1;
  kernel[i]=new Function_setLayerFont(this);

  i=i+1;
  kernel[i]=new Function_setLayerFontSize(this);

  i=i+1;
  kernel[i]=new Function_setLayerFontBold(this);

  i=i+1;
  kernel[i]=new Function_setLayerFontItalic(this);

  i=i+1;
  kernel[i]=new Function_createLineLayer(this);

  i=i+1;
  kernel[i]=new Function_createRectLayer(this);

  i=i+1;
  kernel[i]=new Function_createOvalLayer(this);

  i=i+1;
  kernel[i]=new Function_createPolylineLayer(this);

  i=i+1;
  kernel[i]=new Function_createPolygonLayer(this);

  i=i+1;
  kernel[i]=new Function_createTextLayer(this);

  i=i+1;
  kernel[i]=new Function_createGraphicsLayer(this);

  i=i+1;
  kernel[i]=new Function_setLayerVector(this);

 }

 public boolean isProcessable(String processName)
 {
  // Only these two marker names are accepted.
  if(processName
  .equals("SYSTEM_PROCESS_DRIVER_GRAPHICS2D_START")
  ||processName
  .equals("SYSTEM_PROCESS_DRIVER_GRAPHICS2D_END"))
  {return true;}
  return false;
 }

 /**
  * Answers "false" for every name, including the two markers above.
  */
 public String[] process(String processName,String[] argv){return new String[]{"false"};}

 public void expandEngine2D()
 {
  int q,i;

  // Grows engine2D by exactly one slot, copying the old entries to the same indices, so the new
  // last slot is null.
  Graphics2DProcessEngine[] engt=new Graphics2DProcessEngine[engine2D.length];

  q=engine2D.length;
  for(i=0;i<q;i++){engt[i]=engine2D[i];}

  engine2D=new Graphics2DProcessEngine[engine2D.length+1];

  q=engt.length;
  for(i=0;i<q;i++){engine2D[i]=engt[i];}

  engt=null;
 }

 public int getAvailableEngine2DIndex()
 {
  int q,i,search;
  search=-1;
  q=engine2D.length;

  for(i=0;i<q;i++)
  {
   // Takes the first null slot. If there is none, one slot is added and found; for example, slots
   // 0 to 2 all taken grows the array to length 4 and returns 3. The slot stays null until the
   // caller stores an engine there, so two calls in a row return the same index.
   if(engine2D[i]==null){search=i;break;}
  }
  if(search<0)
  {
   expandEngine2D();
   q=engine2D.length;
   for(i=0;i<q;i++)
   {
    if(engine2D[i]==null){search=i;break;}
   }
  }

  return search;
 }

 public void expandLayer(int argLength)
 {
  int q,i;
  // argLength must be at least layer.length, or copying the old entries overruns the new array.
  // Slots from the old length upward are null.
  Graphics2DProcessLayer[] laytmp=new Graphics2DProcessLayer[layer.length];
  q=laytmp.length;
  for(i=0;i<q;i++){laytmp[i]=layer[i];}

  layer=new Graphics2DProcessLayer[argLength];

  q=laytmp.length;
  for(i=0;i<q;i++){layer[i]=laytmp[i];}

  laytmp=null;
 }

 // searches from the last handed-out slot; doubles the array when no free slot remains
 public int getAvailableLayerIndex()
 {
  // Slots below LAYER_2D_LAST_AVAILABLE are not checked, so a slot freed there is not reused until
  // format resets the start to 0. For example, length 4 with slots 2 and 3 taken and the start at
  // 2 doubles to 8 and returns 4, even when slot 0 is free. The returned slot stays null until the
  // caller fills it, so a second call without filling gives the same index.
  int i,q,free;
  free=-1;
  q=layer.length;
  for(i=LAYER_2D_LAST_AVAILABLE;i<q;i++)
  {
   if(layer[i]==null){free=i;break;}
  }
  if(free<0)
  {
   expandLayer(2*q);
   // The search starts at the old length, where expandLayer left only null entries, so for a
   // non-empty array it takes index q.
   for(i=q;i<layer.length;i++)
   {
    if(layer[i]==null){free=i;break;}
   }
  }
  LAYER_2D_LAST_AVAILABLE=free;
  return free;
 }

 //------------FUNCTION-PROPERTY-----------------------------------
 public int colorBuffer_RED;
 public int colorBuffer_GREEN;
 public int colorBuffer_BLUE;
 public int colorBuffer_ALPHA;
 /**
  * Kept alongside the four int components it was built from. Color objects cannot change, so
  * changing a component does not change this value; the constructor and format rebuild it from the
  * components.
  */
 public Color colorBuffer;


}
