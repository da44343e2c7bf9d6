/*
 * Extends the AWT text area so that each println call appends one formatted line: the current time
 * when time output is on, then the status word, then the message, ended with the platform line
 * separator. The seven println overloads differ only in argument type, which string concatenation
 * turns into text.
 */
package fenrolio.component;

import java.awt.Color;
import java.awt.TextArea;
import java.util.Date;

/*
ステータス出力用テキストエリアです。
日時情報とステータス状況を左側に表示し、メッセージを文字出力します。
各行は 日時 / ステータス > メッセージ の形で出力されます。
日時の出力は setTimeOutput で、ステータスの語句は setStatus で変更できます。
*/

public class StatusOutputTextArea extends TextArea{
  
  private TextArea screen;
  private java.util.Date date;
  private String status = "MESSAGE";
  /**
   * Taken from the line.separator system property, so each appended line ends the way the host
   * platform expects.
   */
  private String LFCode = System.getProperty("line.separator");
  private boolean timeOutput = true;

  public StatusOutputTextArea(){
    super();
    this.setBackground(Color.black);
    this.setForeground(Color.white);
  }
  
  /**
   * With time output off and the status set to ERROR, println("done") appends ERROR > done
   * followed by the separator; with it on, the current date text and " / " come first.
   */
  public void println(String str){
    date = new Date();
    if(timeOutput){
      this.append(date.toString() + " / " + status +" > " + str + LFCode);
    }else{
      this.append(status +" > " + str + LFCode);
    }
  }
  public void println(double db){
    date = new Date();
    if(timeOutput){
      this.append(date.toString() + " / " + status +" > " + db + LFCode);
    }else{
      this.append(status +" > " + db + LFCode);
    }
  }
  public void println(int i){
    date = new Date();
    if(timeOutput){
      this.append(date.toString() + " / " + status +" > " + i + LFCode);
    }else{
      this.append(status +" > " + i + LFCode);
    }
  }
  public void println(float fl){
    date = new Date();
    if(timeOutput){
      this.append(date.toString() + " / " + status +" > " + fl + LFCode);
    }else{
      this.append(status +" > " + fl + LFCode);
    }
  }
  public void println(byte bt){
    date = new Date();
    if(timeOutput){
      this.append(date.toString() + " / " + status +" > " + bt + LFCode);
    }else{
      this.append(status +" > " + bt + LFCode);
    }
  }
  public void println(short shrt){
    date = new Date();
    if(timeOutput){
      this.append(date.toString() + " / " + status +" > " + shrt + LFCode);
    }else{
      this.append(status +" > " + shrt + LFCode);
    }
  }
  public void println(long lng){
    date = new Date();
    if(timeOutput){
      this.append(date.toString() + " / " + status +" > " + lng + LFCode);
    }else{
      this.append(status +" > " + lng + LFCode);
    }
  }
  public void setTimeOutput(boolean bln){
    timeOutput = bln;
  }
  public void setStatus(String str){
    status = str;
  }
}
