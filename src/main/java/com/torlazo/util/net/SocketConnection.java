package com.torlazo.util.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

/* 
	Implementation of data connectivity interface description.
	
	Direct socket connection.
	
	By design this class can be used in different streaming scenarios.
	
	Usual sequence for making socket connections is:
	SocketConnection sc = new SocketConnection(_host, _port);
	...
	sc.close(); // Close the connection when done.
	
*/
public final class SocketConnection implements DataConnection
{
	public OutputStream os = null;
	public InputStream is  = null;
	
	Socket sock 		   = null;
	
	boolean connected      = false;
	
	public int debuglevel = 0;
	
	String host           = "localhost";
	int port              = 0;
	
	/**
	 * Static, so setDebugStream on any instance redirects output for every SocketConnection.
	 */
	static PrintStream out = System.out;
	
	public String toString()
	{
		return host + ":" + port;
	}
	
	public void setDebugStream(PrintStream deos)
	{
		out = deos;
	}
	
	public SocketConnection() { }
	
	/**
	 * Connects at once; an unreachable host makes the constructor throw.
	 */
	public SocketConnection(String _host, int _port) throws Exception
	{
		open(_host, _port);
	}
	
	// Generic parameter setting method.
	public void setParameter(String name, String value)
	{
		if ("host".equals(name))     host     = value;
		// A non-numeric port throws NumberFormatException here.
		if ("port".equals(name))     port     = Integer.valueOf(value);
	}
	
	public final void open(String _host, int _port) throws Exception
	{
		host = _host;
		port = _port;
		open();
	}
	
	public final void open() throws Exception
	{
		// If this throws, the old streams and connected flag are left unchanged.
		sock = new Socket(host, port);
		is   = sock.getInputStream();
		os   = sock.getOutputStream();
		
		// Set only after both streams were obtained, so close() never sees half a connection as
		// open.
		connected = true;
		
		if(debuglevel >0 ) out.println("Connection to "+host+":"+port+" established.");
		
	}
	
	public InputStream getInputStream() throws Exception
	{
		if (is == null) throw new Exception("stream not open");
		return is;
	}
	
	public OutputStream getOutputStream() throws Exception 
	{
		if (os == null) throw new Exception("stream not open");
		return os;
	}
	
	//1 Check if the connection is open
	public final boolean connected()
	{
		return connected;
	}
	
	public final void close()
	{
		// Calling close twice, or before open, does nothing.
		if (connected) 
		{
			connected = false;
			try 
			{
				// One failing close skips the later ones, since all three share a single try.
				if (is != null)   is.close();
				if (os != null)   os.close();
				if (sock !=null)  sock.close();
			} 
			catch(Exception e) { out.println(" Connection close ex "+e); }
			
			if (debuglevel >0 ) out.println("Connection closed.");
		}
	}
}
