package compressor.huffman;

import compressor.InputException;
import compressor.Utilities;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * The class that contains the necessary methods 
 * to perform actions over
 * Huffman-type compressed data.
 */
public abstract class Huffman {
	
	private Huffman() {
		
	}
	
	// Encodes the given characters into Huffman binary 
	// data, prepending an overhead of auxiliary data (encoding table);
	// returns the corresponding byte array
	// :: char[] _buffer -> byte[]
	public final static byte[] encode(char[] buffer) {
		
		Map<Character, Integer> occurrences = new HashMap<Character, Integer>();
		// Counting the number of occurrences
		for (char character : buffer) {
			// :: char _character
			if(occurrences.containsKey(character)) {
				
				// If a character is already present, increments its 
				// number of occurrences
				occurrences.put(character, occurrences.get(character) + 1);
			}
			else {
				// If not, adds it and sets its occurrences to 1
				occurrences.put(character, 1);
			}
		}
		
		// Constructing the tree
		TreeNode tree = TreeNode.constructTree(occurrences);
		// Empty input has no tree and gets an empty table. A single distinct character is a
		// one-leaf tree whose code is empty, so the body then holds no bits and the stored count
		// alone restores the text.
		Map<Character,String> encoding = (tree == null) ? new HashMap<Character,String>() : tree.computeEncoding();
		
		// The number of bits that this file requires
		// when compressed
		int headerSize = 0;
		// For the number of characters
		headerSize += Integer.SIZE;
		// For the number of elements in the encoding
		// table
		headerSize += Short.SIZE;
		
		// Each table entry costs 16 bits for the character, 8 for the code length and the code
		// bits themselves.
		for (Character key : encoding.keySet()) {
			
			// For the character itself
			headerSize += Character.SIZE;
			// For the number of bits of the encoding for this character
			headerSize += Byte.SIZE;
			// For the encoding itself
			headerSize += encoding.get(key).length();
		}
		
		// Header plus body bits, rounded up to whole bytes, size the output. For "aab" with two
		// 1-bit codes that is 32+16+2*(16+8+1)=98 header bits plus 3 body bits, 101 bits, i.e. 13
		// bytes.
		int bodySize = 0;
		for (Character key : occurrences.keySet()) {
			
			if(encoding.containsKey(key)) {
				
				bodySize += occurrences.get(key) * encoding.get(key).length();
			}
		}
		
		// The buffer which will contain the file
		ByteBuffer fileBuffer = ByteBuffer.allocate((int) Math.ceil((headerSize + bodySize) / 8.0));
		
		// Adds the number of characters of the file
		// (before compression) to the header
		fileBuffer.putInt(buffer.length);
		
		// Adds the number of characters in the encoding table
		// to the header
		fileBuffer.putShort((short) encoding.size());
		
		// Temporary string used for organizing bytes
		String tmp = "";
		
		// Entries are bit-packed back to back with no byte alignment, in the map's iteration
		// order, which decoding does not depend on.
		for (Character key : encoding.keySet()) {
			
			// Insert the character itself
			// ------------------------------
			// :: char _key
			tmp += Utilities.toBinaryString(key);
			
			// Insert the bit-length of the encoding for this character
			// --------------------------------------------------------
			// :: String _encoding
			tmp += Utilities.toBinaryString((byte) encoding.get(key).length());
			// Insert the encoding itself
			// -------------------------------
			tmp += encoding.get(key);
			
			// Write out the temporary string as 
			// many times as possible
			while(tmp.length() > Byte.SIZE) {
				
				// Only complete bytes are written out. The 1 to 8 bits left over carry into the
				// next entry or into the body.
				fileBuffer.put(Utilities.parseByte(tmp.substring(0, Byte.SIZE)));
				tmp = tmp.substring(Byte.SIZE);
			}
		}
		
		// Add the body of the file
		// ---------------------------------
		for(char character : buffer) {
			
			// :: char _character
			tmp += encoding.get(character);
			
			// Write out the temporary string as 
			// many times as possible
			while(tmp.length() > Byte.SIZE) {
				
				fileBuffer.put(Utilities.parseByte(tmp.substring(0, Byte.SIZE)));
				tmp = tmp.substring(Byte.SIZE);
			}
		}
		
		// Add the last encodings in the
		// temporary byte in case of a partial byte
		if(tmp.length() > 0) {
			
			// The final partial byte is padded with zeros at the low end, e.g. "101" becomes
			// "10100000". Decoding stops after the stored character count, so the padding is never
			// read as a code.
			while(tmp.length() < Byte.SIZE) {
		
				tmp += '0';
			}
			
			fileBuffer.put(Utilities.parseByte(tmp.substring(0, Byte.SIZE)));
			tmp = tmp.substring(Byte.SIZE);
		}

		return fileBuffer.array();
	}
	
	// Decodes the given Huffman-type compressed data
	// deconstructing the additional data using it to decode the sequence;
	// returns the corresponding character array.
	// An InputException is thrown if the input file is corrupted
	// or the trailing data is not correctly structured
	// :: byte[] _input -> char[]
	public final static char[] decode(byte[] buffer) 
			throws InputException {
		
		// The buffer which will contain the file
		ByteBuffer fileBuffer = ByteBuffer.allocate(buffer.length);
		// The header integers are read big-endian, matching ByteBuffer's default used by encode.
		for(byte b : buffer) {
			
			fileBuffer.put(b);
		}
		fileBuffer.position(0);
		
		
		// Obtains the number of characters in the file
		int fileSize = fileBuffer.getInt();
		
		// Obtains the number of characters in the encoding table
		int numberOfCharacters = fileBuffer.getShort();
		
		// Initializes the number used for avoiding looking for encoding
		// table entries with encodings longer than the maximum
		int maxCodeLength = 0;
		
		// Initializes the encoding table
		Map<Character,String> encoding = new HashMap<Character,String>();
		
		// Temporary string used for organizing bytes
		String tmp = "";
		
		// Character
		char character;
		// Encoding length
		byte codeLength;
		// Encoding
		String code;
		
		// Entries are read in the same bit layout encode writes: 16-bit character, 8-bit length,
		// then the code. get() throws BufferUnderflowException if the data ends early.
		for(int i=0;i<numberOfCharacters;i++) {
			
			// Obtains the next character from the buffer
			while(tmp.length() < Character.SIZE) {
				
				tmp += Utilities.toBinaryString(fileBuffer.get());
			}
			character = Utilities.parseChar(tmp.substring(0, Character.SIZE));
			tmp = tmp.substring(Character.SIZE);
			
			// Obtain the encoding length
			while(tmp.length() < Byte.SIZE) {
				
				tmp += Utilities.toBinaryString(fileBuffer.get());
			}
			codeLength = Utilities.parseByte(tmp.substring(0, Byte.SIZE));
			tmp = tmp.substring(Byte.SIZE);
			
			// Obtain the encoding itself
			while(tmp.length() < codeLength) {
				
				tmp += Utilities.toBinaryString(fileBuffer.get());
			}
			code = tmp.substring(0, codeLength);
			tmp = tmp.substring(codeLength);
			
			// The longest code bounds how many bits must be buffered before a lookup is guaranteed
			// to see a whole code.
			if(codeLength > maxCodeLength) {
				
				// Updates max code length
				maxCodeLength = codeLength;
			}
			
			// Inserts the character in the translation table
			encoding.put(character, code);
		}
		
		// Reconstructs the original file
		// -------------------------------
		
		char[] ret = new char[fileSize];
		
		for(int i=0;i<fileSize;i++) {
			
			// Looks for a character in the encoding table
			// and obtains the corresponding encoding 
			// ----------------------------------------------------
			
			while(tmp.length() < maxCodeLength && fileBuffer.position() < fileBuffer.limit()) {
				
				// Refilling stops at the end of the data, so the last characters may be matched
				// from fewer than maxCodeLength bits.
				tmp += Utilities.toBinaryString(fileBuffer.get());
			}
			
			boolean found = false;
			
			for(Character c : encoding.keySet()) {
				
				code = encoding.get(c);
				
				// Codes from the tree are leaf paths, so none is a prefix of another and at most
				// one code matches the start of tmp.
				if(tmp.length() >= code.length() && tmp.startsWith(code)) {
					
					ret[i] = c;
					tmp = tmp.substring(code.length());
					found = true;
					break;
				}
			}
			
			if(!found){
				
				// No code matches the pending bits, so the data is not a valid encoding.
				throw new InputException(Utilities.getConfigurableMessage(4, "Huffman", tmp), null);
			}
		}
		
		return ret;
	}

}
