package fenrolio.process.library;

/**
 * A standard library: its import name and its script source.
 */
public class ProcessLibrary {
	public String name;
	/**
	 * Script source, filled in by each subclass constructor.
	 */
	public String library;
}
