/*
 * Checks SocketConnection against a one-shot echo server on localhost and against a port where
 * nothing listens. The echo thread reads one line and writes it back with echo in front of it.
 */
package com.torlazo.util.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

public class SocketConnectionTest {

	@Test
	void sendsALineAndReadsItsEcho() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
			Thread echo = new Thread(() -> {
				try (Socket s = server.accept()) {
					String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
					s.getOutputStream().write(("echo " + line + "\n").getBytes());
				} catch (Exception e) {
					// the test fails on the missing echo
				}
			});
			echo.start();
			SocketConnection sc = new SocketConnection();
			sc.setParameter("host", "localhost");
			// Host and port are set as text parameters before open().
			sc.setParameter("port", String.valueOf(server.getLocalPort()));
			sc.open();
			assertTrue(sc.connected());
			OutputStream os = sc.getOutputStream();
			os.write("hello\n".getBytes());
			os.flush();
			assertEquals("echo hello", new BufferedReader(new InputStreamReader(sc.getInputStream())).readLine());
			sc.close();
			assertFalse(sc.connected());
			// A second close must not throw.
			sc.close();
			// The wait is bounded so that a stuck echo thread cannot hang the test.
			echo.join(5000);
		}
	}

	@Test
	void failsWhereNothingListens() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			// The port is released before use, so a connection to it is refused.
			port = s.getLocalPort();
		}
		SocketConnection sc = new SocketConnection();
		// Before open, both streams throw, and the input side's message is stream not open.
		Exception e = assertThrows(Exception.class, sc::getInputStream);
		assertEquals("stream not open", e.getMessage());
		assertThrows(Exception.class, sc::getOutputStream);
		assertThrows(Exception.class, () -> sc.open("localhost", port));
		assertFalse(sc.connected());
	}
}
