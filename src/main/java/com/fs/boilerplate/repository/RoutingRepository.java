/*
 * Stores the API and WebView origins in persistent storage and falls back to a built-in default
 * origin when none is saved. It also derives bare cookie domains from those origins. The domain
 * getters read the stored origin on every call, so after a setter runs, cookies set from then on
 * use the new domain.
 */
package com.fs.boilerplate.repository;

import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RoutingRepository
{

	private Storage persistStorage;

	@Inject
	public RoutingRepository(@PersistStorage Storage persistStorage)
	{
		this.persistStorage = persistStorage;
	}

	public String getApiOrigin()
	{
		return persistStorage.getString(Storage.KEY_ROUTING_ORIGIN_API, "https://app-origin.example");
	}

	public void setApiOrigin(String apiOrigin)
	{
		persistStorage.put(Storage.KEY_ROUTING_ORIGIN_API, apiOrigin);
	}

	public String getWebViewOrigin()
	{
		return persistStorage.getString(Storage.KEY_ROUTING_ORIGIN_WEBVIEW, "https://app-origin.example");
	}

	public void setWebViewOrigin(String webViewOrigin)
	{
		persistStorage.put(Storage.KEY_ROUTING_ORIGIN_WEBVIEW, webViewOrigin);
	}

	public String getCookieApiDomain()
	{
		String domain = getApiOrigin()
			.replace("https://", "")
			.replace("http://", "")
			.replace(" ", "");

		return domain.contains(":") ? domain.substring(0, domain.indexOf(":")) : domain;
	}

	public String getCookieWebViewDomain()
	{
		String domain = getWebViewOrigin()
			.replace("https://", "")
			.replace("http://", "")
			.replace(" ", "");
		return domain.contains(":") ? domain.substring(0, domain.indexOf(":")) : domain;
	}
}
