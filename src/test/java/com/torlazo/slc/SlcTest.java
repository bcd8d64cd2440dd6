/*
 * Checks the licence reader Slc on a missing licence and on one whose serial does not match, and
 * checks SlcLib's expiry test on dates counted from today.
 */
package com.torlazo.slc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

/**
 * The licence check on refusal only: no licence here is one that it accepts.
 */
public class SlcTest {

	@Test
	void refusesAMissingLicence() {
		assertFalse(new Slc("/none.lic").checkLicense("Tool"));
	}

	@Test
	void refusesALicenceWhoseSerialDoesNotMatch() {
		Slc slc = new Slc("/refused.lic");
		assertFalse(slc.checkLicense("Tool"));
		// A refused licence still has its licensee, software and evaluation flag read.
		assertEquals("Ann", slc.getLicensee());
		assertEquals("Tool", slc.getSoftware());
		assertTrue(slc.isEvaluation());
	}

	static boolean expiredAfter(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Calendar months count from 0, so 1 is added before year, month and day are passed to
		// isExpired.
		return SlcLib.isExpired(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	void expiryAllowsOneDay() {
		// Only dates two or more days back are tested as expired, and yesterday and today are not
		// checked.
		assertTrue(expiredAfter(-2));
		assertTrue(expiredAfter(-20));
		assertTrue(expiredAfter(-40));
		assertFalse(expiredAfter(20));
		assertFalse(expiredAfter(40));
	}
}
