package fenrolio.process;

/**
 * Runtime error of a running program, with its source location.
 */
public class ProcessRuntimeException extends RuntimeException{
    /**
     * Both fields are public and unset here; whoever throws the exception fills them with the
     * source file and line.
     */
    public String sourceFile;
    public String sourceLine;
}
