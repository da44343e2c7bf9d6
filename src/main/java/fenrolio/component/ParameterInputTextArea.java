package fenrolio.component;

import java.awt.TextArea;
import java.net.URL;

import fenrolio.io.ParameterScriptReader;
import fenrolio.io.TextFileToStringConverter;

public class ParameterInputTextArea extends TextArea{

	/** 設定の読み取りオブジェクト */
	private ParameterScriptReader psReader=new ParameterScriptReader();
	/**
	 * Uses the platform line separator, so text written by println matches the running system.
	 */
	private String LineFeedCode=System.getProperty("line.separator");

	/**
	 * デフォルトのコンストラクタ
	 */
	public ParameterInputTextArea(){
	}
	/**
	 * 構成メソッド（引数設定の読み取りが最初から可能）
	 * @param fileName 設定ファイルの名称
	 */
	public ParameterInputTextArea(String fileName){
		open(fileName);
	}
	/**
	 * 構成メソッド（引数設定の読み取りが最初から可能）
	 * @param fileName 設定ファイルの名称
	 * @param Encode 設定ファイルの文字コード
	 */
	public ParameterInputTextArea(String fileName, String Encode){
		open(fileName, Encode);
	}
	/**
	 * 構成メソッド（引数設定の読み取りが最初から可能）
	 * @param url 設定ファイルのURL
	 */
	public ParameterInputTextArea(URL url){
		open(url);
	}
	public ParameterInputTextArea(URL url, String Encode){
		open(url, Encode);
	}

	/**
	 * 改行を含んで行末部に書き込み要。
	 * @param line 改行を加えて書き込むＳｔｒｉｎｇ
	 */
	public void println(String line){
		// Appends only to the visible text; the reader sees the new line only after decode().
		append(line+LineFeedCode);
	}
	/**
	 * 設定の書き込み内容をデコードする
	 */
	public void decode(){
		// Reparses whatever is currently in the text area, including manual edits, so later reads
		// reflect them.
		psReader.decodeString(this.getText());
	}
	/** 設定の読み取りメソッド：long型
	 * @return パラメータの設定値
	 * @param key キーの内容（設定ファイルに対応）
	 */
	public  long readLong(String key){
		// Values come from the last decode; text edited since then is not seen until decode() runs
		// again.
		return psReader.readLong(key);
	}

	/** 設定の読み取りメソッド：int型
	 * @return パラメータの設定値
	 * @param key キーの内容（設定ファイルに対応）
	 */
	public int readInteger(String key){
		return psReader.readInteger(key);
	}

	/** 設定の読み取りメソッド：short型
	 * @return パラメータの設定値
	 * @param key キーの内容（設定ファイルに対応）
	 */
	public short readShort(String key){
		return psReader.readShort(key);
	}

	/** 設定の読み取りメソッド：byte型
	 * @return パラメータの設定値
	 * @param key キーの内容（設定ファイルに対応）
	 */
	public byte readByte(String key){
		return psReader.readByte(key);
	}

	/**
	 * 設定を読み込む：double型
	 * @param key キーの内容
	 * @return 設定値
	 */
	public double readDouble(String key){
		return psReader.readDouble(key);
	}

	/**
	 * 設定を読み込む：float型
	 * @param key キーの内容
	 * @return 設定値
	 */
	public float readFloat(String key){
		return psReader.readFloat(key);
	}

	/**
	 * 設定を読み込む：String型
	 * @param key キーの内容
	 * @return 設定値
	 */
	public String  readString(String key){
		return psReader.readString(key);
	}

	/**
	 * 設定ファイルを読み込むメソッド（設定ファイル名を指定）
	 * @param fileName 設定ファイル名
	 */
	public void open(String fileName){
		// Loading both parses the file contents and replaces the visible text with them.
		decodeString(TextFileToStringConverter.convertToString(fileName));
	}

	/**
	 * 設定ファイルを読み込むメソッド（設定ファイル名を指定）
	 * @param fileName 設定ファイル名
	 * @param Encode 設定ファイルの文字コード
	 */
	public void open(String fileName,String Encode){
		decodeString(TextFileToStringConverter.convertToString(fileName,Encode));
	}

	/**
	 * URLから設定ファイルを読み込むメソッド（URLを指定）
	 * @param url 設定ファイルのURL
	 */
	public void open(URL url){
		decodeString(TextFileToStringConverter.convertToString(url));
	}

	/**
	 * URLから設定ファイルを読み込むメソッド（URLを指定）
	 * @param url 設定ファイルのURL
	 * @param Encode 設定ファイルの文字コード
	 */
	public void open(URL url, String Encode){
		decodeString(TextFileToStringConverter.convertToString(url, Encode));
	}

	/**
	 * 設定内容の文字列に変換します
	 * @param s 設定が記述された文字列
	 */
	public void decodeString(String s){
		// Parsing runs before setText, so the reader and the display hold the same string
		// afterwards.
		psReader.decodeString(s);
		setText(s);
	}

}
