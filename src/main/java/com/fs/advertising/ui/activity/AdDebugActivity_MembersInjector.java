/*
 * Sets AdDebugActivity's repository and storage fields from two providers. injectMembers asks each
 * provider once per call, repository first and then storage. The static inject methods each write
 * one field and can be used on their own.
 */
package com.fs.advertising.ui.activity;

import com.fs.advertising.FsAdStorage;
import com.fs.advertising.repository.FsAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdDebugActivity_MembersInjector implements MembersInjector<AdDebugActivity> {
  private final Provider<FsAdRepository> mAdManagerProvider;

  private final Provider<FsAdStorage> storageProvider;

  public AdDebugActivity_MembersInjector(Provider<FsAdRepository> mAdManagerProvider,
      Provider<FsAdStorage> storageProvider) {
    this.mAdManagerProvider = mAdManagerProvider;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<AdDebugActivity> create(Provider<FsAdRepository> mAdManagerProvider,
      Provider<FsAdStorage> storageProvider) {
    return new AdDebugActivity_MembersInjector(mAdManagerProvider, storageProvider);
  }

  @Override
  public void injectMembers(AdDebugActivity instance) {
    // Each injection calls get() on both providers, so the fields take whatever the component
    // supplies at that moment.
    injectMAdManager(instance, mAdManagerProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  /**
   * Assigns the package-visible field directly, which needs this class and the activity to share a
   * package.
   */
  public static void injectMAdManager(AdDebugActivity instance, FsAdRepository mAdManager) {
    instance.mAdManager = mAdManager;
  }

  public static void injectStorage(AdDebugActivity instance, FsAdStorage storage) {
    instance.storage = storage;
  }
}
