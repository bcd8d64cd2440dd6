/*
 * Drives the licence generator SlcTool through its prompts with fixed answers and reads back the
 * printed NAME: value lines. The same answers must give the same serial and key, and a different
 * licensee must give a different serial. The table argument must print 48 table lines before
 * anything else.
 */
package com.torlazo.slc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.torlazo.Console;

public class SlcToolTest {

	static String[] answers(String licensee, String... args) throws Exception {
		// The five input lines answer, in order, the licensor, software, licensee, licence type
		// and expiration date.
		String out = Console.run("Torlazo\nTool\n" + licensee + "\nFull\n2030-01-31\n",
				() -> SlcTool.main(args));
		// \R matches any line break, so the split works with either line separator.
		return out.split("\\R");
	}

	static String value(String[] lines, String name) {
		for (String line : lines) {
			// Only upper-case answer lines match, and the mixed-case line checked in
			// tableComesFirst is not one of them.
			if (line.startsWith(name + ": ")) return line.substring(name.length() + 2);
		}
		return null;
	}

	@Test
	void printsTheAnswersWithTheirSerialAndKey() throws Exception {
		String[] first = answers("Ann");
		assertEquals("Torlazo", value(first, "LICENSOR"));
		assertEquals("Tool", value(first, "SOFTWARE"));
		assertEquals("Ann", value(first, "LICENSEE"));
		assertEquals("Full", value(first, "LICENSE"));
		assertEquals("2030-01-31", value(first, "EXPIRATION"));
		Long.parseLong(value(first, "SERIAL"));
		Long.parseLong(value(first, "KEY"));
		String[] again = answers("Ann");
		assertEquals(value(first, "SERIAL"), value(again, "SERIAL"));
		assertEquals(value(first, "KEY"), value(again, "KEY"));
		assertNotEquals(value(first, "SERIAL"), value(answers("Bob"), "SERIAL"));
	}

	@Test
	void tableComesFirst() throws Exception {
		// The default zone is saved here and restored in finally, so any change the tool makes to
		// it does not reach other tests.
		TimeZone zone = TimeZone.getDefault();
		try {
			String[] lines = answers("Ann", "table");
			assertTrue(lines[0].startsWith("\t\t1009843200"), lines[0]);
			assertTrue(lines[47].startsWith("\t\t1133395200"), lines[47]);
			// Each table line is shaped like an entry in a Java long-array initializer, with a
			// comment that ends in a four-digit year starting with 2.
			for (int i = 0; i < 48; i++) assertTrue(lines[i].matches("\t\t\\d+L, //.*2\\d\\d\\d"), lines[i]);
			assertTrue(lines[48].startsWith("Licensor: "));
			assertEquals("Ann", value(lines, "LICENSEE"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
