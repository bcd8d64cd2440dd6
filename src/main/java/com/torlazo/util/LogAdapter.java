/*
 * Turns a byte stream, such as a sub process's output, into log messages, one per line. write
 * casts each byte to a char and buffers it until a line end. It then sends the line to the Log at
 * the one level picked by toLevel, if that level is enabled. finalize sends any unterminated rest.
 */
package com.torlazo.util;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;

/**
 * adapter for sub processes as System.err or System.out to Log
 */
public class LogAdapter extends OutputStream {

	/**
	 * log sink
	 */
	Log log = null;
	
	/**
	 * Level numbers for toLevel, from most to least severe; any value above TRACE also logs at
	 * trace.
	 */
	public final static int FATAL = 0;
	public final static int ERROR = 1;
	public final static int WARN = 2;
	public final static int INFO = 3;
	public final static int DEBUG = 4;
	public final static int TRACE = 5;
	
	/**
	 * log line buffer
	 */
	StringBuffer sb = null;
	
	/**
	 * Defaults to TRACE, so the one-argument constructor logs every line at trace level.
	 */
	int toLevel = TRACE;
	
	/**
	 * cfg defaulting adapter
	 * @param log
	 */
	public LogAdapter(Log log){
		this.log = log;
		sb = new StringBuffer(64);
	}
	
	/**
	 * cfg custom adapter level
	 * @param log
	 */
	public LogAdapter(Log log, int toLevel){
		this.log = log;
		sb = new StringBuffer(64);
		this.toLevel = toLevel;
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int b) throws IOException {
        // A '\r' always ends a line, even an empty one, while '\n' only does so when text is
        // buffered; for "ab\r\n" the '\r' logs "ab" and the '\n' then finds an empty buffer and is
        // skipped.
        if (((char)b == '\r') || (((char)b == '\n') && sb.length() > 0)){
        	if (toLevel >= TRACE && log.isTraceEnabled()){
        		log.trace(sb.toString());
        	} else if (toLevel == DEBUG && log.isDebugEnabled()){
        		log.debug(sb.toString());
        	} else if (toLevel == INFO && log.isInfoEnabled()){
        		log.info(sb.toString());
        	} else if (toLevel == WARN && log.isWarnEnabled()){
        		log.warn(sb.toString());
        	} else if (toLevel == ERROR && log.isErrorEnabled()){
        		log.error(sb.toString());
        	} else if (toLevel == FATAL && log.isFatalEnabled()){
        		log.fatal(sb.toString());
        	}
			// The buffer is replaced even when the level is disabled, so such lines are discarded.
			sb = new StringBuffer(64);
        } else {
            if (((char)b != '\r') && ((char)b != '\n')){
				sb.append((char)b);
            } // else \n after \r or on an empty line
        }
	}
	
	/**
	 * handle rest line stream
	 */
	@Override
	protected void finalize() throws Throwable {
		if (sb != null && sb.length() > 0){
        	if (toLevel >= TRACE && log.isTraceEnabled()){
        		log.trace(sb.toString());
        	} else if (toLevel == DEBUG && log.isDebugEnabled()){
        		log.debug(sb.toString());
        	} else if (toLevel == INFO && log.isInfoEnabled()){
        		log.info(sb.toString());
        	} else if (toLevel == WARN && log.isWarnEnabled()){
        		log.warn(sb.toString());
        	} else if (toLevel == ERROR && log.isErrorEnabled()){
        		log.error(sb.toString());
        	} else if (toLevel == FATAL && log.isFatalEnabled()){
        		log.fatal(sb.toString());
        	}
		}
		sb = null;
		log = null;
	}

}
