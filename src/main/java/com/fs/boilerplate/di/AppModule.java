package com.fs.boilerplate.di;

import android.content.Context;

import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.AdStorage;
import com.fs.boilerplate.storage.PreferencesStorage;
import com.fs.boilerplate.storage.Storage;
import com.fsbilling.FsBillingLib;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule
{

	private Context context;

	public AppModule(Context context)
	{
		this.context = context;
	}

	@Provides
	@Singleton
	Context provideContext()
	{
		return context;
	}

	@Provides
	@Singleton
	@AuthorizedStorage
	Storage provideAuthorizedStorage(Context context)
	{
		return new PreferencesStorage(context, "authorized_storage");
	}

	@Provides
	@Singleton
	@PersistStorage
	Storage providePersistStorage(Context context)
	{
		return new PreferencesStorage(context, "persist_storage");
	}

	@Provides
	@Singleton
	AdStorage provideAdStorage(Context context, @PersistStorage Storage persistStorage)
	{
		return new AdStorage(context, persistStorage);
	}

	@Provides
	@Singleton
	AdRepository provideAdRepository(Context context, AdStorage adStorage, StatRepository statRepository)
	{
		return new AdRepository(context, adStorage, statRepository);
	}

	@Provides
	@Singleton
	FsBillingLib provideBillingLib(Context context)
	{
		return new FsBillingLib(context);
	}
}
