package compressor;

import java.io.IOException;
import java.io.InputStream;

/**
 * The abstract class used as a general 
 * interface for implementing
 * subclasses that facilitate access to
 * compressed data.
 */
public abstract class CompressedFileInputStream 
	extends InputStream {
	
	public static final byte[] SIGNATURE_HUFFMAN = { 72 };
	
	protected CompressedFileInputStream() {
		
	}
	
	public abstract int available() 
			throws IOException;
	
	public abstract void close() 
			throws IOException;
	
	public abstract int read() 
			throws IOException;
	
	public abstract int read(byte[] b, int off, int len)
			throws IOException;
	
	public abstract int read(byte[] b)
			throws IOException;
	
	public abstract long skip(long n)
			throws IOException;
	
}
