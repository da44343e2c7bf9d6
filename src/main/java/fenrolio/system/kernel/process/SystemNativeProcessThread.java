/*
 * Reads one stream of a native process on its own thread, which starts in the constructor. Each
 * line goes to the owner's standardOutput or standardError according to channel and is appended to
 * buff, and only the standard output reader reports the end through threadTerminated.
 */
package fenrolio.system.kernel.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *
 * Reads one stream of a native process line by line, passes each line
 * to the owning process and collects the text.
 */
public class SystemNativeProcessThread extends Thread{
	public java.io.InputStream stream;

	public StringBuffer buff;
	public static int STANDARD_OUTPUT = 1;
	public static int STANDARD_ERROR = 2;
	int channel = 0;

	public BufferedReader buffReader;
	public SystemNativeProcess nativeProcess;

	public SystemNativeProcessThread(SystemNativeProcess process,java.io.InputStream st,int ch){
		channel=ch;
		nativeProcess = process;
		stream=st;
		buffReader = new BufferedReader(new InputStreamReader(stream));
		// StringBuffer is synchronized, so the owner can read the collected text while this thread
		// is still appending.
		buff = new StringBuffer(4096);
		start();
	}

	public void dispose(){
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		stream = null;
		buff = null;
	}

	/**
	 * Returns null once dispose has cleared buff.
	 */
	public String toString(){
		try{
			return buff.toString();
		}
		catch(Exception e){
			return null;
		}
	}
String lfc = System.getProperty("line.separator");
	public void run(){
		boolean fl = true;
		String line = "";
		try {
			while((line=buffReader.readLine())!=null){
				if(channel==1){
					nativeProcess.standardOutput(line);
				}
				if(channel==2){
					nativeProcess.standardError(line);
				}

				if(fl){
					buff.append(line);
					fl=false;
				}
				else{
					// The separator goes before every line but the first, so the text has no
					// trailing separator: lines "a" and "b" give "a" + separator + "b".
					buff.append(lfc+line);
				}
			}

			if(channel==1){
				nativeProcess.threadTerminated();
			}

		} catch (IOException e) {
			e.printStackTrace();
			try {
				stream.close();
				buffReader=null;
			} catch (IOException e1) {
			}
		}
	}
}
