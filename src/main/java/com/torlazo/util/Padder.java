package com.torlazo.util;

/**
 * number padder
 */
public class Padder {
	
	/**
	 * char arrays for padding
	 */
	static final char[] zeroChars = new char[512];
	static final char[] spaceChars = new char[512];
	static {
		for (int i = 0; i < 512; i++){
			zeroChars[i] = '0';
			spaceChars[i] = ' ';
		}
	}
	
	/**
	 * static
	 */
	private Padder() {
		super();
	}
	
	/**
	 * pad a number
	 * @param num
	 * @param len
	 * @return
	 */
	public final static String padNumber(int num, int len){
		
		// check
		if (len < 0){
			throw new IllegalArgumentException("invalid length " + len);
		}
		String sign = "";
		String iNum = "";
		if (num < 0){
			sign = "-";
			// Negated as a long, so Integer.MIN_VALUE gives its digits without a second minus sign.
			iNum = String.valueOf(-(long) num);
		} else {
			iNum = String.valueOf(num);
		}
		// The sign is not counted here, so padNumber(-5, 1) passes and returns "-5", which is
		// longer than len.
		if (len < iNum.length()){
			throw new IllegalArgumentException("number " + num + " to big for length " + len);
		}
		
		// get padded with 0
		StringBuilder sb = new StringBuilder(len).append(sign);
		int lenx = sb.length() + iNum.length();
		do {
			// Zeros are added in blocks of at most 512, for example len 5 and "42" gives "00042";
			// a negative result is clamped to 0.
			int padLen = len - lenx <= 512 ? Math.max(len - lenx, 0) : 512;
			sb.append(zeroChars, 0, padLen);
			lenx += padLen;
		} while (lenx < len);
		
		// add the number
		sb.append(iNum);

		return sb.toString();
	}
	
	/**
	 * append spaces until the string has at least len chars
	 * @param s
	 * @param len
	 * @return
	 */
	public final static String padStringRight(String s, int len){
		
		// check
		if (s == null){
			throw new IllegalArgumentException("invalid string " + s);
		}
		if (len < 0){
			throw new IllegalArgumentException("invalid length " + len);
		}
		
		// Strings longer than len are returned unchanged, never cut.
		if (s.length() == len){
			return s;
		}
		
		// get padded right with s
		StringBuilder sb = new StringBuilder(len).append(s);
		while(sb.length() < len){
			// Appended in blocks of at most 512 spaces so any length can be reached from the 512
			// char table.
			sb.append(spaceChars, 0, len - sb.length() < 512 ? len - sb.length() : 512);
		}

		return sb.toString();
	}

	/**
	 * prepend spaces until the string has at least len chars
	 * @param s
	 * @param len
	 * @return
	 */
	public final static String padStringLeft(String s, int len){
		
		// check
		if (s == null){
			throw new IllegalArgumentException("invalid string " + s);
		}
		if (len < 0){
			throw new IllegalArgumentException("invalid length " + len);
		}
		
		if (s.length() == len){
			return s;
		}
		
		// get padded left with s
		StringBuilder sb = new StringBuilder(len);
		while(sb.length() + s.length() < len){
			// Spaces come first, so the result is s right aligned in len chars.
			sb.append(spaceChars, 0, len - sb.length() - s.length() < 512 ? len - sb.length() - s.length() : 512);
		}
		sb.append(s);

		return sb.toString();
	}
	
	/**
	 * append characters until the string has at least len chars
	 * @param s
	 * @param len
	 * @return
	 */
	public final static String padStringRight(String s, char p, int len){
		
		// check
		if (s == null){
			throw new IllegalArgumentException("invalid string " + s);
		}
		if (len < 0){
			throw new IllegalArgumentException("invalid length " + len);
		}
		
		// get padded right with s
		StringBuilder sb = new StringBuilder(len).append(s);
		while(sb.length() < len){
			sb.append(p);
		}

		return sb.toString();
	}

	/**
	 * append characters until the string has least len chars
	 * and cuts the line at length len if it is longer
	 * @param s
	 * @param len
	 * @return
	 */
	public final static String padCutStringRight(String s, char p, int len){
		
		// check
		if (s == null){
			throw new IllegalArgumentException("invalid string " + s);
		}
		if (len < 0){
			throw new IllegalArgumentException("invalid length " + len);
		}
		
		if (s.length() < len){
			return padStringRight(s, p, len);
		} else if (s.length() > len){
			// Longer strings are cut to the first len chars.
			s = s.substring(0, len);
		}
		
		return s;
	}

	/**
	 * prepend characters until the string has least len chars
	 * and keeps only the last len chars if it is longer
	 * @param s
	 * @param len
	 * @return
	 */
	public final static String padCutStringLeft(String s, char p, int len){
		
		// check
		if (s == null){
			throw new IllegalArgumentException("invalid string " + s);
		}
		if (len < 0){
			throw new IllegalArgumentException("invalid length " + len);
		}
		
		if (s.length() < len){
			// get padded left with s
			StringBuilder sb = new StringBuilder(len);
			while(sb.length() < len - s.length()){
				sb.append(p);
			}
			sb.append(s);
			return sb.toString();
		} else if (s.length() > len){
			// Longer strings keep the last len chars, for example "12345" with len 3 gives "345".
			s = s.substring(s.length() - len);
		}
		
		return s;
	}

	/**
	 * prepend characters until the string has at least len chars
	 * @param s
	 * @param len
	 * @return
	 */
	public final static String padStringLeft(String s, char p, int len){
		
		// check
		if (s == null){
			throw new IllegalArgumentException("invalid string " + s);
		}
		if (len < 0){
			throw new IllegalArgumentException("invalid length " + len);
		}
		
		// get padded left with s
		if (s.length() < len){
			StringBuilder sb = new StringBuilder(len);
			while(sb.length() < len - s.length()){
				sb.append(p);
			}
			sb.append(s);
			return sb.toString();
		} else {
			return s;
		}
	}
	
}
