/*
 * Keeps the signed-in user's id and tokens in the authorized storage and copies the access token
 * into WebView cookies for the web and API domains given by RoutingRepository. login writes
 * storage first, then builds both cookies, sets them and flushes. logout clears storage and
 * removes all cookies. The getters return null for any value that was never stored.
 */
package com.fs.boilerplate.repository;

import com.fs.boilerplate.di.AuthorizedStorage;
import com.fs.boilerplate.storage.Storage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AuthRepository
{

	private Storage authStorage;

	private CookieRepository cookieRepository;

	private RoutingRepository routingRepository;

	@Inject
	public AuthRepository(
		@AuthorizedStorage Storage authStorage,
		CookieRepository cookieRepository,
		RoutingRepository routingRepository
	)
	{
		this.authStorage = authStorage;
		this.cookieRepository = cookieRepository;
		this.routingRepository = routingRepository;
	}

	/**
	 * Only the user id and access token are checked; a missing refresh token does not affect the
	 * result.
	 */
	public boolean isAuthorized()
	{
		return getUserId() != null && getAccessToken() != null;
	}

	public void login(String userId, String accessToken, String refreshToken)
	{
		authStorage.put(Storage.KEY_USER_ID, userId);
		authStorage.put(Storage.KEY_ACCESS_TOKEN, accessToken);
		authStorage.put(Storage.KEY_REFRESH_TOKEN, refreshToken);

		String cookieWebViewDomain = routingRepository.getCookieWebViewDomain();
		String cookieApiDomain = routingRepository.getCookieApiDomain();

		// An origin counts as HTTPS when its text contains "https" anywhere. Only then is the
		// Secure attribute added.
		boolean originWebViewHttps = routingRepository.getWebViewOrigin().contains("https");
		boolean originApiHttps = routingRepository.getApiOrigin().contains("https");

		// The cookies last a year from login
		SimpleDateFormat expiresFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		expiresFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		// 365 days is 31,536,000,000 ms, which exceeds int range, so the product is computed from
		// the long literal 365L. The expiry is formatted in GMT as the HTTP cookie date format
		// requires.
		String expires = expiresFormat.format(new Date(System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000));

		// With token abc over https this gives "access_token=abc; HttpOnly; Path=/; domain=<web
		// domain>; SameSite=None; Secure; Expires=<date>". Without https the empty slot leaves a
		// double space before Expires.
		String webViewCookie = String.format(
			"access_token=%s; HttpOnly; Path=/; domain=%s; SameSite=None; %s Expires=%s",
			accessToken, cookieWebViewDomain, originWebViewHttps ? "Secure;" : "", expires);

		String apiCookie = String.format(
			"access_token=%s; HttpOnly; Path=/; domain=%s; SameSite=None; %s Expires=%s",
			accessToken, cookieApiDomain, originApiHttps ? "Secure;" : "", expires);

		cookieRepository.setCookie(cookieWebViewDomain, webViewCookie);
		cookieRepository.setCookie(cookieApiDomain, apiCookie);
		// Flushing writes the two new cookies to persistent storage right away rather than leaving
		// them only in memory.
		cookieRepository.flush();
	}

	public void logout()
	{
		authStorage.clear();
		// Every cookie is removed, including cookies that login did not set.
		cookieRepository.clearCookies();
	}

	public String getUserId()
	{
		return authStorage.getString(Storage.KEY_USER_ID, null);
	}

	public String getAccessToken()
	{
		return authStorage.getString(Storage.KEY_ACCESS_TOKEN, null);
	}

	public String getRefreshToken()
	{
		return authStorage.getString(Storage.KEY_REFRESH_TOKEN, null);
	}
}
