/*
 * Exercises the helper classes StringParser, Misc and FileUtil. The tests cover splitting that
 * keeps empty fields, checks for emptiness and numbers, password generation, URL and text rules,
 * array clearing and file reading. They also copy and move files of several sizes. The last test
 * uses the Unix operating-system bean to check that a failed copy leaves no file descriptor open.
 */
package com.torlazo.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.management.UnixOperatingSystemMXBean;

public class MiscTest {

	@Test
	void splitKeepsEmptyFields() {
		// Unlike String.split, trailing empty fields are kept, and an empty input gives one empty
		// field.
		assertArrayEquals(new String[] {"a", "", "b", ""}, StringParser.split("a,,b,", ','));
		assertArrayEquals(new String[] {""}, StringParser.split("", ","));
		assertArrayEquals(new String[] {"a", "b", ""}, Misc.split("a--b--", "--"));
		assertArrayEquals(new String[] {"x", "y"}, Misc.split(new StringBuilder("x;y"), ";"));
	}

	@Test
	void emptinessAndNumbers() {
		assertTrue(Misc.isne(null));
		assertTrue(Misc.isne(""));
		// For isne a blank string and a zero number are not empty, while isnez also treats zero as
		// empty.
		assertFalse(Misc.isne(" "));
		assertFalse(Misc.isne(0));
		assertTrue(Misc.isnez(0.0));
		assertTrue(Misc.isnez(""));
		assertFalse(Misc.isnez(1));
		assertNull(Misc.en2n(""));
		assertEquals("a", Misc.en2n("a"));
		assertEquals("", Misc.en2e(null));
		assertEquals("5", Misc.en2e(5));
		assertTrue(Misc.isInt("-12"));
		assertFalse(Misc.isInt("1.5"));
		// A comma as decimal separator is accepted, but a dot used as a thousands separator
		// together with a comma is not.
		assertTrue(Misc.isDouble("1,5"));
		assertFalse(Misc.isDouble("1.000,5"));
		assertEquals(1.5, Misc.parseDouble("1,5"));
		// Text that cannot be parsed gives 0 instead of an exception.
		assertEquals(0, Misc.parseInt("x"));
	}

	@Test
	void passwordsHaveDistinctLettersAndDigits() {
		assertEquals(8, Misc.genRndPassword(8).length());
		String pass = Misc.genRndPassword(70);
		// Asking for 70 gives 60 characters, all distinct, taken from the 62 letters and digits.
		assertEquals(60, pass.length());
		assertTrue(pass.matches("[0-9a-zA-Z]+"), pass);
		HashSet<Character> chars = new HashSet<Character>();
		for (char c : pass.toCharArray()) chars.add(c);
		assertEquals(60, chars.size());
	}

	@Test
	void textRules() {
		assertEquals("a+b%26c%3Dd%2Fe", Misc.urlenc("a b&c=d/e"));
		assertEquals("a b&c=d/e", Misc.urldec(Misc.urlenc("a b&c=d/e")));
		assertTrue(Misc.isAbsPath("c:/temp"));
		assertTrue(Misc.isAbsPath("/tmp"));
		// A drive prefix needs a single letter before the colon, and ab: is not one.
		assertFalse(Misc.isAbsPath("ab:c"));
		assertFalse(Misc.isAbsPath("temp/x"));
		assertEquals("abc", Misc.trunc("abcdef", 3));
		assertEquals("ab", Misc.trunc("ab", 3));
		assertEquals("bbbb", Misc.replace("aaaa", "a", "b"));
		assertEquals("xxyy", Misc.replace("xx--yy--", "-", ""));
		// The replacement contains the search text but is not replaced again, so each & becomes
		// &amp; once.
		assertEquals("a&amp;&amp;b", Misc.replace("a&&b", "&", "&amp;"));
		// An empty search string leaves the text unchanged.
		assertEquals("abc", Misc.replace("abc", "", "x"));
	}

	@Test
	void clearsArraysAndReadsFiles(@TempDir File dir) throws Exception {
		byte[] bytes = new byte[600];
		Arrays.fill(bytes, (byte) 1);
		Misc.clear(bytes);
		assertArrayEquals(new byte[600], bytes);
		char[] chars = new char[600];
		Arrays.fill(chars, 'x');
		Misc.clear(chars);
		assertArrayEquals(new char[600], chars);
		File f = new File(dir, "data.bin");
		byte[] data = new byte[20000];
		new Random(1).nextBytes(data);
		Files.write(f.toPath(), data);
		assertArrayEquals(data, new Misc().readFile(f));
		assertThrows(IOException.class, () -> new Misc().readFile(new File(dir, "none")));
	}

	@Test
	void fileUtilCopiesAndMoves(@TempDir File dir) throws Exception {
		Random random = new Random(3);
		// The sizes include an empty file and sizes one past round numbers, and the seeded Random
		// makes the data reproducible.
		for (int size : new int[] {0, 10000, 10001, 100000, 100001}) {
			byte[] data = new byte[size];
			random.nextBytes(data);
			File src = new File(dir, "src" + size);
			Files.write(src.toPath(), data);
			File dst = new File(dir, "dst" + size);
			assertTrue(FileUtil.copyFile(src.getPath(), dst.getPath()));
			assertArrayEquals(data, Files.readAllBytes(dst.toPath()), "size " + size);
		}
		File moved = new File(dir, "moved");
		assertTrue(FileUtil.moveFile(new File(dir, "src10001").getPath(), moved.getPath()));
		assertFalse(new File(dir, "src10001").exists());
		assertEquals(10001, moved.length());
		// The File overload throws FileNotFoundException for a missing source.
		assertThrows(FileNotFoundException.class, () -> FileUtil.copyFile(new File(dir, "none"), new File(dir, "x")));
		long open = openFiles();
		// Copying onto a directory fails, and the descriptor count must match before and after, so
		// no stream is left open.
		assertThrows(FileNotFoundException.class, () -> FileUtil.copyFile(moved, dir));
		assertEquals(open, openFiles());
	}

	static long openFiles() {
		// The cast needs a Unix-like system and throws ClassCastException where the bean has
		// another type.
		return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}
}
