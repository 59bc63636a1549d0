package com.fs.boilerplate.repository;

import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdvIdRepository
{

	private Storage persistStorage;

	@Inject
	public AdvIdRepository(@PersistStorage Storage persistStorage)
	{
		this.persistStorage = persistStorage;
	}

	/**
	 * The id is made once and kept under Storage.KEY_ADV_ID.
	 */
	public String getAdvId()
	{
		String advId = persistStorage.getString(Storage.KEY_ADV_ID, null);
		if (advId == null)
		{
			advId = UUID.randomUUID().toString();
			persistStorage.put(Storage.KEY_ADV_ID, advId);
		}
		return advId;
	}
}
