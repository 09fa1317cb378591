package compressor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The abstract class used as a general 
 * interface for implementing
 * subclasses that facilitate storage 
 * of compressed data.
 */
public abstract class CompressedFileOutputStream 
	extends OutputStream {
	
	protected CompressedFileOutputStream() {
		
	}
	
	public abstract void close() 
			throws IOException;
	
	public abstract void flush()
			throws IOException;
	
	public abstract void write(int b)
			throws IOException;
	
	public abstract void write(byte[] b)
			throws IOException;
	
	public abstract void write(byte[] b, int off, int len)
			throws IOException;
	
}
