package com.fs.boilerplate;

import android.app.Application;
import android.content.Context;

import com.amplitude.api.Amplitude;
import com.fs.boilerplate.di.AppComponent;
import com.fs.boilerplate.di.AppModule;
import com.fs.boilerplate.di.DaggerAppComponent;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.utils.LifecycleHandler;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import javax.inject.Inject;

public class App extends Application
{

	private static AppComponent appComponent;

	private static Context context;

	@Inject
	StatRepository statRepository;

	@Override
	public void onCreate()
	{
		super.onCreate();

		context = getApplicationContext();
		appComponent = DaggerAppComponent.builder()
			.appModule(new AppModule(context))
			.build();
		appComponent.inject(this);

		registerActivityLifecycleCallbacks(new LifecycleHandler());

		YandexMetrica.activate(context, YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica_api_key)).build());
		Amplitude.getInstance().initialize(context, getString(R.string.amplitude_api_key));

		statRepository.trackInstallReferrer();
	}

	public static AppComponent getAppComponent()
	{
		return appComponent;
	}

	public static Context getContext()
	{
		return context;
	}
}
