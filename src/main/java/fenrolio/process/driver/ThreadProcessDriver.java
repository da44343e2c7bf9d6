/*
 * Manages a table of ThreadProcessEngine instances addressed by slot numbers that callers pass as
 * text. process parses the slot from the first argument and routes to createThread, startThread,
 * joinThread, sleepThread or disposeThread, returning the slot, the new slot or the processor
 * count as a string. The table is created lazily by getAvailableEngineIndex, slots are reused once
 * disposeThread empties them, and format tears down every remaining engine. Calls must go create,
 * then start, then join or dispose on the same slot; a slot never filled makes these calls throw.
 */
package fenrolio.process.driver;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.thread.ThreadProcessEngine;

public class ThreadProcessDriver implements GeneralProcessConnectionInterface{
  public ProcessEngine engine;
  /**
   * Slot table; null until the first createThread, with null entries marking free slots.
   */
  public ThreadProcessEngine[] thengine;
  public boolean security=true;
  public String lfc=System.getProperty("line.separator");

  public ThreadProcessDriver(){}
  public void init(){}
  public void dispose()
  {
    disposeResource();
  }
  public void disposeResource(){}

  public void format()
  {
    // Disposes each engine, catching exceptions per slot so one failure does not stop the rest,
    // then drops the table so the next createThread starts with a fresh 32-slot array.
    if(thengine!=null)
    {
      int len=thengine.length;
      for(int a=0;a<len;a++)
      {
        if(thengine[a]!=null)
        {
          try{thengine[a].disposeResource();}catch(Exception e){}
          thengine[a]=null;
        }
      }
      thengine=null;
    }
  }

  public FunctionCallKernel[] kernel;
  public FunctionCallKernel[] getKernel()
  {
    // Returns null, so this driver offers no function kernels.
    return null;
  }
  public void createKernel()
  {
  }
  public boolean isProcessable(String processname)
  {
    if(processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_start")
      ||processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_createThread")
      ||processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_startThread")
      ||processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_disposeThread")
      ||processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_joinThread")
      ||processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_sleepThread")
      ||processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_getThreadCapacity")
      ||processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_end"))
    {
      return true;
    }

    return false;
  }
  public String[] process(String processname,String[] whole)
  {
    // The start and end names are accepted but have no branch, so they return {"false"}.
    String[] result={"false"};

    if(processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_sleepThread"))
    {
      int tengine=-1;
      int millis=0;
      int nano_sec=0;
      // A non-numeric slot leaves -1, which throws once it indexes the table.
      try{tengine=Integer.parseInt(whole[0]);}catch(NumberFormatException ne){}
      // Two arguments pass a millisecond limit and three add nanoseconds; with one argument
      // nothing is called and the slot is simply echoed.
      if(whole.length==2)
      {
        try{millis=Integer.parseInt(whole[1]);}catch(NumberFormatException ne){}
        sleepThread(tengine,millis);
      }
      if(whole.length==3)
      {
        try{millis=Integer.parseInt(whole[1]);}catch(NumberFormatException ne){}
        try{nano_sec=Integer.parseInt(whole[2]);}catch(NumberFormatException ne){}
        sleepThread(tengine,millis,nano_sec);
      }
      result=new String[]{new StringBuffer().append("").append(tengine).toString()};
    }
    if(processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_joinThread"))
    {
      int tengine=-1;
      int millis=0;
      int nano_sec=0;
      try{tengine=Integer.parseInt(whole[0]);}catch(NumberFormatException ne){}
      // One argument joins with no time limit; two or three pass a millisecond and an optional
      // nanosecond limit.
      if(whole.length==1)
      {
        joinThread(tengine);
      }
      if(whole.length==2)
      {
        try{millis=Integer.parseInt(whole[1]);}catch(NumberFormatException ne){}
        joinThread(tengine,millis);
      }
      if(whole.length==3)
      {
        try{millis=Integer.parseInt(whole[1]);}catch(NumberFormatException ne){}
        try{nano_sec=Integer.parseInt(whole[2]);}catch(NumberFormatException ne){}
        joinThread(tengine,millis,nano_sec);
      }
      result=new String[]{new StringBuffer().append("").append(tengine).toString()};
    }


    if(processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_createThread"))
    {
      // Returns the slot chosen by getAvailableEngineIndex, e.g. "0" for the first thread created.
      int ret=createThread();
      result=new String[]{new StringBuffer().append("").append(ret).toString()};
    }

    if(processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_startThread"))
    {
      int tengine=-1;
      try{tengine=Integer.parseInt(whole[0]);}catch(NumberFormatException ne){}
      startThread(tengine);
      result=new String[]{new StringBuffer().append("").append(tengine).toString()};
    }
    if(processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_disposeThread"))
    {
      int tengine=-1;
      try{tengine=Integer.parseInt(whole[0]);}catch(NumberFormatException ne){}
      disposeThread(tengine);
      result=new String[]{new StringBuffer().append("").append(tengine).toString()};
    }
    if(processname.equals("SYSTEM_PROCESS_DRIVER_THREAD_getThreadCapacity"))
    {
      // Reports the JVM's available processor count, independent of how many slots are in use.
      int ret=Runtime.getRuntime().availableProcessors();
      result=new String[]{new StringBuffer().append("").append(ret).toString()};
    }

    return result;
  }
  public int createThread()
  {
    int index=getAvailableEngineIndex();
    // Each engine receives its own slot index and this driver's engine field.
    thengine[index]=new ThreadProcessEngine(index,engine);
    return index;
  }
  public void startThread(int index)
  {
    thengine[index].start();
  }
  public void disposeThread(int index)
  {
    thengine[index].dispose();
    // Clearing the slot lets getAvailableEngineIndex hand it out again.
    thengine[index]=null;
  }
  public void joinThread(int index)
  {
    thengine[index].join();
  }
  public void joinThread(int index,int millis)
  {
    thengine[index].join(millis);
  }
  public void joinThread(int index,int millis,int nano_sec)
  {
    thengine[index].join(millis,nano_sec);
  }
  public void sleepThread(int index,int millis)
  {
    // Delegates to the engine's timed join, exactly as joinThread with the same limits does.
    thengine[index].join(millis);
  }
  public void sleepThread(int index,int millis,int nano_sec)
  {
    thengine[index].join(millis,nano_sec);
  }

  // Returns a free slot, growing the table by one when it is full.
  public int getAvailableEngineIndex()
  {
    // First use allocates 32 empty slots.
    if(thengine==null)
    {
      thengine=new ThreadProcessEngine[32];
    }
    int counter=0;
    int len=thengine.length;
    for(int a=0;a<len;a++)
    {
      // The lowest free slot wins, so freed slots are reused before the table grows.
      if(thengine[a]==null)return a;
    }
    ThreadProcessEngine[] temp=new ThreadProcessEngine[len];
    for(int a=0;a<len;a++)
    {
      temp[a]=thengine[a];
    }
    // A full table of 32 busy slots becomes a 33-slot array with the old entries copied back, and
    // 32 is returned.
    thengine=new ThreadProcessEngine[len+1];
    for(int a=0;a<len;a++)
    {
      thengine[a]=temp[a];
    }
    return len;
  }

}
