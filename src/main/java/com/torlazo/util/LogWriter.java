package com.torlazo.util;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.TimeZone;

/**
 * simple log writer to a file or a PrintStream
 */
public class LogWriter {

	/**
	 * Used only for error messages when writing to LOGFILE fails.
	 */
	public PrintStream out = new PrintStream(System.out);
	public PrintStream LOGFILE = null;
	public TimeZone tz = TimeZone.getDefault(); // localtime
	public int level = 0; // log detail level
	
	/**
	 * These are plain mutable statics, not constants; a message is written when its level is not
	 * above the writer's level, so NOTICE (0) always passes.
	 */
	public static int
		NOTICE=0,
		EMERG=1,
		ALERT=2,
		CRIT=3,
		ERROR=4,
		WARN=5,
		INFO=6,
		DEBUG=7;

	/**
	 * Standardconstructor for writing to Screen only
	 */
	public LogWriter(){
		LOGFILE=System.out;
	}
	
	/**
	 * Constructor for writing to the given PrintStream
	 */
	public LogWriter(PrintStream log){
		LOGFILE=log;
	}
	
	/**
	 * open logfile /path/to/file.log. Open the PrintStream LOGFILE
	 * @param path
	 * @throws Exception
	 */
	public LogWriter(String path) throws Exception {
		open(path, false);
	}

	/**
	 * open logfile /path/to/file.log. Open the PrintStream LOGFILE
	 * @param path
	 * @param append
	 * @throws Exception
	 */
	public LogWriter(String path, boolean append) throws Exception {
		open(path, append);
	}

	/**
	 * open logfile /path/to/file.log. Open the PrintStream LOGFILE
	 * @param path
	 * @param append
	 * @param tZ the timezone to be write with
	 * @throws Exception
	 */
	public LogWriter(String path, boolean append, TimeZone tZ) throws Exception {
		this(path, append, tZ, 0);
	}

	/**
	 * open logfile /path/to/file.log. Open the PrintStream LOGFILE
	 * @param path
	 * @param append
	 * @param tZ the timezone to be write with
	 * @param level
	 * @throws Exception
	 */
	public LogWriter(String path, boolean append, TimeZone tZ, int level) throws Exception {
		if (tZ != null){
			this.tz = tZ;
		}
		this.level = level;
		open(path, append);
	}
	
	/**
	 * open logfile /path/to/file.log. Open the PrintStream LOGFILE
	 * @param path
	 * @param append
	 * @throws Exception
	 */
	public void open(String path, boolean append) throws Exception {
		// Opens only when no stream is set yet, so a second open call keeps the current file.
		if (LOGFILE == null){
			try {
				LOGFILE = new PrintStream(new FileOutputStream(path, append));
			} catch (Exception e){
				e.printStackTrace(System.out);
				// Tries to close even if it's a damn hardware failure
				try { if (LOGFILE != null) LOGFILE.close(); } catch (Exception ee){}
				LOGFILE = null;
				out.println("Error logging " + e);
				// On failure LOGFILE stays null; later log calls then fail inside the try and only
				// write to out.
				return;
			} // catch
		} // if not logfile
	}

	/**
	 * log without Throwable
	 * @param str
	 */
	public final void log(String str) {
		log(str, null, 0);
	}

	/**
	 * log without Throwable
	 * @param str
	 * @param level
	 */
	public final void log(String str, int level) {
		log(str, null, level);
	}

	/**
	 * log a Throwable
	 * @param str
	 * @param ex
	 */
	public final void log(String str, Throwable ex) {
		log(str, ex, 0);
	}

	/**
	 * log a Throwable
	 * @param str
	 * @param ex
	 * @param level
	 */
	public final void log(String str, Throwable ex, int level) {

		// not log this level
		if (this.level < level){
			return;
		}
		
		try {
			// With LOGFILE null this throws NullPointerException, which the catch turns into a
			// console message.
			LOGFILE.print(EasyDate.LogDateTime(tz) + " [" + Thread.currentThread().getName() + "]: " + str + "\n");
			// if there is a cause exception: print again
			if (ex != null){
				ex.printStackTrace(LOGFILE);
			}
			LOGFILE.flush();
		} catch (Exception e) {
			e.printStackTrace(System.out);
			// Trys to close even if it's a damn Hardwarefailure
			try {
				if (LOGFILE != null)
					LOGFILE.close();
			} catch (Exception ee) {
			}
			// After any write failure the file is dropped for good; every later message goes to
			// out only.
			LOGFILE = null;
			out.println("Error: writelog ex " + e);
			out.println(EasyDate.LogDateTime(tz) + ": " + str + "     [" + Thread.currentThread().getName() + "]\n");
		}		
	}

	/**
	 * Prints a newline and flushes and closes the logfile.
	 * @throws Exception
	 */
	public void close() throws Exception {
		if ( LOGFILE != null ){
			LOGFILE.print("\n");
			LOGFILE.flush();
			// LOGFILE is not cleared, so a later log call prints to a closed stream.
			LOGFILE.close();
		}
	}

	/**
	 * @return the level
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * @param level the level to set
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @return the tz
	 */
	public final TimeZone getTz() {
		return tz;
	}

	/**
	 * @param tz the tz to set
	 */
	public final void setTz(TimeZone tz) {
		// A null zone is stored as is, unlike the constructor which keeps the default for null.
		this.tz = tz;
	}

}
