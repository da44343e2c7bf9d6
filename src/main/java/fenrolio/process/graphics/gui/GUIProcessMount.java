/*
 * Wraps one AWT Component so the script engine can treat it as a GUI object, and routes mouse and
 * key events on it to script handler functions. The geometry, colour, font and visibility methods
 * pass through to the component, while the text, value, image, list and state accessors do nothing
 * here and return fixed defaults. On the first mouse event, mouseEventInit asks the engine for
 * every handler kernel registered under each event name and wraps each kernel in a
 * FunctionCallUnit. Every unit in a family shares one argument array. Each *EventCall method
 * writes the event's id, coordinates and extra data into that array, then runs the family's units
 * in order. engine must be set before any event call, and component before any pass-through call.
 */
package fenrolio.process.graphics.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

import fenrolio.process.ProcessEngine;
import fenrolio.process.driver.GraphicsProcessDriver;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringUnit;

/**
 * GUIメモリをProcessUnitにマウントするオブジェクトクラス.
 */
public class GUIProcessMount{

	/**
	 * Owner passed to every argument unit and the source of every handler lookup; the init methods
	 * dereference it, so it must be non-null before the first event call.
	 */
	public ProcessEngine engine;

	public GraphicsProcessDriver driver;

	public GUIProcessMount parent;

	public boolean EVENT_ENABLED = false;  //イベントを処理するか

	/**
	 * Type codes fall in two ranges: 100 to 111 and 120 to 126. The fields are static but not
	 * final, so any code can reassign them for every instance at once.
	 */
	public static int NULL_TYPE = -1;

	public static int FRAME_TYPE = 100;
	public static int BUTTON_TYPE = 101;
	public static int TEXT_FIELD_TYPE = 102;
	public static int TEXT_AREA_TYPE = 103;
	public static int TEXT_LABEL_TYPE = 104;
	public static int IMAGE_LABEL_TYPE = 105;
	public static int CHECK_BOX_TYPE = 106;
	public static int LIST_AREA_TYPE = 107;
	public static int SELECT_FIELD_TYPE = 108;
	public static int SLIDER_TYPE = 109;
	public static int NATIVE_TEXT_FIELD_TYPE = 110;
	public static int NATIVE_TEXT_AREA_TYPE = 111;
	public static int PANEL_TYPE = 120;
	public static int GRID_PANEL_TYPE = 121;
	public static int FLOW_PANEL_TYPE = 122;
	public static int VERTICAL_PANEL_TYPE = 123;
	public static int LEVEL_PANEL_TYPE = 124;
	public static int TAB_PANEL_TYPE = 125;
	public static int SCROLL_PANEL_TYPE = 126;

	/**
	 * Holds one of the codes above and stays NULL_TYPE (-1) unless a caller assigns it.
	 */
	public int type = NULL_TYPE;

	public int graphicsID = -1;

	public int id;

	/**
	 * Every pass-through method below dereferences this, so calling one before it is assigned, or
	 * after disposeResource, throws NullPointerException.
	 */
	public Component component;

	public void repaint(){
		component.repaint();
	}

	/**
	 * Only clears the reference; the component is not removed from any container or otherwise
	 * released, and later pass-through calls on this object will fail.
	 */
	public void disposeResource(){
		component = null;
	}

	/**
	 * The child-management hooks (both add overloads and remove) ignore their argument in this
	 * class.
	 */
	public void add(Component comp){
	}

	public void add(String name,Component comp){
	}

	public void remove(Component comp){
	}

	public void setParent(GUIProcessMount parent){
		this.parent = parent;
	}

	/**
	 * setText and appendText discard their input, and getText always returns an empty string
	 * regardless of what was set.
	 */
	public void setText(String str){
	}

	public void appendText(String str){
	}

	public String getText(){
		return "";
	}

	public void setDoubleValue(double val){
	}

	/**
	 * Returns the constant 0.0 whatever setDoubleValue received; the int pair below behaves the
	 * same with 0.
	 */
	public double getDoubleValue(){
		return 0.0;
	}

	public void setIntValue(int val){
	}

	public int getIntValue(){
		return 0;
	}

	/**
	 * The image is ignored here; setImageID below is likewise empty and getImageID always reports
	 * -1.
	 */
	public void setImage(Image image){
	}

	/**
	 * オブジェクトに対応するGUIコンポーネントを返す.
	 * @return GUIコンポーネント
	 */
	public Component getComponent(){
		return this.component;
	}

	/**
	 * 領域を設定する
	 */
	public void setBounds(int x,int y,int w,int h){
		// Repaints right after moving or resizing, so the new bounds show without waiting for
		// another repaint request.
		this.component.setBounds(x,y,w,h);
		this.component.repaint();
	}

	public java.awt.Rectangle getBounds(){
		return this.component.getBounds();
	}

	public java.awt.Rectangle getInnerBounds(){
		// Returns the outer bounds, the same rectangle as getBounds, because this class has no
		// inset or border to subtract.
		return this.component.getBounds();
	}

	/**
	 * コンポーネントを見えるようにするか
	 */
	public void setVisible(boolean visible){
		this.component.setVisible(visible);
	}

	public boolean isVisible(){
		return this.component.isVisible();
	}

	/**
	 * フォアグラウンドカラーを設定する
	 */
	public void setForeground(int r,int g,int b,int a){
		// java.awt.Color takes each channel in 0–255 and throws IllegalArgumentException outside
		// that range; for example (255,0,0,128) gives red at about half opacity.
		Color color = new Color(r,g,b,a);
		this.component.setForeground(color);
	}

	/**
	 * バックグラウンドカラーを設定する
	 */
	public void setBackground(int r,int g,int b,int a){
		Color color = new Color(r,g,b,a);
		this.component.setBackground(color);
	}

	/**
	 * フォアグラウンドカラーを設定する
	 */
	public void setForeground(Color color){
		this.component.setForeground(color);
	}

	/**
	 * バックグラウンドカラーを設定する
	 */
	public void setBackground(Color color){
		this.component.setBackground(color);
	}

	/**
	 * フォアグラウンドカラーを取得する
	 */
	public Color getForeground(){
		return this.component.getForeground();
	}

	/**
	 * バックグラウンドカラーを取得する
	 */
	public Color getBackground(){
		return this.component.getBackground();
	}

	/**
	 * 画像IDを設定する
	 */
	public void setImageID(int imageID){
	}

	/**
	 * 画像IDを取得する
	 */
	public int getImageID(){
		// Fixed at -1 because setImageID stores nothing.
		return -1;
	}

	/**
	 * フォントを設定する
	 */
	public void setFont(String name,String style,int size){
		// Style matching is exact and case-sensitive: only "PLAIN", "BOLD" or "ITALIC" change the
		// font. Any other string, such as "bold" or "BOLDITALIC", leaves the current font
		// untouched, and a null style throws NullPointerException. The three checks are separate
		// ifs, but a string can equal only one literal, so at most one font is set.
		if( style.equals("PLAIN") ){
			Font font = new Font(name,Font.PLAIN,size);
			this.component.setFont(font);
		}
		if( style.equals("BOLD") ){
			Font font = new Font(name,Font.BOLD,size);
			this.component.setFont(font);
		}
		if( style.equals("ITALIC") ){
			Font font = new Font(name,Font.ITALIC,size);
			this.component.setFont(font);
		}
	}

	/**
	 * フォントを設定する
	 */
	public void setFont(Font font){
		this.component.setFont(font);
	}

	/**
	 * フォント名を設定する
	 */
	public void setFontName(String name){
		// Rebuilds the font from the current style and size, so only the family changes; e.g. a
		// 14pt bold font renamed stays 14pt bold.
		Font font = this.component.getFont();
		int style = font.getStyle();
		int size = font.getSize();
		Font newfont = new Font(name,style,size);
		this.component.setFont(newfont);
	}

	/**
	 * フォントのサイズを設定する
	 */
	public void setFontSize(int size){
		// Keeps the current family and style and swaps only the size.
		Font font = this.component.getFont();
		String name = font.getName();
		int style = font.getStyle();
		Font newfont = new Font(name,style,size);
		this.component.setFont(newfont);
	}

	/**
	 * フォントをボールドにする
	 */
	public void setFontBold(boolean value){
		// Replaces the whole style rather than adding or removing a bit, so an existing italic is
		// lost. For example, a BOLD|ITALIC font becomes BOLD with true and PLAIN with false.
		Font font = this.component.getFont();
		String name = font.getName();
		int size = font.getSize();
		int style = Font.PLAIN;
		if( value ){
			style = Font.BOLD;
		}
		Font newfont = new Font(name,style,size);
		this.component.setFont(newfont);
	}

	/**
	 * フォントをイタリックにする
	 */
	public void setFontItalic(boolean value){
		// Same whole-style replacement as setFontBold: a bold font passed true becomes ITALIC
		// only, not BOLD|ITALIC.
		Font font = this.component.getFont();
		String name = font.getName();
		int size = font.getSize();
		int style = Font.PLAIN;
		if( value ){
			style = Font.ITALIC;
		}
		Font newfont = new Font(name,style,size);
		this.component.setFont(newfont);
	}

	/**
	 * The check-box, list and state hooks do nothing here, and getState always returns false.
	 */
	public void setState(boolean state){
	}

	public void setList(java.lang.String[] text){
	}

	public void addItem(java.lang.String text){
	}

	public boolean getState(){
		return false;
	}

	//イベントハンドラの処理////////////////////////////////////////////////////

	/**
	 * マウスリスナ
	 */
	boolean mouseEventInited = false;

	/**
	 * One array per mouse event name, holding every handler kernel the engine returned for that
	 * name. All stay null until mouseEventInit runs. The Dragg and Drag families are separate sets
	 * of handlers, and a drag event fires both.
	 */
	public FunctionCallKernel[] moveKernel;
	public FunctionCallKernel[] onKernel;
	public FunctionCallKernel[] outKernel;
	public FunctionCallKernel[] pressKernel;
	public FunctionCallKernel[] rightPressKernel;
	public FunctionCallKernel[] leftPressKernel;
	public FunctionCallKernel[] wheelPressKernel;
	public FunctionCallKernel[] clickKernel;
	public FunctionCallKernel[] rightClickKernel;
	public FunctionCallKernel[] leftClickKernel;
	public FunctionCallKernel[] wheelClickKernel;
	public FunctionCallKernel[] draggKernel;
	public FunctionCallKernel[] rightDraggKernel;
	public FunctionCallKernel[] leftDraggKernel;
	public FunctionCallKernel[] wheelDraggKernel;
	public FunctionCallKernel[] dragKernel;
	public FunctionCallKernel[] rightDragKernel;
	public FunctionCallKernel[] leftDragKernel;
	public FunctionCallKernel[] wheelDragKernel;
	public FunctionCallKernel[] releaseKernel;
	public FunctionCallKernel[] rightReleaseKernel;
	public FunctionCallKernel[] leftReleaseKernel;
	public FunctionCallKernel[] wheelReleaseKernel;
	public FunctionCallKernel[] wheelMoveKernel;

	/**
	 * Parallel to the kernel arrays: unit i of a family wraps kernel i of the same family and has
	 * the same length, which is why the event loops can take their bound from the kernel array.
	 */
	public FunctionCallUnit[] moveUnit;
	public FunctionCallUnit[] onUnit;
	public FunctionCallUnit[] outUnit;
	public FunctionCallUnit[] pressUnit;
	public FunctionCallUnit[] rightPressUnit;
	public FunctionCallUnit[] leftPressUnit;
	public FunctionCallUnit[] wheelPressUnit;
	public FunctionCallUnit[] clickUnit;
	public FunctionCallUnit[] rightClickUnit;
	public FunctionCallUnit[] leftClickUnit;
	public FunctionCallUnit[] wheelClickUnit;
	public FunctionCallUnit[] draggUnit;
	public FunctionCallUnit[] rightDraggUnit;
	public FunctionCallUnit[] leftDraggUnit;
	public FunctionCallUnit[] wheelDraggUnit;
	public FunctionCallUnit[] dragUnit;
	public FunctionCallUnit[] rightDragUnit;
	public FunctionCallUnit[] leftDragUnit;
	public FunctionCallUnit[] wheelDragUnit;
	public FunctionCallUnit[] releaseUnit;
	public FunctionCallUnit[] rightReleaseUnit;
	public FunctionCallUnit[] leftReleaseUnit;
	public FunctionCallUnit[] wheelReleaseUnit;
	public FunctionCallUnit[] wheelMoveUnit;

	/**
	 * Argument arrays shared by every unit built on them. mouseArgUnit carries id, x and y.
	 * mouseClickArgUnit adds the click count in slot 3. mouseWheelArgUnit carries id and wheel
	 * rotation. Handlers see whatever the most recent event call wrote into them.
	 */
	public ProcessUnit[] mouseArgUnit;
	public ProcessUnit[] mouseClickArgUnit;
	public ProcessUnit[] mouseWheelArgUnit;

	/**
	 * Builds the argument units and handler units on first use and does nothing after that. The
	 * flag is set only at the very end, so if any step throws, the next event call starts the
	 * whole setup again.
	 */
	public void mouseEventInit(){
		if( mouseEventInited == false ){
			// The runtime array type is IntegerUnit[] even though the field is ProcessUnit[], so
			// storing any other ProcessUnit subtype in it would throw ArrayStoreException.
			mouseArgUnit = new IntegerUnit[3];
			mouseArgUnit[0] = new IntegerUnit(0L,engine);
			mouseArgUnit[1] = new IntegerUnit(0L,engine);
			mouseArgUnit[2] = new IntegerUnit(0L,engine);

			mouseClickArgUnit = new ProcessUnit[4];
			mouseClickArgUnit[0] = new IntegerUnit(0L,engine);
			mouseClickArgUnit[1] = new IntegerUnit(0L,engine);
			mouseClickArgUnit[2] = new IntegerUnit(0L,engine);
			mouseClickArgUnit[3] = new IntegerUnit(0L,engine);

			mouseWheelArgUnit = new ProcessUnit[2];
			mouseWheelArgUnit[0] = new IntegerUnit(0L,engine);
			mouseWheelArgUnit[1] = new IntegerUnit(0L,engine);

			// Handlers are found by exact function name; a script function has to use one of these
			// names, spelled exactly, to receive the event.
			moveKernel = engine.getAllFunctionCallKernel("onMouseMove");
			onKernel = engine.getAllFunctionCallKernel("onMouseOver");
			outKernel = engine.getAllFunctionCallKernel("onMouseOut");

			pressKernel = engine.getAllFunctionCallKernel("onMouseDown");
			rightPressKernel = engine.getAllFunctionCallKernel("onMouseRightDown");
			leftPressKernel = engine.getAllFunctionCallKernel("onMouseLeftDown");
			wheelPressKernel = engine.getAllFunctionCallKernel("onMouseWheelDown");

			clickKernel = engine.getAllFunctionCallKernel("onMouseClick");
			rightClickKernel = engine.getAllFunctionCallKernel("onMouseRightClick");
			leftClickKernel = engine.getAllFunctionCallKernel("onMouseLeftClick");
			wheelClickKernel = engine.getAllFunctionCallKernel("onMouseWheelClick");

			draggKernel = engine.getAllFunctionCallKernel("onMouseDragg");
			rightDraggKernel = engine.getAllFunctionCallKernel("onMouseRightDragg");
			leftDraggKernel = engine.getAllFunctionCallKernel("onMouseLeftDragg");
			wheelDraggKernel = engine.getAllFunctionCallKernel("onMouseWheelDragg");

			dragKernel = engine.getAllFunctionCallKernel("onMouseDrag");
			rightDragKernel = engine.getAllFunctionCallKernel("onMouseRightDrag");
			leftDragKernel = engine.getAllFunctionCallKernel("onMouseLeftDrag");
			wheelDragKernel = engine.getAllFunctionCallKernel("onMouseWheelDrag");

			releaseKernel = engine.getAllFunctionCallKernel("onMouseUp");
			rightReleaseKernel = engine.getAllFunctionCallKernel("onMouseRightUp");
			leftReleaseKernel = engine.getAllFunctionCallKernel("onMouseLeftUp");
			wheelReleaseKernel = engine.getAllFunctionCallKernel("onMouseWheelUp");

			wheelMoveKernel = engine.getAllFunctionCallKernel("onMouseWheelMove");

			// Each family follows the same pattern. If the lookup returned an array, a unit array
			// of equal length is built. Each unit receives the family's shared argument array and
			// its kernel, and the kernel is also set again through setProcessKernel. A null lookup
			// leaves the unit array null, which the event methods check.
			if( moveKernel != null ){
				moveUnit = new FunctionCallUnit[moveKernel.length];
				for( int i=0;i < moveKernel.length;i++ ){
					moveUnit[i] = new FunctionCallUnit(mouseArgUnit,moveKernel[i],engine);
					moveUnit[i].setProcessKernel(moveKernel[i]);
				}
			}

			if( onKernel != null ){
				onUnit = new FunctionCallUnit[onKernel.length];
				for( int i=0;i < onKernel.length;i++ ){
					onUnit[i] = new FunctionCallUnit(mouseArgUnit,onKernel[i],engine);
					onUnit[i].setProcessKernel(onKernel[i]);
				}
			}

			if( outKernel != null ){
				outUnit = new FunctionCallUnit[outKernel.length];
				for( int i=0;i < outKernel.length;i++ ){
					outUnit[i] = new FunctionCallUnit(mouseArgUnit,outKernel[i],engine);
					outUnit[i].setProcessKernel(outKernel[i]);
				}
			}

			if( pressKernel != null ){
				pressUnit = new FunctionCallUnit[pressKernel.length];
				for( int i=0;i < pressKernel.length;i++ ){
					pressUnit[i] = new FunctionCallUnit(mouseArgUnit,pressKernel[i],engine);
					pressUnit[i].setProcessKernel(pressKernel[i]);
				}
			}

			if( rightPressKernel != null ){
				rightPressUnit = new FunctionCallUnit[rightPressKernel.length];
				for( int i=0;i < rightPressKernel.length;i++ ){
					rightPressUnit[i] = new FunctionCallUnit(mouseArgUnit,rightPressKernel[i],engine);
					rightPressUnit[i].setProcessKernel(rightPressKernel[i]);
				}
			}

			if( leftPressKernel != null ){
				leftPressUnit = new FunctionCallUnit[leftPressKernel.length];
				for( int i=0;i < leftPressKernel.length;i++ ){
					leftPressUnit[i] = new FunctionCallUnit(mouseArgUnit,leftPressKernel[i],engine);
					leftPressUnit[i].setProcessKernel(leftPressKernel[i]);
				}
			}

			if( wheelPressKernel != null ){
				wheelPressUnit = new FunctionCallUnit[wheelPressKernel.length];
				for( int i=0;i < wheelPressKernel.length;i++ ){
					wheelPressUnit[i] = new FunctionCallUnit(mouseArgUnit,wheelPressKernel[i],engine);
					wheelPressUnit[i].setProcessKernel(wheelPressKernel[i]);
				}
			}

			// All four click families take the four-slot array so handlers also get the click
			// count.
			if( clickKernel != null ){
				clickUnit = new FunctionCallUnit[clickKernel.length];
				for( int i=0;i < clickKernel.length;i++ ){
					clickUnit[i] = new FunctionCallUnit(mouseClickArgUnit,clickKernel[i],engine);
					clickUnit[i].setProcessKernel(clickKernel[i]);
				}
			}

			if( rightClickKernel != null ){
				rightClickUnit = new FunctionCallUnit[rightClickKernel.length];
				for( int i=0;i < rightClickKernel.length;i++ ){
					rightClickUnit[i] = new FunctionCallUnit(mouseClickArgUnit,rightClickKernel[i],engine);
					rightClickUnit[i].setProcessKernel(rightClickKernel[i]);
				}
			}

			if( leftClickKernel != null ){
				leftClickUnit = new FunctionCallUnit[leftClickKernel.length];
				for( int i=0;i < leftClickKernel.length;i++ ){
					leftClickUnit[i] = new FunctionCallUnit(mouseClickArgUnit,leftClickKernel[i],engine);
					leftClickUnit[i].setProcessKernel(leftClickKernel[i]);
				}
			}

			if( wheelClickKernel != null ){
				wheelClickUnit = new FunctionCallUnit[wheelClickKernel.length];
				for( int i=0;i < wheelClickKernel.length;i++ ){
					wheelClickUnit[i] = new FunctionCallUnit(mouseClickArgUnit,wheelClickKernel[i],engine);
					wheelClickUnit[i].setProcessKernel(wheelClickKernel[i]);
				}
			}

			if( draggKernel != null ){
				draggUnit = new FunctionCallUnit[draggKernel.length];
				for( int i=0;i < draggKernel.length;i++ ){
					draggUnit[i] = new FunctionCallUnit(mouseArgUnit,draggKernel[i],engine);
					draggUnit[i].setProcessKernel(draggKernel[i]);
				}
			}

			if( rightDraggKernel != null ){
				rightDraggUnit = new FunctionCallUnit[rightDraggKernel.length];
				for( int i=0;i < rightDraggKernel.length;i++ ){
					rightDraggUnit[i] = new FunctionCallUnit(mouseArgUnit,rightDraggKernel[i],engine);
					rightDraggUnit[i].setProcessKernel(rightDraggKernel[i]);
				}
			}

			if( leftDraggKernel != null ){
				leftDraggUnit = new FunctionCallUnit[leftDraggKernel.length];
				for( int i=0;i < leftDraggKernel.length;i++ ){
					leftDraggUnit[i] = new FunctionCallUnit(mouseArgUnit,leftDraggKernel[i],engine);
					leftDraggUnit[i].setProcessKernel(leftDraggKernel[i]);
				}
			}

			if( wheelDraggKernel != null ){
				wheelDraggUnit = new FunctionCallUnit[wheelDraggKernel.length];
				for( int i=0;i < wheelDraggKernel.length;i++ ){
					wheelDraggUnit[i] = new FunctionCallUnit(mouseArgUnit,wheelDraggKernel[i],engine);
					wheelDraggUnit[i].setProcessKernel(wheelDraggKernel[i]);
				}
			}

			if( dragKernel != null ){
				dragUnit = new FunctionCallUnit[dragKernel.length];
				for( int i=0;i < dragKernel.length;i++ ){
					dragUnit[i] = new FunctionCallUnit(mouseArgUnit,dragKernel[i],engine);
					dragUnit[i].setProcessKernel(dragKernel[i]);
				}
			}

			if( rightDragKernel != null ){
				rightDragUnit = new FunctionCallUnit[rightDragKernel.length];
				for( int i=0;i < rightDragKernel.length;i++ ){
					rightDragUnit[i] = new FunctionCallUnit(mouseArgUnit,rightDragKernel[i],engine);
					rightDragUnit[i].setProcessKernel(rightDragKernel[i]);
				}
			}

			if( leftDragKernel != null ){
				leftDragUnit = new FunctionCallUnit[leftDragKernel.length];
				for( int i=0;i < leftDragKernel.length;i++ ){
					leftDragUnit[i] = new FunctionCallUnit(mouseArgUnit,leftDragKernel[i],engine);
					leftDragUnit[i].setProcessKernel(leftDragKernel[i]);
				}
			}

			if( wheelDragKernel != null ){
				wheelDragUnit = new FunctionCallUnit[wheelDragKernel.length];
				for( int i=0;i < wheelDragKernel.length;i++ ){
					wheelDragUnit[i] = new FunctionCallUnit(mouseArgUnit,wheelDragKernel[i],engine);
					wheelDragUnit[i].setProcessKernel(wheelDragKernel[i]);
				}
			}

			if( releaseKernel != null ){
				releaseUnit = new FunctionCallUnit[releaseKernel.length];
				for( int i=0;i < releaseKernel.length;i++ ){
					releaseUnit[i] = new FunctionCallUnit(mouseArgUnit,releaseKernel[i],engine);
					releaseUnit[i].setProcessKernel(releaseKernel[i]);
				}
			}

			if( rightReleaseKernel != null ){
				rightReleaseUnit = new FunctionCallUnit[rightReleaseKernel.length];
				for( int i=0;i < rightReleaseKernel.length;i++ ){
					rightReleaseUnit[i] = new FunctionCallUnit(mouseArgUnit,rightReleaseKernel[i],engine);
					rightReleaseUnit[i].setProcessKernel(rightReleaseKernel[i]);
				}
			}

			if( leftReleaseKernel != null ){
				leftReleaseUnit = new FunctionCallUnit[leftReleaseKernel.length];
				for( int i=0;i < leftReleaseKernel.length;i++ ){
					leftReleaseUnit[i] = new FunctionCallUnit(mouseArgUnit,leftReleaseKernel[i],engine);
					leftReleaseUnit[i].setProcessKernel(leftReleaseKernel[i]);
				}
			}

			if( wheelReleaseKernel != null ){
				wheelReleaseUnit = new FunctionCallUnit[wheelReleaseKernel.length];
				for( int i=0;i < wheelReleaseKernel.length;i++ ){
					wheelReleaseUnit[i] = new FunctionCallUnit(mouseArgUnit,wheelReleaseKernel[i],engine);
					wheelReleaseUnit[i].setProcessKernel(wheelReleaseKernel[i]);
				}
			}

			// Wheel-move units take the two-slot array: id and rotation, with no coordinates.
			if( wheelMoveKernel != null ){
				wheelMoveUnit = new FunctionCallUnit[wheelMoveKernel.length];
				for( int i=0;i < wheelMoveKernel.length;i++ ){
					wheelMoveUnit[i] = new FunctionCallUnit(mouseWheelArgUnit,wheelMoveKernel[i],engine);
					wheelMoveUnit[i].setProcessKernel(wheelMoveKernel[i]);
				}
			}

			// Set last so a partly finished setup is never marked as done.
			mouseEventInited = true;
		}
	}

	/**
	 * Arguments are written only when handlers exist. For example, id 7 at (12,30) gives the
	 * handlers 7, 12 and 30. The units then run in the order the engine returned their kernels.
	 */
	public void mouseMovedEventCall(int id,MouseEvent e){
		mouseEventInit();
		// Checking the kernel array is enough, because mouseEventInit builds a unit array whenever
		// the kernel array is non-null; the inner unit check repeats that guard.
		if( moveKernel != null ){
			//スクリプト側に渡すデータを設定する
			mouseArgUnit[0].setIntegerValue(id);
			mouseArgUnit[1].setIntegerValue(e.getX());
			mouseArgUnit[2].setIntegerValue(e.getY());
			if( moveUnit != null ){
				for( int i=0;i < moveKernel.length;i++ ){
					moveUnit[i].process();
				}
			}
		}
	}

	/**
	 * Same flow as mouseMovedEventCall, but it runs the onMouseOver handlers.
	 */
	public void mouseEnteredEventCall(int id,MouseEvent e){
		mouseEventInit();
		if( onKernel != null ){
			//スクリプト側に渡すデータを設定する
			mouseArgUnit[0].setIntegerValue(id);
			mouseArgUnit[1].setIntegerValue(e.getX());
			mouseArgUnit[2].setIntegerValue(e.getY());
			if( onUnit != null ){
				for( int i=0;i < onKernel.length;i++ ){
					onUnit[i].process();
				}
			}
		}
	}

	/**
	 * Same flow again, for the onMouseOut handlers.
	 */
	public void mouseExitedEventCall(int id,MouseEvent e){
		mouseEventInit();
		if( outKernel != null ){
			//スクリプト側に渡すデータを設定する
			mouseArgUnit[0].setIntegerValue(id);
			mouseArgUnit[1].setIntegerValue(e.getX());
			mouseArgUnit[2].setIntegerValue(e.getY());
			if( outUnit != null ){
				for( int i=0;i < outKernel.length;i++ ){
					outUnit[i].process();
				}
			}
		}
	}

	/**
	 * Generic onMouseDown handlers run first, then the button-specific families. The three button
	 * checks are independent ifs rather than else-if, so every family whose button test matches
	 * the event runs, in the order right, left, middle. For a plain left press the sequence is
	 * pressUnit, then leftPressUnit.
	 */
	public void mousePressedEventCall(int id,MouseEvent e){
		mouseEventInit();
		//スクリプト側に渡すデータを設定する
		mouseArgUnit[0].setIntegerValue(id);
		mouseArgUnit[1].setIntegerValue(e.getX());
		mouseArgUnit[2].setIntegerValue(e.getY());
		if( pressUnit != null ){
			for( int i=0;i < pressKernel.length;i++ ){
				pressUnit[i].process();
			}
		}
		if( SwingUtilities.isRightMouseButton(e) ){
			if( rightPressUnit != null ){
				for( int i=0;i < rightPressKernel.length;i++ ){
					rightPressUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isLeftMouseButton(e) ){
			if( leftPressUnit != null ){
				for( int i=0;i < leftPressKernel.length;i++ ){
					leftPressUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isMiddleMouseButton(e) ){
			if( wheelPressUnit != null ){
				for( int i=0;i < wheelPressKernel.length;i++ ){
					wheelPressUnit[i].process();
				}
			}
		}
	}

	/**
	 * Mirrors mousePressedEventCall: onMouseUp handlers first, then the right, left and middle
	 * release families.
	 */
	public void mouseReleasedEventCall(int id,MouseEvent e){
		mouseEventInit();
		//スクリプト側に渡すデータを設定する
		mouseArgUnit[0].setIntegerValue(id);
		mouseArgUnit[1].setIntegerValue(e.getX());
		mouseArgUnit[2].setIntegerValue(e.getY());
		if( releaseUnit != null ){
			for( int i=0;i < releaseKernel.length;i++ ){
				releaseUnit[i].process();
			}
		}
		if( SwingUtilities.isRightMouseButton(e) ){
			if( rightReleaseUnit != null ){
				for( int i=0;i < rightReleaseKernel.length;i++ ){
					rightReleaseUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isLeftMouseButton(e) ){
			if( leftReleaseUnit != null ){
				for( int i=0;i < leftReleaseKernel.length;i++ ){
					leftReleaseUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isMiddleMouseButton(e) ){
			if( wheelReleaseUnit != null ){
				for( int i=0;i < wheelReleaseKernel.length;i++ ){
					wheelReleaseUnit[i].process();
				}
			}
		}
	}

	/**
	 * Uses the four-slot array. Slot 3 takes getClickCount, so a double-click arrives as 2 and a
	 * triple-click as 3.
	 */
	public void mouseClickedEventCall(int id,MouseEvent e){
		mouseEventInit();
		//スクリプト側に渡すデータを設定する
		mouseClickArgUnit[0].setIntegerValue(id);
		mouseClickArgUnit[1].setIntegerValue(e.getX());
		mouseClickArgUnit[2].setIntegerValue(e.getY());
		mouseClickArgUnit[3].setIntegerValue(e.getClickCount());
		if( clickUnit != null ){
			for( int i=0;i < clickKernel.length;i++ ){
				clickUnit[i].process();
			}
		}
		if( SwingUtilities.isRightMouseButton(e) ){
			if( rightClickUnit != null ){
				for( int i=0;i < rightClickKernel.length;i++ ){
					rightClickUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isLeftMouseButton(e) ){
			if( leftClickUnit != null ){
				for( int i=0;i < leftClickKernel.length;i++ ){
					leftClickUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isMiddleMouseButton(e) ){
			if( wheelClickUnit != null ){
				for( int i=0;i < wheelClickKernel.length;i++ ){
					wheelClickUnit[i].process();
				}
			}
		}
	}

	/**
	 * Runs eight families from one event, in a fixed order: generic Dragg, the button-specific
	 * Dragg families, generic Drag, then the button-specific Drag families. Handlers that depend
	 * on each other's side effects rely on this order. All eight read the same three shared
	 * argument values.
	 */
	public void mouseDraggedEventCall(int id,MouseEvent e){
		mouseEventInit();
		//スクリプト側に渡すデータを設定する
		mouseArgUnit[0].setIntegerValue(id);
		mouseArgUnit[1].setIntegerValue(e.getX());
		mouseArgUnit[2].setIntegerValue(e.getY());
		if( draggUnit != null ){
			for( int i=0;i < draggKernel.length;i++ ){
				draggUnit[i].process();
			}
		}
		if( SwingUtilities.isRightMouseButton(e) ){
			if( rightDraggUnit != null ){
				for( int i=0;i < rightDraggKernel.length;i++ ){
					rightDraggUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isLeftMouseButton(e) ){
			if( leftDraggUnit != null ){
				for( int i=0;i < leftDraggKernel.length;i++ ){
					leftDraggUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isMiddleMouseButton(e) ){
			if( wheelDraggUnit != null ){
				for( int i=0;i < wheelDraggKernel.length;i++ ){
					wheelDraggUnit[i].process();
				}
			}
		}
		// The second set reuses the arguments already written above, so Drag handlers see the same
		// id and coordinates as the Dragg handlers, unless a Dragg handler changed them.
		if( dragUnit != null ){
			for( int i=0;i < dragKernel.length;i++ ){
				dragUnit[i].process();
			}
		}
		if( SwingUtilities.isRightMouseButton(e) ){
			if( rightDragUnit != null ){
				for( int i=0;i < rightDragKernel.length;i++ ){
					rightDragUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isLeftMouseButton(e) ){
			if( leftDragUnit != null ){
				for( int i=0;i < leftDragKernel.length;i++ ){
					leftDragUnit[i].process();
				}
			}
		}
		if( SwingUtilities.isMiddleMouseButton(e) ){
			if( wheelDragUnit != null ){
				for( int i=0;i < wheelDragKernel.length;i++ ){
					wheelDragUnit[i].process();
				}
			}
		}
	}

	/**
	 * Slot 1 takes getWheelRotation in notches: negative when the wheel turns away from the user
	 * and positive toward the user. For example, one notch toward the user passes 1.
	 */
	public void mouseWheelMovedEventCall(int id,MouseWheelEvent e){
		mouseEventInit();
		//スクリプト側に渡すデータを設定する
		mouseWheelArgUnit[0].setIntegerValue(id);
		mouseWheelArgUnit[1].setIntegerValue(e.getWheelRotation());
		if( wheelMoveUnit != null ){
			for( int i=0;i < wheelMoveKernel.length;i++ ){
				wheelMoveUnit[i].process();
			}
		}
	}

	/**
	 * キーリスナ
	 */
	boolean keyEventInited = false;

	/**
	 * Key handler kernels per event name, filled by keyEventInit and null when the engine returns
	 * none.
	 */
	public FunctionCallKernel[] keyPressKernel;
	public FunctionCallKernel[] keyTypeKernel;
	public FunctionCallKernel[] keyReleaseKernel;

	public FunctionCallUnit[] keyPressUnit;
	public FunctionCallUnit[] keyTypeUnit;
	public FunctionCallUnit[] keyReleaseUnit;

	/**
	 * Shared by all key units: slot 0 is the integer id and slot 1 is the string label from
	 * getKeyLabel.
	 */
	public ProcessUnit[] keyArgUnit;

	/**
	 * Builds the key argument units and one FunctionCallUnit per kernel, using the same pattern as
	 * the mouse setup, for the onKeyType, onKeyDown and onKeyUp handlers.
	 */
	public void keyEventInit(){
		if( keyEventInited == false ){
			keyArgUnit = new ProcessUnit[2];
			keyArgUnit[0] = new IntegerUnit(0L,engine);
			keyArgUnit[1] = new StringUnit("",engine);

			keyTypeKernel = engine.getAllFunctionCallKernel("onKeyType");
			keyPressKernel = engine.getAllFunctionCallKernel("onKeyDown");
			keyReleaseKernel = engine.getAllFunctionCallKernel("onKeyUp");

			if( keyTypeKernel != null ){
				keyTypeUnit = new FunctionCallUnit[keyTypeKernel.length];
				for( int i=0;i < keyTypeKernel.length;i++ ){
					keyTypeUnit[i] = new FunctionCallUnit(keyArgUnit,keyTypeKernel[i],engine);
					keyTypeUnit[i].setProcessKernel(keyTypeKernel[i]);
				}
			}

			if( keyPressKernel != null ){
				keyPressUnit = new FunctionCallUnit[keyPressKernel.length];
				for( int i=0;i < keyPressKernel.length;i++ ){
					keyPressUnit[i] = new FunctionCallUnit(keyArgUnit,keyPressKernel[i],engine);
					keyPressUnit[i].setProcessKernel(keyPressKernel[i]);
				}
			}

			if( keyReleaseKernel != null ){
				keyReleaseUnit = new FunctionCallUnit[keyReleaseKernel.length];
				for( int i=0;i < keyReleaseKernel.length;i++ ){
					keyReleaseUnit[i] = new FunctionCallUnit(keyArgUnit,keyReleaseKernel[i],engine);
					keyReleaseUnit[i].setProcessKernel(keyReleaseKernel[i]);
				}
			}

			keyEventInited = false;
		}
	}

	/**
	 * Arguments are set and units run only when onKeyDown kernels exist. The loop does not check
	 * keyPressUnit for null, because keyEventInit builds it whenever the kernel array is non-null.
	 */
	public void keyPressedEventCall(int id,KeyEvent e){
		keyEventInit();
		if( keyPressKernel != null ){
			//スクリプト側に渡すデータを設定する
			keyArgUnit[0].setIntegerValue(id);
			// The label comes from the key code, so what handlers receive depends on the table in
			// getKeyLabel.
			keyArgUnit[1].setStringValue(getKeyLabel(e));
			for( int i=0;i < keyPressKernel.length;i++ ){
				keyPressUnit[i].process();
			}
		}
	}

	/**
	 * Same flow as keyPressedEventCall, for the onKeyUp handlers.
	 */
	public void keyReleasedEventCall(int id,KeyEvent e){
		keyEventInit();
		if( keyReleaseKernel != null ){
			//スクリプト側に渡すデータを設定する
			keyArgUnit[0].setIntegerValue(id);
			keyArgUnit[1].setStringValue(getKeyLabel(e));
			for( int i=0;i < keyReleaseKernel.length;i++ ){
				keyReleaseUnit[i].process();
			}
		}
	}

	/**
	 * Java reports VK_UNDEFINED as the key code of KEY_TYPED events, and that code matches no
	 * entry in getKeyLabel, so typed events pass the empty-string label.
	 */
	public void keyTypedEventCall(int id,KeyEvent e){
		keyEventInit();
		if( keyTypeKernel != null ){
			//スクリプト側に渡すデータを設定する
			keyArgUnit[0].setIntegerValue(id);
			keyArgUnit[1].setStringValue(getKeyLabel(e));
			for( int i=0;i < keyTypeKernel.length;i++ ){
				keyTypeUnit[i].process();
			}
		}
	}

	/**
	 * Maps a key code to a label through a chain of checks where the first match wins. Because it
	 * reads the key code and not the typed character, letters come out upper case whether or not
	 * Shift is held: Shift+a and a both give "A". Keys not in the table, such as Escape, get an
	 * empty string.
	 */
	public String getKeyLabel(KeyEvent e){
		// The VK_ constants are static, so reading them through the instance e gives the same
		// values as KeyEvent.VK_*.
		int vk = e.getKeyCode();//何のキー？
		if( vk == e.VK_SPACE ){
			return "SPACE";
		}
		if( vk == e.VK_ENTER ){
			return "ENTER";
		}
		if( vk == e.VK_SHIFT ){
			return "SHIFT";
		}
		if( vk == e.VK_ALT ){
			return "ALT";
		}
		if( vk == e.VK_AT ){
			return "@";
		}
		if( vk == e.VK_TAB ){
			return "TAB";
		}
		if( vk == e.VK_CONTROL ){
			return "CONTROL";
		}
		if( vk == e.VK_A ){
			return "A";
		}
		if( vk == e.VK_B ){
			return "B";
		}
		if( vk == e.VK_C ){
			return "C";
		}
		if( vk == e.VK_D ){
			return "D";
		}
		if( vk == e.VK_E ){
			return "E";
		}
		if( vk == e.VK_F ){
			return "F";
		}
		if( vk == e.VK_G ){
			return "G";
		}
		if( vk == e.VK_H ){
			return "H";
		}
		if( vk == e.VK_I ){
			return "I";
		}
		if( vk == e.VK_J ){
			return "J";
		}
		if( vk == e.VK_K ){
			return "K";
		}
		if( vk == e.VK_L ){
			return "L";
		}
		if( vk == e.VK_M ){
			return "M";
		}
		if( vk == e.VK_N ){
			return "N";
		}
		if( vk == e.VK_O ){
			return "O";
		}
		if( vk == e.VK_P ){
			return "P";
		}
		if( vk == e.VK_Q ){
			return "Q";
		}
		if( vk == e.VK_R ){
			return "R";
		}
		if( vk == e.VK_S ){
			return "S";
		}
		if( vk == e.VK_T ){
			return "T";
		}
		if( vk == e.VK_U ){
			return "U";
		}
		if( vk == e.VK_V ){
			return "V";
		}
		if( vk == e.VK_W ){
			return "W";
		}
		if( vk == e.VK_X ){
			return "X";
		}
		if( vk == e.VK_Y ){
			return "Y";
		}
		if( vk == e.VK_Z ){
			return "Z";
		}
		// The top-row digit and its numeric-keypad twin share one label, so VK_NUMPAD5 and VK_5
		// both give "5" and handlers cannot tell them apart.
		if( vk == e.VK_1 || vk == e.VK_NUMPAD1 ){
			return "1";
		}
		if( vk == e.VK_2 || vk == e.VK_NUMPAD2 ){
			return "2";
		}
		if( vk == e.VK_3 || vk == e.VK_NUMPAD3 ){
			return "3";
		}
		if( vk == e.VK_4 || vk == e.VK_NUMPAD4 ){
			return "4";
		}
		if( vk == e.VK_5 || vk == e.VK_NUMPAD5 ){
			return "5";
		}
		if( vk == e.VK_6 || vk == e.VK_NUMPAD6 ){
			return "6";
		}
		if( vk == e.VK_7 || vk == e.VK_NUMPAD7 ){
			return "7";
		}
		if( vk == e.VK_8 || vk == e.VK_NUMPAD8 ){
			return "8";
		}
		if( vk == e.VK_9 || vk == e.VK_NUMPAD9 ){
			return "9";
		}
		if( vk == e.VK_0 || vk == e.VK_NUMPAD0 ){
			return "0";
		}
		// Cursor and editing keys return their key names in upper case, with the underscore kept,
		// as in PAGE_UP.
		if( vk == e.VK_UP ){
			return "UP";
		}
		if( vk == e.VK_DOWN ){
			return "DOWN";
		}
		if( vk == e.VK_RIGHT ){
			return "RIGHT";
		}
		if( vk == e.VK_LEFT ){
			return "LEFT";
		}
		if( vk == e.VK_INSERT ){
			return "INSERT";
		}
		if( vk == e.VK_HOME ){
			return "HOME";
		}
		if( vk == e.VK_DELETE ){
			return "DELETE";
		}
		if( vk == e.VK_END ){
			return "END";
		}
		if( vk == e.VK_PAGE_UP ){
			return "PAGE_UP";
		}
		if( vk == e.VK_PAGE_DOWN ){
			return "PAGE_DOWN";
		}
		if( vk == e.VK_CAPS_LOCK ){
			return "CAPS_LOCK";
		}
		if( vk == e.VK_BACK_SPACE ){
			return "BACK_SPACE";
		}
		// Punctuation keys return the symbol itself rather than a name; the backslash is escaped
		// in the source, so the label is a single backslash character.
		if( vk == e.VK_BACK_SLASH ){
			return "\\";
		}
		if( vk == e.VK_SLASH ){
			return "/";
		}
		if( vk == e.VK_MINUS ){
			return "-";
		}
		if( vk == e.VK_PLUS ){
			return "+";
		}
		if( vk == e.VK_NUMBER_SIGN ){
			return "#";
		}
		if( vk == e.VK_SEMICOLON ){
			return ";";
		}
		if( vk == e.VK_COLON ){
			return ":";
		}
		if( vk == e.VK_COMMA ){
			return ",";
		}
		if( vk == e.VK_PERIOD ){
			return ".";
		}
		if( vk == e.VK_UNDERSCORE ){
			return "_";
		}
		if( vk == e.VK_EXCLAMATION_MARK ){
			return "!";
		}
		if( vk == e.VK_EQUALS ){
			return "=";
		}
		if( vk == e.VK_DOLLAR ){
			return "$";
		}
		if( vk == e.VK_CIRCUMFLEX ){
			return "^";
		}
		if( vk == e.VK_OPEN_BRACKET ){
			return "[";
		}
		if( vk == e.VK_CLOSE_BRACKET ){
			return "]";
		}
		if( vk == e.VK_RIGHT_PARENTHESIS ){
			return ")";
		}
		if( vk == e.VK_LEFT_PARENTHESIS ){
			return "(";
		}
		// Function keys F1 through F20 map one-to-one to their names; higher function keys fall
		// through to the empty-string default.
		if( vk == e.VK_F1 ){
			return "F1";
		}
		if( vk == e.VK_F2 ){
			return "F2";
		}
		if( vk == e.VK_F3 ){
			return "F3";
		}
		if( vk == e.VK_F4 ){
			return "F4";
		}
		if( vk == e.VK_F5 ){
			return "F5";
		}
		if( vk == e.VK_F6 ){
			return "F6";
		}
		if( vk == e.VK_F7 ){
			return "F7";
		}
		if( vk == e.VK_F8 ){
			return "F8";
		}
		if( vk == e.VK_F9 ){
			return "F9";
		}
		if( vk == e.VK_F10 ){
			return "F10";
		}
		if( vk == e.VK_F11 ){
			return "F11";
		}
		if( vk == e.VK_F12 ){
			return "F12";
		}
		if( vk == e.VK_F13 ){
			return "F13";
		}
		if( vk == e.VK_F14 ){
			return "F14";
		}
		if( vk == e.VK_F15 ){
			return "F15";
		}
		if( vk == e.VK_F16 ){
			return "F16";
		}
		if( vk == e.VK_F17 ){
			return "F17";
		}
		if( vk == e.VK_F18 ){
			return "F18";
		}
		if( vk == e.VK_F19 ){
			return "F19";
		}
		if( vk == e.VK_F20 ){
			return "F20";
		}
		// The fallback for any unlisted key code. Callers and scripts have to treat an empty label
		// as "unrecognised key".
		return "";
	}
}
