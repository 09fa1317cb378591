package compressor;

/**
 * An information exception meant to pinpoint errors
 * in the structure of input data being used for
 * the compression/decompression processes.
 */
public class InputException 
	extends Exception {

	private static final long serialVersionUID = -6976182762512200811L;
	
	public InputException(String message, Throwable cause) {
		super(message,cause);
	}
	
}
