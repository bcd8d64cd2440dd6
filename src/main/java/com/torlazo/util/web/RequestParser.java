/*
 * Collects a request's parameters from the query string and, for POST, from the raw body, and
 * parses them into one Hashtable with String-array values via HttpUtils.parseQueryString. Returns
 * null when neither source has text. The body is read in 4096-byte chunks until the content length
 * is reached, the stream ends or the timeout passes.
 */
package com.torlazo.util.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

public class RequestParser
{
	private RequestParser() {}
	
	public static Hashtable getAllRequestItems(HttpServletRequest request)
	throws Exception
	{
		return getAllRequestItems(request, 120000L/*2min*/);
	}
	
	public static Hashtable getAllRequestItems(HttpServletRequest request, long timeout)
	throws Exception
	{
		String allitems  = null;
		String queryStr  = request.getQueryString();
		String postStr   = null;
		
		if ("POST".equals(request.getMethod()))
		{
			int content_length = request.getContentLength();

// Attempt to read the POST data from the stream
			ByteArrayOutputStream postBuf = new ByteArrayOutputStream();
			byte[] chunk    = new byte[4096];
			int inputLen    = 0;
			InputStream in  = request.getInputStream();
			
			long start = System.currentTimeMillis();
			
			while (true)
			{
				int want = chunk.length;
				// The loop never asks for more bytes than a known content length still owes; once
				// none are owed, want is 0 and the loop ends without another read. With a length
				// of -1, it reads until end of stream.
				if (content_length >= 0) want = Math.min(want, content_length - inputLen);
				int read = (want > 0) ? in.read(chunk, 0, want) : -1;
				if (read != -1)
				{
					postBuf.write(chunk, 0, read);
					inputLen+=read;
					// Keep reading until all data arrived or the timeout has passed
					if ((content_length < 0 || inputLen < content_length) && start > System.currentTimeMillis()-timeout) continue;
				}
				
				if (inputLen > 0) 
				postStr = new String(postBuf.toByteArray(), 0, inputLen);
				break;
			}
		}
		
		// Combine the two sources in one string
		if (postStr != null && postStr.length()>0 &&
			queryStr != null && queryStr.length() > 0)
		{
			// Joining with "&" lets a single parse cover both sources.
			allitems = queryStr + "&" + postStr;
		}
		else if (queryStr != null && queryStr.length() > 0)
		{
			allitems = queryStr;
		}
		else if (postStr != null && postStr.length() > 0)
		{
			allitems = postStr;
		}
		
		if (allitems != null && allitems.length() > 0)
		return HttpUtils.parseQueryString(allitems);

		return null;
	}
}
