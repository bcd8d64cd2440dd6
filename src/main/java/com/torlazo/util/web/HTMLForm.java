/*
 * Loads a text template into a list of lines, by default from the file named at construction, lets
 * callers substitute placeholder text in those lines, and then writes the lines out. Loading must
 * come before any replace call, either through the constructor or an explicit load, because the
 * replace methods only see lines already in content.
 */
package com.torlazo.util.web;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Vector;

public class HTMLForm
{
	// Default values
	public String template = null;
	public Vector<String>   content = null;

	public HTMLForm(String templ)
	throws Exception
	{
		this(templ, true); // load by default
	}
	
	public HTMLForm(String templ, boolean doload)
	throws Exception
	{
		template = templ;
		content  = new Vector<String>(50);
		
		// With doload false, content stays empty until load is called.
		if (doload) load();
	}

	public void load()
	throws Exception
	{
		BufferedReader fr = new BufferedReader(new FileReader(template));
		load(fr);
	}

	public void load(BufferedReader fr)
	throws Exception
	{
		String line = null;
		
		do
		{
			line = fr.readLine();
			// Each call appends, so loading twice leaves every template line in content twice.
			if (line != null) content.addElement(line);
		}
		while (line != null);
		fr.close();
	}
	
	public int replace(String olds, String news)
	{
		String cline = null;
		int oldi = -1 ;
		int rcount = 0;
		
		for (int i=0; i<content.size(); i++)
		{
			cline = content.elementAt(i);
			if (cline == null) continue;	
			// Only the first occurrence in each line is substituted: for lines "a $X $X" and "$X",
			// replace("$X","b") gives "a b $X" and "b" and returns 2. An empty olds matches at
			// index 0 and puts news at the start of each line.
			if ((oldi = cline.indexOf(olds)) > -1)
			{
				cline = cline.substring(0, oldi) + news +
						cline.substring(oldi + olds.length() );
				rcount += 1;
				content.setElementAt(cline, i);
			}
		}
		return rcount;
	}
	
	public int replaceOnceFromTop(String olds, String news)
	{
		String cline = null;
		int oldi = -1 ;
		int rcount = 0;
		
		for (int i=0; i<content.size(); i++)
		{
			cline = content.elementAt(i);
			
			if (cline == null) continue;
			if ((oldi = cline.indexOf(olds)) > -1)
			{
				cline = cline.substring(0, oldi) + news +
						cline.substring(oldi + olds.length() );
				rcount += 1;
				content.setElementAt(cline, i);
				// Stopping after the first matching line keeps the returned count at 0 or 1.
				break;
			}
		}
		return rcount;
	}
	
	public int replaceOnceFromBtm(String olds, String news)
	{
		String cline = null;
		int oldi = -1 ;
		int rcount = 0;
		
		// Scanning upward means the bottom-most matching line is the one changed.
		for (int i=content.size()-1; i>=0; i--)
		{
			cline = content.elementAt(i);
			
			if (cline == null) continue;
			if ((oldi = cline.indexOf(olds)) > -1)
			{
				cline = cline.substring(0, oldi) + news +
						cline.substring(oldi + olds.length() );
				rcount += 1;
				content.setElementAt(cline, i);
				break;
			}
		}
		return rcount;
	}
	
	public void printAll(PrintWriter out)
	throws Exception
	{
		String line = null;
		for (int i=0; i<content.size(); i++)
		{
			line = content.elementAt(i);
			out.println(line);
		}
	}
}
