/*
 * Runs SqlHelper, DbcPool and StatementPool against a live MariaDB server. A shared pool creates a
 * three-row table before all tests and drops it afterwards. The tests only change the names or
 * data of existing rows, so each can count on three rows whatever order they run in. The other
 * tests build their own pools or connect through driver and URL directly.
 */
package com.torlazo.util;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SqlHelper, DbcPool and StatementPool against the MariaDB server named by db.url or DB_URL.
 */
public class SqlTest {

	static final String DRIVER = "org.mariadb.jdbc.Driver";
	/**
	 * The system property wins over the DB_URL environment variable, and the local URL is the last
	 * fallback.
	 */
	static final String URL = System.getProperty("db.url", System.getenv("DB_URL") != null
			? System.getenv("DB_URL") : "jdbc:mariadb://localhost:3306/test?user=root&password=");

	static DbcPool pool;

	@BeforeAll
	static void createTable() throws Exception {
		pool = new DbcPool(DRIVER, URL);
		SqlHelper.sqlUpdate(pool, "DROP TABLE IF EXISTS sqltest");
		SqlHelper.sqlUpdate(pool, "CREATE TABLE sqltest (id INT, name VARCHAR(40), data VARBINARY(40))");
		SqlHelper.sqlUpdate(pool, "INSERT INTO sqltest (id, name) VALUES (1, 'one'), (2, 'two'), (3, 'three')");
	}

	@AfterAll
	static void dropTable() throws Exception {
		SqlHelper.sqlUpdate(pool, "DROP TABLE IF EXISTS sqltest");
		pool.closeAllConnections();
	}

	@Test
	void updatesAndQueriesThroughDriverAndUrl() throws Exception {
		SqlHelper.sqlUpdate(DRIVER, URL, "DROP TABLE IF EXISTS sqlurl");
		// sqlUpdate gives the affected row count: 0 for CREATE TABLE and 1 for a one-row INSERT.
		assertEquals(0, SqlHelper.sqlUpdate(DRIVER, URL, "CREATE TABLE sqlurl (id INT, name VARCHAR(40))"));
		try {
			assertEquals(1, SqlHelper.sqlUpdate(DRIVER, URL,
					"INSERT INTO sqlurl VALUES (7, " + SqlHelper.ESCQUOT("it's\there 50%") + ")"));
			ResultSet rs = SqlHelper.sqlQuery(DRIVER, URL, "SELECT id, name FROM sqlurl", "test");
			assertTrue(rs.next());
			assertEquals(7, rs.getInt(1));
			assertEquals("it's\there 50%", rs.getString(2));
			assertFalse(rs.next());
		} finally {
			SqlHelper.sqlUpdate(DRIVER, URL, "DROP TABLE sqlurl");
		}
		int drivers = Collections.list(DriverManager.getDrivers()).size();
		SqlHelper.open(DRIVER, URL).close();
		SqlHelper.open(DRIVER, URL).close();
		// Opening twice must not add drivers to DriverManager.
		assertEquals(drivers, Collections.list(DriverManager.getDrivers()).size());
		ClassNotFoundException e = assertThrows(ClassNotFoundException.class,
				() -> SqlHelper.open("no.such.Driver", URL));
		// An unknown driver class fails with a ClassNotFoundException whose message names it.
		assertTrue(e.getMessage().contains("no.such.Driver"));
	}

	@Test
	void queriesThroughPoolAndConnection() throws Exception {
		assertEquals(1, SqlHelper.sqlUpdate(pool, "UPDATE sqltest SET name = 'One' WHERE id = 1"));
		ResultSet rs = SqlHelper.sqlQuery(pool, "SELECT name FROM sqltest ORDER BY id");
		assertTrue(rs.next());
		assertEquals("One", rs.getString(1));
		SqlHelper.closeResultSet(rs);
		Connection con = pool.getConnection();
		try {
			// The table has three rows but only one comes back, so the last argument caps the
			// number of rows.
			rs = SqlHelper.sqlQuery(con, "SELECT id FROM sqltest ORDER BY id", null, 1);
			assertTrue(rs.next());
			assertFalse(rs.next());
			SqlHelper.closeResultSet(rs);
			assertTrue(SqlHelper.hasTable(con, "sqltest"));
			assertFalse(SqlHelper.hasTable(con, "sqltest_none"));
			// Parameters are bound in list or array order.
			rs = SqlHelper.preparedSqlQuery(con, "SELECT name FROM sqltest WHERE id = ? OR id = ? ORDER BY id",
					Arrays.<Object>asList(2, 3));
			assertTrue(rs.next());
			assertEquals("two", rs.getString(1));
			assertTrue(rs.next());
			assertEquals("three", rs.getString(1));
			rs = SqlHelper.preparedSqlQuery(con, "SELECT name FROM sqltest WHERE id = ?", new Object[] {3});
			assertTrue(rs.next());
			assertEquals("three", rs.getString(1));
		} finally {
			// Returned in finally, so the shared pool gets its connection back even when an
			// assertion fails.
			pool.free(con);
		}
	}

	@Test
	void escapesValuesAndData() throws Exception {
		// Newline, tab, form feed, carriage return, quote and backslash are escaped, and the
		// percent sign is left as it is.
		assertEquals("a\\nb\\t\\f\\r%\\'\\\\", SqlHelper.ESC("a\nb\t\f\r%'\\"));
		assertNull(SqlHelper.ESC("NULL"));
		assertEquals("'x'", SqlHelper.NVL("x"));
		// The lowercase text null becomes null, just as a null argument does.
		assertNull(SqlHelper.NVL("null"));
		assertNull(SqlHelper.NVL(null));
		assertEquals("", SqlHelper.VLE(null));
		assertEquals("v", SqlHelper.VLE("v"));
		byte[] data = {'a', 0, '\'', '"', '\\', 'z'};
		String esc = SqlHelper.ESCDATA(data);
		// Byte 0 becomes backslash-zero, and both quote kinds and the backslash are escaped, so
		// the bytes survive a round trip through the VARBINARY column.
		assertEquals("a\\0\\'\\\"\\\\z", esc);
		SqlHelper.sqlUpdate(pool, "UPDATE sqltest SET data = '" + esc + "' WHERE id = 2");
		ResultSet rs = SqlHelper.sqlQuery(pool, "SELECT data FROM sqltest WHERE id = 2");
		assertTrue(rs.next());
		assertArrayEquals(data, rs.getBytes(1));
		SqlHelper.closeResultSet(rs);
	}

	@Test
	void poolServesOneConnectionAgain() throws Exception {
		DbcPool p = new DbcPool(DRIVER, URL, 1, 1);
		try {
			for (int i = 0; i < 3; i++) {
				ResultSet rs = SqlHelper.sqlQuery(p, "SELECT COUNT(*) FROM sqltest");
				assertTrue(rs.next());
				assertEquals(3, rs.getInt(1));
				SqlHelper.closeResultSet(rs);
			}
			// The three queries in a row reuse one connection, so one connection is created and it
			// is served three times.
			assertEquals(1, p.createdConnections());
			assertEquals(3, p.servedConnections());
			Connection busy = p.getConnection();
			p.setWaitBusy(false);
			// With waiting off, a request made while the only connection is busy fails at once.
			SQLException e = assertThrows(SQLException.class, p::getConnection);
			assertTrue(e.getMessage().startsWith("All Connections busy"), e.getMessage());
			p.setWaitBusy(true);
			p.setTimeout(300);
			// With waiting on and a timeout of 300, the request fails once the wait runs out.
			e = assertThrows(SQLException.class, p::getConnection);
			assertTrue(e.getMessage().startsWith("Connection pool timeout"), e.getMessage());
			p.free(busy);
			// The freed connection is the one served again.
			assertSame(busy, p.getConnection());
		} finally {
			p.closeAllConnections();
		}
	}

	@Test
	void poolThrowsTheConnectError() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			// The socket closes before the pool tries to connect, so nothing listens on that port.
			port = s.getLocalPort();
		}
		DbcPool p = new DbcPool(DRIVER, "jdbc:mariadb://localhost:" + port + "/test?user=root&password=", 0, 1);
		p.setTimeout(3000);
		SQLException e = assertThrows(SQLException.class, p::getConnection);
		// The pool passes on the driver's own exception, which is a subclass and not a plain
		// SQLException, and its message names the port.
		assertNotEquals(SQLException.class, e.getClass(), e.getMessage());
		assertTrue(e.getMessage().contains(String.valueOf(port)), e.getMessage());
		// A failed connect is not counted as a created connection.
		assertEquals(0, p.createdConnections());
	}

	@Test
	void statementPoolPreparesOnPooledConnections() throws Exception {
		StatementPool sp = new StatementPool(pool);
		PreparedStatement st = sp.getStatement("SELECT name FROM sqltest WHERE id = ?");
		st.setInt(1, 3);
		ResultSet rs = st.executeQuery();
		assertTrue(rs.next());
		assertEquals("three", rs.getString(1));
		sp.free(st);
		// free closes the statement, so the next request for the same SQL gets a new, open
		// statement.
		assertTrue(st.isClosed());
		PreparedStatement again = sp.getStatement("SELECT name FROM sqltest WHERE id = ?");
		assertNotSame(st, again);
		assertFalse(again.isClosed());
		again.setInt(1, 2);
		rs = again.executeQuery();
		assertTrue(rs.next());
		assertEquals("two", rs.getString(1));
		sp.free(again);
	}
}
