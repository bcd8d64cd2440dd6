/*
 * Checks four byte utilities: BinaryString growing by appending and prepending, along with its
 * search and slicing; Hex converting between bytes and hex text; ValueParser packing numbers
 * big-endian; and Padder padding and cutting numbers and strings.
 */
package com.torlazo.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class BytesTest {

	@Test
	void binaryStringGrowsAtBothEnds() {
		BinaryString bs = new BinaryString(8);
		// Nine bytes go in through four kinds of append, more than the 8 given to the constructor.
		bs.append("abc").append((byte) 'd').append(new BinaryString("ef")).append("ghi");
		assertEquals("abcdefghi", bs.toString());
		bs.prepend("xy".getBytes());
		assertEquals("xyabcdefghi", bs.toString());
		bs.prepend((byte) 'w');
		assertEquals("wxyabcdefghi", bs.toString());
		assertEquals(12, bs.length());
		assertEquals(3, bs.indexOf((byte) 'a'));
		assertEquals(-1, bs.indexOf((byte) 'z'));
		// Positions count from 0 in wxyabcdefghi, so f is at 8. hij is not found because i is the
		// last byte.
		assertEquals(8, bs.indexOf(new BinaryString("fgh"), 0));
		assertEquals(-1, bs.indexOf(new BinaryString("hij"), 0));
		// The end index is exclusive, so 3 to 6 gives a, b, c, and a start after the end throws.
		assertEquals("abc", bs.substring(3, 6).toString());
		assertThrows(IndexOutOfBoundsException.class, () -> bs.substring(4, 3));
		// getData gives exactly the 12 stored bytes.
		assertArrayEquals("wxyabcdefghi".getBytes(), bs.getData());
		bs.reset();
		assertEquals(0, bs.length());
		assertEquals("z", bs.append('z').toString());
		// A null String gives an empty BinaryString that still accepts append and prepend.
		assertEquals("ab", new BinaryString((String) null).append("ab").toString());
		assertEquals("a", new BinaryString((String) null).prepend((byte) 'a').toString());
	}

	@Test
	void hexConvertsBothWays() {
		// Each byte prints as two upper-case digits without a sign, so 0x80 is 80.
		assertEquals("01AB807F", Hex.toString(new byte[] {1, (byte) 0xAB, (byte) 0x80, 0x7F}));
		assertArrayEquals(new byte[] {1, (byte) 0xAB, -1}, Hex.fromString("01abFF"));
		// An odd number of digits is read as if a leading 0 were added, so ABC gives 0A BC.
		assertArrayEquals(new byte[] {0x0A, (byte) 0xBC}, Hex.fromString("ABC"));
		assertThrows(IllegalArgumentException.class, () -> Hex.fromString("0G"));
		assertEquals("FF10", Hex.toBinaryHexString(new byte[] {-1, 16}).toString());
	}

	@Test
	void valueParserUsesBigEndianBytes() {
		// 258 is 0x0102, so its four big-endian bytes are 0, 0, 1, 2.
		assertArrayEquals(new byte[] {0, 0, 1, 2}, ValueParser.toBytes(258));
		assertEquals(-258, ValueParser.parseInt(ValueParser.toBytes(-258)));
		assertEquals(258, ValueParser.parseInt(new byte[] {9, 0, 0, 1, 2}, 1));
		assertArrayEquals(new byte[] {-1, -2}, ValueParser.toBytes((short) -2));
		assertEquals(-2, ValueParser.parseShort(new byte[] {-1, -2}));
		assertEquals(-5, ValueParser.parseByte(ValueParser.toBytes((byte) -5)));
		// A length of 2 keeps only the two low-order bytes, and a length of 6 puts two zero bytes
		// after the four bytes of the int.
		assertArrayEquals(new byte[] {1, 2}, ValueParser.toBytes(258, 2));
		assertArrayEquals(new byte[] {0, 0, 1, 2, 0, 0}, ValueParser.toBytes(258, 6));
		// Start 1 and end 3 select bc, so the end index is exclusive.
		assertEquals("bc", ValueParser.parseData("abcd".getBytes(), 1, 3).toString());
		assertEquals("abcd", ValueParser.parseData("abcd".getBytes()).toString());
	}

	@Test
	void padderPadsAndCuts() {
		assertEquals("00042", Padder.padNumber(42, 5));
		// The minus sign counts toward the width.
		assertEquals("-0042", Padder.padNumber(-42, 5));
		String wide = Padder.padNumber(7, 600);
		assertEquals(600, wide.length());
		assertTrue(wide.matches("0{599}7"));
		// A number wider than the width throws instead of being cut.
		assertThrows(IllegalArgumentException.class, () -> Padder.padNumber(12345, 3));
		assertEquals("ab  ", Padder.padStringRight("ab", 4));
		assertEquals("  ab", Padder.padStringLeft("ab", 4));
		// padStringRight does not shorten a longer string; only the padCut methods do.
		assertEquals("abcde", Padder.padStringRight("abcde", 4));
		assertEquals("ab..", Padder.padStringRight("ab", '.', 4));
		assertEquals("..ab", Padder.padStringLeft("ab", '.', 4));
		assertEquals("abc", Padder.padCutStringRight("abcdef", '.', 3));
		assertEquals("ab.", Padder.padCutStringRight("ab", '.', 3));
		// Cutting on the left keeps the rightmost characters.
		assertEquals("345", Padder.padCutStringLeft("12345", '0', 3));
		assertEquals("005", Padder.padCutStringLeft("5", '0', 3));
		assertThrows(IllegalArgumentException.class, () -> Padder.padStringLeft(null, 3));
	}
}
