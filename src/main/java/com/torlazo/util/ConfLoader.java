/*
 * Loads a Java properties file once, in the constructor, and answers lookups from it by key. Text
 * lookups return a default or null when a key is missing. The numeric and boolean getters parse
 * the stored text, and they throw a NullPointerException for a null key.
 */
package com.torlazo.util;

import java.io.FileInputStream;
import java.util.Properties;

public class ConfLoader {

	Properties properties = null;

	public ConfLoader(String cnffile) throws Exception {
		properties = new Properties();
		FileInputStream is = new FileInputStream(cnffile);
		// The stream is closed in the finally block even when loading fails. A missing file makes
		// the constructor throw before any lookup can be made.
		try { properties.load(is); }
		finally { is.close(); }
	}

	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key,
			String defaultv) {
		// A null key returns null, not the given default.
		if (key == null)
			 return null;
		return properties.getProperty(key, defaultv);
	}

	public int getInt(String key) throws Exception {
		if (key == null) {
			throw new java.lang.NullPointerException("invalid key: " + key);
		}
		// When the key is missing, null is passed to Integer.valueOf, which throws
		// NumberFormatException; text such as "12x" throws the same.
		return Integer.valueOf(properties.getProperty(key)).intValue();
	}

	public long getLong(String key) throws Exception {
		if (key == null)
			 throw new java.lang.NullPointerException("invalid key: " + key);
		return Long.valueOf(properties.getProperty(key)).longValue();
	}

	public double getDouble(String key) throws Exception {
		if (key == null)
			 throw new java.lang.NullPointerException("invalid key: " + key);
		return Double.valueOf(properties.getProperty(key))
				.doubleValue();
	}

	public float getFloat(String key) throws Exception {
		if (key == null)
			 throw new java.lang.NullPointerException("invalid key: " + key);
		return Float.valueOf(properties.getProperty(key)).floatValue();
	}

	public boolean getBoolean(String key) throws Exception {
		if (key == null)
			 throw new java.lang.NullPointerException("invalid key: " + key);
		// Boolean.valueOf gives true only for "true" in any letter case; other text or a missing
		// key gives false.
		return Boolean.valueOf(properties.getProperty(key))
				.booleanValue();
	}
}
