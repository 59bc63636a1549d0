/*
 * Implements the component by holding the two instances passed to its factory and a memoizing
 * provider for the API manager, then filling each target's fields through its generated members
 * injectors. The factory rejects null arguments before construction, so both held fields are
 * non-null. The API manager is built on the first repository injection and reused by later ones
 * from the same component.
 */
package com.fs.advertising.di;

import com.fs.advertising.FsAdStorage;
import com.fs.advertising.network.AdmediatorApiManager;
import com.fs.advertising.network.AdmediatorApiManager_Factory;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.advertising.repository.FsAdRepository_MembersInjector;
import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.advertising.ui.activity.AdDebugActivity_MembersInjector;
import com.fs.advertising.ui.activity.NativeAdActivity;
import com.fs.advertising.ui.activity.NativeAdActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  private final FsAdRepository repository;

  private final FsAdStorage storage;

  private Provider<AdmediatorApiManager> admediatorApiManagerProvider;

  private DaggerAppComponent(FsAdRepository repositoryParam, FsAdStorage storageParam) {
    this.repository = repositoryParam;
    this.storage = storageParam;
    initialize(repositoryParam, storageParam);
  }

  public static AppComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final FsAdRepository repositoryParam, final FsAdStorage storageParam) {
    // DoubleCheck makes get() build at most one AdmediatorApiManager per component, even across
    // threads; without it each repository injection would construct a new manager.
    this.admediatorApiManagerProvider = DoubleCheck.provider(AdmediatorApiManager_Factory.create());
  }

  @Override
  public void inject(FsAdRepository repository) {
    injectFsAdRepository(repository);
  }

  @Override
  public void inject(AdDebugActivity activity) {
    injectAdDebugActivity(activity);
  }

  @Override
  public void inject(NativeAdActivity adActivity) {
    injectNativeAdActivity(adActivity);
  }

  private FsAdRepository injectFsAdRepository(FsAdRepository instance) {
    FsAdRepository_MembersInjector.injectAdmediatorApiManager(instance, admediatorApiManagerProvider.get());
    return instance;
  }

  private AdDebugActivity injectAdDebugActivity(AdDebugActivity instance) {
    // The activity receives the very repository instance handed to create, not a newly built one.
    AdDebugActivity_MembersInjector.injectMAdManager(instance, repository);
    AdDebugActivity_MembersInjector.injectStorage(instance, storage);
    return instance;
  }

  private NativeAdActivity injectNativeAdActivity(NativeAdActivity instance) {
    NativeAdActivity_MembersInjector.injectAdRepository(instance, repository);
    return instance;
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(FsAdRepository repository, FsAdStorage storage) {
      // A null argument fails here with a NullPointerException instead of surfacing later during
      // injection.
      Preconditions.checkNotNull(repository);
      Preconditions.checkNotNull(storage);
      return new DaggerAppComponent(repository, storage);
    }
  }
}
