/*
 * Holds properties read from one named file and rereads them when the file's size or modification
 * time has changed since the last successful load. setPropertyFile records the name and loads at
 * once, keeping any failure in ex instead of throwing. Later calls to init reload only on a
 * detected change, so callers must call init themselves to pick up edits. A load empties the table
 * first, then reads XML or key=value text according to the file suffix. The typed getters parse
 * the current string value on each call.
 */
package com.torlazo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * <p>Title: CoreLib</p>
 * <p>Description: Properties loaded from a file, reloaded when the file changes</p>
 *
 */
public class SmartProperties extends Properties{
	private static final long serialVersionUID = 1L;
	public String propertyFileName = null;
	public File propertyFile = null;
	/**
	 * Size and modification time of the file at the last successful load; init compares both
	 * against the file now on disk.
	 */
	long oldSize = 0;
	long oldLastMod = 0;
	public Exception ex = null;
	/**
	 * When set, getString(key) falls back to the key itself instead of null for a missing entry.
	 */
	boolean smartBundle = false;

    public SmartProperties() { }

    public SmartProperties(Properties defaults) { super(defaults); }

	public SmartProperties(java.lang.String nm) {
		setPropertyFile(nm);
	}

	public void setPropertyFile(java.lang.String nm) {
		propertyFileName = nm;
		try { init(); }
		catch (Exception e) { ex = e; }
	}

	public void setSmartBundle() { smartBundle = true; }

	/**
	 * Initializes property variable, loads properties from file
	 * if the file has not been loaded yet or has changed
	 */
	public boolean init() throws Exception {
		if (propertyFileName == null) return false;
		// A null propertyFile means no load has succeeded yet, since loadProperties resets it on
		// failure, so the file is read with no change check.
		if (propertyFile == null) { }
		else {
			File cf = new File(propertyFileName);
			// check if file has changed
			if (cf.lastModified()== oldLastMod &&
				cf.length() == oldSize) return false;
		}
		loadProperties();
		return true;
	}

	void loadProperties() throws Exception {
		propertyFile = new File(propertyFileName);
		InputStream is = null;

		try {
			is = new FileInputStream(propertyFile);
            // Files ending in ".xml" use the XML properties format; any other name is read as
            // plain key=value text. A reload replaces the old entries.
            clear();
            if (propertyFileName.endsWith(".xml"))
               loadFromXML(is);
            else
			load(is);
			oldLastMod = propertyFile.lastModified();
			oldSize = propertyFile.length();
		} catch (Exception e) { propertyFile = null; throw e; }
		finally {
			if (is != null) is.close();
		}

	}

	public Exception getException() { return ex; }

	public final String getString(String key) {
		if (smartBundle) return getString(key, key);
		else return getString(key, null);
	}

	public final String getString(String key, String defaultv) {
		if (key == null)
				throw (new IllegalArgumentException("invalid key: "+key));
		return (getProperty(key, defaultv));
	}

	public final int getInt(String key) throws Exception {
		if (key == null)
				throw (new IllegalArgumentException("invalid key: "+key));
		// A missing key gives null here, which Integer.valueOf rejects with NumberFormatException,
		// so absent and malformed values both throw.
		return (java.lang.Integer.valueOf(getProperty(key)).intValue());
	}

	public final long getLong(String key) throws Exception {
		if (key == null) {
			throw (new IllegalArgumentException("invalid key: "+key));
		}
		return (java.lang.Long.valueOf(getProperty(key)).longValue());
	}

	public double getDouble(String key) throws Exception {
		if (key == null) {
			throw (new IllegalArgumentException("invalid key: "+key));
		}
		return (Double.valueOf(getProperty(key)).doubleValue());
	}

	public float getFloat(String key) throws Exception {
		if (key == null) {
			throw (new IllegalArgumentException("invalid key: "+key));
		}
		return (Float.valueOf(getProperty(key)).floatValue());
	}

	public boolean getBoolean(String key) throws Exception {
		if (key == null) {
			throw (new IllegalArgumentException("invalid key: "+key));
		}
		return (Boolean.valueOf(getProperty(key)).booleanValue());
	}

	
}
