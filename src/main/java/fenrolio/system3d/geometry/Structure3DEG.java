package fenrolio.system3d.geometry;

/**
 * A thing put together from several models, each kept whole in its own slot; subclasses fill
 * model with their parts.
 */
public class Structure3DEG{
	
	/**
	 * One Model3DEG per part; null until a subclass fills it.
	 */
	public Model3DEG[] model;
	
}
