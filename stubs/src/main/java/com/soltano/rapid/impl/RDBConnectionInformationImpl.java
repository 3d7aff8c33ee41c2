/*
 * Stands in for the Soltano designer's Rapid behaviour model, which cannot be had.
 */
package com.soltano.rapid.impl;


import com.soltano.rapid.RDBConnectionInformation;

/**
 * A database connection: database element (url, database, user, password, port, domain, driver).
 */
public class RDBConnectionInformationImpl extends RElementImpl implements RDBConnectionInformation {

	public RDBConnectionInformationImpl() {
		super("database");
	}

	public String getMasterURL() {
		return attr("url");
	}

	public String getDatabaseName() {
		return attr("database");
	}

	public String getUsername() {
		return attr("user");
	}

	public String getPassword() {
		return attr("password");
	}

	public String getPort() {
		return attr("port");
	}

	public String getDomain() {
		return attr("domain");
	}

	public String getDriver() {
		return attr("driver");
	}
}
