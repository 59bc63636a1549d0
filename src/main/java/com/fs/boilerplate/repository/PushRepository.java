package com.fs.boilerplate.repository;

import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.storage.Storage;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class PushRepository
{

	private AuthRepository authRepository;

	private AppApiManager appApiManager;

	private Storage persistStorage;

	@Inject
	public PushRepository(AuthRepository authRepository, AppApiManager appApiManager, @PersistStorage Storage persistStorage)
	{
		this.authRepository = authRepository;
		this.appApiManager = appApiManager;
		this.persistStorage = persistStorage;
	}

	public void tryToSubscribe()
	{
		String fcmToken = persistStorage.getString(Storage.KEY_FCM_TOKEN, null);
		if (!authRepository.isAuthorized() || fcmToken == null) return;

		appApiManager.getApi().pushSubscribe(authRepository.getUserId(), fcmToken).enqueue(ignoreAnswer);
	}

	public void unsubscribe()
	{
		String fcmToken = persistStorage.getString(Storage.KEY_FCM_TOKEN, null);
		if (!authRepository.isAuthorized() || fcmToken == null) return;

		appApiManager.getApi().pushUnsubscribe(authRepository.getUserId(), fcmToken).enqueue(ignoreAnswer);
	}

	private final Callback<ResponseBody> ignoreAnswer = new Callback<ResponseBody>()
	{
		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
		{

		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable t)
		{

		}
	};
}
