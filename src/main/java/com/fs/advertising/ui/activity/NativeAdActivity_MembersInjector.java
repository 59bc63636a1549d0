package com.fs.advertising.ui.activity;

import com.fs.advertising.repository.FsAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NativeAdActivity_MembersInjector implements MembersInjector<NativeAdActivity> {
  private final Provider<FsAdRepository> adRepositoryProvider;

  public NativeAdActivity_MembersInjector(Provider<FsAdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<NativeAdActivity> create(
      Provider<FsAdRepository> adRepositoryProvider) {
    return new NativeAdActivity_MembersInjector(adRepositoryProvider);
  }

  @Override
  public void injectMembers(NativeAdActivity instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  public static void injectAdRepository(NativeAdActivity instance, FsAdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
