package fenrolio.system.kernel.process;

/**
 * Told by a SystemNativeProcess when its standard output or standard error gives a line and when
 * its output ends.
 */
public interface SystemNativeProcessListener {
	/**
	 * The event holds no line of its own; only the process is passed, as the source.
	 */
	public void systemNativeProcessTerminated(SystemNativeProcessEvent e);
	public void systemNativeProcessStandardOutput(SystemNativeProcessEvent e);
	public void systemNativeProcessStandardError(SystemNativeProcessEvent e);
}
