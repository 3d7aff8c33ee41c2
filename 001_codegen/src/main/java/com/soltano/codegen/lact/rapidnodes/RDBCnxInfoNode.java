/*
 * Holds the settings of a database connection as plain strings, next to the URL it inherits from
 * RapidCnxInformation. Each field stays null until its setter runs, and no setter checks or
 * converts its value.
 */
package com.soltano.codegen.lact.rapidnodes;

/**
 * Database connection: the master URL (see {@link RapidCnxInformation#getURL()}) and the
 * database name, credentials, port, domain and driver.
 */
public class RDBCnxInfoNode extends RapidCnxInformation {

	private String databaseName;
	private String username;
	private String password;
	/**
	 * The port is kept as text, so no number range is checked here, and a caller that needs an int
	 * has to parse it.
	 */
	private String databasePort;
	private String databaseDomain;
	private String driver;

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(final String inName) {
		databaseName = inName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(final String inUsername) {
		username = inUsername;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String inPassword) {
		password = inPassword;
	}

	public String getDatabasePort() {
		return databasePort;
	}

	public void setDatabasePort(final String inPort) {
		databasePort = inPort;
	}

	public String getDatabaseDomain() {
		return databaseDomain;
	}

	public void setDatabaseDomain(final String inDomain) {
		databaseDomain = inDomain;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(final String inDriver) {
		driver = inDriver;
	}
}
