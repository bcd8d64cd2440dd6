/*
 * Static helpers for maps from names to value arrays, such as servlet parameter maps: they read
 * one value by position, read the whole array, or append a value. getItem also accepts a plain
 * String stored as the value, which RequestBuilder's Hashtable overload stores. putItem turns such
 * a String into a two-element array.
 */
package com.torlazo.util.web;

import java.util.Map;

public class ParamMapUtil
{
	private ParamMapUtil()
	{
	}

	public static String getItem(Map<String, String[]> hs, String key)
	{
		return getItem(hs, key, 0);
	}
	
	public static String getItem(Map<String, String[]> hs, String key, int index)
	{
		Object o = hs.get(key);
		if (o == null)
			return null;
		String elems[] = null;
		if (o instanceof String[])
		{
			elems = (String[]) o;

		}
		else if (o instanceof String)
		{
			return (String) o;
		}

		// For {"a": ["x","y"]}, index 1 gives "y" and index 2 gives null, while a String value is
		// returned whatever the index.
		if ((elems == null) || (elems.length < index + 1))
			return null;
		else
			return elems[index];
	}
	
	public static String[] getItems(Map<String, String[]> hs, String key)
	{
		String elems[] = (String[])hs.get(key);
		// An empty array is reported as null, the same as a missing key.
		return (elems == null || elems.length <= 0) ? null : elems;
	}

	public static Object getObject(Map hs, Object key)
	{
		return getObject(hs, key, 0);
	}
	
	public static Object getObject(Map hs, Object key, int index)
	{
		Object elems[] = (Object[])hs.get(key);
		return (elems == null || elems.length < index + 1) ? null : elems[index];
	}
	
	public static Object[] getItems(Map hs, Object key)
	{
		Object elems[] = (Object[])hs.get(key);
		return (elems == null || elems.length <= 0) ? null : elems;
	}

	public static void putItem(Map<String, String[]> hs, String key, String value)
	{
		Object o = hs.get(key);
		if (o == null)
		{
			String vals[] = new String[1];
			vals[0] = value;
			hs.put(key, vals);
		}
		else
		if (o != null)
		{
			String elems[] = null;
			if (o instanceof String[])
			{
				elems = (String[])o;
				// The array is never grown in place; a copy one element longer replaces it in the
				// map.
				String[] newElems = new String[elems.length + 1];
				System.arraycopy(elems, 0, newElems, 0, elems.length);
				newElems[newElems.length - 1] = value;
				hs.put(key, newElems);
				
			}
			else
			if (o instanceof String)
			{
				String newElems[] = new String[2];
				newElems[0] = (String)o;
				newElems[1] = value;
				hs.put(key, newElems);
			}
		}
	}

}
