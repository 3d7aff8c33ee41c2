/*
 * Runs one SQL statement over a JDBC connection whose URL and driver class DBConnectionReader
 * looks up by name; the constructor loads that driver class. When the statement yields a result
 * set, each row becomes an Item that holds every column under the path alias.columnLabel.
 * RuntimeConversion turns each column value into a RapidType. Errors are logged, not thrown.
 */
package com.soltano.codegen.rapid.java.library;

import com.soltano.codegen.rapid.java.library.conversion.ConversionException;
import com.soltano.codegen.rapid.java.library.conversion.RuntimeConversion;
import com.soltano.codegen.rapid.java.library.logging.RapidLogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Execute the passed SQL statement using the underlying JDBC driver. If its a select statement,
 * then a new item collection will be produced based on the query results.  If the query
 * returns no rows, a empty collection is returned.
 * 
 */
public class InvokeDatabase implements IExecutable, IConnection {
	private String				connectionString;
	private String				sql;
	private String				alias;

	public InvokeDatabase(String alias, String connectionName, String sql) {
		this.alias = alias;
		this.sql = sql;
		DBConnectionReader r = DBConnectionReader.getInstance();
		this.connectionString = r.getConnectionString(connectionName);
		String driverClass = r.getDriverClass(connectionName);
		// Load the configured JDBC driver
		try {
			Class.forName(driverClass);
		} catch (ClassNotFoundException e) {
			RapidLogger.error("Unable to load requested JDBC driver.", e);
		}
	}

	public RapidType execute() {
		return executeDBInvoke();
	}

	private RapidCollection<Item> executeDBInvoke() {
		// Stays null when the statement yields no result set, such as an update, or when anything
		// fails. An empty collection is returned only for a query with no rows.
		RapidCollection<Item> retv = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = DriverManager.getConnection(this.connectionString);
			stmt = conn.createStatement();
			
			if (stmt.execute(this.sql)) {
				rs = stmt.getResultSet();
				retv = convertResultSetToItems(rs);
			}
		} catch (Exception e) {
			RapidLogger.error("Database invocation failed.", e);
		}
		finally {
			// Under JDBC, closing the statement also closes its result set; the statement is
			// closed before its connection.
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
				}
			}
		}
		return retv;
	}
	
	private RapidCollection<Item> convertResultSetToItems(ResultSet rs) throws SQLException, ConversionException {
		RapidCollection<Item> retv = new RapidCollection<Item>(Item.class);
		// This first next() both detects an empty result and moves onto row one, which is why the
		// loop below is a do-while: a plain while loop would skip that row.
		if (!rs.next()) {
			return retv;
		}
		ResultSetMetaData meta = rs.getMetaData();
		int columnCount = meta.getColumnCount();
		ColumnDescriptor[] columnDescriptors = new ColumnDescriptor[columnCount];
		for (int idx = 0; idx < columnCount; idx ++) {
			ColumnDescriptor cd = new ColumnDescriptor();
			// JDBC column 'names' are indexed starting at 1
			cd.columnClassName = meta.getColumnClassName(idx+1);
			cd.columnTypeName = meta.getColumnTypeName(idx+1);
			// The label is the column's AS alias when one is given. It names the item property and
			// is also the lookup key in retrieveColValue.
			cd.columnName = meta.getColumnLabel(idx+1);
			columnDescriptors[idx] = cd;
		}
		Item item = null;
		Object colVal = null;
		RapidType rapidVal = null;
		RuntimeConversion conv = RuntimeConversion.getInstance();
		do {
			item = new Item();
			for (int idx = 0; idx < columnCount; idx ++) {
				ColumnDescriptor cd = columnDescriptors[idx];
				colVal = retrieveColValue(cd, rs);
				rapidVal = null;
				// SQL NULL leaves rapidVal null, and that null is still set on the item. A value
				// that RuntimeConversion cannot convert becomes a TextType message naming its
				// class, so the row is kept.
				if (colVal != null) {
					try {
						rapidVal = (RapidType) conv.convert(colVal, "com.soltano.codegen.rapid.java.library.RapidType");
					}
					catch (ConversionException ce) {
						rapidVal = new TextType("Unsupported JDBC type: " + colVal.getClass().getCanonicalName());
					}
				}
				// With alias "cust" and column "NAME" the path is "cust.NAME".
				ItemsDotPath.setPropertyValueByPath(String.format("%s.%s", this.alias, cd.columnName), item, rapidVal);
			}
			retv.add(item);
		}
		while (rs.next());

		return retv;
	}
	
	private class ColumnDescriptor {
		public String columnName;
		public String columnClassName;
		public String columnTypeName;		
	}
	
	/**
	 * Looking up by label means that two columns with the same label both read the first of them.
	 */
	private Object retrieveColValue(ColumnDescriptor cd, ResultSet rs) throws SQLException {
		Object retv = null;
		// String columns are read as strings, all others as objects
		if (cd.columnClassName.equals(String.class.getCanonicalName())) {
			retv = rs.getString(cd.columnName);
		}
		else {
			retv = rs.getObject(cd.columnName);
		}
		return retv;
	}
}
