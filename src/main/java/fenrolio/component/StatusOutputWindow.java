/*
 * Opens a Swing frame holding an AWT text area and appends status lines to it in the same format
 * as the standalone status text area: an optional timestamp, the status word, then the message.
 * The constructor shows the frame, builds and colours the area, adds it to the content pane and
 * sizes both to 600 by 200. The println calls then write through the screen field, while setStatus
 * and setTimeOutput change the format of later lines only.
 */
package fenrolio.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextArea;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Date;

import javax.swing.JFrame;

/*
ステータス出力用フレームです。
日時情報とステータス状況を左側に表示し、メッセージを文字出力します。
各行は 日時 / ステータス > メッセージ の形で出力されます。
日時の出力は setTimeOutput で、ステータスの語句は setStatus で変更できます。
*/

public class StatusOutputWindow extends JFrame implements ComponentListener{
  
  private int defaultWidth = 600;
  private int defaultHeight = 200;
  private Dimension frameDim = new Dimension();
  
  /**
   * Created in the constructor, so the println, resize, size and colour methods all rely on the
   * constructor having finished.
   */
  private TextArea screen;
  private Date date;
  /**
   * Status word placed before each message; changing it affects only lines appended afterwards,
   * since earlier text is already in the area.
   */
  private String status = "MESSAGE";
  private String LFCode = System.getProperty("line.separator");
  private boolean timeOutput = true;

  public StatusOutputWindow(){
    super();
    setVisible(true);
    screen = new TextArea();
    screen.setBackground(Color.black);
    screen.setForeground(Color.white);
    this.getContentPane().add(screen);
    screen.setVisible(true);
    setDimension(defaultWidth, defaultHeight);
  }
  
  /**
   * A new Date is taken on every call, so each timestamp marks when that line was appended rather
   * than when the window was built.
   */
  public void println(String str){
    date = new Date();
    if(timeOutput){
      screen.append(date.toString() + " / " + status +" > " + str + LFCode);
    }else{
      screen.append(status +" > " + str + LFCode);
    }
  }
  public void println(double db){
    date = new Date();
    if(timeOutput){
      screen.append(date.toString() + " / " + status +" > " + db + LFCode);
    }else{
      screen.append(status +" > " + db + LFCode);
    }
  }
  /**
   * With status WARN and time output off, println(3) appends WARN > 3 and the line separator.
   */
  public void println(int i){
    date = new Date();
    if(timeOutput){
      screen.append(date.toString() + " / " + status +" > " + i + LFCode);
    }else{
      screen.append(status +" > " + i + LFCode);
    }
  }
  public void println(float fl){
    date = new Date();
    if(timeOutput){
      screen.append(date.toString() + " / " + status +" > " + fl + LFCode);
    }else{
      screen.append(status +" > " + fl + LFCode);
    }
  }
  public void println(byte bt){
    date = new Date();
    if(timeOutput){
      screen.append(date.toString() + " / " + status +" > " + bt + LFCode);
    }else{
      screen.append(status +" > " + bt + LFCode);
    }
  }
  public void println(short shrt){
    date = new Date();
    if(timeOutput){
      screen.append(date.toString() + " / " + status +" > " + shrt + LFCode);
    }else{
      screen.append(status +" > " + shrt + LFCode);
    }
  }
  public void println(long lng){
    date = new Date();
    if(timeOutput){
      screen.append(date.toString() + " / " + status +" > " + lng + LFCode);
    }else{
      screen.append(status +" > " + lng + LFCode);
    }
  }
  public void setTimeOutput(boolean bln){
    timeOutput = bln;
  }
  public void setStatus(String str){
    status = str;
  }
  
  public void componentHidden(ComponentEvent e){}
  public void componentMoved(ComponentEvent e){}
  public void componentShown(ComponentEvent e){}
  /**
   * Resizes the text area to fill the frame at its new size; null and illegal-argument exceptions
   * are swallowed so resizing never propagates an error.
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
  
  public void setDimension(int width, int height){
    this.setBounds(0, 0, width, height);
    screen.setBounds(0, 0, width, height);
  }
  public void setColor(Color color, Color color2){
    screen.setBackground(color);
    screen.setForeground(color2);
  }
}
