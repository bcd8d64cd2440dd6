/*
 * Starts an embedded Jetty server with one servlet, Probe, which calls RequestBuilder or
 * RequestParser on the incoming request and writes the results one per line. Each test sends a
 * real HTTP request through call and compares the lines that come back. URLs are compared as sets
 * of query pairs, so the order of the pairs does not matter.
 */
package com.torlazo.util.web;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * RequestBuilder and RequestParser in an embedded Jetty, on requests that came over HTTP.
 */
public class RequestTest {

	/** Writes what the helpers return for the request, one line each. */
	public static class Probe extends HttpServlet {
		@Override
		protected void service(HttpServletRequest req, HttpServletResponse resp) {
			try {
				PrintWriter out = resp.getWriter();
				// Requests to /parse print the parsed items, and every other path prints the five
				// built URLs.
				if ("/parse".equals(req.getPathInfo())) {
					Hashtable items = RequestParser.getAllRequestItems(req);
					if (items == null) out.println("null");
					else for (Object e : new TreeMap(items).entrySet()) {
						out.println(((Map.Entry) e).getKey() + "=" + Arrays.toString((String[]) ((Map.Entry) e).getValue()));
					}
					return;
				}
				out.println(RequestBuilder.getExtendedURL(req, 20, 10));
				out.println(RequestBuilder.getExtendedURL(req, "from", 5, "rows", 7));
				out.println(RequestBuilder.getExtendedURL(req, "a", "9"));
				out.println(RequestBuilder.getModifiedURL(req, new String[] {"a", "c"}, new String[] {null, "3"}));
				Hashtable<String, String> all = new Hashtable<String, String>();
				all.put("x", "1");
				all.put("z", "0");
				out.println(RequestBuilder.getModifiedURL(req, all, new String[] {"y", "z"}, new String[] {"2", null}));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	static Server server;
	static String base;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 picks a free port, and the real port is read back from the connector to build
		// base.
		server = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(Probe.class, "/*");
		server.setHandler(context);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	static String[] call(String path, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
		// With a body, the request is sent as a urlencoded form, which makes it a POST.
		if (body != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream os = con.getOutputStream()) {
				os.write(body.getBytes());
			}
		}
		assertEquals(200, con.getResponseCode());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (InputStream in = con.getInputStream()) {
			for (int c; (c = in.read()) != -1;) bos.write(c);
		}
		// Splits on any line break, since println writes the platform separator.
		return bos.toString().split("\\R");
	}

	/** The query's pairs, after checking that the URL is the request URL with a query. */
	static Set<String> pairs(String url, String separator) {
		assertTrue(url.startsWith(base + "/list?"), url);
		assertTrue(url.endsWith(separator), url);
		// Six characters skip /list?, and the trailing separator leaves no empty element because
		// String.split drops trailing empty strings.
		return new HashSet<String>(Arrays.asList(url.substring(base.length() + 6).split(separator)));
	}

	static Set<String> set(String... pairs) {
		return new HashSet<String>(Arrays.asList(pairs));
	}

	@Test
	void buildsExtendedAndModifiedUrls() throws Exception {
		String[] urls = call("/list?a=1&page.offset=0", null);
		// The request query is a=1&page.offset=0, and the two numbers replace page.offset and add
		// page.limit.
		assertEquals(set("a=1", "page.offset=20", "page.limit=10"), pairs(urls[0], "&"));
		// The named pairs are added and the existing ones kept.
		assertEquals(set("a=1", "page.offset=0", "from=5", "rows=7"), pairs(urls[1], "&"));
		// An existing name gets its new value.
		assertEquals(set("a=9", "page.offset=0"), pairs(urls[2], "&"));
		// The null value removes a and c is added, with the pairs separated by &#38.
		assertEquals(set("page.offset=0", "c=3"), pairs(urls[3], "&#38"));
		// The given table replaces the request's parameters: only x from it and the added y
		// remain, and z is removed by its null value.
		assertEquals(set("x=1", "y=2"), pairs(urls[4], "&"));
	}

	@Test
	void parsesQueryAndPostBody() throws Exception {
		// The query and the form body are merged, and a repeated name keeps all its values in
		// order.
		assertArrayEquals(new String[] {"a=[1]", "b=[2, 3]"}, call("/parse?a=1", "b=2&b=3"));
		// Without any parameters the parser returns null.
		assertArrayEquals(new String[] {"null"}, call("/parse", null));
	}
}
