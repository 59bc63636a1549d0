/*
 * Sends analytics to two services: AppMetrica events and profile attributes, and Amplitude events
 * and user properties. It also records the install referrer once per install. trackInstallReferrer
 * connects to the Play install referrer service. On success, saveInstallReferrer splits the
 * referrer query into key=value pairs, stores them as Amplitude user properties and sets a tracked
 * flag in persistent storage. Every call goes to the libraries' global instances; the class itself
 * holds only the context and the storage.
 */
package com.fs.boilerplate.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;
import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.GenderAttribute;
import com.yandex.metrica.profile.UserProfile;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class StatRepository
{

	private Context context;

	private Storage persistStorage;

	@Inject
	public StatRepository(Context context, @PersistStorage Storage persistStorage)
	{
		this.context = context;
		this.persistStorage = persistStorage;
	}

	/**
	 * Nests the parameters under the event name and sends the resulting JSON as the body. For
	 * example, name "ad", event "Click" and {"Place Id":"5"} send {"Click":{"Place Id":"5"}}.
	 */
	public void metricaEvent(@NonNull String name, @NonNull String event, @NonNull HashMap<String, String> params)
	{
		HashMap<String, HashMap<String, String>> mapForJson = new HashMap<>();
		mapForJson.put(event, params);
		// convert java object to JSON format
		Gson gson = new Gson();
		String json = gson.toJson(mapForJson);

		YandexMetrica.reportEvent(name, json);
	}

	public void metricaEvent(@NonNull String name, @NonNull String json)
	{
		YandexMetrica.reportEvent(name, json);
	}

	public void metricaEvent(@NonNull String name, @Nullable JSONObject data)
	{
		// A null object is passed on as a null body, not as the text "null".
		YandexMetrica.reportEvent(name, data != null ? data.toString() : null);
	}

	public void metricaReportUserProperty(String key, String val)
	{
		YandexMetrica.reportUserProfile(
			UserProfile.newBuilder()
				.apply(Attribute.customString(key).withValue(val))
				.build()
		);
	}

	public void metricaReportUserProperty(String key, int val)
	{
		YandexMetrica.reportUserProfile(
			UserProfile.newBuilder()
				.apply(Attribute.customNumber(key).withValue(val))
				.build()
		);
	}

	public void metricaReportUserProperty(String key, boolean val)
	{
		YandexMetrica.reportUserProfile(
			UserProfile.newBuilder()
				.apply(Attribute.customBoolean(key).withValue(val))
				.build()
		);
	}

	public void metricaReportUserGender(boolean isMale)
	{
		// The flag gives only two outcomes: true maps to MALE and false to FEMALE.
		GenderAttribute.Gender gender = isMale ?  GenderAttribute.Gender.MALE : GenderAttribute.Gender.FEMALE;
		YandexMetrica.reportUserProfile(
			UserProfile.newBuilder()
				.apply(Attribute.gender().withValue(gender))
				.build()
		);
	}

	public void metricaReportUserAge(int age)
	{
		// The birth-date attribute is filled from an age value rather than from a date.
		YandexMetrica.reportUserProfile(
			UserProfile.newBuilder()
				.apply(Attribute.birthDate().withAge(age))
				.build()
		);
	}

	public void amplitudeEvent(String category, JSONObject data)
	{
		Amplitude.getInstance().logEvent(category, data);
	}

	/**
	 * The string must parse as a JSON object. If parsing or logging throws, the event is dropped
	 * and nothing reaches the caller.
	 */
	public void amplitudeEvent(String category, String jsonString)
	{
		try
		{
			JSONObject json = new JSONObject(jsonString);
			Amplitude.getInstance().logEvent(category, json);
		}
		catch (Throwable t)
		{

		}
	}

	public void amplitudeSetUserPropery(String name, String value)
	{
		Identify identify = new Identify().set(name, value);
		Amplitude.getInstance().identify(identify);
	}

	public void amplitudeSetUserPropery(String name, int value)
	{
		Identify identify = new Identify().set(name, value);
		Amplitude.getInstance().identify(identify);
	}

	public void amplitudeSetUserPropery(String name, boolean value)
	{
		Identify identify = new Identify().set(name, value);
		Amplitude.getInstance().identify(identify);
	}

	public void trackInstallReferrer()
	{
		// Already tracked, cancel manager
		if (persistStorage.getBoolean(Storage.KEY_INSTALL_REFERRER_TRACKED, false)) return;

		InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
		referrerClient.startConnection(new InstallReferrerStateListener()
		{
			@Override
			public void onInstallReferrerSetupFinished(int responseCode)
			{
				// Only an OK response reads the referrer. Any other code just closes the
				// connection.
				if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK)
				{
					try
					{
						ReferrerDetails response = referrerClient.getInstallReferrer();
						String referrerUrl = response.getInstallReferrer();
						saveInstallReferrer(referrerUrl);
					}
					catch (Throwable e)
					{

					}
				}
				// This is reached on every outcome of setup, after any save, so the client is
				// always released once setup reports back.
				referrerClient.endConnection();
			}

			@Override
			public void onInstallReferrerServiceDisconnected()
			{

			}
		});
	}

	private void saveInstallReferrer(String referrerString)
	{
		// Empty data, cancel manager
		if (referrerString == null || TextUtils.isEmpty(referrerString))
		{
			persistStorage.put(Storage.KEY_INSTALL_REFERRER_TRACKED, true);
			return;
		}

		// "utm_source=a&utm_medium=b" has no '?' and is kept whole. "x?utm_source=a" keeps the
		// part after the '?'. With two or more '?' the split gives three or more parts, and the
		// first part is used.
		String[] referrerArray = referrerString.split("\\?");
		referrerString = referrerArray.length == 2 ? referrerArray[1] : referrerArray[0];
		referrerArray = referrerString.split("&");

		for (String referrerAdvParam : referrerArray)
		{
			String[] paramArray = referrerAdvParam.split("=");
			// Entries must split into exactly two parts. "flag", "k=" (split drops the trailing
			// empty part) and "a=b=c" are all skipped. "=v" passes and sets a property with an
			// empty name. Values are not URL-decoded.
			if (paramArray.length != 2) continue;

			String paramName = paramArray[0];
			String paramValue = paramArray[1];
			amplitudeSetUserPropery(paramName, paramValue);
		}

		// The flag is set only after every pair has been sent, so from then on
		// trackInstallReferrer returns at once.
		persistStorage.put(Storage.KEY_INSTALL_REFERRER_TRACKED, true);
	}
}
