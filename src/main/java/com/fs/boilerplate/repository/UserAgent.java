/*
 * Holds the app's user agent. After setUserAgent receives a base string, that string is returned
 * with a fixed app and version suffix appended. Before that, a fixed fallback agent is returned.
 */
package com.fs.boilerplate.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserAgent
{

	private String userAgent = null;

	@Inject
	public UserAgent()
	{

	}

	public void setUserAgent(String initialUserAgent) {
		initialUserAgent += " EvermatchApp/1.0.58-detective Vendor/Android Version/1.0.58-detective";
		this.userAgent = initialUserAgent;
	}

	public String getUserAgent()
	{
		return userAgent == null ? "Android BottleApp/1.0.58-detective Vendor/Android Version/1.0.58-detective" : userAgent;
	}
}
