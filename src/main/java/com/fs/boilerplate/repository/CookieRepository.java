/*
 * Wraps the process-wide WebView CookieManager. It accepts, sets, reads, flushes and removes
 * cookies, and chooses by SDK level between the Lollipop-and-later calls and the older
 * CookieSyncManager path. Building the singleton drops session cookies, so after a process restart
 * only cookies with an expiry remain, such as the ones login writes.
 */
package com.fs.boilerplate.repository;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CookieRepository
{

	private CookieManager cookieManager;

	private Context context;

	private RoutingRepository routingRepository;

	@Inject
	public CookieRepository(Context context, RoutingRepository routingRepository)
	{
		this.context = context;
		this.routingRepository = routingRepository;
		this.cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		clearSessionCookies();
	}

	public void flush()
	{
		cookieManager.flush();
	}

	public void setCookie(String url, String cookie)
	{
		cookieManager.setCookie(url, cookie);
	}

	public String getCookies()
	{
		// Reads the cookies for the current WebView origin. The result can be null when none are
		// stored.
		return cookieManager.getCookie(routingRepository.getWebViewOrigin());
	}

	public void clearCookies()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			cookieManager.removeAllCookies(null);
			flush();
		}
		else
		{
			// Before Lollipop, removals only reach persistent storage through CookieSyncManager.
			// That is why the calls sit between startSync and stopSync and end with an explicit
			// sync.
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

	private void clearSessionCookies()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			cookieManager.removeSessionCookies(null);
		}
		else
		{
			cookieManager.removeSessionCookie();
		}
	}
}
