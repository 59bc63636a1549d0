/*
 * Dagger members injector for BaseWebViewActivity. It holds one Provider per injected field, and
 * injectMembers asks each provider for a value and assigns it straight to the matching field.
 * Direct assignment only works because those fields are package-visible and this class shares the
 * activity's package, so making them private would break injection. The two storage providers
 * share the type Provider<Storage>, so only their position in the constructor and create arguments
 * tells the authorized storage from the persistent one. Swapping them compiles but injects the
 * wrong store.
 */
package com.fs.boilerplate.ui.activity;

import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.storage.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The static inject methods let a component set single fields, for example when a subclass is
 * injected, without going through injectMembers.
 */
public final class BaseWebViewActivity_MembersInjector implements MembersInjector<BaseWebViewActivity> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  private final Provider<CookieRepository> cookieRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<UserAgent> userAgentProvider;

  /**
   * Both storage providers have the same type, so the argument order in the constructor and in
   * create is the only thing that keeps them apart.
   */
  private final Provider<Storage> authStorageProvider;

  private final Provider<Storage> persistStorageProvider;

  public BaseWebViewActivity_MembersInjector(Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<UserAgent> userAgentProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.authStorageProvider = authStorageProvider;
    this.persistStorageProvider = persistStorageProvider;
  }

  /**
   * Static factory that only forwards to the constructor, with the same parameter order.
   */
  public static MembersInjector<BaseWebViewActivity> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<UserAgent> userAgentProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider) {
    return new BaseWebViewActivity_MembersInjector(authRepositoryProvider, 
        routingRepositoryProvider, cookieRepositoryProvider, adRepositoryProvider, userAgentProvider, 
        authStorageProvider, persistStorageProvider);
  }

  @Override
  public void injectMembers(BaseWebViewActivity instance) {
    // get() is called on every injection. Whether the activity receives a shared or a fresh
    // instance depends on how each binding is scoped in the component.
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectRoutingRepository(instance, routingRepositoryProvider.get());
    injectCookieRepository(instance, cookieRepositoryProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectUserAgent(instance, userAgentProvider.get());
    injectAuthStorage(instance, authStorageProvider.get());
    injectPersistStorage(instance, persistStorageProvider.get());
  }

  public static void injectAuthRepository(BaseWebViewActivity instance,
      AuthRepository authRepository) {
    // A plain field write with no null check, so whatever the provider returned is stored as is.
    instance.authRepository = authRepository;
  }

  public static void injectRoutingRepository(BaseWebViewActivity instance,
      RoutingRepository routingRepository) {
    instance.routingRepository = routingRepository;
  }

  public static void injectCookieRepository(BaseWebViewActivity instance,
      CookieRepository cookieRepository) {
    instance.cookieRepository = cookieRepository;
  }

  public static void injectAdRepository(BaseWebViewActivity instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectUserAgent(BaseWebViewActivity instance, UserAgent userAgent) {
    instance.userAgent = userAgent;
  }

  public static void injectAuthStorage(BaseWebViewActivity instance, Storage authStorage) {
    instance.authStorage = authStorage;
  }

  public static void injectPersistStorage(BaseWebViewActivity instance, Storage persistStorage) {
    instance.persistStorage = persistStorage;
  }
}
