package fenrolio.process;

/**
 * The error the engine reports to its ProcessEngineDriveInterface drivers.
 */
public class ProcessErrorEvent {
	private Object source;
	/**
	 * Starts empty rather than null, so a driver can read the message of an event that was never
	 * given one.
	 */
	private String errorMessage="";

	public void setSource(Object source){
		this.source=source;
	}
	public Object getSource(){
		return source;
	}
	public void setErrorMessage(String errorMessage){
		this.errorMessage=errorMessage;
	}
	public String getErrorMessage(){
		return errorMessage;
	}
}
