package fenrolio.process;

/**
 * A declaration the decoder cannot accept. The info code names the rule that was broken.
 */
public class ProcessSyntaxException extends ProcessException {
	/** 配列の参照宣言 */
	public static final int ARRAY_REFERENCE=0;
	/** 定数でない値による定数宣言 */
	public static final int CONST_NOT_CONSTANT=1;

	/**
	 * Starts at 0, which is ARRAY_REFERENCE, so getInfoMessage gives that text until setInfoCode
	 * is called.
	 */
	private int infoCode;

	public ProcessSyntaxException(){
	}
	public ProcessSyntaxException(ProcessEngine engine){
	}

	public void setInfoCode(int code){
		this.infoCode=code;
	}

	public String getInfo(int code){
		String lf=System.getProperty("line.separator");
		if(code==ARRAY_REFERENCE){
			return "配列を参照として宣言することはできません。"+lf+"An array cannot be declared as a reference.";
		}
		if(code==CONST_NOT_CONSTANT){
			return "定数宣言の初期値が定数ではありません。"+lf+"The initial value of a const declaration is not constant.";
		}
		// Any code other than the two constants falls back to the general syntax error text.
		return "構文エラー"+lf+"Syntax error.";
	}

	public String getInfoMessage(){
		return getInfo(infoCode);
	}
}
