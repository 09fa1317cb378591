// An example of the Huffman library: it compresses the file named on the command line into <file>.huf through
// HuffmanFileOutputStream, reads it back through HuffmanFileInputStream, and prints both sizes and whether the
// bytes came back the same.
//   mvn -q test-compile exec:java@huffman -Dexec.args="README.md"

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import compressor.huffman.HuffmanFileInputStream;
import compressor.huffman.HuffmanFileOutputStream;

public class HuffmanExample {

	public static void main(String[] args) throws Exception {
		
		byte[] original = Files.readAllBytes(new File(args[0]).toPath());
		File compressed = new File(args[0] + ".huf");
		
		HuffmanFileOutputStream output = new HuffmanFileOutputStream(compressed);
		output.write(original);
		output.flush();
		output.close();
		
		HuffmanFileInputStream input = new HuffmanFileInputStream(compressed);
		byte[] restored = new byte[input.available()];
		input.read(restored);
		input.close();
		
		System.out.println(args[0] + ": " + original.length + " bytes");
		System.out.println(compressed + ": " + compressed.length() + " bytes");
		System.out.println(Arrays.equals(original, restored) ? "the bytes came back the same" : "the bytes did not come back the same");
	}
	
}
