package fenrolio.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/**
 * This class reads data written in TSV File(File server Named <b>tsv</b>).
 * 
 */
public class TSVVertexReader {
	private BufferedReader br;
	private int allln = 0;
	private String linefeed = System.getProperty("line.separator");
	private FileReader filereader;
	private URLConnection conn;
	private InputStream in;
	private FileInputStream fileinputstream;
	private InputStreamReader inputstreamreader;
	
	/**
	 * With no arguments constructor.
	 */
	public TSVVertexReader() {
	}

	/**
	 * The constructor explains File instance.
	 * @param forder - Folder
	 */
	public TSVVertexReader(File forder) {
		open(forder);
	}

	/**
	 * The constructor explains the URL argument.
	 * @param url - URL
	 */
	public TSVVertexReader(URL url) {
		open(url);
	}

	/**
	 * This method returns total number rows counted when opened.
	 * @return - number of rows 
	 */

	public int getLineNumber() {
		return allln;
	}

	/**
	 * This method returns total number rows.
	 * @return - total number rows
	 */
	public int getLineCount() {
		return allln;
	}

	/**
	 * This method reads all parameters of the next row until the "\n"(control code) is "double".
	 * @return - read double type parameters.
	 */
	public double[] readDouble() {
		String wgstr = "";
		try {
			String str = br.readLine();
			if (str == null) return null;

			StringTokenizer st = new StringTokenizer(str);
			int s = 0;
			while (st.hasMoreTokens()){
				st.nextToken();
				s++;
			}
			double strary[] =  new double[s];

			StringTokenizer st2 = new StringTokenizer(str);
			try{
				for (int i = 0; i < s;i++){
					strary[i] = Double.parseDouble(st2.nextToken());
				}
			}catch (java.lang.NumberFormatException e){
				throw e;
			}
			return strary;

		}
		catch (IOException io) {
			return null;
		}
	}

	/**
	 * This method reads all parameters of the next row until the "\n"(control code) is "float".
	 * @return - read float type parameters.
	 */
	public float[] readFloat() {
		String wgstr = "";
		try {
			String str = br.readLine();
			if (str == null) return null;

			StringTokenizer st = new StringTokenizer(str);
			int s = 0;
			while (st.hasMoreTokens()){
				st.nextToken();
				s++;
			}
			float strary[] =  new float[s];

			StringTokenizer st2 = new StringTokenizer(str);

			try{
				for (int i = 0; i < s;i++){
					strary[i] = Float.parseFloat(st2.nextToken());
				}
			}catch (java.lang.NumberFormatException e){
				throw e;
			}
			return strary;


		}
		catch (IOException io) {
			return null;
		}
	}

	/**
	 * This method reads all parameters of the next row until the "\n"(control code) is "long".
	 * @return - read long type parameters.
	 */
	public long[] readLong() {
		String wgstr = "";
		try {
			String str = br.readLine();
			if (str == null) return null;

			StringTokenizer st = new StringTokenizer(str);
			int s = 0;
			while (st.hasMoreTokens()){
				st.nextToken();
				s++;
			}
			long strary[] =  new long[s];

			StringTokenizer st2 = new StringTokenizer(str);
			try{

				for (int i = 0; i < s;i++){
					strary[i] = Long.parseLong(st2.nextToken());
				}
			}catch (java.lang.NumberFormatException e){
				throw e;
			}
			return strary;

		}
		catch (IOException io) {
			return null;
		}
	}

	/**
	 * This method reads all parameters of the next row until the "\n"(control code) is "Integer".
	 * @return - read int type parameters.
	 */
	public int[] readInteger() {
		String wgstr = "";
		try {
			String str = br.readLine();
			if (str == null) return null;

			StringTokenizer st = new StringTokenizer(str);
			int s = 0;
			while (st.hasMoreTokens()){
				st.nextToken();
				s++;
			}
			int strary[] =  new int[s];

			StringTokenizer st2 = new StringTokenizer(str);
			try{
				for (int i = 0; i < s;i++){
					strary[i] = Integer.parseInt(st2.nextToken());
				}
			}catch (java.lang.NumberFormatException e){
				throw e;
			}
			return strary;


		}
		catch (IOException io) {
			return null;
		}
	}

	/**
	 * This method reads all parameters of the next row until the "\n"(control code) is "short".
	 * @return - read short type parameters.
	 */
	public short[] readShort() {
		String wgstr = "";
		try {
			String str = br.readLine();
			if (str == null) return null;

			StringTokenizer st = new StringTokenizer(str);
			int s = 0;
			while (st.hasMoreTokens()){
				st.nextToken();
				s++;
			}
			short strary[] =  new short[s];

			StringTokenizer st2 = new StringTokenizer(str);
			try{
				for (int i = 0; i < s;i++){
					strary[i] = Short.parseShort(st2.nextToken());
				}
			}catch (java.lang.NumberFormatException e){
				throw e;
			}
			return strary;

		}
		catch (IOException io) {
			return null;
		}
	}

	/**
	 * This method reads all parameters of the next row until the "\n"(control code) is "byte".
	 * @return - read byte type parameters.
	 */
	public byte[] readByte() {
		String wgstr = "";
		try {
			String str = br.readLine();
			if (str == null) return null;

			StringTokenizer st = new StringTokenizer(str);
			int s = 0;
			while (st.hasMoreTokens()){
				st.nextToken();
				s++;
			}
			byte strary[] =  new byte[s];

			StringTokenizer st2 = new StringTokenizer(str);
			try{
				for (int i = 0; i < s;i++){
					strary[i] = Byte.parseByte(st2.nextToken());
				}
			}catch (java.lang.NumberFormatException e){
				throw e;
			}
			return strary;

		}
		catch (IOException io) {
			return null;
		}
	}

	/**
	 * This method reads all parameters of the next row until the "\n"(control code) is "String".
	 * @return - read String type parameters.
	 */
	public String[] readString() {
		String wgstr = "";
		try {
			String str = br.readLine();
			if (str == null) return null;

			StringTokenizer st = new StringTokenizer(str);
			int s = 0;
			while (st.hasMoreTokens()){
				st.nextToken();
				s++;
			}
			String strary[] =  new String[s];

			StringTokenizer st2 = new StringTokenizer(str);

			for (int i = 0; i < s;i++){
				strary[i] = st2.nextToken();
			}
			return strary;


		}
		catch (IOException io) {
			return null;
		}
	}

	/**
	 * This method reads the next row until the "\n"(control code).
	 * @return - read String data 
	 */
	public String readLine() {
		String wgstr = "";
		try {
			String str = br.readLine();
			return str;
		}
		catch (IOException io) {
			return null;
		}
	}

	/**
	 * This method opens the file, counts its rows and prepares it for reading. 
	 * @param forder - Folder
	 */
	public void open(File forder) {
		openFile(forder.getPath());
	}

	/**
	 * This method opens the file, counts its rows and prepares it for reading.
	 * This method save the much parameter of the encoding.
	 * @param forder - Folder
	 * @param encode - encoding
	 */
	public void open(File forder, String encode) {
		openFile(forder.getPath(), encode);
	}

	/**
	 * This method opens the file, counts its rows and prepares it for reading.
	 * @param path - file path
	 */
	public void openFile(String path) {
		String wgstr = "";
		allln = 0;
		try {
			try{
				filereader = new FileReader(path);
				br = new BufferedReader(filereader);
				allln = 0;
				while (br.readLine() != null) {
					allln++;
				}
				filereader.close();

			}catch(FileNotFoundException e) {
				//you' file is not found.
				//This File is not found. ファイルが見つからない
			}
		}
		catch (IOException io) {
			//Not readable File.入出力エラー
		}
		try {
			filereader = new FileReader(path);
			br = new BufferedReader(filereader);

		}catch(FileNotFoundException e) {
			//ファイルが見つからない
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * This method opens the file, counts its rows and prepares it for reading.
	 * This method save the much parameter of the encoding.
	 * @param path - file path
	 * @param encode - encoding
	 */
	public void openFile(String path, String encode) {
		String wgstr = "";
		allln = 0;
		try {
			try{
				fileinputstream = new FileInputStream(path);
				inputstreamreader = new InputStreamReader(fileinputstream,encode);
				br = new BufferedReader(inputstreamreader);

				allln = 0;
				while (br.readLine() != null) {
					allln++;
				}
				fileinputstream.close();
				fileinputstream = null;

				inputstreamreader.close();
				inputstreamreader = null;

			}catch(FileNotFoundException e) {
				//you' file is not found.
				//This File is not found. ファイルが見つからない
			}
		}
		catch (IOException io) {
			//Not readable File.入出力エラー
		}
		try {
			fileinputstream = new FileInputStream(path);
			inputstreamreader = new InputStreamReader(fileinputstream,encode);
			br = new BufferedReader(inputstreamreader);
		}catch(FileNotFoundException e) {
			//ファイルが見つからない
			throw new UncheckedIOException(e);
		}
		catch (IOException io) {
			//入出力エラー
			throw new UncheckedIOException(io);
		}
	}

	/**
	 * This method connects to the URL, counts its rows and prepares it for reading.
	 * @param url - connection destination URL
	 */
	public void open(URL url){
		String wgstr = "";
		allln = 0;
		try {
			try{
				conn = url.openConnection();
				in = conn.getInputStream();
				inputstreamreader = new InputStreamReader(in);
				br = new BufferedReader(inputstreamreader );

				allln = 0;
				while (br.readLine() != null) {
					allln++;
				}
				conn = null;
				in.close();
				in = null;
				inputstreamreader.close();
				inputstreamreader = null;

			}catch(FileNotFoundException e) {
				//you' file is not found.
				//This File is not found. ファイルが見つからない
			}
		}
		catch (IOException io) {
			//Not readable File.入出力エラー
		}
		try {
			//Start reading.
			conn = url.openConnection();
			in = conn.getInputStream();
			inputstreamreader = new InputStreamReader(in);
			br = new BufferedReader(inputstreamreader);

		}catch(FileNotFoundException e) {
			//ファイルが見つからない
		}
		catch (IOException io) {
			//入出力エラー
		}
	}

	/**
	 * This method connects to the URL, counts its rows and prepares it for reading.
	 * This method save the much parameter of the encoding.
	 * @param url - connection destination URL
	 * @param encode - encoding
	 */
	public void open(URL url, String encode){
		String wgstr = "";
		allln = 0;
		try {
			try{
				conn = url.openConnection();
				in = conn.getInputStream();
				inputstreamreader = new InputStreamReader(in,encode);
				br = new BufferedReader(inputstreamreader);

				allln = 0;
				while (br.readLine() != null) {
					allln++;
				}
				conn = null;
				in.close();
				in = null;
				inputstreamreader.close();
				inputstreamreader = null;

			}catch(FileNotFoundException e) {
				//you' file is not found.
				//This File is not found. ファイルが見つからない
			}
		}
		catch (IOException io) {
			//Not readable File.入出力エラー
		}
		try {
			//Start reading.
			conn = url.openConnection();
			in = conn.getInputStream();
			inputstreamreader = new InputStreamReader(in,encode);
			br = new BufferedReader(inputstreamreader);

		}catch(FileNotFoundException e) {
			//ファイルが見つからない
		}
		catch (IOException io) {
			//入出力エラー
		}
	}

	/**
	 * This method returns all data read in.
	 * @return - read data
	 */
	public String load() {
		String wgstr = "";
		try {
			String str;
			while ((str = br.readLine()) != null){
				wgstr = wgstr + str  + linefeed;
			}
			return wgstr;

		}catch(FileNotFoundException e) {
			//ファイルが見つからない
		}
		catch (IOException io) {
			//入出力エラー
		}
		return wgstr;
	}

	/**
	 * This method close the stream of reading.
	 */
	public void close() {
		try {
			if (filereader != null){
				filereader.close();
			}
			if (conn != null){
				conn = null;
			}
			if (in != null){
				in.close();
				in = null;
			}
			if (fileinputstream != null){
				fileinputstream.close();
				fileinputstream = null;
			}
			if (inputstreamreader != null){
				inputstreamreader.close();
				inputstreamreader = null;
			}
			br.close();
		} catch (IOException e) {
		}
		br = null;
	}
}
