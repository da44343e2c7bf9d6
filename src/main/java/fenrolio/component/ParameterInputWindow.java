/*
 * Shows a Swing frame that hosts a ParameterInputTextArea and forwards loading, printing and typed
 * value lookups to it, so callers can treat the window itself as the parameter source. Each
 * constructor picks which text area to build, and then init shows the frame, colours the area
 * white on black, adds it to the content pane and sizes both. The read methods pass a parameter
 * name straight through and return whatever the text area returns.
 */
package fenrolio.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.URL;

import javax.swing.JFrame;

/*
パラメータ入力用のウィンドウです。
内部に文字入力エリアを持ち、読み込みや値の取得はそのエリアに委ねます。
*/
public class ParameterInputWindow extends JFrame implements ComponentListener{
  
  private int defaultWidth = 600;
  private int defaultHeight = 200;
  private Dimension frameDim = new Dimension();
  
  /**
   * The field initializer builds a default text area, and constructors that take a source replace
   * it before init runs, so init always configures the area that is kept.
   */
  private fenrolio.component.ParameterInputTextArea screen = 
      new fenrolio.component.ParameterInputTextArea();

  public ParameterInputWindow(){
    init();
  }
  public ParameterInputWindow(String str){
    screen = new fenrolio.component.ParameterInputTextArea(str);
    init();
  }
  public ParameterInputWindow(String str, String charsetName){
    screen = new fenrolio.component.ParameterInputTextArea(str, charsetName);
    init();
  }
  public ParameterInputWindow(URL url){
    screen = new fenrolio.component.ParameterInputTextArea(url);
    init();
  }
  public ParameterInputWindow(URL url, String charsetName){
    screen = new fenrolio.component.ParameterInputTextArea(url, charsetName);
    init();
  }
  
  private void init(){
    setVisible(true);
    screen.setBackground(Color.black);
    screen.setForeground(Color.white);
    this.getContentPane().add(screen);
    screen.setVisible(true);
    setDimension(defaultWidth, defaultHeight);
  }
  
  public void println(String str){ screen.println(str); }
  
  public void decode(){ screen.decode(); }
  public void open(String str){ screen.open(str); }
  public void open(String str, String charsetName){
    screen.open(str, charsetName);
  }
  public void open(URL url){
    screen.open(url);
  }
  public void open(URL url, String charsetName){
    screen.open(url, charsetName);
  }
  public void decodeString(String str){ screen.decodeString(str); }
  
  public void componentHidden(ComponentEvent e){}
  public void componentMoved(ComponentEvent e){}
  public void componentShown(ComponentEvent e){}
  /**
   * Stretches the text area to the frame's current size; a null or illegal-argument failure during
   * resizing is swallowed, so a resize event never throws from here.
   */
  public void componentResized(ComponentEvent e){
    try{
      try{
        frameDim = this.getSize();
        int width = frameDim.width;
        int height = frameDim.height;
        screen.setBounds(0, 0, width, height);
      }catch(java.lang.NullPointerException npe){}
    }catch(java.lang.IllegalArgumentException iae){}
  }
  
  /**
   * Places the frame at the screen origin and gives the text area the same width and height, for
   * example 600 by 200 when called from init.
   */
  public void setDimension(int width, int height){
    this.setBounds(0, 0, width, height);
    screen.setBounds(0, 0, width, height);
  }
  public void setColor(Color color, Color color2){
    screen.setBackground(color);
    screen.setForeground(color2);
  }
  
  public long readLong(String str){ return screen.readLong(str); }
  public int readInteger(String str){ return screen.readInteger(str); }
  public short readShort(String str){ return screen.readShort(str); }
  public byte readByte(String str){ return screen.readByte(str); }
  public double readDouble(String str){ return screen.readDouble(str); }
  public float readFloat(String str){ return screen.readFloat(str); }
  public String readString(String str){ return screen.readString(str); }
}
