/*
 * Adapts the shared advertising repository to this app by sending its analytics through
 * StatRepository under the "ad" event name. Ad-unit list parse failures are reported twice: once
 * as an AppMetrica error carrying the throwable, and once as a fetch-error event.
 */
package com.fs.boilerplate.repository;

import android.content.Context;

import com.fs.advertising.repository.FsAdRepository;
import com.fs.boilerplate.storage.AdStorage;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public class AdRepository extends FsAdRepository
{

	private StatRepository statRepository;

	public AdRepository(Context context, AdStorage adStorage, StatRepository statRepository)
	{
		super(context, adStorage);
		this.statRepository = statRepository;
	}

	@Override
	protected void logEvent(String eventName, HashMap<String, String> parameters)
	{
		statRepository.metricaEvent("ad", eventName, parameters);
	}

	@Override
	protected void trackJsonError(String placeId, Throwable t) {
		YandexMetrica.reportError("Adv Units List Parse Error", t);
		// After metricaEvent wraps it, the event body reads {"Place Providers Fetch Error":
		// {"Place Id": "<placeId>", "Json Error": "1"}}.
		HashMap<String, String> data = new HashMap<>();
		data.put("Place Id", placeId);
		data.put("Json Error", "1");
		statRepository.metricaEvent("ad", "Place Providers Fetch Error", data);
	}
}
