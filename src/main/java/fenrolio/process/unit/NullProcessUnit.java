package fenrolio.process.unit;

/**
 * The unit of an empty statement: it does nothing.
 */
public class NullProcessUnit extends ProcessUnit {
}
