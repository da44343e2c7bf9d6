/*
 * Starts an external command through Runtime.exec when constructed and, once started as a thread,
 * collects its standard output and standard error line by line into two StringBuffers. ENABLED
 * guards waitFor, getOutput and run, so they do nothing when the process or its streams were not
 * obtained.
 */
package fenrolio.process.driver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class NativeProcessThread extends Thread{
	public Runtime runtime;
	public Process process;
	public InputStream inputStream;
	public OutputStream outputStream;
	public InputStream errorStream;
	public StringBuffer stdOutBuff;
	public StringBuffer stdErrorBuff;
	public boolean ENABLED=false;
	public NativeProcessThread(String[] cmdarray){
		runtime=Runtime.getRuntime();
		try{
			try{
				process=runtime.exec(cmdarray);
			}catch(Exception e){
				try{
					String dummy="";
					for(int a=0;a<cmdarray.length-1;a++){
						dummy+=cmdarray[a]+" ";
					}
					if(1<=cmdarray.length)dummy+=cmdarray[cmdarray.length-1];
				}catch(Exception x){
					x.printStackTrace();
				}
			}
			inputStream=process.getInputStream();
			errorStream=process.getErrorStream();
			outputStream=process.getOutputStream();
			// This is set only after all three streams have been obtained, so any exception before
			// this point leaves it false.
			ENABLED=true;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public void start(){
		super.start();
	}
	public void waitFor(){
		if(!ENABLED)return;
		try{
			process.waitFor();
		}catch(InterruptedException e){
		}
	}
	public String getOutput(){
		if(!ENABLED)return null;
		return stdOutBuff.toString();
	}
	public void run(){
		if(!ENABLED)return;
		BufferedReader in=new BufferedReader(new InputStreamReader(inputStream));
		final BufferedReader ex=new BufferedReader(new InputStreamReader(errorStream));
		stdOutBuff=new StringBuffer(4096);
		stdErrorBuff=new StringBuffer(4096);
		// Standard error is drained on a separate thread while this thread reads standard output,
		// so a child that fills one pipe is not left blocked while the other is read.
		new Thread(){
			public void run(){
				try{
					String line;
					while((line=ex.readLine())!=null){
						stdErrorBuff.append(line).append(System.getProperty("line.separator"));
					}
				}catch(IOException e){
				}
			}
		}.start();
		String msg="";
		String errMsg="";
		try{
			byte[] b=new byte[4096];
			while(true){
				msg=in.readLine();
				if(msg==null){
					break;
				}
				// Each line keeps its line separator, so the output comes back line by line.
				stdOutBuff.append(msg).append(System.getProperty("line.separator"));
			}
		}catch(IOException io){
			io.printStackTrace();
			// On a read failure all three streams are closed, each close guarded on its own.
			try{inputStream.close();}catch(IOException x){}
			try{errorStream.close();}catch(IOException x){}
			try{outputStream.close();}catch(IOException x){}
		}
	}//run();
}
