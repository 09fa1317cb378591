/*
 * Checks Utilities' big-endian reads of ints and shorts, and the exact messages parseByte throws
 * for more than eight digits or for a non-binary digit.
 */
package compressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class UtilitiesTest {
	
	@Test
	void getIntAndGetShortReadBigEndianBytes() {
		
		assertEquals(0x12345678, Utilities.getInt(new byte[] { 0x12, 0x34, 0x56, 0x78 }));
		// 0xFF01 lies outside the short range, so the cast gives the negative value that the two
		// bytes form.
		assertEquals((short) 0xFF01, Utilities.getShort(new byte[] { (byte) 0xFF, 0x01 }));
	}
	
	@Test
	void parseByteRefusesTooManyDigitsAndANonBinaryOne() {
		
		assertEquals("9 bits given, but a byte holds at most 8.", 
				assertThrows(NumberFormatException.class, () -> Utilities.parseByte("010101010")).getMessage());
		assertEquals("Character 2 at position 2 is not a binary digit.", 
				assertThrows(NumberFormatException.class, () -> Utilities.parseByte("0121")).getMessage());
	}
	
}
