package com.torlazo.util.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/* 
	General network connectivity interface description.
	
	Specific connection types MUST implement this interface.
	
*/
public interface DataConnection
{
	/**
	 * Implementations may need host and port set through setParameter before this is called.
	 */
	public void open() throws Exception;
	public void close() throws Exception;
	
	public InputStream  getInputStream()  throws Exception ;
	public OutputStream getOutputStream() throws Exception ;
	
	// Generic parameter setting method.
	public void setParameter(String name, String value);
	
	/**
	 * Where diagnostic messages go; implementations may share one stream across all instances.
	 */
	public void setDebugStream(PrintStream deos);
	
	//1 Check if the connection is open
	public boolean connected();
}
