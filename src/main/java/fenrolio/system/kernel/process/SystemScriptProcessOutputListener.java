package fenrolio.system.kernel.process;

/**
 *
 * This interface is used for output window
 */
public interface SystemScriptProcessOutputListener {
	/**
	 * Receives the values of one output call.
	 */
	public void output(String[] args);
	public void dispose();
	public void setVisible(boolean state);
}
