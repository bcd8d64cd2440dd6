/*
 * Splits a string on a literal delimiter, not a regular expression.
 */
package com.torlazo.util;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>Title: CoreLib</p>
 * <p>Description: A collection of static parse methods</p>
 *
 */
public abstract class StringParser {
	
	public static String[] split(String in,char delimiter) {
		return split(in, String.valueOf(delimiter));
	}
    
	public static String[] split(String in, String delimiter) {
		if (in == null || delimiter == null) return null;
		List<String> elements = new LinkedList<String>();
		int	lpos = 0;
		int cpos = 0;
		String elem = null;
		// Empty pieces are kept: "a,,b," split on "," gives "a", "", "b", "", the last from the
		// final add; a null input or delimiter returns null.
		while ((cpos = in.indexOf(delimiter, lpos)) >= lpos) {
			elem = in.substring(lpos, cpos);
			lpos = cpos+(delimiter.length());
			elements.add(elem);
		}
		elements.add(in.substring(lpos));
        String[] elms = new String[elements.size()];
        elms = elements.toArray(elms);
		return elms;
	}
}
