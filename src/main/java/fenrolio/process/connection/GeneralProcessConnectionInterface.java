package fenrolio.process.connection;

/**
 * A driver that serves script calls by name. The engine asks each connector, newest first, whether
 * it takes a name, and hands the call's arguments over as strings; the answer comes back as strings.
 */
public interface GeneralProcessConnectionInterface {
	public void init();
	public void dispose();
	public boolean isProcessable(String name);
	/**
	 * Both arrays carry every value as text; the shown drivers answer "false" for a call they
	 * cannot serve.
	 */
	public String[] process(String name, String[] arguments);
	/**
	 * Drivers release their resources here; dispose usually calls it.
	 */
	public default void disposeResource(){
	}
}
