/*
 * Formats and parses one fixed instant with EasyDate, both in GMT and in a zone 3.5 hours behind
 * it, and formats durations in two styles.
 */
package com.torlazo.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.TimeZone;

import org.junit.jupiter.api.Test;

public class EasyDateTest {

	static final long WHEN = 1709647629000L; // 2024-03-05 14:07:09 GMT, a Tuesday
	static final TimeZone GMT = TimeZone.getTimeZone("GMT");
	static final TimeZone MINUS = TimeZone.getTimeZone("GMT-03:30");

	@Test
	void formatsAnInstantInAZone() {
		assertEquals("14:07:09 05/03/2024", EasyDate.TimeDateAt(WHEN, GMT));
		// 14:07:09 GMT less 3 hours 30 minutes is 10:37:09 local time, and this format adds the
		// offset in brackets.
		assertEquals("10:37:09 05/03/2024 (GMT -03:30)", EasyDate.LocalTimeDateAt(WHEN, MINUS));
		assertEquals("05/03/2024", EasyDate.DateAt(WHEN, GMT));
		assertEquals("20240305140709", EasyDate.DateTimeAt(WHEN, GMT));
		assertEquals("20240305103709", EasyDate.TransactionDateTimeAt(WHEN, MINUS));
		assertEquals("2024-03-05 10:37:09-03:30", EasyDate.ISODateTimeAt(WHEN, MINUS));
		// The boolean decides whether the offset is written, and GMT is written as +00:00.
		assertEquals("2024-03-05 14:07:09+00:00", EasyDate.ISODateTimeAt(WHEN, GMT, true));
		assertEquals("2024-03-05 14:07:09", EasyDate.ISODateTimeAt(WHEN, GMT, false));
		assertEquals("Tue, 05 Mar 2024 14:07:09 GMT", EasyDate.HTTPDateTimeAt(WHEN));
	}

	@Test
	void parsesToWholeSeconds() {
		assertEquals(WHEN, EasyDate.parseDateTime("20240305140709", GMT).getTime());
		assertEquals(WHEN, EasyDate.parseDateTime("2024-03-05 14:07:09", GMT).getTime());
		// The same wall-clock time read in GMT-03:30 is 12600000 ms (3.5 hours) later.
		assertEquals(WHEN + 12600000L, EasyDate.parseDateTime("20240305140709", MINUS).getTime());
		// With only a time, the result is that time on the epoch day: 14*3600 + 7*60 + 9 = 50829
		// s.
		assertEquals(50829000L, EasyDate.parseTime("140709", GMT).getTime());
	}

	@Test
	void formatsDelays() {
		// 90061000 ms is 90061 s, which is one day plus 3661 s, shown either with days or as 25
		// whole hours.
		assertEquals("1 days 01:01:01", EasyDate.DelayTime(90061000L));
		assertEquals("25h:01m:01s", EasyDate.DelayHours(90061000L));
	}
}
