package com.torlazo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Runs a program's main with the given standard input and gives back what it printed.
 */
public class Console {
	public interface Main {
		void run() throws Exception;
	}

	/**
	 * Restores stdin and stdout even when main throws. Output is decoded with the default charset.
	 */
	public static String run(String input, Main main) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			main.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}
}
