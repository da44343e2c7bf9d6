/*
 * Serves a string-based command protocol for building and driving Swing user-interface elements.
 * process takes a command name and an array of string arguments, creates or changes
 * GUIProcessMount wrappers, and answers with a string array. Each created element is appended to
 * the Mount table through expandMount, and its index there becomes the ID the caller passes in
 * later commands. isProcessable reports whether a command name is in the accepted list, and
 * createKernel builds a fixed table of function objects that each hold this driver. The connected
 * GraphicsProcessDriver supplies images for picture labels and is handed to every mount, while
 * engine is copied into each mount as it is created. format empties the table for reuse, and
 * disposeResource releases everything and leaves the table null.
 */
package fenrolio.process.driver;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.graphics.gui.ButtonMount;
import fenrolio.process.graphics.gui.CheckBoxMount;
import fenrolio.process.graphics.gui.FrameMount;
import fenrolio.process.graphics.gui.GUIProcessMount;
import fenrolio.process.graphics.gui.ImageLabelMount;
import fenrolio.process.graphics.gui.NativeTextAreaMount;
import fenrolio.process.graphics.gui.NativeTextFieldMount;
import fenrolio.process.graphics.gui.PanelMount;
import fenrolio.process.graphics.gui.ScrollPanelMount;
import fenrolio.process.graphics.gui.SelectFieldMount;
import fenrolio.process.graphics.gui.SliderMount;
import fenrolio.process.graphics.gui.TabPanelMount;
import fenrolio.process.graphics.gui.TextAreaMount;
import fenrolio.process.graphics.gui.TextFieldMount;
import fenrolio.process.graphics.gui.TextLabelMount;
import fenrolio.process.graphics.gui.function.Function_getComponentFloatValue;
import fenrolio.process.graphics.gui.function.Function_getComponentIntegerValue;
import fenrolio.process.graphics.gui.function.Function_getComponentText;
import fenrolio.process.graphics.gui.function.Function_repaintComponent;
import fenrolio.process.graphics.gui.function.Function_setComponentFloatValue;
import fenrolio.process.graphics.gui.function.Function_setComponentIntegerValue;
import fenrolio.process.graphics.gui.function.Function_setComponentText;
import fenrolio.process.kernel.FunctionCallKernel;

/**
 * All state is held in public fields, so other classes can read or replace the element table,
 * kernel table and default graphics objects directly. The element table is the shared structure:
 * create commands append to it and every other command indexes into it by ID.
 */
public class GUIProcessDriver implements GeneralProcessConnectionInterface
{
	//ProcessDriver entity manager data
	public ProcessEngine engine;

	//System graphics data
	public Image image[];
	
	//Window frame
	public JFrame frame;

	//GUI elements
	public GUIProcessMount Mount[];
	//GUI element number
	public int guiCounter;

	//GUI kernel data
	public FunctionCallKernel kernel[];

	//GraphicsProcessDriver connected
	public GraphicsProcessDriver graphicsDriver;
	
			//GUI graphics
			//Default font
			public Font systemFont;
			//Default transparent color
			public Color clearColor;
			//Default white color
			public Color whiteColor;
			//Default black color
			public Color blackColor;
			
			/**
			 * Plain Dialog font at point size 1, built once in the constructor next to the size-14
			 * systemFont.
			 */
			public Font defaultFont_SIZE1;
			public double defaultModelSize3[];
			public double defaultModelSize2[];

			//Default single color buffer
			public Color colorBuffer;
			/**
			 * Channel values behind colorBuffer, each in the 0 to 255 range that Color accepts.
			 * The constructor sets all four to 255, so colorBuffer starts as opaque white. Color
			 * is immutable, so changing a channel field later does not change colorBuffer; a new
			 * Color must be built from the channels.
			 */
			public int colorBuffer_RED;
			public int colorBuffer_GREEN;
			public int colorBuffer_BLUE;
			public int colorBuffer_ALPHA;

	/**
	 * Does nothing but call format, so calling init on a driver already in use disposes every
	 * existing element and restarts IDs at 0.
	 */
	public void init()
	{
		//Data formatting
		format();
	}
	/**
	 * Delegates to disposeResource. Afterwards Mount is null, so format or init must run again
	 * before any create command, because expandMount reads Mount.length.
	 */
	public void dispose()
	{
		//Resource disposal
		disposeResource();
	}
	//Constructor, Destructor
	public GUIProcessDriver(GraphicsProcessDriver argument1)
	{
		//Graphics graphics driver data
		this.graphicsDriver = argument1;
		
		//GUI elements
		this.Mount = new GUIProcessMount[0];
		
		//Create default system font
		this.systemFont = new Font("Dialog",Font.PLAIN,14);
		// Size-1 variant of the same Dialog family as systemFont.
		this.defaultFont_SIZE1 = new Font("Dialog",Font.PLAIN,1);

		//Create default clear color
		this.clearColor = new Color(255,255,255,0);
		//Create default white color
		this.whiteColor = Color.white;
		//Create default black color
		this.blackColor = Color.black;

		//Default single color buffer
			this.colorBuffer_RED = 255;
			// The four channels are assigned before colorBuffer is built from them.
			this.colorBuffer_GREEN = 255;
			this.colorBuffer_BLUE = 255;
			this.colorBuffer_ALPHA = 255;
			// Built only after the channel fields hold 255; built before them, it would capture
			// the int default of 0 for every channel and give transparent black.
			this.colorBuffer = new Color(this.colorBuffer_RED,this.colorBuffer_GREEN,this.colorBuffer_BLUE,this.colorBuffer_ALPHA);
		
		//GUI kernel data
		createKernel();
	}
	/**
	 * Releases each element through its own disposeResource before dropping the reference, then
	 * drops the frame, the table and the graphics driver. The null check on Mount lets a second
	 * call run through without error, since every step after it only assigns null.
	 */
	public void disposeResource()
	{
		//Set Frame component to null
		this.frame = null;
		
		//Dispose GUI elements
		if(this.Mount != null)
		{
			// Walks the whole table, including slots left empty by disposeComponent.
			for(int c=0;c<this.Mount.length;c++)
			{
				// Slots freed by disposeComponent are already null and are skipped.
				if(this.Mount[c] != null)
				{
					// The element releases its own resources first; only then is the table's
					// reference cleared.
					this.Mount[c].disposeResource();
					this.Mount[c] = null;
				}
			}
		}
		// The table itself is dropped, unlike format, which replaces it with an empty one.
		this.Mount = null;

		//Set GraphicsProcessDriver to null
		this.graphicsDriver = null;
	}
	//OS process formatting
	public void format()
	{
		//GUI element formatting
		if(this.Mount != null)
		{
			// Same release loop as disposeResource, but frame and graphicsDriver are left in place
			// so the driver can keep working.
			for(int c=0;c<Mount.length;c++)
			{
				if(Mount[c] != null)
				{
					Mount[c].disposeResource();
					Mount[c] = null;
				}
			}
		}
		// A zero-length table rather than null, so the next expandMount works and hands out ID 0
		// again; IDs issued before this call now point at new elements.
		this.Mount = new GUIProcessMount[0];
		
		//GUI parameter formatting
		this.guiCounter = 0;
	}
	//Get kernel data
	public FunctionCallKernel[] getKernel()
	{
		// Returns the array itself, not a copy, so callers share the same function objects.
		return this.kernel;
	}
	//Create kernel data
	public void createKernel()
	{
		// Must equal the number of assignments below. Because createKernel runs in the
		// constructor, adding a function without raising this count throws
		// ArrayIndexOutOfBoundsException when the driver is built.
		int kernelCount = 7;
		// Write position that advances once per function object, ending at 7 after the last one.
		int kernelIndex = 0;

		// Reallocated on each call, so calling createKernel again replaces every function object.
		this.kernel = new FunctionCallKernel[kernelCount];

		// Each function object receives this driver so it can reach the element table; the order
		// of these assignments fixes each function's index in the array getKernel returns.
		this.kernel[kernelIndex] = new Function_repaintComponent(this);	//グラフィックコンポーネントの再描画命令
		kernelIndex++;
		// Text setter sits at index 1, directly after the repaint function at index 0.
		this.kernel[kernelIndex] = new Function_setComponentText(this);
		kernelIndex++;
		this.kernel[kernelIndex] = new Function_getComponentText(this);
		kernelIndex++;
		// Float setter and getter occupy indexes 3 and 4.
		this.kernel[kernelIndex] = new Function_setComponentFloatValue(this);
		kernelIndex++;
		this.kernel[kernelIndex] = new Function_getComponentFloatValue(this);
		kernelIndex++;
		// Integer setter and getter occupy the last two indexes, 5 and 6.
		this.kernel[kernelIndex] = new Function_setComponentIntegerValue(this);
		kernelIndex++;
		this.kernel[kernelIndex] = new Function_getComponentIntegerValue(this);
		kernelIndex++;
	}
	//GUI driver process entry permission
	public boolean isProcessable(String argument1)
	{
		// Exact, case-sensitive string comparison against a fixed list of names, so
		// "system_process_driver_graphics_end" is rejected. argument1 must not be null, because
		// equals is called on it.
		if(
			argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_START")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTEST")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createWindow")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createButton")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextField")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextArea")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createNativeTextArea")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createNativeTextField")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextLabel")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsLabel")

			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createCheckBox")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createSelectField")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createSelectField_ADD_ITEM")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider_FVALUE_FMAX_FMIN")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider_IVALUE_IMAX_IMIN")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider_FVALUE_FMAX_FMIN")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider_IVALUE_IMAX_IMIN")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createPanel")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGridPanel")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createFlowPanel")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalPanel")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createLevelPanel")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTabPanel")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createScrollPanel")

			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_addComponent")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_removeComponent")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeComponent")

			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentColor")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentVisible")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentGraphics")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentVertex")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentSize")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFont")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontSize")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontBold")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontItalic")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontName")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFloatValue")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentState")

			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentColor")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentVisible")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentGraphics")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentVertex")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentSize")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentInnerSize")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentFloatValue")
			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentState")

			||argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_END")
		)
		{
			// A name in the list is accepted; anything else falls through to false.
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Grows the table by exactly one slot through a copy. With a table of length 2, the buffer
	 * takes slots 0 and 1, the table is reallocated with length 3, both references are copied
	 * back, and slot 2 stays null for the caller to fill. Existing elements keep their indexes, so
	 * IDs already handed out stay valid. Every call copies the whole table, so cost grows with the
	 * number of elements.
	 */
	public void expandMount()
	{
		// Temporary copy of the current references, needed because the table field is about to be
		// replaced.
		GUIProcessMount elementDataBuffer[] = new GUIProcessMount[this.Mount.length];

		for(int c=0;c<this.Mount.length;c++)
		{
			elementDataBuffer[c] = this.Mount[c];
		}
		// The reallocated table starts with every slot null.
		this.Mount = new GUIProcessMount[this.Mount.length+1];
		for(int c1=0;c1<elementDataBuffer.length;c1++)
		{
			this.Mount[c1] = elementDataBuffer[c1];
		}
		// The buffer is dropped once its references are back in the table.
		elementDataBuffer = null;
	}
	//GUI system API process
	public String[] process(String argument1, String argument2[])
	{
		// Default answer for any command with no branch below. The branches are separate if
		// statements rather than else-if, but since all command strings differ, at most one of
		// them runs per call.
		String returnValueBuffer[] = {"false"};
		
		// Answers a fixed three-entry array and ignores argument2.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTEST"))
		{
			returnValueBuffer = new String[3];
			returnValueBuffer[0] = "a";
			returnValueBuffer[1] = "b";
			returnValueBuffer[2] = "c";
		}
		
		// Argument layout for this and most create commands: [0] x, [1] y, [2] width, [3] height,
		// [4] text. argument2 must hold at least five entries, because only NumberFormatException
		// is caught.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createWindow"))
		{
			// Makes room first, so the index computed next is the new, still-empty last slot.
			expandMount();

			String frameNumberString;
			// This index serves both as the mount's stored id and as the ID returned to the
			// caller.
			int mountID = this.Mount.length-1;
			
			// Defaults place the element at 0,0 with a 100 by 100 size when parsing fails.
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			// Parsing stops at the first bad number, so that field and all later ones keep their
			// defaults: for {"10","20","abc","40",...} the result is x 10, y 20, width 100 and
			// height 100.
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			// Fills the slot that expandMount left empty.
			this.Mount[mountID] = new FrameMount();
			
			
			// The mount keeps its own index, the current engine reference and the graphics driver.
			// engine is read at this moment, so a mount created while engine is null keeps null
			// even after the field is set later.
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			// Geometry is applied from the parsed or default values.
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			
			// Text is read outside the try block, so a missing fifth entry throws instead of
			// falling back.
			this.Mount[mountID].setText(argument2[4]);
			// Enabling events is the final setup step in each create branch.
			this.Mount[mountID].EVENT_ENABLED = true;

			// The ID becomes a decimal string by concatenation: with two elements already present,
			// this window gets index 2 and the answer is {"2"}.
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Same argument layout, defaults and ID handling as createWindow; only the mount class
		// differs.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createButton"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			
			// Button wrapper; [4] is passed to setText like the window's text.
			this.Mount[mountID] = new ButtonMount();
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			this.Mount[mountID].setText(argument2[4]);
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Same five-entry layout as createWindow, producing a text field whose initial text is
		// [4].
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextField"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			
			this.Mount[mountID] = new TextFieldMount();
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			

			this.Mount[mountID].setText(argument2[4]);
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Same five-entry layout, producing a text area seeded with [4].
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextArea"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;

			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			
			this.Mount[mountID] = new TextAreaMount();
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			

			this.Mount[mountID].setText(argument2[4]);
			this.Mount[mountID].EVENT_ENABLED = true;

			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Same five-entry layout as the other text elements, but built with the native text field
		// wrapper.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createNativeTextField"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			
			this.Mount[mountID] = new NativeTextFieldMount();
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			this.Mount[mountID].setText(argument2[4]);
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Same five-entry layout, built with the native text area wrapper.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createNativeTextArea"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;

			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			
			this.Mount[mountID] = new NativeTextAreaMount();
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);

			this.Mount[mountID].setText(argument2[4]);
			this.Mount[mountID].EVENT_ENABLED = true;

			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Same five-entry layout; [4] becomes the label's text.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTextLabel"))
		{
			expandMount();
			
			String frameNumberString;
			int mountID = this.Mount.length-1;

			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			
			this.Mount[mountID] = new TextLabelMount();
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			this.Mount[mountID].setText(argument2[4]);
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Layout is [0] x, [1] y, [2] width, [3] height, [4] image index into graphicsDriver.image
		// instead of text.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGraphicsLabel"))
		{
			expandMount();
			
			String frameNumberString;
			int mountID = this.Mount.length-1;

			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			// Holds the image index; it is parsed inside the same try, so it is read only when all
			// four geometry fields parse.
			int graphicsMountIDBuffer = -1;

			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
				graphicsMountIDBuffer = Integer.parseInt(argument2[4]);
			}catch(NumberFormatException e){

			}
			
			this.Mount[mountID] = new ImageLabelMount();
			this.Mount[mountID].id = mountID;
			// The image index is stored twice: as the mount's graphicsID field and, below, through
			// setImageID.
			this.Mount[mountID].graphicsID = graphicsMountIDBuffer;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			// The Image object comes from the connected graphics driver's table at creation time;
			// setImageID records the index so getComponentGraphics can report it later.
			this.Mount[mountID].setImage(graphicsDriver.image[graphicsMountIDBuffer]);
			this.Mount[mountID].setImageID(graphicsMountIDBuffer);
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Layout is the five-entry window layout plus [5], the initial checked state.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createCheckBox"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			boolean checked = false;
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			
			// Only the exact string "true" checks the box, so "TRUE" or "1" leave it unchecked.
			// [5] is read outside the try block and must exist.
			if(argument2[5].equals("true"))
			{
				checked = true;
			}
			
			this.Mount[mountID] = new CheckBoxMount();
			
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			// Initial state is applied before the text.
			this.Mount[mountID].setState(checked);
			this.Mount[mountID].setText(argument2[4]);
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Takes only the four geometry entries; the field starts with no items, which are added
		// one at a time with createSelectField_ADD_ITEM.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createSelectField"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			this.Mount[mountID] = new SelectFieldMount();
			
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// [0] is the ID of an existing select field and [1] the item text. An unparsable ID falls
		// back to element 0. The answer echoes the target ID.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createSelectField_ADD_ITEM"))
		{
			expandMount();

			String frameNumberString;
			int mountID = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			
			// The item is appended to the field named by [0], not to a new element.
			this.Mount[mountID].addItem(argument2[1]);
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Layout is the four geometry entries plus [4], the initial value parsed as a double; the
		// range comes from the orientation-only SliderMount constructor.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;

			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;

			// Initial value used when [4] or an earlier field fails to parse.
			double doubleBuf = 0;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
				doubleBuf = Double.parseDouble(argument2[4]);
			}catch(NumberFormatException e){

			}
			
			// Vertical orientation with the wrapper's own default range.
			this.Mount[mountID] = new SliderMount(SliderMount.VERTICAL);
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			// The value is applied after the slider exists and has its bounds.
			this.Mount[mountID].setDoubleValue(doubleBuf);
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// [4] value, [5] maximum, [6] minimum, all parsed as doubles; without them the defaults
		// are value 0 within 0 to 1.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider_FVALUE_FMAX_FMIN"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;

			double doubleBuf = 0;
			double doubleMax = 1;
			double doubleMin = 0;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
				doubleBuf = Double.parseDouble(argument2[4]);
				doubleMax = Double.parseDouble(argument2[5]);
				doubleMin = Double.parseDouble(argument2[6]);
			}catch(NumberFormatException e){

			}
			
			// The constructor receives the maximum before the minimum, the same order as arguments
			// [5] and [6].
			this.Mount[mountID] = new SliderMount(SliderMount.VERTICAL,doubleMax,doubleMin);
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			// The value is set after the range is in place.
			this.Mount[mountID].setDoubleValue(doubleBuf);
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Integer counterpart of the previous command: [4] value, [5] maximum, [6] minimum, parsed
		// with Integer.parseInt, so "0.5" fails and leaves that field and later ones at their
		// defaults.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalSlider_IVALUE_IMAX_IMIN"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;

			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;

			int intBuf = 0;
			int intMax = 1;
			int intMin = 0;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
				intBuf = Integer.parseInt(argument2[4]);
				intMax = Integer.parseInt(argument2[5]);
				intMin = Integer.parseInt(argument2[6]);
			}catch(NumberFormatException e){

			}
			
			// Integer maximum and minimum go to the constructor in that order.
			this.Mount[mountID] = new SliderMount(SliderMount.VERTICAL,intMax,intMin);
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			// Integer value is applied through setIntValue rather than setDoubleValue.
			this.Mount[mountID].setIntValue(intBuf);
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Horizontal counterpart of createVerticalSlider: geometry plus a double initial value in
		// [4].
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;

			double doubleBuf = 0;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
				doubleBuf = Double.parseDouble(argument2[4]);
			}catch(NumberFormatException e){

			}
			
			// Horizontal orientation with the wrapper's default range.
			this.Mount[mountID] = new SliderMount(SliderMount.HORIZONTAL);
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			this.Mount[mountID].setDoubleValue(doubleBuf);
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Horizontal counterpart with an explicit double range: [4] value, [5] maximum, [6]
		// minimum.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider_FVALUE_FMAX_FMIN"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			double doubleBuf = 0;
			double doubleMax = 1;
			double doubleMin = 0;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
				doubleBuf = Double.parseDouble(argument2[4]);
				doubleMax = Double.parseDouble(argument2[5]);
				doubleMin = Double.parseDouble(argument2[6]);
			}catch(NumberFormatException e){

			}
			
			// Maximum is passed before minimum, as in the vertical version.
			this.Mount[mountID] = new SliderMount(SliderMount.HORIZONTAL,doubleMax,doubleMin);
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			this.Mount[mountID].setDoubleValue(doubleBuf);
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Horizontal counterpart with an integer value and range in [4], [5] and [6].
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createHorizontalSlider_IVALUE_IMAX_IMIN"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			int intBuf = 0;
			int intMax = 1;
			int intMin = 0;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
				intBuf = Integer.parseInt(argument2[4]);
				intMax = Integer.parseInt(argument2[5]);
				intMin = Integer.parseInt(argument2[6]);
			}catch(NumberFormatException e){

			}
			
			// Integer maximum and minimum reach the constructor in that order.
			this.Mount[mountID] = new SliderMount(SliderMount.HORIZONTAL,intMax,intMin);
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			this.Mount[mountID].setIntValue(intBuf);
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Takes only the four geometry entries.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createPanel"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			// Null is passed as the layout, unlike the grid and flow panels below.
			this.Mount[mountID] = new PanelMount(null);
			
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Geometry plus [4] and [5], passed to GridLayout as rows and columns; both default to 1.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createGridPanel"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			int mountX = 1;
			int mountY = 1;

			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
				mountX = Integer.parseInt(argument2[4]);
				mountY = Integer.parseInt(argument2[5]);
			}catch(NumberFormatException e){

			}
			// GridLayout throws IllegalArgumentException when rows and columns are both 0, so
			// "0","0" in [4] and [5] fails here.
			this.Mount[mountID] = new PanelMount(new GridLayout(mountX,mountY));
			
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Geometry only; children are arranged by a default FlowLayout.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createFlowPanel"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			this.Mount[mountID] = new PanelMount(new FlowLayout());

			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Geometry only; children are stacked top to bottom.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createVerticalPanel"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			// Built with a null layout, then given a BoxLayout on the Y axis. BoxLayout must be
			// constructed with the same container it is installed on, which is why both casts name
			// this mount's component; that component must be a JPanel.
			this.Mount[mountID] = new PanelMount(null);
			((JPanel)this.Mount[mountID].component).setLayout(new BoxLayout((JPanel)this.Mount[mountID].component,BoxLayout.Y_AXIS));
			
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Geometry only; children are placed side by side.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createLevelPanel"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;
			
			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			// Same construction as the vertical panel, but BoxLayout runs along the X axis, left
			// to right.
			this.Mount[mountID] = new PanelMount(null);
			((JPanel)this.Mount[mountID].component).setLayout(new BoxLayout((JPanel)this.Mount[mountID].component,BoxLayout.X_AXIS));
			
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Geometry only; children added later through addComponent become tabs.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createTabPanel"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;

			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			this.Mount[mountID] = new TabPanelMount();
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// Geometry only; addComponent sizes this panel's component to match the child it receives.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_createScrollPanel"))
		{
			expandMount();

			String frameNumberString;
			int mountID = this.Mount.length-1;

			int x = 0;
			int y = 0;
			int sizeX = 100;
			int sizeY = 100;
			
			try{
				x = Integer.parseInt(argument2[0]);
				y = Integer.parseInt(argument2[1]);
				sizeX = Integer.parseInt(argument2[2]);
				sizeY = Integer.parseInt(argument2[3]);
			}catch(NumberFormatException e){

			}
			this.Mount[mountID] = new ScrollPanelMount();
			
			this.Mount[mountID].id = mountID;
			this.Mount[mountID].engine = this.engine;
			this.Mount[mountID].driver = this.graphicsDriver;
			this.Mount[mountID].setBounds(x,y,sizeX,sizeY);
			
			
			this.Mount[mountID].EVENT_ENABLED = true;
			
			frameNumberString = "";
			frameNumberString = frameNumberString+mountID;
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = frameNumberString;
		}
		// [0] is the child's ID and [1] the container's ID; both default to element 0 when
		// unparsable. How the child is attached depends on the container's type.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_addComponent"))
		{
			int mountID = 0;
			int panelID = 0;
			
			try{
				mountID = Integer.parseInt(argument2[0]);
				panelID = Integer.parseInt(argument2[1]);
			}catch(NumberFormatException e){

			}
			// For a tab panel the child's current text goes in with its component, so the text
			// should be set before the child is added.
			if(this.Mount[panelID].type == GUIProcessMount.TAB_PANEL_TYPE)
			{
				this.Mount[panelID].add(this.Mount[mountID].getText(),this.Mount[mountID].getComponent());
			}else
			if(this.Mount[panelID].type == GUIProcessMount.SCROLL_PANEL_TYPE)
			{
				((JComponent)this.Mount[panelID].getComponent()).setPreferredSize(new Dimension((int)this.Mount[mountID].getBounds().getWidth(),(int)this.Mount[mountID].getBounds().getHeight()));
				this.Mount[panelID].add(this.Mount[mountID].getComponent());
				// Only the scroll panel case records the container as the child's parent.
				this.Mount[mountID].setParent(this.Mount[panelID]);
			}else
			{
				// Any other container receives the child's component with no title or sizing.
				this.Mount[panelID].add(this.Mount[mountID].getComponent());
			}

			// Both child and container are repainted before and after the visibility change.
			this.Mount[mountID].repaint();
			this.Mount[panelID].repaint();
			
			// The hide-then-show pair ends with the child visible whatever its earlier visibility
			// was.
			this.Mount[mountID].setVisible(false);
			this.Mount[mountID].setVisible(true);
			
			this.Mount[mountID].repaint();
			this.Mount[panelID].repaint();
			// Attach commands answer with a single empty string instead of an ID.
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// Same argument layout as addComponent. Only the child's component is detached from the
		// container; the mount stays in the table under its ID.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_removeComponent"))
		{
			int mountID = 0;
			int panelID = 0;
			
			try{
				mountID = Integer.parseInt(argument2[0]);
				panelID = Integer.parseInt(argument2[1]);
			}catch(NumberFormatException e){

			}
			
			// The container's mount handles the removal of the child's component.
			this.Mount[panelID].remove(this.Mount[mountID].getComponent());
			
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// [0] is the element's ID. The element releases its resources and its slot is set to null;
		// because expandMount appends at the end, the ID is not handed out again until format
		// resets the table, and it must not be used in later commands.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_disposeComponent"))
		{
			int mountID = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			this.Mount[mountID].disposeResource();
			this.Mount[mountID] = null;
			
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// [0] ID, [1] font size; an unparsable size stays 0.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontSize"))
		{
			int mountID = 0;
			int fontSize = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
				fontSize = Integer.parseInt(argument2[1]);
			}catch(NumberFormatException e){

			}
			// The size change is followed by a repaint so the element redraws with it.
			this.Mount[mountID].setFontSize(fontSize);
			
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// [0] ID, [1] flag; only the exact string "true" sets bold, anything else clears it.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontBold"))
		{
			int mountID = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			if(argument2[1].equals("true"))
			{
				this.Mount[mountID].setFontBold(true);
			}else{
				this.Mount[mountID].setFontBold(false);
			}
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// Same flag rule as the bold command, applied to italic.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontItalic"))
		{
			int mountID = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			if(argument2[1].equals("true"))
			{
				this.Mount[mountID].setFontItalic(true);
			}else{
				this.Mount[mountID].setFontItalic(false);
			}
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// [0] ID, [1] font name, [2] size, [3] bold flag, [4] italic flag. The name is read before
		// the try block, so it is taken even when the numbers fail.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFont"))
		{
			int mountID = 0;
			int fontSize = 0;
			String fontName = argument2[1];

			try{
				mountID = Integer.parseInt(argument2[0]);
				fontSize = Integer.parseInt(argument2[2]);
			}catch(NumberFormatException e){

			}
			// The style is built by OR: bold and italic both "true" give Font.BOLD | Font.ITALIC,
			// that is 1 | 2 = 3; italic alone gives 0 | 2 = 2.
			int fontStyle = Font.PLAIN;
			if(argument2[3].equals("true"))
			{
				fontStyle = Font.BOLD;
			}
			if(argument2[4].equals("true"))
			{
				fontStyle = fontStyle | Font.ITALIC;
			}
			// A complete new Font replaces the element's font, unlike the single-attribute setters
			// above.
			Font font = new Font(fontName,fontStyle,fontSize);

			this.Mount[mountID].setFont(font);
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// [0] ID, [1] font name; only the name is changed.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentFontName"))
		{
			int mountID = 0;
			String fontName = argument2[1];

			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			this.Mount[mountID].setFontName(fontName);
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// [0] ID, [1] width, [2] height; the locals named x and y hold the new size, not a
		// position.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentSize"))
		{
			int mountID = 0;
			int x = 0;
			int y = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
				x = Integer.parseInt(argument2[1]);
				y = Integer.parseInt(argument2[2]);
			}catch(NumberFormatException e){

			}
			// The current position is kept: bounds at (10,20) sized 100 by 50 with "3","200","80"
			// become (10,20) sized 200 by 80.
			Rectangle rc = this.Mount[mountID].getBounds();
			this.Mount[mountID].setBounds((int)rc.getX(),(int)rc.getY(),x,y);
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// Answers two strings, width then height, each truncated to int.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentSize"))
		{
			int mountID = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			Rectangle rc = this.Mount[mountID].getBounds();

			returnValueBuffer = new String[2];
			returnValueBuffer[0] = "";
			returnValueBuffer[0] = returnValueBuffer[0]+(int)rc.getWidth();
			returnValueBuffer[1] = "";
			returnValueBuffer[1] = returnValueBuffer[1]+(int)rc.getHeight();
		}
		// Same two-entry answer as getComponentSize, taken from getInnerBounds instead of
		// getBounds.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentInnerSize"))
		{
			int mountID = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			Rectangle rc = this.Mount[mountID].getInnerBounds();

			returnValueBuffer = new String[2];
			returnValueBuffer[0] = "";
			returnValueBuffer[0] = returnValueBuffer[0]+(int)rc.getWidth();
			returnValueBuffer[1] = "";
			returnValueBuffer[1] = returnValueBuffer[1]+(int)rc.getHeight();
		}
		// [0] ID, [1] x, [2] y; moves the element and keeps its size.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentVertex"))
		{
			int mountID = 0;
			int x = 0;
			int y = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
				x = Integer.parseInt(argument2[1]);
				y = Integer.parseInt(argument2[2]);
			}catch(NumberFormatException e){

			}
			// Bounds at (10,20) sized 100 by 50 with "3","40","60" become (40,60) sized 100 by 50.
			Rectangle rc = this.Mount[mountID].getBounds();
			this.Mount[mountID].setBounds(x,y,(int)rc.getWidth(),(int)rc.getHeight());
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// Answers two strings, x then y, each truncated to int.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentVertex"))
		{
			int mountID = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			Rectangle rc = this.Mount[mountID].getBounds();

			returnValueBuffer = new String[2];
			returnValueBuffer[0] = "";
			returnValueBuffer[0] = returnValueBuffer[0]+(int)rc.getX();
			returnValueBuffer[1] = "";
			returnValueBuffer[1] = returnValueBuffer[1]+(int)rc.getY();
		}
		// [0] ID, [1] to [4] foreground red, green, blue and alpha, [5] to [8] background in the
		// same order. A bad number leaves that channel and all later ones at 0, where alpha 0
		// means fully transparent.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentColor"))
		{
			int mountID = 0;
			int foreColor_RED = 0;
			int foreColor_GREEN = 0;
			int foreColor_BLUE = 0;
			int foreColor_ALPHA = 0;
			int backColor_RED = 0;
			int backColor_GREEN = 0;
			int backColor_BLUE = 0;
			int backColor_ALPHA = 0;

			try{
				mountID = Integer.parseInt(argument2[0]);
				foreColor_RED = Integer.parseInt(argument2[1]);
				foreColor_GREEN = Integer.parseInt(argument2[2]);
				foreColor_BLUE = Integer.parseInt(argument2[3]);
				foreColor_ALPHA = Integer.parseInt(argument2[4]);
				backColor_RED = Integer.parseInt(argument2[5]);
				backColor_GREEN = Integer.parseInt(argument2[6]);
				backColor_BLUE = Integer.parseInt(argument2[7]);
				backColor_ALPHA = Integer.parseInt(argument2[8]);
			}catch(NumberFormatException e){

			}
			// Color throws IllegalArgumentException for any channel outside 0 to 255, so "256"
			// fails here rather than being clamped.
			this.Mount[mountID].setForeground(new Color(foreColor_RED,foreColor_GREEN,foreColor_BLUE,foreColor_ALPHA));
			this.Mount[mountID].setBackground(new Color(backColor_RED,backColor_GREEN,backColor_BLUE,backColor_ALPHA));
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentColor"))
		{
			// Eight-entry answer: foreground red, green, blue, alpha, then background in the same
			// order; an opaque red foreground on opaque white gives
			// "255","0","0","255","255","255","255","255".
			returnValueBuffer = new String[8];
			
			int mountID = 0;
			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){

			}
			// Both colors are read before any string is built.
			Color foreColor = this.Mount[mountID].getForeground();
			Color backColor = this.Mount[mountID].getBackground();
			
			returnValueBuffer[0] = "";
			returnValueBuffer[0] = returnValueBuffer[0]+foreColor.getRed();
			returnValueBuffer[1] = "";
			returnValueBuffer[1] = returnValueBuffer[1]+foreColor.getGreen();
			returnValueBuffer[2] = "";
			returnValueBuffer[2] = returnValueBuffer[2]+foreColor.getBlue();
			returnValueBuffer[3] = "";
			returnValueBuffer[3] = returnValueBuffer[3]+foreColor.getAlpha();

			// Entries 4 to 7 repeat the layout of entries 0 to 3 for the background.
			returnValueBuffer[4] = "";
			returnValueBuffer[4] = returnValueBuffer[4]+backColor.getRed();
			returnValueBuffer[5] = "";
			returnValueBuffer[5] = returnValueBuffer[5]+backColor.getGreen();
			returnValueBuffer[6] = "";
			returnValueBuffer[6] = returnValueBuffer[6]+backColor.getBlue();
			returnValueBuffer[7] = "";
			returnValueBuffer[7] = returnValueBuffer[7]+backColor.getAlpha();
		}
		// [0] ID, [1] index into graphicsDriver.image; the image object and its index are both
		// stored so getComponentGraphics can report the index.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentGraphics"))
		{
			int mountID = 0;
			int graphicsMountID = 0;
			try{
				mountID = Integer.parseInt(argument2[0]);
				graphicsMountID = Integer.parseInt(argument2[1]);
			}catch(NumberFormatException e){
				
			}
			this.Mount[mountID].setImage(this.graphicsDriver.image[graphicsMountID]);
			this.Mount[mountID].setImageID(graphicsMountID);
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// Answers the image index stored by setImageID as a decimal string.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentGraphics"))
		{
			int mountID = 0;
			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){
				
			}
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
			returnValueBuffer[0] = returnValueBuffer[0]+this.Mount[mountID].getImageID();
		}
		// [0] ID, [1] flag; only the exact string "true" shows the element, anything else hides
		// it.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentVisible"))
		{
			int mountID = 0;
			boolean visible = false;
			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){
				
			}
			if(argument2[1].equals("true"))
			{
				visible = true;
			}
			this.Mount[mountID].setVisible(visible);
			this.Mount[mountID].repaint();

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// Answers "true" or "false" from isVisible through string concatenation.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentVisible"))
		{
			int mountID = 0;
			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){
				
			}

			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
			returnValueBuffer[0] = returnValueBuffer[0]+this.Mount[mountID].isVisible();
		}
		// [0] ID, [1] flag; same exact "true" rule, applied through setState.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_setComponentState"))
		{
			int mountID = 0;
			boolean stateBuff = false;
			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){
				
			}
			if(argument2[1].equals("true"))
			{
				stateBuff = true;
			}

			this.Mount[mountID].setState(stateBuff);
			this.Mount[mountID].repaint();
			
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
		}
		// Answers the element's getState value turned into a string by concatenation.
		if(argument1.equals("SYSTEM_PROCESS_DRIVER_GRAPHICS_getComponentState"))
		{
			int mountID = 0;
			try{
				mountID = Integer.parseInt(argument2[0]);
			}catch(NumberFormatException e){
				
			}
			returnValueBuffer = new String[1];
			returnValueBuffer[0] = "";
			returnValueBuffer[0] = returnValueBuffer[0]+this.Mount[mountID].getState();
		}

		// Either the "false" default, the createTEST array, an ID, an empty string, or the values
		// a getter branch produced.
		return returnValueBuffer;
	}
}
