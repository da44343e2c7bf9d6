package fenrolio.process;

/**
 * 実行許可認証
 * The permissions a script asks for while it runs. This base grants every request: it is the
 * security of an engine made without one. A host that restricts scripts hands the engine a subclass
 * that answers these requests its own way.
 */
public class ProcessSecurity {
	public boolean request_READ_FILE(String path){
		return true;
	}
	public boolean request_WRITE_FILE(String path){
		return true;
	}
	public boolean request_OVERWRITE_FILE(String path){
		return true;
	}
	/**
	 * Every request is granted here, system commands included; a refusal happens only where a
	 * subclass overrides the request.
	 */
	public boolean request_SYSTEM_COMMAND(String command){
		return true;
	}
}
