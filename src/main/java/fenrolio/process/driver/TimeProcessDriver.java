/*
 * Answers time queries for the process engine. isProcessable accepts the TIME ids, and process
 * takes a fresh Calendar reading on each call and returns one field of it as a one-element string
 * array. The month is shifted from Calendar's zero-based value to 1..12, and the date id is turned
 * into weekday-prefixed text by toPrintTime. Ids that are accepted but matched by no branch, such
 * as START and END, fall through to the default {"false"}.
 */
package fenrolio.process.driver;

import java.util.Calendar;
import java.util.TimeZone;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;

//時間Driver
public class TimeProcessDriver implements GeneralProcessConnectionInterface{
  /**
   * Holds the moment captured by the last process() call, so the fields of one getCurrent id come
   * from one instant.
   */
  Calendar cal;
  public ProcessEngine engine;

  /**
   * Drops the held Calendar; format() or the next process() call sets it again.
   */
  public void disposeResource(){
    cal = null;
  }

  //初期化処理
  public void init(){
  }

  public void dispose(){
    disposeResource();
  }

  /**
   * Takes a new current-time Calendar without answering any query; process() replaces it on its
   * next call anyway.
   */
  public void format(){
    cal=Calendar.getInstance();
  }

  public boolean isProcessable(String id){
    if(id.equals("SYSTEM_PROCESS_DRIVER_TIME_START")
    ||id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentYear")
    ||id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentMonth")
    ||id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentDay")
    ||id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentHour")
    ||id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentMinute")
    ||id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentSecond")
    ||id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentDate")
    ||id.equals("SYSTEM_PROCESS_DRIVER_TIME_END")){
      return true;
    }else{
      return false;
    }
  }

  public String[] process(String id,String[] arg){
    // Kept as the answer whenever no branch matches; each matching branch replaces it with a new
    // one-element array.
    String[] res={"false"};
    String st;
    // All branches read this one Calendar, so the six fields used by the date id come from one
    // instant in the default time zone.
    cal=Calendar.getInstance();

    if(id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentYear")){
      st=""+cal.get(Calendar.YEAR);
      res=new String[]{st};
    }

    if(id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentMonth")){
      // Calendar.MONTH is zero-based, so a reading of 0 is returned as "1".
      st=""+(cal.get(Calendar.MONTH)+1);
      res=new String[]{st};
    }

    if(id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentDay")){
      st=""+cal.get(Calendar.DAY_OF_MONTH);
      res=new String[]{st};
    }

    if(id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentHour")){
      st=""+cal.get(Calendar.HOUR_OF_DAY);
      res=new String[]{st};
    }

    if(id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentMinute")){
      st=""+cal.get(Calendar.MINUTE);
      res=new String[]{st};
    }

    if(id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentSecond")){
      st=""+cal.get(Calendar.SECOND);
      res=new String[]{st};
    }

    if(id.equals("SYSTEM_PROCESS_DRIVER_TIME_getCurrentDate")){
      st=toPrintTime(cal.get(Calendar.YEAR),
                     cal.get(Calendar.MONTH)+1,
                     cal.get(Calendar.DAY_OF_MONTH),
                     cal.get(Calendar.HOUR_OF_DAY),
                     cal.get(Calendar.MINUTE),
                     cal.get(Calendar.SECOND)
        );
      res=new String[]{st};
    }


    return res;
  }


  //日時を「曜日, 日 月 年 時:分:秒」の文字列にする
  public String toPrintTime(int y,int m,int d,int h,int min,int s){
    // Only year, month and day are set below; the other fields stay at the current time in this
    // zone, and the calendar is only read for its weekday.
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("JST"));//一応JST（日本標準時）で
    // The twelve checks map m 1..12 to the Calendar month constants; for any other m no set is
    // made and no month name is appended later.
    if(m==1)cal.set(y,Calendar.JANUARY,d);
    if(m==2)cal.set(y,Calendar.FEBRUARY,d);
    if(m==3)cal.set(y,Calendar.MARCH,d);
    if(m==4)cal.set(y,Calendar.APRIL,d);
    if(m==5)cal.set(y,Calendar.MAY,d);
    if(m==6)cal.set(y,Calendar.JUNE,d);
    if(m==7)cal.set(y,Calendar.JULY,d);
    if(m==8)cal.set(y,Calendar.AUGUST,d);
    if(m==9)cal.set(y,Calendar.SEPTEMBER,d);
    if(m==10)cal.set(y,Calendar.OCTOBER,d);
    if(m==11)cal.set(y,Calendar.NOVEMBER,d);
    if(m==12)cal.set(y,Calendar.DECEMBER,d);

    String st="";
    if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY   )st=st+"Sun, ";
    if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY   )st=st+"Mon, ";
    if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY  )st=st+"Tue, ";
    if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)st=st+"Wed, ";
    if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY )st=st+"Thu, ";
    if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY   )st=st+"Fri, ";
    if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY )st=st+"Sat, ";
    // The day is appended without padding, e.g. d=5 gives "5 ".
    st=st+d+" ";

    if(m==1)st=st+"Jan ";
    if(m==2)st=st+"Feb ";
    if(m==3)st=st+"Mar ";
    if(m==4)st=st+"Apr ";
    if(m==5)st=st+"May ";
    if(m==6)st=st+"Jun ";
    if(m==7)st=st+"Jul ";
    if(m==8)st=st+"Aug ";
    if(m==9)st=st+"Sep ";
    if(m==10)st=st+"Oct ";
    if(m==11)st=st+"Nov ";
    if(m==12)st=st+"Dec ";
    st=st+y+" ";

    // Time parts are not zero-padded: h=9, min=7, s=3 gives "9:7:3".
    st=st+h+":"+min+":"+s;
    return st;
  }
}
