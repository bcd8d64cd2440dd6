/*
 * Checks LogWriter's file output, with its stamped lines, level limit and exception traces. Also
 * checks LogAdapter, an OutputStream that turns each written line into one commons-logging record,
 * which here goes to a JDK logger whose records a test handler collects.
 */
package com.torlazo.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.logging.impl.Jdk14Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LogTest {

	/**
	 * Held in a static field because the JDK log manager keeps loggers only weakly, and the
	 * configured logger with its handler could otherwise be collected before the adapter looks it
	 * up by name.
	 */
	static final Logger LOGGER = Logger.getLogger("LogTest.adapter");

	@Test
	void logWriterStampsLinesAndLeavesOutHigherLevels(@TempDir File dir) throws Exception {
		File f = new File(dir, "app.log");
		LogWriter log = new LogWriter(f.getPath(), false, TimeZone.getTimeZone("GMT"), LogWriter.WARN);
		log.log("first");
		// With WARN as the limit, the default-level and ERROR entries are written and this DEBUG
		// entry is not.
		log.log("detail", LogWriter.DEBUG);
		log.log("failed", new IllegalStateException("boom"), LogWriter.ERROR);
		log.close();
		List<String> lines = Files.readAllLines(f.toPath());
		// The stamp is the date in 8 digits and the time in 6, then the thread name, which is
		// quoted because it may contain regex metacharacters.
		String stamp = "\\d{8} \\d{6} \\[" + Pattern.quote(Thread.currentThread().getName()) + "\\]: ";
		assertTrue(lines.get(0).matches(stamp + "first"), lines.get(0));
		assertTrue(lines.get(1).matches(stamp + "failed"), lines.get(1));
		// The message line is followed by the exception's own line and then its stack frames.
		assertEquals("java.lang.IllegalStateException: boom", lines.get(2));
		assertTrue(lines.get(3).startsWith("\tat "), lines.get(3));
		for (String line : lines) assertFalse(line.contains("detail"));
	}

	@Test
	void logAdapterWritesOneMessageALine() throws Exception {
		// Keeps the records off the console, and Level.ALL lets FINEST records reach the handler.
		LOGGER.setUseParentHandlers(false);
		LOGGER.setLevel(Level.ALL);
		final List<LogRecord> records = new ArrayList<LogRecord>();
		LOGGER.addHandler(new Handler() {
			public void publish(LogRecord r) { records.add(r); }
			public void flush() { }
			public void close() { }
		});
		OutputStream out = new LogAdapter(new Jdk14Logger("LogTest.adapter"));
		// The CRLF pair ends a single line and the empty line adds no record, so this write gives
		// two records.
		out.write("one\r\ntwo\n\n".getBytes());
		out = new LogAdapter(new Jdk14Logger("LogTest.adapter"), LogAdapter.WARN);
		out.write("three\n".getBytes());
		assertEquals(3, records.size());
		assertEquals("one", records.get(0).getMessage());
		// The default level arrives at the JDK logger as FINEST, and WARN arrives as WARNING.
		assertEquals(Level.FINEST, records.get(0).getLevel());
		assertEquals("two", records.get(1).getMessage());
		assertEquals("three", records.get(2).getMessage());
		assertEquals(Level.WARNING, records.get(2).getLevel());
	}
}
