/*
 * Caches prepared statements per pooled connection, keyed by SQL text. getStatement borrows a
 * connection from the pool and returns a cached or newly prepared statement on it. The connection
 * stays borrowed until free receives that statement, which drops it from the cache, returns the
 * connection and closes the statement. All public methods except finalize lock this object, so
 * getStatement, free, close and toString never run at the same time on one instance.
 */
package com.torlazo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *
 * Caches prepared statements per connection of a connection pool.
 *
 */
public class StatementPool {
     DbcPool dbcpool;
	/**
	 * The outer key is the connection and the inner key the exact SQL string, so texts that differ
	 * only in spacing get separate statements.
	 */
	Hashtable<Connection, Hashtable<String, PreparedStatement>> constatements;

     public StatementPool(DbcPool dbcpool) throws SQLException {
         this.dbcpool = dbcpool;
         this.constatements = new Hashtable<>();
     }

     public synchronized PreparedStatement getStatement(String sqlStatement) throws Exception {
         // Returned to the pool here only if preparing fails; on success the caller holds it until
         // free.
         Connection con = dbcpool.getConnection();
         try {
             Hashtable<String, PreparedStatement> statements = constatements.get(con);
             if (statements!=null) {
                 PreparedStatement stmnt = statements.get(sqlStatement);
                 if (stmnt != null) { return stmnt; }
                 else {
                     stmnt = con.prepareStatement(sqlStatement);
                     statements.put(sqlStatement,stmnt);
                     return stmnt;
                 }             
             }
             else { //create new hashtable
                 statements = new Hashtable<String, PreparedStatement>(10);
                 PreparedStatement stmnt = con.prepareStatement(sqlStatement);
                 statements.put(sqlStatement,stmnt);
                 constatements.put(con, statements);
                 return stmnt;
             }
         }
         catch (Exception ex) { dbcpool.free(con); throw ex; }
     }

     public synchronized void free(PreparedStatement stmnt) throws Exception {
         Connection con = stmnt.getConnection();
         // the statement gets closed, so it must not be handed out again
         Hashtable<String, PreparedStatement> statements = constatements.get(con);
         if (statements != null) statements.values().remove(stmnt);
         dbcpool.free(con);
         SqlHelper.closeStatement(stmnt);
     }

     /**
      * Closes every cached statement but leaves the table entries and the borrowed connections in
      * place.
      */
     public synchronized void close() throws Exception {
         for (Enumeration e = constatements.elements();e.hasMoreElements();) {
             Hashtable<?, ?> conhash = (Hashtable<?, ?>) e.nextElement();
             for (Enumeration e2 = conhash.elements();e2.hasMoreElements();) {
                 PreparedStatement stmnt = (PreparedStatement) e2.nextElement();
                 if (stmnt != null) stmnt.close();
             }
         }
     }

     @Override
     public synchronized String toString() { return "Statements: "+ constatements; }

     @Override
     protected void finalize() throws Throwable {
         // Only drops references; nothing is closed or returned to the pool.
         dbcpool = null;
         constatements = null;
     }


}
