/*
 * Static helpers that prepare text for HTML output: one turns line breaks into br tags, and the
 * other escapes markup characters as entities.
 */
package com.torlazo.util.web;

import com.torlazo.util.Misc;

public final class HTMLHelp
{
	public static final String esclbr(String s)
	{
		if (s == null)
			return "";
		
		// Check if HTML is there already
		if (s.indexOf("<br>")> -1
		|| s.indexOf("<Br>") > -1
		|| s.indexOf("<bR>") > -1
		|| s.indexOf("<BR>") > -1)
		{
			return s;
		}
		
		char c = 0;
		StringBuffer sb = new StringBuffer(s.length()+s.length()/20);
		
		boolean wascr = false;
		boolean waslf = false;
		for (int i=0; i<s.length(); i++)
		{
			c = s.charAt(i);
			if (c == '\n') 
			{
				// A "\r\n" pair yields a single br because the carriage return already added it,
				// so "a\r\nb" becomes "a<br>b".
				if (!wascr) sb.append("<br>");
				waslf = true;
				wascr = false;
			}
			else if (c == '\r') 
			{
				sb.append("<br>");
				wascr = true;
			}
			else
			{
				sb.append(c);
				wascr = waslf = false;
			}
		}
		return sb.toString();
	}
	
	public static final String esc(String s)
	{
		if (s==null)
			return null;
		
		// The ampersand goes first, since each later step adds entities that begin with one.
		s = Misc.replace(s, "&", "&amp;");
		s = Misc.replace(s, "<", "&lt;");
		s = Misc.replace(s, ">", "&gt;");
		s = Misc.replace(s, "\"", "&quot;");
		s = Misc.replace(s, "\'", "&apos;");
		
		return s;
	}
}
