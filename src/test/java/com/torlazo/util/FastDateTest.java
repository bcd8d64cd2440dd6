/*
 * Checks FastDate's timing main and its formatting and parsing with a given pattern and zone.
 */
package com.torlazo.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.torlazo.Console;

public class FastDateTest {

	static final TimeZone GMT = TimeZone.getTimeZone("GMT");

	@Test
	void mainFormatsTheDateCountTimes() throws Exception {
		// The argument is the repeat count, and a non-numeric argument falls back to 100.
		String out = Console.run("", () -> FastDate.main(new String[] {"3"}));
		assertTrue(out.matches("FastDate 3 test: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d in \\d+ms\\R"), out);
		out = Console.run("", () -> FastDate.main(new String[] {"many"}));
		assertTrue(out.startsWith("FastDate 100 test: "), out);
	}

	@Test
	void formatsAndParsesWithPatternAndZone() throws Exception {
		FastDate fd = new FastDate("dd.MM.yyyy HH:mm", GMT);
		assertEquals("05.03.2024 14:07", fd.format(new Date(1709647629000L)));
		// The pattern has no seconds, so parsing loses the 9 seconds of the formatted instant.
		assertEquals(1709647620000L, fd.parse("05.03.2024 14:07").getTime());
		assertEquals("05.03.2024 14:07", fd.format(fd.parse("05.03.2024 14:07")));
		// A null pattern gives year-month-day hour:minute:second output.
		assertEquals("2024-03-05 14:07:09", new FastDate(null, GMT).format(new Date(1709647629000L)));
		// Text in a different shape throws ParseException.
		assertThrows(ParseException.class, () -> fd.parse("2024-03-05"));
	}
}
