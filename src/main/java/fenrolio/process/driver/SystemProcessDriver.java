/*
 * Supplies a fixed table of thirteen function kernels, each built with the ProcessEngine passed to
 * the constructor, and answers a small set of process names. The constructor stores the engine
 * before createKernel runs, so every kernel receives it; disposeResource later drops both
 * references.
 */
package fenrolio.process.driver;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.system.function.Function_SYSTEM_PROCESS_ARRAY;
import fenrolio.process.system.function.Function_beep;
import fenrolio.process.system.function.Function_beepW;
import fenrolio.process.system.function.Function_confirm;
import fenrolio.process.system.function.Function_digitD;
import fenrolio.process.system.function.Function_digitI;
import fenrolio.process.system.function.Function_digitNA;
import fenrolio.process.system.function.Function_getdigit;
import fenrolio.process.system.function.Function_input;
import fenrolio.process.system.function.Function_override;
import fenrolio.process.system.function.Function_print;
import fenrolio.process.system.function.Function_reset;
import fenrolio.process.system.function.Function_sleep;

public class SystemProcessDriver implements GeneralProcessConnectionInterface{

  public ProcessEngine engine;

  public SystemProcessDriver(ProcessEngine eng)
  {
    engine=eng;
    createKernel();
  }
  public void init(){format();}
  public void disposeResource()
  {
    // After this, getKernel returns null.
    engine=null;
    kernel=null;
  }
  public void dispose()
  {
    disposeResource();
  }
  public void format(){}
  public FunctionCallKernel[] kernel;
  /**
   * Returns the table built in the constructor, shared rather than copied.
   */
  public FunctionCallKernel[] getKernel()
  {
    return kernel;
  }
  public void createKernel()
  {
    // size must equal the number of assignments below; adding a kernel without raising it
    // overflows the array.
    int size=13;
    int pointer=0;

    kernel = new FunctionCallKernel[size];
    kernel[pointer] = new Function_digitI(engine);
    pointer++;
    kernel[pointer] = new Function_digitD(engine);
    pointer++;
    kernel[pointer] = new Function_digitNA(engine);
    pointer++;
    kernel[pointer] = new Function_getdigit(engine);
    pointer++;
    kernel[pointer] = new Function_sleep(engine);
    pointer++;
    kernel[pointer] = new Function_beep(engine);
    pointer++;
    kernel[pointer] = new Function_beepW(engine);
    pointer++;
    kernel[pointer] = new Function_reset(engine);
    pointer++;
    kernel[pointer] = new Function_confirm(engine);
    pointer++;
    kernel[pointer] = new Function_SYSTEM_PROCESS_ARRAY(engine);
    pointer++;
    kernel[pointer] = new Function_override(engine);
    pointer++;
    kernel[pointer] = new Function_print(engine);
    pointer++;
    kernel[pointer] = new Function_input(engine);
    pointer++;

  }
  public boolean isProcessable(String processname)
  {
    // Only the TIME START and END marker names and SYSTEM_PROCESS_ARRAY are accepted.
    if(!processname.equals("SYSTEM_PROCESS_DRIVER_TIME_START")&&!processname.equals("SYSTEM_PROCESS_DRIVER_TIME_END")&&!processname.equals("SYSTEM_PROCESS_ARRAY"))return false;
    return true;
  }
  public String[] process(String processname,String[] argument)
  {
    String[] result={""};
    // Builds a new array holding the same argument strings, so replacing slots in the result
    // leaves the caller's array intact.
    if(processname.equals("SYSTEM_PROCESS_ARRAY"))
    {
      int len=argument.length;
      result=new String[len];
      for(int a=0;a<len;a++)
      {
        result[a]=argument[a];
      }
      return result;
    }

    // The TIME START and END names are accepted but have no branch, so they get a single empty
    // string.
    return result;
  }
}
