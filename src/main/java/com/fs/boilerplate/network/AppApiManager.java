package com.fs.boilerplate.network;

import com.fs.boilerplate.repository.RoutingRepository;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * AppApi on the API origin; createApi() builds it again after the origin changes.
 */
@Singleton
public class AppApiManager
{

	private RoutingRepository routingRepository;

	private AppApi api;

	@Inject
	public AppApiManager(RoutingRepository routingRepository)
	{
		this.routingRepository = routingRepository;
		createApi();
	}

	public void createApi()
	{
		OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.build();

		api = new Retrofit.Builder()
			.client(client)
			.baseUrl(routingRepository.getApiOrigin())
			.addConverterFactory(GsonConverterFactory.create())
			.build()
			.create(AppApi.class);
	}

	public AppApi getApi()
	{
		return api;
	}
}
