/*
 * Runs the engine's script functions on a dedicated Java thread. Once started, the thread calls
 * every kernel registered under "run" and then every kernel under "onThreadEnd", each receiving
 * this object's id as its single integer argument. The argument unit and call units are built
 * lazily on first use and cached in fields, so later runs reuse them. The thread field is both the
 * guard in start and the target of join. run clears it when both events finish, which lets start
 * launch a new thread.
 */
package fenrolio.process.thread;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class ThreadProcessEngine implements Runnable {

  /**
   * Null while no thread is running; start checks it, and run and disposeResource reset it.
   */
  Thread thread = null;
  int id = -1;
  
  ProcessEngine engine;

  public ThreadProcessEngine(int id, ProcessEngine engine) {
    this.engine = engine;
    this.id = id;
  }
  
  public void dispose() {
    disposeResource();
  }
  
  public void disposeResource() {
    // Only drops the reference; a thread that is already running keeps going.
    thread = null;
  }
  
  
  public void start() {
    if (thread == null) {
      thread = new Thread(this);
      thread.start();
    }
  }
  
  public void run() {
    try {
      runEventCall(id);
      terminateEventCall(id);
      // Reached only if neither event call throws; clearing the field lets a later start create a
      // fresh thread.
      thread = null;
    } catch (Exception e) {
      
    }
  }
  
  public void sleep(int millisecond) {
    try {
      // Thread.sleep is static, so this pauses whichever thread calls the method, even while the
      // field is null; an interrupt ends the wait early.
      thread.sleep(millisecond);
    } catch (java.lang.InterruptedException e) {
      
    }
  }
  
  public void sleep(int millisecond, int nanosecond) {
    try {
      thread.sleep(millisecond, nanosecond);
    } catch (java.lang.InterruptedException e) {
      
    }
  }
  
  public void join() {
    try {
      // Copied to a local because run may null the field from the worker thread between the check
      // and the join.
      Thread t = thread;
      if (t != null) t.join();
    } catch (java.lang.InterruptedException e) {
      
    }
  }
  
  public void join(int millis) {
    try {
      Thread t = thread;
      if (t != null) t.join(millis);
    } catch (java.lang.InterruptedException e) {
      
    }
  }
  
  public void join(int millis, int nano) {
    try {
      Thread t = thread;
      if (t != null) t.join(millis, nano);
    } catch (java.lang.InterruptedException e) {
      
    }
  }
  
  boolean runEventInited = false;
  ProcessUnit[] runArgUnit;
  FunctionCallKernel[] runKernel;
  FunctionCallUnit[] runUnit;
  
  void runEvent() {
    // Built once: all units share runArgUnit, so runEventCall only has to rewrite its one value.
    // If no "run" kernels exist, runUnit stays null but the flag is still set, so the lookup is
    // not retried.
    if (!runEventInited) {
      runArgUnit = new ProcessUnit[1];
      runArgUnit[0] = new IntegerUnit(id, engine);

      runKernel = engine.getAllFunctionCallKernel("run");
      if (runKernel != null) {
        runUnit = new FunctionCallUnit[runKernel.length];
        for (int i=0; i<runKernel.length; i++) {
          runUnit[i] = new FunctionCallUnit(runArgUnit, runKernel[i], engine);
          runUnit[i].setProcessKernel(runKernel[i]);
        }
      }
      runEventInited = true;
    }
  }
  
  public void runEventCall(int id) {
    runEvent();
    if (runKernel != null) {
      runArgUnit[0].setIntegerValue(id);
      for (int i=0; i<runKernel.length; i++) {
        runUnit[i].process();
      }
    }
  }                        
  
  boolean terminateEventInited = false;
  ProcessUnit[] terminateArgUnit;
  FunctionCallKernel[] terminateKernel;
  FunctionCallUnit[] terminateUnit;
  
  void terminateEvent() {
    if (!terminateEventInited) {
      terminateArgUnit = new ProcessUnit[1];
      terminateArgUnit[0] = new IntegerUnit(id, engine);
      
      terminateKernel = engine.getAllFunctionCallKernel("onThreadEnd");
      if (terminateKernel != null) {
        terminateUnit = new FunctionCallUnit[terminateKernel.length];
        for (int i=0; i<terminateKernel.length; i++) {
          terminateUnit[i] = new FunctionCallUnit(terminateArgUnit, terminateKernel[i], engine);
          terminateUnit[i].setProcessKernel(terminateKernel[i]);
        }
      }
      terminateEventInited = true;
    }
  }
  
  public void terminateEventCall(int id) {
    terminateEvent();
    if (terminateKernel != null) {
      terminateArgUnit[0].setIntegerValue(id);
      for (int i=0; i<terminateKernel.length; i++) {
        terminateUnit[i].process();
      }
    }
  }                        
  
}
