package com.torlazo.util;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * A static class to connect to and load and perform queries and
 * updates on a database.
 *
 */
public class SqlHelper {
	/**
	 * output stream to print warnings to
	 */
	public static PrintWriter 	out = null;

	private SqlHelper() {
	}

	/**
	 * Opens a connection and returns the connection
	 * @param driver The classpath to the driver
	 * @param constr The connect string passed to DriverManager
	 * @return The JDBC connection
	 * @exception java.sql.SQLException
	 */
	public static final Connection	open(String driver, String constr)
		throws Exception {
		Driver   d = null;
		try {
			// Any failure to load or instantiate the class is turned into the
			// ClassNotFoundException below.
			@SuppressWarnings("rawtypes")
			Class 	cls = Class.forName(driver);
			d = (Driver) cls.newInstance();
		} catch (Exception e) { }
		if (d == null)
			throw (new java.lang.ClassNotFoundException(
				 "jdbc driver: "+ driver +" not found"));
		// The driver instance is registered only while no registered driver accepts the connect
		// string, so repeated opens register it once.
		try { DriverManager.getDriver(constr); }
		catch (SQLException e) { DriverManager.registerDriver(d); }
		Connection con = DriverManager.getConnection(constr);
		SQLWarning warning = con.getWarnings();
		// Connection warnings are walked as a chain and printed only when out is set; otherwise
		// they are dropped.
		while (warning != null) {
			if (out != null) out.println("Warning: "+warning);
			warning = warning.getNextWarning();
		}
		return (con);
	}

	/**
	 * Opens a connection and returns the connection
	 * @param driver The classpath to the driver
	 * @param connstr The connect string passed to DriverManager
	 * @param user The user to connect with
	 * @param passwd The password to use
	 * @return The JDBC connection
	 * @exception java.sql.SQLException
	 *
	 */
	public static final Connection open(String driver, String connstr, String user,String passwd)
		throws Exception {
			// Same as open(driver, constr), but passes the user and password separately to
			// DriverManager.
			Driver   d = null;
			try {
					@SuppressWarnings("rawtypes")			
				Class cls = Class.forName(driver);
				d = (Driver) cls.newInstance();
			} catch (Exception e) { }
			if (d == null)
				throw (new java.lang.ClassNotFoundException(
				 "jdbc driver: "+ driver +" not found"));
			try { DriverManager.getDriver(connstr); }
			catch (SQLException e) { DriverManager.registerDriver(d); }
			Connection con = DriverManager.getConnection(connstr, user, passwd);
			SQLWarning warning = con.getWarnings();
			while (warning != null) {
				if (out != null) out.println("Warning: "+warning);
				warning = warning.getNextWarning();
			}
			return (con);
	}

	/**
	 * Performs an sql query
	 * @param driver The name of the driver (class)
	 * @param constr The connectstring (including user and password)
	 * @param sqlquery The query
	 * @return ResultSet
	 */
	public static final ResultSet sqlQuery(String driver, String constr,
		String sqlquery) throws Exception {
		return sqlQuery(driver, constr, sqlquery, null);
	}

	/**
	 * Performs an sql query
	 * @param driver The name of the driver (class)
	 * @param constr The connectstring (including user and password)
	 * @param sqlquery The query
	 * @param dbName Datbasename to query from (default: null)
	 * @return ResultSet
	 */
	public static final ResultSet sqlQuery(String driver, String constr,
		String sqlquery, String dbName)
		throws Exception {
			Connection 	con = null;
			ResultSet 	results = null;
			con = open(driver, constr);
			try {
				Statement st = con.createStatement();
				if (dbName != null) {
					// The result of the "use" statement is overwritten by the real query below; it
					// only switches the default database.
					results = st.executeQuery("use "+dbName);
				}
				results = st.executeQuery(sqlquery);
				// The rows are copied, so they stay readable after the connection is closed.
				CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
				rows.populate(results);
				return (rows);
			} finally {
				if ((con != null) && (!con.isClosed())) con.close();
			}
	}

	/**
	 * Performs an sql query
	 * @param cpool The connection pool to use
	 * @param sqlquery The query
	 * @return ResultSet
	 */
	public static final ResultSet sqlQuery(DbcPool cpool, String sqlquery)
			throws Exception {
		// The rows are copied and the statement closed before the connection goes back to the
		// pool in finally.
		Connection con = cpool.getConnection();
		ResultSet 	rs = null;
		try {
			ResultSet results = sqlQuery(con, sqlquery, null, 0);
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			rows.populate(results);
			closeResultSet(results);
			rs = rows;
		}
		catch (Exception e) { throw e; }
		finally {
				cpool.free(con);
		}
		return (rs);
	}

	
	/**
	 * Performs an sql query
	 * @param con The connection to use
	 * @param sqlquery The query
	 * @return ResultSet
	 */
	public static final ResultSet sqlQuery(Connection con, String sqlquery)
		throws Exception {
		return sqlQuery(con, sqlquery, null, 0);
	}

	/**
	 * Performs an sql query
	 * @param con The connection to use
	 * @param sqlquery The query
	 * @param dbName Datbasename to query from (default: null)
	 * @param maxRows the maximum number of rows to select
	 * @return ResultSet
	 */
	public static final ResultSet sqlQuery(Connection con, String sqlquery, String dbName,
			int maxRows)
			throws Exception {
			ResultSet 	results = null;
			Statement st = con.createStatement();
			// Zero or a negative maxRows leaves the driver's row limit unchanged.
			if (maxRows > 0) st.setMaxRows(maxRows);
			if (dbName != null) {
				results = st.executeQuery("use "+dbName);
			}
			// The Statement stays open; the caller must release it, for example with
			// closeResultSet.
			results = st.executeQuery(sqlquery);
			return (results);
	}

	/**
	 * Performs an sql udate
	 * @param cpool The connection pool to use
	 * @param sqlquery The query
	 * @return the number of rows updated
	 */
	public static final int sqlUpdate(DbcPool cpool, String sqlquery)
			throws Exception {
		// The connection is returned to the pool even if the update throws.
		Connection con = cpool.getConnection();
		int 	rs = 0;
		try { rs = sqlUpdate(con, sqlquery, null); }
		catch (Exception e) { throw e; }
		finally {
				cpool.free(con);
		}
		return (rs);
	}
	
	/**
	 * Performs an sql update
	 * @param driver The name of the driver (class)
	 * @param constr The connectstring (including user and password)
	 * @param sqlquery The query
	 * @return the number of rows updated
	 */
	public static final int sqlUpdate(String driver, String constr,
			String sqlquery) throws Exception {
		return sqlUpdate(driver, constr, sqlquery, null);
	}

	/**
	 * Performs an sql update
	 * @param driver The name of the driver (class)
	 * @param constr The connectstring (including user and password)
	 * @param sqlquery The query
	 * @param dbName Datbasename to query from (default: null)
	 * @return the number of rows updated
	 */
	public static final int sqlUpdate(String driver, String constr,
		String sqlquery, String dbName)
		throws Exception {
			Connection 	con = null;
			// Stays -1 only if the update throws, in which case nothing is returned.
			int			updated = -1;
			ResultSet 	results = null;
			con = open(driver, constr);
			Statement st = null;
			try {
				st = con.createStatement();
				if (dbName != null) results = st.executeQuery("use "+dbName);
				updated = st.executeUpdate(sqlquery);
			} finally {
				if (st != null) st.close();
				if ((con != null) && (!con.isClosed())) con.close();
			}
			return (updated);
	}

	/**
	 * Performs an sql udate
	 * @param con The connection to use
	 * @param sqlquery The query
	 * @return the number of rows updated
	 */
	public static final int sqlUpdate(Connection con, String sqlquery)
		throws Exception {
		return sqlUpdate(con, sqlquery, null);
	}

	/**
	 * Performs an sql udate
	 * @param con The connection to use
	 * @param sqlquery The query
	 * @param dbName Datbasename to query from (default: null)
	 * @return the number of rows updated
	 */
	public static final int sqlUpdate(Connection con, String sqlquery,
			String dbName)
			throws Exception {
			int			updated = -1;
			ResultSet 	results = null;
			Statement st = con.createStatement();
			try {
				// The dbName switch runs on the same Statement before the update so that the update
				// targets that database.
				if (dbName != null) results = st.executeQuery("use "+dbName);
				updated = st.executeUpdate(sqlquery);
			} finally {
				closeStatement(st);
			}
			return (updated);
	}

	/**
	 * Performs a close on a ResultSet's statement
	 * @param rs the ResultSet to close
	 */
	public static final void closeResultSet(ResultSet rs) {
			try {
			if (rs  != null) {
				// Closing the owning Statement also closes the ResultSet; the ResultSet is closed
				// directly only when it has no Statement.
				if (rs.getStatement() != null) rs.getStatement().close();
				else rs.close();
			}
			}
			catch (Throwable t) { }
	}

	/**
	 * close a statement
	 * @param st Statement to close
	 */
	public static final void closeStatement(Statement st) {
		try {
			if (st != null) {
				st.close();
			}
		}
		catch (Throwable t) { }
	}


	/**
	 * Quotes a string; a null or 'null' value gives null
	 * @param in String
	 * @return String
	 */
	public static final String NVL(String in) {
		// The literal text "null" in any case is treated like a null reference, so callers can
		// concatenate the result into SQL as NULL.
		if ((in != null) && (!in.equalsIgnoreCase("null"))) {
			return ("'"+in+"'");
		}
		else return (null);
	}


	/**
	 * replaces a null value with ""
	 * @param in
	 * @return
	 *
	 */
	public static final String VLE(String in) {
		if (in != null) {
			return (in);
		}
		else {
			return ("");
		}
	}


	/**
	 * Escapes a string before insertion into mysql database
	 * @param in The String to escape
	 * @return the escaped String, or null for a null or 'null' value
	 */
	public static final String ESC(String in) {
		if ((in != null) && (!in.equalsIgnoreCase("null"))) {
				StringBuffer stb = new StringBuffer(in);
				// Each escape inserts a backslash before position i, and i++ skips past it; "a\nb"
				// becomes "a\\nb", which is 4 characters.
				for (int i=0;i<stb.length();i++) {
					char cc = stb.charAt(i);
					switch (cc) {
						case '\n' :
							stb.setCharAt(i, 'n');
							stb.insert(i,'\\'); i++;
							break;
						case '\t' :
							stb.setCharAt(i, 't');
							stb.insert(i,'\\'); i++;
							break;
						case '\f' :
							stb.setCharAt(i, 'f');
							stb.insert(i,'\\'); i++;
							break;
						case '\r' :
							stb.setCharAt(i, 'r');
							stb.insert(i,'\\'); i++;
							break;
						case '\'' :
							stb.insert(i,'\\'); i++;
							break;
						case '\\' :
							stb.insert(i,'\\'); i++;
							break;
						default :
					}
				}
				return (stb.toString());
		}
		else return (null);
	}

	/**
	 * Escapes a byte array before insertion into mysql database
	 * @param in the byte array to escape
	 * @return String containing the byte array in escaped form
	 *
	 */
	public static final String ESCDATA(byte[] in) {
		if (in == null) return (null);
		// Each byte becomes at least one character, so the input length is a lower bound for the
		// capacity.
		StringBuffer stb = new StringBuffer(in.length);
		for (int i=0;i<in.length;i++) {
			byte cc = in[i];
			switch (cc) {
				case 0 :
					stb.append("\\0");
					break;
				case '\'' :
					stb.append("\\'");
					break;
				case '\"' :
					stb.append("\\\"");
					break;
				case '\\' :
					stb.append("\\\\");
					break;
				default :
					stb.append((char) (cc & 255));
			}
		}
		return(stb.toString());
	}

	public	 static final String ESCQUOT(String in) {
		String ret = ESC(in);
		return ret != null ? "'"+ret+"'" : ret;
	}

	/**
	 * checks wether table exists in default database.
	 * @param con Connection to tested database
	 * @param tableName name of table that is searched for
	 * @return true if table exists in default database, false if not or on error
	 */
	public final static boolean hasTable(Connection con, String tableName)
		throws Exception {
			if (tableName == null) return false;
			boolean 	found  = false;
			ResultSet tables = null;
           try {
			// The table name is passed as a pattern, so the loop confirms an exact
			// case-insensitive name match.
			tables = con.getMetaData().getTables(con.getCatalog(), null, tableName, null);
			while (tables.next()) { 
				if (tableName.equalsIgnoreCase(tables.getString("TABLE_NAME"))) 
					found = true;
			}
           }
           catch (Exception e) { return found; }
		   finally { if (tables != null) closeResultSet(tables); }
			return found;
	}
	
	/**
	 * Performs an sql query with preparment of values and objects
	 * @param con The connection to use
	 * @param sqlquery The query
	 * @return ResultSet
	 */
	public static final ResultSet 	preparedSqlQuery(Connection con, String sqlquery, 
			List<Object> params)	throws Exception {
		PreparedStatement stmt = con.prepareStatement(sqlquery);
		// JDBC parameter indexes are 1-based, so list element i binds to placeholder i+1. A null
		// list binds nothing.
		for (int i=0; params != null && i < params.size(); i++) {
			stmt.setObject(i+1, params.get(i));
		}
		// The PreparedStatement stays open along with the returned ResultSet.
		return stmt.executeQuery();
	}

	/**
	 * Performs an sql query with preparment of values and objects
	 * @param con The connection to use
	 * @param sqlquery The query
	 * @return ResultSet
	 */
	public static final ResultSet 	preparedSqlQuery(Connection con, String sqlquery, 
			Object[] params)	throws Exception {
		PreparedStatement stmt = con.prepareStatement(sqlquery);
		for (int i=0; params != null && i < params.length; i++) {
			stmt.setObject(i+1, params[i]);
		}
		return stmt.executeQuery();
	}

}
