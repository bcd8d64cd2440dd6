/*
 * Checks a license file stored as a classpath resource. loadLicense reads "key: value" lines into
 * a shared table. checkIt then rebuilds the serial from the licensor, software, licensee, license
 * and expiration entries, verifies serial and key through SlcLib, and checks both the expiration
 * and the software name. The getters and isExpired report values captured by the last check, so
 * they mean something only after checkLicense has run. The table is never cleared, so entries from
 * an earlier load stay unless a later load overwrites them.
 */
package com.torlazo.slc;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Simple licensing service for Java applications
 */
public class Slc {

	private String   licRes = null;
	private Hashtable  data = null;
	private byte[]     exp  = null; // expiration
	private byte[]     lcee = null; // licensee
	private byte[]     lce  = null; // license
	private byte[]     sw = null; // software
	private boolean expd = true;
	private final boolean dbg = false;
	
	public Slc( String lRes )
	{
		// getResourceAsStream resolves this name relative to the class's package unless it starts
		// with '/'.
		licRes = lRes;
		data = new Hashtable(10);
	}
	
	// returns true if the license is valid for the given software
	public final boolean checkLicense( String swn )
	{
		return checkLicense0( swn );
	}
	
	private final boolean checkLicense0(String swn) {
		try {
			loadLicense();
			return checkIt(swn);
		} catch (Exception e) {
			// Any failure makes the license invalid, including a missing resource and a missing or
			// non-numeric SERIAL or KEY.
			return false;
		}
	}

	private final boolean checkIt(String swn) throws

	Exception {
		long ser = 0;
		String licensorText = (String) data.get("" + 'L' + 'I' + 'C' + 'E' + 'N' + 'S' + 'O' + 'R');
		String softwareText = (String) data.get("" + 'S' + 'O' + 'F' + 'T' + 'W' + 'A' + 'R' + 'E');
		byte[] softwarev = softwareText != null ? softwareText.getBytes() : null;
		sw = softwarev;
		
		String licenseeText = (String) data.get("" + 'L' + 'I' + 'C' + 'E' + 'N' + 'S' + 'E' + 'E');
		byte[] licenseev = licenseeText != null ? licenseeText.getBytes() : null;
		lcee = licenseev;
		
		String licenseText = (String) data.get("" + 'L' + 'I' + 'C' + 'E' + 'N' + 'S' + 'E');
		byte[] licensev = licenseText != null ? licenseText.getBytes() : null;
		lce = licensev;

		String expirationText = (String) data.get("" + 'E' + 'X' + 'P' + 'I' + 'R' + 'A' + 'T' + 'I' + 'O' + 'N');
		byte[] expirationv = expirationText != null ? expirationText.getBytes() : null;
		exp = expirationv;

		String serial = (String) data.get("" + 'S' + 'E' + 'R' + 'I' + 'A' + 'L');
		String key = (String) data.get("" + 'K' + 'E' + 'Y');
		// check serial
		String qq = licensorText + softwareText + licenseeText + licenseText + expirationText;
		// An absent entry joins the text as "null", so a serial can still be computed.
		ser = SlcLib.calcSerial(qq);
		// Long.valueOf throws NumberFormatException on a missing entry, and checkLicense0 turns
		// that into false.
		boolean serialMatches = SlcLib.checkSerial(ser, Long.valueOf(serial), Long.valueOf(key));
		// The licensed software name must start with swn; for software "Tool Suite", "Tool"
		// matches.
		boolean softwareMatches = swn != null && getSoftware() != null && getSoftware().indexOf(swn) == 0;
		boolean expValid = false;
		if (serialMatches) {
			expValid = checkExp(expirationText);
			expd = expValid;
		}
		// True only when all three checks hold; expd is updated only when the serial matched.
		return serialMatches == expValid && expValid && softwareMatches;
	}

	private final boolean x = true;
	
	private final boolean checkExp(String expd) {
		String never = "" + 'N' + 'e' + 'v' + 'e' + 'r';
		if(never.equals(expd))
			return true;
		
		try
		{
			// Fields are read by position as yyyy?mm?dd, so "2030-06-15" gives 2030, 6, 15;
			// shorter or non-numeric text returns false.
			int year = Integer.valueOf(expd.substring(0, 4));
			int mon = Integer.valueOf(expd.substring(5, 7));
			int dd = Integer.valueOf(expd.substring(8, 10));

			return ! SlcLib.isExpired(year, mon, dd);
		} catch(Exception e) { return false; }
	}

	public String getExp(){
		return exp != null ? new String(exp) : null;
	}

	public boolean isExpired(){
		// expd starts true, so this returns false until a check has run.
		return !expd;
	}
	
	public String getLicensee()
	{
		return lcee != null ? new String(lcee) : null;
	}

	public String getLicense()
	{
		return lce != null ? new String(lce) : null;
	}

	public String getSoftware()
	{
		return sw != null ? new String(sw) : null;
	}

	private final boolean checkEvaluation(String evaluation) {
		String e = "" + 'E' + 'v' + 'a' + 'l' + 'u' + 'a' + 't' + 'i' + 'o' + 'n';
		if (e.equals(evaluation)) {
			return true;
		}
		return false;
	}

	public boolean isEvaluation()
	{
		boolean ok  = true;
		
		// Reads the table directly, so it sees entries only after a license has been loaded.
		if(checkEvaluation((String) data.get("" + 'L' + 'I' + 'C' + 'E' + 'N' + 'S' + 'E')))
			ok = true;
		else
			ok = false;
		
		return ok;
	}

	private final boolean eok = false;
	private final void loadLicense() throws Exception {
		InputStream is = getClass().getResourceAsStream(licRes);
		parseLicense(is);
		if (is != null)
			is.close();
	}

	private final void parseLicense(InputStream is) throws Exception {

		String line = null;
		do {
			line = readLine(is);
			// Lines without a colon are ignored. Only the first colon splits the line, so values
			// may contain colons.
			if (line != null && line.indexOf(':') > -1) {
				String key = line.substring(0, line.indexOf(':')).trim();
				String value = line.substring(line.indexOf(':') + 1).trim();
				data.put(key, value);
			}
		}
		while (line != null);
	}

	private final String readLine(InputStream is) {
		try {
			int c = -1;
			StringBuffer lnb = new StringBuffer(32);
			while ((c = is.read()) != -1) {
				// Each byte becomes one char; a trailing '\r' stays in the line until trim in
				// parseLicense removes it.
				if (c == 10)
					break;
				lnb.append((char) c);
			}
			// An empty line returns null just like end of stream, so parsing stops at the first
			// blank line. A null stream makes read throw, which also returns null.
			if (lnb == null || lnb.length() == 0)
				return null;
			return lnb.toString();
		} catch (Exception e) {}
		return null;
	}
}
