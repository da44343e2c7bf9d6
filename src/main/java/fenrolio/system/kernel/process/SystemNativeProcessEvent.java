package fenrolio.system.kernel.process;

/**
 * An event of a SystemNativeProcess; the process is its source.
 */
public class SystemNativeProcessEvent extends java.util.EventObject {
	/**
	 * Listeners get the process back through getSource(); EventObject rejects a null source.
	 */
	public SystemNativeProcessEvent(SystemNativeProcess source) {
		super(source);
	}
}
