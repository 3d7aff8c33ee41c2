/*
 * Stand-in for the Soltano Rapid single sign-on service interface, which cannot be had.
 */
package com.soltano.rapid.sso;

import java.util.Map;

/**
 * A single sign-on provider: logs a user in and answers the headers that carry the login.
 */
public interface ISSOService {

	/**
	 * @return the login headers (name to value) of the user, or null when the login failed
	 */
	Map<String, String> getLoginInfo(String uuid, String username, String password);
}
