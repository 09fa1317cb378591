/*
 * Collects every written byte in memory and compresses only on flush. Each byte is widened to a
 * char in 0..255, the whole array goes to Huffman.encode, and the signature followed by the
 * encoded block is written to the underlying file stream. Each flush therefore writes its own
 * signature and block, and close flushes only when bytes are pending.
 */
package compressor.huffman;

import compressor.CompressedFileInputStream;
import compressor.CompressedFileOutputStream;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The specific implementation of the CompressedFileOutputStream
 * class that facilitates storage 
 * of data using a Huffman-tree-like algorithm.
 */
public class HuffmanFileOutputStream 
	extends CompressedFileOutputStream {
	
	private final OutputStream outputStream;
	
	/**
	 * Bytes pile up here across any number of write calls until flush empties the list.
	 */
	private final List<Byte> buffer = new ArrayList<Byte>();
	
	public HuffmanFileOutputStream(File file) 
			throws FileNotFoundException {
		
		outputStream = new FileOutputStream(file);
	}
	
	public HuffmanFileOutputStream(FileDescriptor fdObj) {

		outputStream = new FileOutputStream(fdObj);
	}
	
	public HuffmanFileOutputStream(String name) 
			throws FileNotFoundException {
		
		outputStream = new FileOutputStream(name);
	}
	
	public HuffmanFileOutputStream(File file, boolean append) 
			throws FileNotFoundException {
		
		outputStream = new FileOutputStream(file, append);
	}
	
	public HuffmanFileOutputStream(String name, boolean append) 
			throws FileNotFoundException {
		
		outputStream = new FileOutputStream(name, append);
	}

	@Override
	public final void close() 
			throws IOException {
		
		// Writes out what has not been flushed yet
		if(!buffer.isEmpty()) {
			
			// When nothing is pending, close writes no signature and no block.
			flush();
		}
		
		outputStream.close();
		buffer.clear();
	}

	@Override
	public final void flush() 
			throws IOException {
		
		char[] tmp = new char[buffer.size()];
		for (int i = 0; i < buffer.size(); i++) {
			
			// Masking with 0xFF keeps the byte unsigned, so byte -23 becomes char 233 rather than
			// the sign-extended 65513.
			tmp[i] = (char) (buffer.get(i) & 0xFF);
		}
		
		outputStream.write(CompressedFileInputStream.SIGNATURE_HUFFMAN);
		outputStream.write(Huffman.encode(tmp));
		buffer.clear();
		outputStream.flush();
	}

	@Override
	public final void write(int b) 
			throws IOException {
		
		// The cast keeps only the low 8 bits of the int, so 300 is stored as 44.
		this.write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public final void write(byte[] b) 
			throws IOException {
		this.write(b,0,b.length);
	}

	@Override
	public final void write(byte[] b, int off, int len) 
			throws IOException {
		
		if (b == null) {
			
            throw new NullPointerException();
        }
		else if (off < 0 || len < 0 || off + len > b.length) {
			
            throw new IndexOutOfBoundsException();
        }
        
		for(int i=0;i<len;i++) {
			
			buffer.add(b[off + i]);
		}
	}
	
}
