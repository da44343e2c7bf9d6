package fenrolio.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * This class reads parameters written in TSV File(File server Named <b>tsv</b>).
 *
 */
public class TSVNamedParameterReader {
	/**
	 * Cache which saves parameter already read already.
	 */
	private String cache[][];

	/**
	 * With no arguments constructor.
	 */
	public TSVNamedParameterReader() {
	}

	/**
	 * The constructor explains the URL argument.
	 * @param inputurl - URL
	 */
	public TSVNamedParameterReader(URL inputurl) {
		open(inputurl);
	}

	/**
	 * The constructor explains the URL and the encoding argument.
	 * @param inputurl - URL
	 * @param encode - encoding
	 */
	public TSVNamedParameterReader(URL inputurl, String encode) {
		open(inputurl, encode);
	}


	/**
	 * The constructor explains File instance.
	 * @param forder - Folder
	 */
	public TSVNamedParameterReader(File forder) {
		openFile(forder.getPath());
	}

	/**
	 * The constructor explains File instance and the encoding argument.
	 * @param forder - Folder
	 * @param encode - encoding
	 */
	public TSVNamedParameterReader(File forder, String encode) {
		openFile(forder.getPath(), encode);
	}

	/**
	 * The constructor explains the String instance as an argument.
	 * @param str - String
	 */
	public TSVNamedParameterReader(String str) {
		decodeString(str);
	}

	/**
	 * Get the data of the designated parameter name.
	 * @param key - parameter name
	 * @return - <b>String type</b>, parameter value
	 */
	private String search(String key) {
		int csl = cache.length;
		for (int i = 0; i < csl; i++) {
			if(cache[i][0]==null) continue;
			if(cache[i][0].equals(key)) return cache[i][1];
		}
		return null;
	}

	/**
	 * This method returns the value of long type.
	 * @param name - parameter name
	 * @return - long type
	 */
	public long readLong(String name) {
		try {
			return Long.parseLong(search(name));
		} catch (NumberFormatException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * This method returns the value of integer type.
	 * @param name - parameter name
	 * @return - int type
	 */
	public int readInteger(String name) {
		try {
			return Integer.parseInt(search(name));
		} catch (NumberFormatException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * This method returns the value of short type.
	 * @param name - parameter name
	 * @return - short type
	 */
	public short readShort(String name) {
		try {
			return Short.parseShort(search(name));
		} catch (NumberFormatException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * This method returns the value of byte type.
	 * @param name - parameter name
	 * @return - byte type
	 */
	public byte readByte(String name) {
		try {
			return Byte.parseByte(search(name));
		} catch (NumberFormatException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * This method returns the value of double type.
	 * @param name - parameter name
	 * @return - double type
	 */
	public double readDouble(String name) {
		try {
			return Double.parseDouble(search(name));
		} catch (NumberFormatException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * This method returns the value of float type.
	 * @param name - parameter name
	 * @return - float type
	 */
	public float readFloat(String name) {
		try {
			return Float.parseFloat(search(name));
		} catch (NumberFormatException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * This method returns the value of string type.
	 * @param name - parameter name
	 * @return - String type
	 */
	public String readString(String name) {
		try {
			return search(name);
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Decode String data and save data in cache.
	 * @param str - decode String data
	 */
	public void decodeString(String str) {
		String lfcode = getBestLineFeedCode(str);
		String dstrary[] = str.split(lfcode, -1);
		int dstrary_l = dstrary.length -0;
		cache = new String[dstrary_l][2];
		for (int i = 0; i < dstrary_l;++i){
			StringTokenizer st = new StringTokenizer(dstrary[i]);
			if(st.hasMoreTokens()) cache[i][0] = st.nextToken();
			if(st.hasMoreTokens()) cache[i][1] = st.nextToken();
		}
	}

	/**
	 * Open File data by <b>String data</b> format.
	 * @param str - String data
	 */
	public void open(String str) {
		decodeString(str);
	}

	/**
	 * Open File data by <b>File Data</b> format.
	 * @param forder - File Data
	 * @param encode - encoding(If you passed "", internal encoding will use)
	 */
	public void open(File forder, String encode) {
		openFile(forder.getPath(), encode);
	}

	/**
	 * Open File data by <b>File Data</b> format(use internal encoding).
	 * @param forder - File Data
	 */
	public void open(File forder) {
		openFile(forder.getPath());
	}

	/**
	 * Open File data by <b>path</b> format(use internal encoding).
	 * @param path - filepath
	 */
	public void openFile(String path) {
		String wgstr = "";
		String linefeed = System.getProperty("");
		int allline = 1;
		try {
			try{
				FileReader filereader = new FileReader(path);
				BufferedReader br = new BufferedReader(filereader);
				allline = 0;
				while (br.readLine() != null) {
					allline++;
				}
				filereader.close();
				filereader = null;
				br.close();
				br = null;
			}catch(FileNotFoundException e) {
				//ファイルが見つからない
				showErrorMessage(3,path);
			}
		}
		catch (IOException io) {
			//入出力エラー
		}
		try{
			try{
				FileReader filereader = new FileReader(path);
				BufferedReader br = new BufferedReader(filereader);

				StringBuffer sb = new StringBuffer(allline*100);
				for (int i = 0; i < allline; i++) {
					sb.append(br.readLine());
					sb.append(linefeed);
				}
				wgstr += new String(sb);
				filereader.close();
				filereader=null;
				br.close();
				br=null;

			}catch(FileNotFoundException e) {
				//ファイルが見つからない
				showErrorMessage(3,path);
			}
		}
		catch (IOException io) {
			//入出力エラー
		}
		decodeString(wgstr);
	}

	/**
	 * Open File data by <b>path and encoding</b> format.
	 * @param path - filepath
	 * @param encode - encoding(If you passed "", internal encoding will use)
	 */
	public void openFile(String path, String encode) {
		String wgstr = "";
		String linefeed = System.getProperty("");
		int allline = 1;
		try {
			try{
				FileInputStream fileinputstream = new FileInputStream(path);
				InputStreamReader inputstreamreader = new InputStreamReader(fileinputstream,encode);
				BufferedReader br = new BufferedReader(inputstreamreader);
				allline = 0;
				while (br.readLine() != null) {
					allline++;
				}
				fileinputstream.close();
				fileinputstream = null;
				inputstreamreader.close();
				inputstreamreader = null;
				br.close();
				br = null;
			}catch(FileNotFoundException e) {
				//ファイルが見つからない
				showErrorMessage(3,path);
			}
		}
		catch (IOException io) {
			//入出力エラー
		}
		try{
			try{
				FileInputStream fileinputstream = new FileInputStream(path);
				InputStreamReader inputstreamreader = new InputStreamReader(fileinputstream,encode);
				BufferedReader br = new BufferedReader(inputstreamreader);

				StringBuffer sb = new StringBuffer(allline*100);
				for (int i = 0; i < allline; i++) {
					sb.append(br.readLine());
					sb.append(linefeed);
				}
				wgstr += new String(sb);
				fileinputstream.close();
				fileinputstream = null;
				inputstreamreader.close();
				inputstreamreader = null;
				br.close();
				br = null;

			}catch(FileNotFoundException e) {
				//ファイルが見つからない
				showErrorMessage(3,path);
			}
		}
		catch (IOException io) {
			//入出力エラー
		}
		decodeString(wgstr);
	}

	/**
	 * Open URL data by <b>URL</b> format.
	 * @param inputurl - URL
	 */
	public void open(URL inputurl){
		String wgstr="";
		String linefeed=System.getProperty("");
		int allline=1;
		try {
			try{
				InputStream in1 = inputurl.openConnection().getInputStream();
				BufferedReader br1 = new BufferedReader(new InputStreamReader(in1));

				//全行数数える
				allline = 0;
				while(br1.readLine() != null ) { allline++; }
				in1.close();
				in1=null;
				br1.close();
				br1=null;
			}catch(FileNotFoundException e) {
				//ファイルが見つからない
				showErrorMessage(3,inputurl.toString());
			}
		}
		catch (IOException io) {
			//入出力エラー
		}
		try {
			try{
				InputStream in = inputurl.openConnection().getInputStream();
				InputStreamReader ipsr = new InputStreamReader (in);
				BufferedReader br = new BufferedReader (ipsr);

				//全行数文格納
				StringBuffer sb = new StringBuffer(allline*100);
				for (int i=0;i<allline;i++){
					sb.append(br.readLine());
					sb.append(linefeed);
				}
				wgstr+= new String(sb);

				ipsr.close();
				ipsr=null;
				in.close();
				in=null;
				br.close();
				br=null;
			}catch(FileNotFoundException e) {
				//ファイルが見つからない
				showErrorMessage(3,inputurl.toString());
			}
		}
		catch (IOException io) {
			//入出力エラー
		}
		decodeString(wgstr);
	}
	
	/**
	 * Open URL data by <b>URL, and the encoding</b> format.
	 * @param inputurl - URL
	 * @param encode - encoding(If you passed "", internal encoding will use)
	 */
	public void open(URL inputurl, String encode){
		String wgstr="";
		String linefeed=System.getProperty("");
		int allline=1;
		try {
			try{
				InputStream in1 = inputurl.openConnection().getInputStream();
				InputStreamReader ipsr1 = new InputStreamReader (in1,encode);
				BufferedReader br1 = new BufferedReader(ipsr1);

				//全行数数える
				allline = 0;
				while(br1.readLine() != null ) {
					allline++;
				}
				in1.close();
				in1=null;
				br1.close();
				br1=null;
			}catch(FileNotFoundException e) {
				//ファイルが見つからない
				showErrorMessage(3,inputurl.toString());
			}
		}
		catch (IOException io) {
			//入出力エラー
		}
		try {
			try{
				InputStream in = inputurl.openConnection().getInputStream();
				InputStreamReader ipsr = new InputStreamReader (in,encode);
				BufferedReader br = new BufferedReader (ipsr);

				//全行数文格納
				StringBuffer sb = new StringBuffer(allline*100);
				for (int i=0;i<allline;i++){
					sb.append(br.readLine());
					sb.append(linefeed);
				}
				wgstr+= new String(sb);

				in.close();
				in=null;
				br.close();
				br=null;
			}catch(FileNotFoundException e) {
				//ファイルが見つからない
				showErrorMessage(3,inputurl.toString());
			}
		}
		catch (IOException io) {
			//入出力エラー
		}
		decodeString(wgstr);
	}

	/**
	 * Pick up a proper control code.
	 * @param str - String Data
	 * @return - proper control code
	 */
	private String getBestLineFeedCode(String str){ //適切な改行文字を取得する
		String linefeed = System.getProperty("");
		String[] splitarea ;
		String addstr = new StringBuffer().append(str).append(linefeed).toString();

		splitarea = addstr.split(linefeed, -1);
		if (splitarea.length<=1){
			linefeed = "\r";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "\n";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "\n\r";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "\r\n";
			splitarea = addstr.split(linefeed, -1);
		}

		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}

		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}

		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}

		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}

		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}
		if (splitarea.length<=1){
			linefeed = "";
			splitarea = addstr.split(linefeed, -1);
		}

		if (splitarea.length<=1){
			linefeed = "";
			addstr.split(linefeed, -1);
		}

		return linefeed;
	}

	/**
	 * Show Error.
	 * @param errorcode - Kind of Error
	 * @param filename - error message
	 */
	private void showErrorMessage(int errorcode, String filename){
		if(errorcode==3){//Provided file was not foundファイルが見つからない
			System.out.println("-----------------------------------------");
			System.out.println("");
			System.out.println("");
			System.out.println(new StringBuffer().append("").append(filename).toString());
			System.out.println("");
		}
		if(errorcode==4){//Unknown text formatテキストが不明
			System.out.println("-----------------------------------------");
			System.out.println("");
			System.out.println("");
			System.out.println(new StringBuffer().append("").append(filename).toString());
			System.out.println("");
		}


	}
}
