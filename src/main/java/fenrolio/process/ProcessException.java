/*
 * Unchecked exception with no members of its own, so throwers need not declare it.
 */
package fenrolio.process;

public class ProcessException extends RuntimeException {}
