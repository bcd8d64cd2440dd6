package com.torlazo.util;

/**
 * convert binary stream to hexnumbers and hexnumber to binary stream
 */
public class Hex {
	
	/**
	 * not a class, only static functions
	 */
	private Hex() {
		super();
	}
	
	/**
	 * binary hex to byte array
	 * @param inHex
	 * @return
	 */
	public final static byte[] fromString(String inHex){
		int len = inHex.length();
		int pos = 0;
		int charpos = 0;
		// Odd lengths round up, for example "ABC" gives 2 bytes: 0x0A and 0xBC.
		byte[] bytes = new byte[(len + 1) / 2];
		if (len % 2 == 1){
			// uneven number of hex sequences
			bytes[0] = (byte)hexToBin('0', inHex.charAt(0));
			pos = 1;
			charpos = 1;
		}
		while (charpos < len) {
			// Both charpos++ run left to right, so the first char is the high nibble and the
			// second the low nibble.
			bytes[pos++] = (byte)hexToBin(inHex.charAt(charpos++), inHex.charAt(charpos++));
		}
		return bytes;
	}

	/**
	 * binary hex to byte array
	 * @param inHex
	 * @return
	 */
	public final static byte[] fromString(StringBuilder inHex){
		int len = inHex.length();
		int pos = 0;
		int charpos = 0;
		byte[] bytes = new byte[(len + 1) / 2];
		if (len % 2 == 1){
			// uneven number of hex sequences
			bytes[0] = (byte)hexToBin('0', inHex.charAt(0));
			pos = 1;
			charpos = 1;
		}
		while (charpos < len) {
			bytes[pos++] = (byte)hexToBin(inHex.charAt(charpos++), inHex.charAt(charpos++));
		}
		return bytes;
	}
	
	/**
	 * char array of hex
	 */
	final static char[] hexChar = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	
	/**
	 * byte array to binary hex string
	 * @param bytes
	 * @return
	 */
	public final static String toString(byte[] bytes){
		char[] sb = new char[bytes.length * 2];
		int spos = 0;
		for (int pos = 0; pos < bytes.length; pos++) {
			// The unsigned shift plus mask keeps the high nibble in 0..15 even for negative bytes,
			// for example (byte)0xF3 gives 'F' then '3'.
			sb[spos++] = hexChar[(bytes[pos] >>> 4) & 0x0F];
			sb[spos++] = hexChar[bytes[pos] & 0x0F];
		}
		return new String(sb);
	}
	
	/**
	 * byte array to a BinaryString of hex chars, 2 per byte
	 * @param bytes
	 * @return
	 */
	public static BinaryString toBinaryHexString(byte[] bytes){
		BinaryString sb = new BinaryString(bytes.length * 2);
		int len = bytes.length;
		for (int pos = 0; pos < len; pos++) {
			sb.append(hexChar[(bytes[pos] >>> 4) & 0x0F]).append(hexChar[bytes[pos] & 0x0F]);
		}
		return sb;
	}
	
	/**
	 * convert a single hex char to its value
	 * @param c
	 * @return
	 */
	public final static int hexToBin(char c) {
		if (c >= 'a' && c <= 'f'){
			return 10 + (c - 'a');
		} else if (c >= 'A' && c <= 'F'){
			return 10 + (c - 'A');
		} else if (c >= '0' && c <= '9'){
			return c - '0';
		} else {
			throw new IllegalArgumentException("hex to bin failed " + c);
		}
	}
	
	/**
	 * convert two hex sequences to a byte
	 * @param c1
	 * @param c2
	 * @return
	 */
	public final static int hexToBin(char c1, char c2) {
		int firstHalf = 0;
		int lastHalf = 0;
		if (c1 >= 'a' && c1 <= 'f'){
			firstHalf = 10 + (c1 - 'a');
		} else if (c1 >= 'A' && c1 <= 'F'){
			firstHalf = 10 + (c1 - 'A');
		} else if (c1 >= '0' && c1 <= '9'){
			firstHalf = c1 - '0';
		} else {
			throw new IllegalArgumentException("hex to bin failed " + c1);
		}
		if (c2 >= 'a' && c2 <= 'f'){
			lastHalf = 10 + (c2 - 'a');
		} else if (c2 >= 'A' && c2 <= 'F'){
			lastHalf = 10 + (c2 - 'A');
		} else if (c2 >= '0' && c2 <= '9'){
			lastHalf = (c2 - '0');
		} else {
			throw new IllegalArgumentException("hex to bin failed " + c2);
		}
		// For example 'a','7' gives (10 << 4) | 7 = 0xA7 = 167; the result is always in 0..255.
		return (firstHalf << 4) | (lastHalf);
	}

}
