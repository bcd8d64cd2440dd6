package com.torlazo.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * this is a date formatter with a simple interface, optimized for speed.
 * 
 * formatters are kept in a small pool and reused, so new ones are only
 * created while the pool is empty
 * <br>
 * <br>
 * the formatters are created lazily at the first format() or parse() call.
 * changing pattern or zone at runtime clears the pool, so the formatters
 * are recreated on the next call
 * <br>
 * <br>
 * run the main method for a rough measurement of the speed
 */
public class FastDate {

	/**
	 * the time zone - TimeZone.getDefault() when set to null
	 */
	private volatile TimeZone tz = null;
	
	/**
	 * yyyy-MM-dd HH:mm:ss when set to null
	 */
	private volatile String ptrn = null;
	
	/**
	 * debug mode
	 */
	private boolean debug = false;
	
	/**
	 * small cached formatter pool
	 */
	private ArrayList<SimpleDateFormat> formatters = null;
	
	/**
	 * base dt: yyyy-MM-dd HH:mm:ss
	 * tz: TimeZone.getDefault()
	 */
	public FastDate(){
		// The delegated constructor has already set the default zone and cleared the pool, so this
		// second call only clears the empty pool again.
		this(null, null);
		setTimeZone(null);
	}
	
	/**
	 * cfg
	 * @param _ptrn pattern to create the formatters
	 */
	public FastDate(String _ptrn){
		this(_ptrn, null);
	}
	
	/**
	 * load config
	 * @param _ptrn
	 * @param _tz
	 */
	public FastDate(String _ptrn, TimeZone _tz){
		super();
		// The pool must exist before the setters run, because both of them synchronize on it and
		// clear it.
		formatters = new ArrayList<SimpleDateFormat>();
		setTimeZone(_tz);
		setPattern(_ptrn);
	}

	/**
	 * set pattern
	 * @param _ptrn
	 */
	public final void setPattern(String _ptrn){
		if (_ptrn == null){
			ptrn = "yyyy-MM-dd HH:mm:ss";
		} else {
			ptrn = _ptrn;
		}
		synchronized (formatters) {
			// Formatters built with the old pattern must not be reused, so the pool is emptied;
			// ones still in use are dropped when they are released.
			formatters.clear();
		}
	}
	
	/**
	 * set custom TimeZone (local or GMT)
	 * @param _tz
	 */
	public final void setTimeZone(TimeZone _tz){
		if (_tz == null){
			tz = TimeZone.getDefault();
		} else {
			tz = _tz;
		}
		synchronized (formatters) {
			formatters.clear();
		}
	}
	
	/**
	 * cached pool factory
	 * @return a formatter from the pool or a new one
	 */
	private final SimpleDateFormat getFormatter(){
		SimpleDateFormat lfm = null;
		// get from cached pool
		synchronized (formatters) {
			// The last element is removed so no list shifting happens; a formatter taken out is
			// used by one caller only until it is released.
			if (!formatters.isEmpty()){
				SimpleDateFormat sdfmt = formatters.remove(formatters.size() - 1);
				if (sdfmt != null){
					return sdfmt;
				}
			}
		}
		// none found
		lfm = new SimpleDateFormat(ptrn);
		lfm.setTimeZone(tz);
		return lfm;
	}
	
	
	/**
	 * 
	 * @param date
	 * @return the date formatted with the pattern
	 */
	public final String format(Date date){
		
		if (date == null){
			return null;
		}
		
		// getFormatter from the cached pool
		SimpleDateFormat lfm = getFormatter();
		
		// format out
		String result = lfm.format(date);
		
		// add to pool
		releaseFormatter(lfm);
		
		return result;
		
	}
	
	/**
	 * parse with the configured timezone
	 * @param date
	 * @return Date
	 * @throws Exception
	 */
	public final Date parse(String date) throws Exception {

		if (date == null){
			return null;
		}
		
		// getFormatter from the cached pool
		SimpleDateFormat lfm = getFormatter();
		
		// If parse throws, the formatter is not released and is simply dropped; the pool then
		// refills with a new one later.
		Date result = lfm.parse(date);
		
		// add to pool
		releaseFormatter(lfm);
		
		return result;
		
	}
	
	private final void releaseFormatter(SimpleDateFormat fm){
		synchronized (formatters) {
			// At most 10 formatters are kept; extra ones after a burst of concurrent calls are
			// left to the garbage collector.
			if (formatters.size() < 10 && ptrn.equals(fm.toPattern()) && tz.equals(fm.getTimeZone())){
				formatters.add(fm);
			} // else let him free
		}
	}
	
	// ========================================== main for local tests only
	
	public final static void main(String[] arg){
		FastDate f = new FastDate();
		String fd = null;
		long start = System.currentTimeMillis();
		int n = 100;
		if (arg != null && arg.length > 0){
			try{
				// A non-numeric argument keeps the default of 100 iterations.
				n = Integer.valueOf(arg[0]);
			} catch (Exception e){
				// keep the default count
			}
		}
		for (int i = 0; i < n; i++) {
			fd = f.format(new Date());
		}
		long end = System.currentTimeMillis();
		System.out.println("FastDate " + n + " test: " + fd + " in " + (end - start) + "ms");
	}

}
