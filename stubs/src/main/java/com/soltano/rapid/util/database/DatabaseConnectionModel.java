/*
 * Stands in for the Soltano designer's database connection model, which cannot be had.
 */
package com.soltano.rapid.util.database;

/**
 * A database connection of a behaviour, given by its master URL.
 */
public class DatabaseConnectionModel {

	private String masterURL;

	/**
	 * @param masterURL a JDBC URL, or the name of an ODBC data source
	 */
	public void setMasterURL(String masterURL) {
		this.masterURL = masterURL;
	}

	/**
	 * @return the master URL if it is a JDBC URL, else the JDBC-ODBC URL of the data source
	 */
	public String getJDBCConnectionURL() {
		return masterURL.startsWith("jdbc:") ? masterURL : "jdbc:odbc:" + masterURL;
	}
}
