/*
 * Loads program code into the shared engine through a ProcessCodeImporter, from a URL, a source
 * string or an internal library. Each decode call clears error and creates a fresh importer. Any
 * exception sets error and prints its stack trace, and the importer is then disposed, so hasError
 * reports only the latest call.
 */
package fenrolio.process.decode;

import java.io.File;
import java.net.URL;

import fenrolio.process.ProcessEngine;

public class ProcessDecoder
{
  
  public ProcessEngine engine;
  
  public boolean error;
  
  //--
  
  public ProcessDecoder(ProcessEngine engine)
  {
    this.engine = engine;
  }
  
  public void disposeResource()
  {
    // After this, later decode calls pass a null engine to each new importer.
    engine = null;
  }
  
  //--
  
  public boolean hasError()
  {
    return error;
  }
  
  //--
  
  public void decode(URL url)
  {
    error = false;
    
    ProcessCodeImporter codeImporter;
    codeImporter = new ProcessCodeImporter(engine);
    
    try
    {
      codeImporter.load(url);
    }
    catch(Exception exception)
    {
      error = true;
      
      exception.printStackTrace();
    }
    
    codeImporter.disposeResource();
    codeImporter = null;
  }
  
  public void decode(String statement, File programFile)
  {
    decode(statement, programFile, "UNKNOWN_PROGRAM");
  }
  
  public void decode(String statement, File programFile, String programName)
  {
    error = false;
    
    ProcessCodeImporter codeImporter;
    codeImporter = new ProcessCodeImporter(engine);
    
    try
    {
      codeImporter.load(statement, programFile, programName);
    }
    catch(Exception exception)
    {
      error = true;
      
      exception.printStackTrace();
    }
    
    codeImporter.disposeResource();
    codeImporter = null;
    
    // This runs even when loading failed, so the main program directory is set in every case.
    engine.setMainProgramDirectory(programFile);
  }
  
  public void decodeInternalLibrary(String program, File programFile)
  {
    error = false;
    
    ProcessCodeImporter codeImporter;
    codeImporter = new ProcessCodeImporter(engine);
    
    try
    {
      codeImporter.loadInternalLibrary(program, programFile);
    }
    catch(Exception exception)
    {
      error = true;
      
      exception.printStackTrace();
    }
    
    codeImporter.disposeResource();
    codeImporter = null;
  }
  
}
