/*
 * Builds URLs that point back to the current request with its parameters rewritten. Each method
 * starts from HttpUtils.getRequestURL, which gives scheme, host, port and path without the query.
 * It then rebuilds the query from the request's parameter names, using each name's first value, so
 * any extra values of a multi-valued parameter are dropped. The getExtendedURL overloads override
 * or add paging or single parameters, and the getModifiedURL overloads can also remove parameters
 * whose new value is null.
 */
package com.torlazo.util.web;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

public class RequestBuilder
{
	private RequestBuilder() { }
	
	public static String getExtendedURL(HttpServletRequest request, int page_offset, int page_limit) throws Exception
	{
		String queryString = request.getQueryString();

		// Rebuild the query with page.offset and page.limit set to the given values
		boolean offset=false,limit=false;
		queryString="?";

		Enumeration pna = request.getParameterNames();
		while (pna.hasMoreElements())
		{
			String cna = (String)pna.nextElement();
			String cva = request.getParameter(cna);
			
			if (cva == null) cva="";
			if ("page.offset".equals(cna))
			{ cva = String.valueOf(page_offset);offset = true;} else
			if (("page.limit").equals(cna))
			{ cva = String.valueOf(page_limit);limit = true;}
			// Every pair, the last included, is followed by "&", so the result ends with a
			// trailing ampersand.
			queryString += URLEncoder.encode(cna)+"="+URLEncoder.encode(cva)+"&";
		}

		if (!offset) queryString += URLEncoder.encode("page.offset")+"="+URLEncoder.encode(String.valueOf(page_offset))+"&";
		// For /list?q=a&page.offset=10 with offset 20 and limit 5, the result holds q=a,
		// page.offset=20 and page.limit=5. The limit is added here because the request had none,
		// and the order of existing parameters follows the container's enumeration.
		if (!limit)  queryString += URLEncoder.encode("page.limit")+"="+URLEncoder.encode(String.valueOf(page_limit))+"&";

		StringBuffer rurl = HttpUtils.getRequestURL(request);
		
		if (queryString != null)
		rurl.append(queryString);
		
		return rurl.toString();
	}

	/**
	 * Works like the paging overload, except that the offset and limit parameter names come in as
	 * po and pl instead of being fixed.
	 */
	public static String getExtendedURL(HttpServletRequest request, String po, int page_offset, String pl, int page_limit) throws Exception
	{
		String queryString = request.getQueryString();

		// Rebuild the query with the offset and limit parameters set to the given values
		boolean offset=false,limit=false;
		queryString="?";

		Enumeration pna = request.getParameterNames();
		while (pna.hasMoreElements())
		{
			String cna = (String)pna.nextElement();
			String cva = request.getParameter(cna);
			
			if (cva == null) cva="";
			if (po.equals(cna))
			{ cva = String.valueOf(page_offset);offset = true;} else
			if (pl.equals(cna))
			{ cva = String.valueOf(page_limit);limit = true;}
			queryString += URLEncoder.encode(cna)+"="+URLEncoder.encode(cva)+"&";
		}

		if (!offset) queryString += URLEncoder.encode(po)+"="+URLEncoder.encode(String.valueOf(page_offset))+"&";
		if (!limit)  queryString += URLEncoder.encode(pl)+"="+URLEncoder.encode(String.valueOf(page_limit))+"&";

		StringBuffer rurl = HttpUtils.getRequestURL(request);
		
		if (queryString != null)
		rurl.append(queryString);
		
		return rurl.toString();
	}
	
	public static String getExtendedURL(HttpServletRequest request, String param, String value) throws Exception
	{
		String queryString = request.getQueryString();

		// Rebuild the query with the given parameter set to the given value
		queryString="?";
		
		boolean found = false;

		Enumeration pna = request.getParameterNames();
		while (pna.hasMoreElements())
		{
			String cna = (String)pna.nextElement();
			String cva = request.getParameter(cna);
			
			if (cva == null) cva="";
			if (param.equals(cna))
			{ cva = value; found = true; }
			queryString += URLEncoder.encode(cna)+"="+URLEncoder.encode(cva)+"&";
		}

		// A parameter absent from the request is appended, so the result always carries
		// param=value.
		if (!found) queryString += URLEncoder.encode(param)+"="+URLEncoder.encode(value)+"&";

		StringBuffer rurl = HttpUtils.getRequestURL(request);
		
		if (queryString != null)
		rurl.append(queryString);
		
		return rurl.toString();
	}
	
	public static String getModifiedURL(HttpServletRequest request, String[] mParams, String[] mValues)
	throws Exception
	{
		request.getQueryString();

		StringBuffer rurl = HttpUtils.getRequestURL(request);
		StringBuffer queryStringBuffer = new StringBuffer();

		// Assume that both arrays are same length...
		if ((mParams != null) && (mParams.length > 0))
		{
			// A query is added only when mParams has at least one entry; otherwise the bare
			// request URL is returned. mValues must be at least as long as mParams.
			queryStringBuffer.append("?");

			Enumeration pna = request.getParameterNames();

			// Iterate over all existing parameters.
			while (pna.hasMoreElements())
			{
				String cna = (String)pna.nextElement();
				String cva = request.getParameter(cna);

				if (cva == null) cva="";

				// Check if the parameters specified need to be modified / added.
				// Note that parameters with null value will be removed
				//
				for(int i=0; (mParams != null) && (i<mParams.length); i++)
				{
					if (mParams[i].equals(cna))
					{
						cva = mValues[i];
						// Clearing the entry records that it was applied, so the trailing loop
						// does not append it again; this changes the caller's mValues array.
						mValues[i]=null;  // mark modified applied
					}
				}

				// A null new value leaves cva null, which drops the parameter, and pairs here are
				// joined with "&#38".
				if (cva != null)
				queryStringBuffer.append(URLEncoder.encode(cna)).append("=").append(URLEncoder.encode(cva)).append("&#38");
			}

			// Entries that matched no existing parameter are added at the end if their name is
			// non-empty and their value non-null.
			for(int i=0; (i<mParams.length); i++)
			{
				if (mParams[i] != null && mParams[i].length() > 0 &&
					mValues[i] != null)
				queryStringBuffer.append(URLEncoder.encode(mParams[i])).append("=").append(URLEncoder.encode(mValues[i])).append("&#38");
			}
			
			if (queryStringBuffer != null && queryStringBuffer.length() > 0)
			rurl.append(queryStringBuffer.toString());
		}
		
		return rurl.toString();
	}
     
	public static String getModifiedURL(HttpServletRequest request, String mParam, String mValue)
	throws Exception
	{
		String[] mParams = new String[1];
		String[] mValues = new String[1];
		mParams[0]=mParam;
		mValues[0]=mValue;

		return getModifiedURL(request, mParams, mValues);
	}

	public static String getModifiedURL(HttpServletRequest request, Hashtable allparams, String[] mParams, String[] mValues)
	throws Exception
	{
		request.getQueryString();

		StringBuffer rurl = HttpUtils.getRequestURL(request);
		StringBuffer queryStringBuffer = new StringBuffer();

		// Assume that both arrays are same length...
		if ((allparams != null) && (mParams != null) && (mParams.length > 0))
		{
			queryStringBuffer.append("?");

			// Check if the parameters specified need to be modified / added.
			// Note that parameters with null value will be removed
			//
			String cna = null;
			String cva = null;

			for(int i=0; (mParams != null) && (i<mParams.length); i++)
			{
				// allparams is edited in place: new values go in as plain Strings and null values
				// remove the key, so the caller's table keeps these changes.
				if (mValues[i] != null)
				{allparams.put(mParams[i], mValues[i]); }
				else
				allparams.remove(mParams[i]);
			}

			// Iterate over all existing parameters.
			Enumeration pna = allparams.keys();
			while (pna.hasMoreElements())
			{
				cna = (String)pna.nextElement();
				// getItem returns a String value as it is and the first element of an array value,
				// so both kinds stored in allparams get written.
				cva = ParamMapUtil.getItem(allparams, cna);

				if (cva != null)
				queryStringBuffer.append(URLEncoder.encode(cna)).append("=").append(URLEncoder.encode(cva)).append("&");
			}

			if (queryStringBuffer != null && queryStringBuffer.length() > 0)
			rurl.append(queryStringBuffer.toString());
		}
		return rurl.toString();
	}

	public static String getModifiedURL(HttpServletRequest request, Hashtable allparams, String mParam, String mValue)
	throws Exception
	{
		String[] mParams = new String[1];
		String[] mValues = new String[1];
		mParams[0]=mParam;
		mValues[0]=mValue;

		return getModifiedURL(request, allparams, mParams, mValues);
	}
}
