package compressor.huffman;

import compressor.CompressedFileInputStream;
import compressor.InputException;
import compressor.Utilities;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The specific implementation of the CompressedFileInputStream
 * class that facilitates access to 
 * data compressed using a Huffman-tree-like algorithm.
 */
public class HuffmanFileInputStream 
	extends CompressedFileInputStream {
	
	private final InputStream inputStream;
	/**
	 * Counts decoded characters still to be returned, not bytes left in the underlying file.
	 */
	private int available = 0;
	
	private final Map<Character,String> encoding = new HashMap<Character,String>();
	private int longestCodeLength = 0;
	
	private String buffer;
	
	public HuffmanFileInputStream(File file) 
			throws IOException, InputException {
		
		inputStream = new FileInputStream(file);
		// The header is parsed at construction, so a bad signature fails here and closes the file.
		readHeader();
	}
	
	public HuffmanFileInputStream(FileDescriptor fdObj) 
			throws IOException, InputException {
		
		inputStream = new FileInputStream(fdObj);
		readHeader();
	}
	
	public HuffmanFileInputStream(String name) 
			throws IOException, InputException {
		
		inputStream = new FileInputStream(name);
		readHeader();
	}

	@Override
	public final int available() 
			throws IOException {
		
		return available;
	}

	@Override
	public final void close() 
			throws IOException {
		
		inputStream.close();
		available = 0;
		encoding.clear();
		// After close, available is 0, so every read returns -1.
		longestCodeLength = -1;
		buffer = "";
	}

	@Override
	public final synchronized void mark(int readlimit) {

	}

	@Override
	public final boolean markSupported() {
		
		return false;
	}

	@Override
	public final int read() 
			throws IOException {
		
		// If this is an EOF then leave
		if(available() == 0) {
			
			return -1;
		}
		
		// Read some bytes and go on reading until a long-enough
		// buffer is created or that no other chunk of compressed code
		// is available to be read
		while((buffer.length() < longestCodeLength) && (inputStream.available() > 0)) {
			
			byte[] bufferBytes = new byte[1];
			inputStream.read(bufferBytes);			
			buffer += Utilities.toBinaryString(bufferBytes[0]);
		}
		
		// Look for the buffer in the encodings
		for (Character character : encoding.keySet()) {
			// :: char _character
			String code = encoding.get(character);
			
			// The table's codes are prefix-free, so the first match is the only one.
			if(buffer.length() >= code.length() && buffer.startsWith(code)) {
				
				buffer = buffer.substring(code.length());
				available--;
				
				return character;
			}
		}

		throw new IOException(Utilities.getConfigurableMessage(4, "Huffman", buffer));
	}

	@Override
	public final int read(byte[] b, int off, int len) 
			throws IOException {
		
		if (b == null) {
			
            throw new NullPointerException();
        }
		else if (off < 0 || len < 0 || off + len > b.length) {
			
            throw new IndexOutOfBoundsException();
        }
		else if (len == 0) {
			
            return 0;
        }
        
		if(available() == 0) {
			
			return -1;
		}
		
		int actuallyRead = 0;
		for(int i=0;i<len;i++) {
			
			if(available() == 0) {
				
				break;
			}
			
			// Only the low 8 bits are kept, which round-trips the 0..255 characters the output
			// stream produces.
			b[off + i] = (byte) read();
			actuallyRead++;
		}
		
		return actuallyRead;
	}

	@Override
	public final int read(byte[] b) 
			throws IOException {
		
		// An empty array returns 0 even at end of data.
		if(b.length > 0 && available() == 0) {
			
			return -1;
		}
		
		int actuallyRead = 0;
		
		for(int i=0;i<b.length;i++) {
			
			if(available() == 0) {
			
				break;
			}
			
			b[i] = (byte) read();
			actuallyRead++;
		}
		
		return actuallyRead;
	}

	@Override
	public final synchronized void reset() 
			throws IOException {

	}

	@Override
	public final long skip(long n) 
			throws IOException {
		
		int skipped = 0;
		
		// A count of zero or less skips nothing.
		for(int i=0;i<n;i++) {
			
			if(available() > 0) {
				
				read();
				skipped++;
			}
			else {
				
				break;
			}
		}
		
		return skipped;
	}
	
	private void readHeader() 
			throws IOException, InputException {
		
		// Reads the signature and checks for its validity
		byte[] signature = new byte[SIGNATURE_HUFFMAN.length];
		// The signature must match SIGNATURE_HUFFMAN byte for byte.
		inputStream.read(signature);
		for(int i=0;i<signature.length;i++) {
			
			if(signature[i] != SIGNATURE_HUFFMAN[i]) {
				
				inputStream.close();
				throw new InputException(Utilities.getConfigurableMessage(3, "Huffman", new String(signature), new String(SIGNATURE_HUFFMAN)), null);
			}
		}
		
		// Reads the size of the original file
		byte[] bufferBytes = new byte[Integer.SIZE/Byte.SIZE];
		inputStream.read(bufferBytes);
		// Four big-endian bytes give the number of characters to decode, followed by two for the
		// table size.
		available = Utilities.getInt(bufferBytes);
		
		// Obtains the number of characters in the encoding table
		bufferBytes = new byte[Short.SIZE/Byte.SIZE];
		inputStream.read(bufferBytes);
		short characters = Utilities.getShort(bufferBytes);
		
		// Initializes the number used for avoiding looking for encoding
		// table entries with encodings longer than the maximum
		longestCodeLength = 0;
		
		// Bits are held as '0'/'1' characters, most significant first.
		String tmp = ""; // used as a buffer of bits (charactes)
		bufferBytes = new byte[1];
		
		// Character
		char character;
		// Encoding length
		byte codeLength;
		// Encoding
		String code;
		
		for(int i=0;i<characters;i++) {
			
			// Obtains the next character from the buffer
			while(tmp.length() < Character.SIZE) {
				
				inputStream.read(bufferBytes);
				tmp += Utilities.toBinaryString(bufferBytes[0]);
			}
			character = Utilities.parseChar(tmp.substring(0, Character.SIZE));
			tmp = tmp.substring(Character.SIZE);
			
			// Obtain the encoding length
			while(tmp.length() < Byte.SIZE) {
				
				inputStream.read(bufferBytes);
				tmp += Utilities.toBinaryString(bufferBytes[0]);
			}
			codeLength = Utilities.parseByte(tmp.substring(0, Byte.SIZE));
			tmp = tmp.substring(Byte.SIZE);
			
			// Obtain the encoding itself
			while(tmp.length() < codeLength) {
				
				inputStream.read(bufferBytes);
				tmp += Utilities.toBinaryString(bufferBytes[0]);
			}
			code = tmp.substring(0, codeLength);
			tmp = tmp.substring(codeLength);
			
			if(codeLength > longestCodeLength) {
				
				// Updates max code length
				longestCodeLength = codeLength;
			}
			
			// Inserts the character in the translation table
			encoding.put(character, code);
		}
		
		// Bits read past the table already belong to the body and must be kept for the first
		// read().
		this.buffer = tmp;
	}
	
}
