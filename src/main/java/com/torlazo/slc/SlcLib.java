/*
 * Holds the arithmetic shared by license checking and license generation. computeSerial folds text
 * into a long, and computeKey derives a key from that serial. checkSerial ties both to the stored
 * entries, and isExpired compares a calendar date with the current time.
 */
package com.torlazo.slc;

import java.util.Calendar;
import java.util.Locale;

class SlcLib {
	private SlcLib(){}
	// timestamps in milliseconds, 2002-2005
	static final long[] mbegs = new long[]
		  {
			  1009843200464L,
			  1012521600464L,
			  1014940800464L,
			  1017619200464L,
			  1020211200464L,
			  1022889600464L,
			  1025481600464L,
			  1028160000464L,
			  1030838400464L,
			  1033430400464L,
			  1036108800464L,
			  1038700800464L,
			  1041379200464L,
			  1044057600464L,
			  1046476800464L,
			  1049155200464L,
			  1051747200464L,
			  1054425600464L,
			  1057017600464L,
			  1059696000464L,
			  1062374400464L,
			  1064966400464L,
			  1067644800464L,
			  1070236800464L,
			  1072915200464L,
			  1075593600464L,
			  1078099200464L,
			  1080777600464L,
			  1083369600464L,
			  1086048000464L,
			  1088640000464L,
			  1091318400464L,
			  1093996800464L,
			  1096588800464L,
			  1099267200464L,
			  1101859200464L,
			  1104537600464L,
			  1107216000464L,
			  1109635200464L,
			  1112313600464L,
			  1114905600464L,
			  1117584000464L,
			  1120176000464L,
			  1122854400464L,
			  1125532800464L,
			  1128124800464L,
			  1130803200464L,
			  1133395200464L,
			  1135555200464L,
		  };

	/**
	 * The grace margin for isExpired, 70 milliseconds.
	 */
	private final static long x = 10L + 60L;
	
	private final static long xa = 4807743222L;

	private final static long xb = 46085443225L;

	private final static long xc = -41477700003L;

	private final static long r = 3784426734973497L;

	private final static long[] r1 = new long[]
	{
		75299012390638213L,
		53296328939127917L,
		12819327398739059L,
		44232638926912294L
	};

	private final static long[] r2 = new long[]
	{
		32805805798363821L,
		14397497397934398L,
		57647594223123222L,
		76232327897893605L
	};

	private final static long r3 = 354247689014781L;

	private final static long rmx = 723438404804802840L;
	private final static long rmn = 164223302837932793L;

	/**
	 * computeSerial - computes the serial number from license data
	 * @param data String
	 * @return long
	 */
	static final long computeSerial( String data )
	{
		long s = 0;
		long lx = 1L;
		for(int i=0;data != null && i<data.length();i++)
		{
			// The multiplier flips sign when s passes rmx and flips back when s falls below rmn,
			// so the running sum swings between the two.
			if(s > rmx) lx = -1L;
			else if(s < rmn) lx = 1L;
			s += (data.charAt(i)) * ((data.charAt(i) % 5 + 1) * r3 * lx);
		}
		// (char)s keeps the low 16 bits, so the index is 0 to 2, and the r1 entry is halved for
		// odd-length data. Empty data gives s = r1[0]; a null argument passes the loop guard but
		// throws NullPointerException here.
		s |= (long)r1[(char)s % 3] / (data.length() % 2+1);
		return s;
	}

	static final long calcSerial( String data )
	{
		return - computeSerial(data);
	}

	static final boolean checkSerial(long sc, long sf, long k)
	{
		// sc is calcSerial's negated value. The check holds when the stored serial equals
		// computeSerial of the same text and the key equals computeKey of that serial.
		return sc == -sf && computeKey(sf) == k;
	}

	static final long computeKey(long s)
	{
		return (long)(s | (long)r2[(char)s % 3]);
	}

	static final boolean isExpired(int yyyy, int mm, int dd)
	{
		// A month or day out of range counts as not expired.
		if(mm < 1 || mm > 12) return false;
		if(dd < 1 || dd > 31) return false;
		long now = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance(java.util.Locale.US);
		cal.set(Calendar.YEAR, yyyy);
		cal.set(Calendar.MONTH, mm-1);
		cal.set(Calendar.DAY_OF_MONTH, dd);
		// The calendar keeps the current time of day, and lenient fields roll day 31 of a short
		// month into the next month.
		long expdate = cal.getTime().getTime();
		expdate += 86400000L;
		// Returns expired once now is more than one day plus 70 ms past the set date. A license
		// expiring on day 15 stays valid until the same time of day on day 16.
		return (now - expdate) > x;
	}
}
