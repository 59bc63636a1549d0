/*
 * Sets FsAdRepository's injected API manager field from a provider. injectMembers asks the
 * provider for a manager on every call, and the static injectAdmediatorApiManager can set the
 * field directly.
 */
package com.fs.advertising.repository;

import com.fs.advertising.network.AdmediatorApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FsAdRepository_MembersInjector implements MembersInjector<FsAdRepository> {
  private final Provider<AdmediatorApiManager> admediatorApiManagerProvider;

  public FsAdRepository_MembersInjector(Provider<AdmediatorApiManager> admediatorApiManagerProvider) {
    this.admediatorApiManagerProvider = admediatorApiManagerProvider;
  }

  public static MembersInjector<FsAdRepository> create(
      Provider<AdmediatorApiManager> admediatorApiManagerProvider) {
    return new FsAdRepository_MembersInjector(admediatorApiManagerProvider);
  }

  @Override
  public void injectMembers(FsAdRepository instance) {
    injectAdmediatorApiManager(instance, admediatorApiManagerProvider.get());
  }

  public static void injectAdmediatorApiManager(FsAdRepository instance,
      AdmediatorApiManager admediatorApiManager) {
    // Writes the package-visible field directly, which needs this class and the repository to
    // share a package.
    instance.admediatorApiManager = admediatorApiManager;
  }
}
