/*
 * Keeps a bounded pool of JDBC connections that callers borrow with getConnection and return with
 * free. New connections are opened on short-lived background threads, which run this object's run
 * method, put the connection on the idle list and wake waiting callers. getConnection takes an
 * idle connection, may check it with a test query, records it in the busy map, or else starts
 * another connect and waits. The idle list is the lock and the wait/notify monitor shared by all
 * three paths. Errors from background threads are kept in sqlEx and thrown by the next
 * getConnection.
 */
package com.torlazo.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class DbcPool implements Runnable {

	/**
	 * Pairs a pooled connection with the time it was created or last returned; the idle test uses
	 * that time.
	 */
	class ConnectionElement {

		Connection con = null;

		long lastUsed = 0;
	}
	private String driver, // jdbc driver
	connectstr, // jdbc connect string
	username,
	password;

	private int maxConnections = 0;

	private boolean waitIfBusy = false;

	/**
	 * Holds idle ConnectionElement entries, newest at the end. It is also the monitor that
	 * getConnection waits on and that run and free notify.
	 */
	private LinkedList availableConnections = null;

	/**
	 * Maps each served Connection to its element so that free can find it again; its size is the
	 * busy count.
	 */
	private HashMap busyConnections = null;

	/**
	 * True while a background connect is in progress, so getConnection starts no second connect
	 * until that one ends.
	 */
	private boolean connectionPending = false;

	private int busyerrors = 0;

	private int servedconnections = 0;

	private int returnedconnections = 0;

	private int createdconnections = 0;

	private int discardedconnections = 0;

	/**
	 * Total milliseconds that getConnection waits before timing out; one third of it sets the
	 * length of each single wait.
	 */
	private long queryTimeOut = 15000;

	/**
	 * The last failure from a background connect or thread start; getConnection throws it once and
	 * clears it.
	 */
	Exception sqlEx = null;

	private String testQuery = null;

	private long testInterval = 5 * 60 * 1000L; // 5min

	public DbcPool() throws SQLException {
		this(null, null, null, null, 0, 5, true);
	}

	public DbcPool(String driver, String connectstr)
			throws SQLException {
		this(driver, connectstr, null, null, 1, 5, true);
	}

	public DbcPool(String driver, String connectstr,
			int init, int maxc) throws SQLException {
		this(driver, connectstr, null, null, init, maxc, true);
	}

	public DbcPool(String driver, String connectstr,
			String user, String passwd) throws SQLException {
		this(driver, connectstr, user, passwd, 1, 5, true);
	}

	public DbcPool(String driver, String connectstr,
			String user, String passwd, int init, int maxc) throws SQLException {
		this(driver, connectstr, user, passwd, init, maxc, true);
	}

	/**
	 * initialConnections is capped at maxConnections. Each initial connection opens on its own
	 * thread, so this returns before any connect finishes, and a connect error only shows on a
	 * later getConnection.
	 */
	public DbcPool(String driver, String connectstr,
			String user, String passwd, int initialConnections,
			int maxConnections, boolean waitIfBusy) throws SQLException {
		this.driver = driver;
		this.connectstr = connectstr;
		username = user;
		password = passwd;
		this.maxConnections = maxConnections;
		this.waitIfBusy = waitIfBusy;
		if (initialConnections > maxConnections) {
			initialConnections = maxConnections;
		}
		availableConnections = new LinkedList();
		busyConnections = new HashMap();
		for (int i = 0; i < initialConnections; i++) {
			makeBackgroundConnection();
		}
	}

	public Connection getConnection() throws Exception {
		long start = System.currentTimeMillis();
		int c = 0;
		for (;;) {
			// Any stored background error is thrown before the pool is checked, and it is cleared
			// so that it is thrown only once.
			if (sqlEx != null) {
				Exception sqlExTmp = sqlEx;
				sqlEx = null;
				throw sqlExTmp;
			}
			synchronized (availableConnections) {
				if (availableConnections.size() > 0) {
					// removeLast takes the most recently added idle connection.
					ConnectionElement existingConnection = (ConnectionElement) availableConnections
							.removeLast();
					// Check that connection is still active.
					// availableConnections are always idle, but can time
					// out -- ie by jdbc or server side close
					if ((existingConnection.con == null)
							|| existingConnection.con.isClosed()) {
						// The dead element is already off the list, so it is dropped and the loop
						// tries again.
						existingConnection = null;
						continue;
					} else if (testInterval > 0
							&& (testQuery != null)
							&& existingConnection.lastUsed < System
									.currentTimeMillis() - testInterval) {
						// The test runs only when testInterval > 0, a test query is set, and the
						// connection has been idle longer than the interval. With the 5-minute
						// default, a connection last used 6 minutes ago is tested.
						ResultSet rs = null;
						PreparedStatement sm = null;
						try {
							sm = existingConnection.con
									.prepareStatement(testQuery);
							rs = sm.executeQuery();
						} catch (Exception te) {
							System.out.println("Pool test exception : " + te);
							if (existingConnection.con != null)
								try {
									discardedconnections++;
									existingConnection.con.close();
								} catch (Exception dc) {
								}
							// A failed test closes the connection and counts it as discarded.
							// continue still runs the finally block, which closes the statement
							// and the result set.
							continue;
						} finally {
							if (rs != null)
								try {
									rs.close();
								} catch (Exception dc) {
									rs = null;
								}
							if (sm != null)
								try {
									sm.close();
								} catch (Exception dc) {
									sm = null;
								}
						}
					}
					if (existingConnection != null && existingConnection.con != null)
						busyConnections.put(existingConnection.con,
								existingConnection);
					// notifyAll wakes other waiting callers so that they check the list again.
					servedconnections++;
					availableConnections.notifyAll();
					return (existingConnection.con);
				} else {
					// The list is empty. At most one background connect starts when the total is
					// below the maximum. yield lets that thread run, and the code then falls
					// through to wait.
					if ((totalConnections() < maxConnections)
							&& !connectionPending) {
						makeBackgroundConnection();
						Thread.yield();
					} else if (!waitIfBusy) {
						busyerrors++;
						throw new SQLException(
								"All Connections busy in pool state: "
										+ getState());
					}
					// Wait for either a new connection to be established
					// or for a connection to be freed up.
					long waited = System.currentTimeMillis() - start;
					// A stored background error takes precedence over the timeout message.
					if (waited > queryTimeOut) {
						if (sqlEx != null) {
							Exception sqlExTmp = sqlEx;
							sqlEx = null;
							throw sqlExTmp;
						}
						throw new SQLException("Connection pool timeout (waited " + waited
								+ " ms)" + " state: " + getState());
					}
					try {
						// With the default of 15000 ms, each wait lasts at most 5000 ms. The
						// timeout is checked only before a wait, so a caller can wait about 20000
						// ms in all. Below 3 ms the slice becomes 1, because wait(0) would block
						// with no time limit.
						availableConnections.wait(queryTimeOut / 3 > 0 ? queryTimeOut / 3 : 1);
					} catch (InterruptedException ie) {
						throw new SQLException("Connection pool interrupted");
					}
				}
			}
		}
	}

	/**
	 * Diagnostic text built from the counters and the current pool sizes, used in exception
	 * messages.
	 */
	public String getState() {
		return new StringBuilder().append("created ").append(createdconnections)
				.append(" ").append(" served ").append(servedconnections)
				.append(" ").append(" returned ").append(returnedconnections)
				.append(" ").append(" discarded ").append(discardedconnections)
				.append(" ").append(" buzy ").append(busyConnections())
				.append(" ").append(" buzyerrors ").append(busyerrors)
				.append(" ").append(" available ").append(
						availableConnections())
				.append(" ").append(" max ").append(maxConnections()).toString();
	}

	public void setMaxConnections(int m) {
		maxConnections = m;
	}

	/**
	 * Sets the same field as setQueryTimeOut, in milliseconds.
	 */
	public void setTimeout(long t) {
		queryTimeOut = t;
	}

	/**
	 * Sets the same flag as setWaitIfBusy.
	 */
	public void setWaitBusy(boolean b) {
		waitIfBusy = b;
	}

	private void makeBackgroundConnection() {
		// Try to make connection in other thread, don't block user thread.
		connectionPending = true;
		try {
			Thread connectThread = new Thread(this);
			connectThread.setName("dbcPool bgcon " + connectThread.getName());
			connectThread.start();
		} catch (OutOfMemoryError oome) {
			connectionPending = false;
			// A thread that cannot be created leaves no pending connect, and its error is stored
			// for getConnection to throw.
			sqlEx = new SQLException("Out of memory Error: " + oome);
		} catch (Throwable t) {
			connectionPending = false;
			sqlEx = new SQLException("Throwable: " + t);
		}
	}

	@Override
	public void run() {
		// Runs on each background thread. On success it adds an element stamped with the current
		// time and wakes waiters. On failure it stores the exception. The finally block clears the
		// pending flag on every path.
		try {
			Connection connection = makeNewConnection();
			synchronized (availableConnections) {
				ConnectionElement ce = new ConnectionElement();
				ce.con = connection;
				ce.lastUsed = System.currentTimeMillis();
				availableConnections.add(ce);
				connectionPending = false;
				availableConnections.notifyAll();
			}
		} catch (Exception e) {
			sqlEx = e;
			connectionPending = false;
			return;
		} finally {
			connectionPending = false;
		}
	}

	private Connection makeNewConnection() throws Exception {
		// Registers the jdbc driver class and makes a connection.
		Class.forName(driver);
		Connection connection = null;
		// User and password are passed only when both are non-null; otherwise the connect string
		// is used alone.
		if (username != null && password != null) {
			connection = DriverManager.getConnection(connectstr,
					username, password);
			sqlEx = null;
		} else {
			connection = DriverManager.getConnection(connectstr);
			sqlEx = null;
		}
		synchronized (this) {
			createdconnections++;
		}
		return connection;
	}

	public void free(Connection connection) {
		if (connection == null)
			 return;
		synchronized (this) {
			returnedconnections++;
		}
		// A connection not served by this pool gives a null element: it is still committed but not
		// added to the pool. The map is changed under the same lock as in getConnection.
		ConnectionElement ce = null;
		synchronized (availableConnections) {
			ce = (ConnectionElement) busyConnections.remove(connection);
		}
		try {
			// Check connection is still active, may have timed out prior
			// to release. We can't put inactive connections
			// back into availableConnections. See also getConnection and run.
			if (connection.isClosed()) {
				discardedconnections++;
				return;
			}
			// Commits when autocommit is off, or always when the driver class name contains that
			// text.
			if (!connection.getAutoCommit()
					|| driver.indexOf("OracleDriver") > -1) {
				// Oracle drivers are always committed on return.
				connection.commit();
			}
			if (ce == null)
				 return;
			// lastUsed restarts at the return time, so the idle test interval counts from here.
			ce.lastUsed = System.currentTimeMillis();
			synchronized (availableConnections) {
				availableConnections.add(ce);
				availableConnections.notifyAll();
			}
		} catch (Exception e) {
			// Close the connection in case there was a problem with commit.
			try {
				// A failure in isClosed, commit or re-adding closes the connection. It is already
				// out of the busy map, so it leaves the pool.
				connection.close();
			} catch (Exception dc) {
			}
			connection = null;
		}
	}

	/**
	 * Connections still being opened are not counted, which is why getConnection also checks
	 * connectionPending.
	 */
	public int totalConnections() {
		return (availableConnections.size() + busyConnections.size());
	}

	public int maxConnections() {
		return (maxConnections);
	}

	public int servedConnections() {
		return (servedconnections);
	}

	public int createdConnections() {
		return (createdconnections);
	}

	public int busyConnections() {
		return busyConnections.size();
	}

	public int availableConnections() {
		return availableConnections.size();
	}

	/**
	 * Closes idle and busy connections and swaps in empty collections. A busy connection returned
	 * later is closed by then, is not found in the new map, and free counts it as discarded.
	 */
	public void closeAllConnections() {
		closeConnections(availableConnections);
		availableConnections = new LinkedList();
		closeConnections(busyConnections.values());
		busyConnections = new HashMap();
	}

	/**
	 * Skips null elements, null connections and connections already closed; errors from close are
	 * ignored.
	 */
	private void closeConnections(Collection connections) {
		Iterator it = connections.iterator();
		while (it.hasNext()) {
			ConnectionElement connection = (ConnectionElement) it.next();
			if (connection == null)
				 continue;
			if (connection.con == null)
				 continue;
			try {
				if (connection.con.isClosed())
					 continue;
				connection.con.close();
			} catch (SQLException sqle) {
			}
		}
	}

	public String toString() {
		return new StringBuilder().append("dbcPool(").append(this.connectstr).append(")")
				.append(", available=").append(availableConnections.size())
				.append(", busy=").append(busyConnections.size()).append(", max=")
				.append(maxConnections).toString();
	}

	// Close down pool when garbage collected
	@Override
	protected void finalize() throws Throwable {
		// Closes every connection when the collector finalizes the pool.
		closeAllConnections();
		availableConnections = null;
		busyConnections = null;
	}

	// Query used to test idle connections unused for longer than
	// testInterval millis; a testInterval of 0 disables the test.
	public String getTestQuery() {
		return testQuery;
	}

	public void setTestQuery(String testQuery) {
		this.testQuery = testQuery;
	}

	public long getTestInterval() {
		return testInterval;
	}

	public void setTestInterval(long testInterval) {
		this.testInterval = testInterval;
	}

	public String getConnectstr() {
		return connectstr;
	}

	public void setConnectstr(String connectstr) {
		this.connectstr = connectstr;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getQueryTimeOut() {
		return queryTimeOut;
	}

	public void setQueryTimeOut(long queryTimeOut) {
		this.queryTimeOut = queryTimeOut;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isWaitIfBusy() {
		return waitIfBusy;
	}

	public void setWaitIfBusy(boolean waitIfBusy) {
		this.waitIfBusy = waitIfBusy;
	}

	public int getMaxConnections() {
		return maxConnections;
	}
}
