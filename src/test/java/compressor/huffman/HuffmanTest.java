/*
 * Round-trips bytes through the Huffman file streams in a temporary folder. It checks that each
 * flushed part is H followed by Huffman.encode of its characters, and expects InputException for a
 * truncated encoding or a foreign signature.
 */
package compressor.huffman;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import compressor.InputException;

class HuffmanTest {
	
	@TempDir
	Path folder;
	
	@Test
	void aFileComesBackTheSame() throws Exception {
		
		// 0x80 and 0xFF are above 127, so read must return them as 128 and 255 rather than as
		// negative bytes.
		byte[] bytes = { 'a', 'b', 'a', (byte) 0x80, (byte) 0xFF, 'a', 'c', 'a', 'b' };
		File file = folder.resolve("file.huf").toFile();
		HuffmanFileOutputStream output = new HuffmanFileOutputStream(file);
		output.write(bytes);
		output.flush();
		output.close();
		
		assertEquals('H', Files.readAllBytes(file.toPath())[0]);
		HuffmanFileInputStream input = new HuffmanFileInputStream(file);
		// available counts the decoded bytes still unread: 9 here, then 9 minus 3 read, 2 single
		// reads and 2 skipped leaves 2.
		assertEquals(9, input.available());
		byte[] start = new byte[3];
		assertEquals(3, input.read(start));
		assertArrayEquals(Arrays.copyOf(bytes, 3), start);
		assertEquals(0x80, input.read());
		assertEquals(0xFF, input.read());
		assertEquals(2, input.skip(2));
		assertEquals(2, input.available());
		assertEquals('a', input.read());
		assertEquals('b', input.read());
		assertEquals(-1, input.read());
		assertEquals(-1, input.read(new byte[2]));
		// At the end skip returns 0, and the timeout ends the test if skip(Long.MAX_VALUE) does
		// not return within five seconds.
		assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(5), () -> input.skip(Long.MAX_VALUE)));
		input.close();
	}
	
	@Test
	void closeWritesWhatIsLeftAndAFlushOnlyWhatCameSinceTheLastOne() throws Exception {
		
		File file = folder.resolve("file.huf").toFile();
		HuffmanFileOutputStream output = new HuffmanFileOutputStream(file);
		output.write("ab".getBytes());
		// Each flush writes only the bytes written since the previous one as a part of its own, so
		// close adds a second part holding just cd.
		output.flush();
		output.write("cd".getBytes());
		output.close();
		
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write('H');
		expected.write(Huffman.encode("ab".toCharArray()));
		expected.write('H');
		expected.write(Huffman.encode("cd".toCharArray()));
		assertArrayEquals(expected.toByteArray(), Files.readAllBytes(file.toPath()));
	}
	
	@Test
	void decodeGivesBackTheCharactersAndRefusesAnEncodingCutShort() throws Exception {
		
		char[] characters = "abracadabra, alakazam".toCharArray();
		byte[] encoded = Huffman.encode(characters);
		
		assertArrayEquals(characters, Huffman.decode(encoded));
		// A single repeated symbol and an empty array must also come back unchanged.
		assertArrayEquals("aaaa".toCharArray(), Huffman.decode(Huffman.encode("aaaa".toCharArray())));
		assertArrayEquals(new char[0], Huffman.decode(Huffman.encode(new char[0])));
		// Cutting the last three bytes off must make decode throw, with a message that lists the
		// bits no code matched.
		InputException cut = assertThrows(InputException.class, () -> Huffman.decode(Arrays.copyOf(encoded, encoded.length - 3)));
		assertTrue(cut.getMessage().startsWith("Corrupted Huffman data: no code matches the bits "));
	}
	
	@Test
	void aFileWithAnotherSignatureIsRefused() throws Exception {
		
		Path file = Files.write(folder.resolve("file.zip"), new byte[] { 'P', 'K', 3, 4 });
		
		InputException refused = assertThrows(InputException.class, () -> new HuffmanFileInputStream(file.toFile()));
		// The message names the first byte found, P, against the expected H.
		assertEquals("Not a Huffman file: signature P found, H expected.", refused.getMessage());
	}
	
}
