package com.torlazo.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

/**
 * some minor or uncoverable functionality
 */
public final class Misc {

	/**
	 * random source for passwords
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * is null or empty string
	 * don't use: ineffective because of costing method calls 
	 * @param o
	 * @return true for null or empty strings
	 */
	public final static boolean isne(Object o){
		if (o == null){
			return true;
		} else if (o instanceof CharSequence && ((CharSequence)o).length() == 0){
			return true;
		}
		return false;
	}

	/**
	 * is null or empty string or numeric zero
	 * don't use: ineffective because of costing method calls 
	 * @param o
	 * @return true for null or empty strings or numeric zero
	 */
	public final static boolean isnez(Object o){
		if (o == null){
			return true;
		} else if (o instanceof CharSequence && ((CharSequence)o).length() == 0){
			return true;
		} else if (o instanceof Number && ((Number)o).doubleValue() == 0){
			return true;
		}
		return false;
	}

	/**
	 * null or empty to null
	 * @param s
	 * @return
	 */
	public final static String en2n(String s){
		if (s == null){
			return null;
		} else if (s.length() == 0){
			return null;
		} // else string with content is returned
		return s;
	}
	
	/**
	 * null or empty string to empty string
	 * @param o
	 * @return '' for null or object.toString()
	 */
	public final static String en2e(Object o){
		if (o == null){
			return "";
		}
		return o.toString();
	}
	
	public final static String urlenc(Object o){
		if (o == null){
			return "";
		}
		// This URLEncoder and URLDecoder overload uses the platform default charset.
		return URLEncoder.encode(o.toString());
	}

	public final static String urldec(Object o){
		if (o == null){
			return "";
		}
		return URLDecoder.decode(o.toString());
	}
	
	/**
	 * generate a random password string.
	 * do not use spaces to unqoute the password
	 * @param len length (0 < len < 60)
	 * @return a random password
	 */
	public final static String genRndPassword(int len){
		// Lengths above 60 are capped at 60; zero or negative lengths give an empty string.
		if (len > 60){
			len = 60;
		}
		StringBuilder pass = new StringBuilder(len);
		char random = 0;
		for (int i = 0; i < len; i++){
			do {
				// Values fall in 0..254 and only letters and digits are kept.
				random = (char)(RANDOM.nextDouble() * 255d);
			} while (
				random == ' ' || 
				!(
						(random >= '0' && random <= '9') ||
						(random >= 'a' && random <= 'z') ||
						(random >= 'A' && random <= 'Z')
				) ||
				pass.toString().indexOf(random) >= 0
			);
			pass.append(random);
		}
		return pass.toString();
	}
	
	/**
	 * isInt
	 * @param s
	 * @return
	 */
	public final static boolean isInt(String s){
		try {
			Integer.parseInt(s);
			return true;
		} catch (Exception e){
			return false;
		}
	}

	/**
	 * isDouble
	 * @param s
	 * @return
	 */
	public final static boolean isDouble(String s){
		try {
			// A comma is accepted as decimal separator: "1,5" parses as 1.5; "1.000,5" then has
			// two dots and fails.
			Double.parseDouble(s.replace(',', '.'));
			return true;
		} catch (Exception e){
			return false;
		}
	}
	
	/**
	 * parseInt
	 * @param s
	 * @return
	 */
	public final static int parseInt(String s){
		try {
			return Integer.parseInt(s);
		} catch (Exception e){
			// Any invalid or null input returns 0, so a 0 result cannot be told apart from the
			// input "0".
			return 0;
		}
	}
	
	/**
	 * parseLong
	 * @param s
	 * @return
	 */
	public final static long parseLong(String s){
		try {
			return Long.valueOf(s);
		} catch (Exception e){
			return 0;
		}
	}
		
	/**
	 * parseDouble accepting ',' as decimal separator
	 * @param s
	 * @return
	 */
	public final static double parseDouble(String s){
		try {
			return Double.parseDouble(s.replace(',', '.'));
		} catch (Exception e){
			return 0;
		}
	}
	
	/**
	 * file name starts with / or x:
	 * @param file
	 * @return
	 */
	public final static boolean isAbsPath(String file){
		if (
			file != null && file.length() > 0 && 
			(file.charAt(0) == '/' || (file.length() > 1 && file.charAt(1) == ':'))
		){
			return true;
		} else {
			return false;
		}
	}
	
	public final static String trunc(String in, int toLen){
		if (in != null && in.length() > toLen){
			return in.substring(0, toLen);
		} else {
			return in;
		}
	}
	
	public final static boolean isNumber(String in){
		if (in == null){
			return false;
		}
		for (int i = 0; i < in.length(); i++){
			char c = in.charAt(i);
			if (c < '0' || c > '9'){
				return false;
			}
		}
		// Empty strings return true; a sign or decimal point returns false.
		return true;
	}
	
	public final static double parseJavaDouble(String s){
		try {
			return Double.parseDouble(s);
		} catch (Exception e){
			return 0.0;
		}
	}
	
	/**
	 * replace all occurrences of olds with news
	 * @param in
	 * @param olds
	 * @param news
	 * @return
	 */
	public final static String replace(CharSequence in, String olds, String news){
		// When olds equals news, or olds is empty, the input is returned unchanged.
		if (in == null || olds == null || olds.equals(news) || olds.length() == 0){
			return in != null ? in.toString() : null;
		}
		StringBuilder content = new StringBuilder(in.length() + in.length() / 4).append(in);
		boolean samelen = olds.length() == news.length();
		for (
				int oldi = -1;
				(oldi = content.indexOf(olds, oldi + 1)) > -1;
				oldi += news.length() - 1
		){
			if (samelen){
				for (int i = 0; i < olds.length(); i++){
					// Same length replacements overwrite characters in place and avoid shifting
					// the rest of the buffer.
					content.setCharAt(oldi + i, news.charAt(i));
				}
			} else {
				content.replace(oldi, oldi + olds.length(), news);
			}
		}
		return content.toString();
	}
	
    /**
     * split
     * @param in
     * @param delimiter
     * @return
     */
    public static String[] split(String in, String delimiter) {
        if (in == null || delimiter == null) {
        	return null;
        }

        List<String> elements = new LinkedList<String>();
        int lpos = 0;
        int cpos = 0;
        String elem = null;
        // indexOf returns -1 when nothing more is found, which is below lpos and ends the loop.
        while ((cpos = in.indexOf(delimiter, lpos)) >= lpos) {
        	elem = in.substring(lpos, cpos);
        	lpos = cpos + delimiter.length();
        	elements.add(elem);
        }
        // The remainder is always added, so "a,b," gives "a","b","" and input with no delimiter
        // gives one element. An empty delimiter repeats at the same position and never ends.
        elements.add(in.substring(lpos));
        String[] elms = new String[elements.size()];
        elements.toArray(elms);
        return elms;
    }
    
    /**
     * split
     * @param in
     * @param delimiter
     * @return
     */
    public static String[] split(StringBuilder in, String delimiter) {
        if (in == null || delimiter == null) {
        	return null;
        }

        List<String> elements = new LinkedList<String>();
        int lpos = 0;
        int cpos = 0;
        String elem = null;
        while ((cpos = in.indexOf(delimiter, lpos)) >= lpos) {
        	elem = in.substring(lpos, cpos);
        	lpos = cpos + delimiter.length();
        	elements.add(elem);
        }
        elements.add(in.substring(lpos));
        String[] elms = new String[elements.size()];
        elements.toArray(elms);
        return elms;
    }

	/**
	 * clear an Object 
	 * use in finalize methods for Objects holding big amounts of data 
	 * like StringBuilder ByteArrayOutputStream etc.
	 * @param sb
	 */
	public final static void clear(StringBuilder sb){
		if (sb != null){
			for (int i = 0; i < sb.length(); i++){
				// Overwrites with spaces; the length stays the same.
				sb.setCharAt(i, ' ');
			}
		}
	}

	static final byte[] nullBytes = new byte[256];

	/**
	 * clear an Object 
	 * use in finalize methods for Objects holding big amounts of data 
	 * like StringBuilder ByteArrayOutputStream etc.
	 * @param o
	 */
	public final static void clear(byte[] o){
		if (o != null){
			for (int i = 0; i < o.length; i += nullBytes.length){
				// Copied in 256 element blocks; the last block takes only the remaining length,
				// for example 600 bytes are cleared as 256, 256 and 88.
				System.arraycopy(nullBytes, 0, o, i, (o.length > i + nullBytes.length ? nullBytes.length : o.length - i));
			}
		}
	}

	static final char[] nullChars = new char[256];

	/**
	 * clear an Object 
	 * use in finalize methods for Objects holding big amounts of data 
	 * like StringBuilder ByteArrayOutputStream etc.
	 * @param o
	 */
	public final static void clear(char[] o){
		if (o != null){
			for (int i = 0; i < o.length; i += nullChars.length){
				System.arraycopy(nullChars, 0, o, i, (o.length > i + nullChars.length ? nullChars.length : o.length - i));
			}
		}
	}
	
	/**
	 * readFile a byte array
	 * @param f
	 * @return
	 * @throws IOException 
	 */
	public byte[] readFile(File f) throws IOException {
        FileInputStream fis = null;
        if (f.exists()){
            try {
                fis = new FileInputStream(f);
                byte[] buf;
                if (f.length() > 1000000){
                    buf = new byte[512*1024];
                } else {
                    buf = new byte[16384];
                }
                // Initial capacity is cast to int, so files beyond the int range fail here.
                ByteArrayOutputStream bos = new ByteArrayOutputStream((int)f.length());
                int r=-1;
                do {
                    r = fis.read(buf, 0, buf.length);
                    if (r > 0){
                        bos.write(buf, 0, r);
                    }
                } while(r >= 0);
                return bos.toByteArray();
            } finally {
                if (fis!=null){ fis.close(); }
            }
        } else {
            throw new IOException(f.getAbsolutePath() + " does not exist");
        }
    }
	
}
