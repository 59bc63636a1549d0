/*
 * Fills the dependency fields of a MainActivity from sixteen providers that are stored at
 * construction. injectMembers first passes seven values to the BaseWebViewActivity_MembersInjector
 * setters, then assigns nine more through the static setters below, each of which writes one
 * package-visible MainActivity field. Types repeat across the two groups: RoutingRepository,
 * AdRepository and AuthRepository each appear twice, and Storage four times. So providers are
 * matched by position, not by type.
 */
package com.fs.boilerplate.ui.activity;

import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.repository.UserAgent;
import com.fs.boilerplate.storage.Storage;
import com.fsbilling.FsBillingLib;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can inject any number of activities. Each injectMembers call asks every provider
 * for get() again, so whether two activities share an object depends on how each provider was
 * bound.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  private final Provider<CookieRepository> cookieRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<UserAgent> userAgentProvider;

  /**
   * Two Storage providers sit side by side here, and two more further down. Swapping
   * authStorageProvider and persistStorageProvider in a call still compiles, but would put each
   * storage in the other's field.
   */
  private final Provider<Storage> authStorageProvider;

  private final Provider<Storage> persistStorageProvider;

  /**
   * This second set of RoutingRepository, AdRepository and AuthRepository providers feeds the
   * setters of this class. The first set feeds the BaseWebViewActivity setters.
   */
  private final Provider<RoutingRepository> routingRepositoryProvider2;

  private final Provider<AdRepository> adRepositoryProvider2;

  private final Provider<AuthRepository> authRepositoryProvider2;

  private final Provider<AppApiManager> appApiManagerProvider;

  private final Provider<Storage> authStorageProvider2;

  private final Provider<Storage> persistStorageProvider2;

  private final Provider<FsBillingLib> billingManagerProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<StatRepository> statRepositoryProvider;

  /**
   * Only stores the providers; no get() is called until injectMembers runs.
   */
  public MainActivity_MembersInjector(Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<UserAgent> userAgentProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider,
      Provider<RoutingRepository> routingRepositoryProvider2,
      Provider<AdRepository> adRepositoryProvider2,
      Provider<AuthRepository> authRepositoryProvider2,
      Provider<AppApiManager> appApiManagerProvider, Provider<Storage> authStorageProvider2,
      Provider<Storage> persistStorageProvider2, Provider<FsBillingLib> billingManagerProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<StatRepository> statRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.authStorageProvider = authStorageProvider;
    this.persistStorageProvider = persistStorageProvider;
    this.routingRepositoryProvider2 = routingRepositoryProvider2;
    this.adRepositoryProvider2 = adRepositoryProvider2;
    this.authRepositoryProvider2 = authRepositoryProvider2;
    this.appApiManagerProvider = appApiManagerProvider;
    this.authStorageProvider2 = authStorageProvider2;
    this.persistStorageProvider2 = persistStorageProvider2;
    this.billingManagerProvider = billingManagerProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.statRepositoryProvider = statRepositoryProvider;
  }

  /**
   * Factory with the same sixteen-argument order as the constructor. Callers must keep that order
   * exactly, because several parameters share a type.
   */
  public static MembersInjector<MainActivity> create(Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<UserAgent> userAgentProvider,
      Provider<Storage> authStorageProvider, Provider<Storage> persistStorageProvider,
      Provider<RoutingRepository> routingRepositoryProvider2,
      Provider<AdRepository> adRepositoryProvider2,
      Provider<AuthRepository> authRepositoryProvider2,
      Provider<AppApiManager> appApiManagerProvider, Provider<Storage> authStorageProvider2,
      Provider<Storage> persistStorageProvider2, Provider<FsBillingLib> billingManagerProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<StatRepository> statRepositoryProvider) {
    return new MainActivity_MembersInjector(authRepositoryProvider, routingRepositoryProvider, cookieRepositoryProvider, adRepositoryProvider, userAgentProvider, authStorageProvider, persistStorageProvider, routingRepositoryProvider2, adRepositoryProvider2, authRepositoryProvider2, appApiManagerProvider, authStorageProvider2, persistStorageProvider2, billingManagerProvider, pushRepositoryProvider, statRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseWebViewActivity_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectRoutingRepository(instance, routingRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectCookieRepository(instance, cookieRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseWebViewActivity_MembersInjector.injectUserAgent(instance, userAgentProvider.get());
    BaseWebViewActivity_MembersInjector.injectAuthStorage(instance, authStorageProvider.get());
    BaseWebViewActivity_MembersInjector.injectPersistStorage(instance, persistStorageProvider.get());
    // From here values go through this class's static setters, which take a MainActivity rather
    // than a BaseWebViewActivity.
    injectRoutingRepository(instance, routingRepositoryProvider2.get());
    injectAdRepository(instance, adRepositoryProvider2.get());
    injectAuthRepository(instance, authRepositoryProvider2.get());
    injectAppApiManager(instance, appApiManagerProvider.get());
    injectAuthStorage(instance, authStorageProvider2.get());
    injectPersistStorage(instance, persistStorageProvider2.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectPushRepository(instance, pushRepositoryProvider.get());
    injectStatRepository(instance, statRepositoryProvider.get());
  }

  /**
   * Each static setter is a plain field write with no null check, and a null instance throws
   * NullPointerException. They are public, so a caller can set one dependency without a full
   * injectMembers pass.
   */
  public static void injectRoutingRepository(MainActivity instance, RoutingRepository routingRepository) {
    instance.routingRepository = routingRepository;
  }

  public static void injectAdRepository(MainActivity instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectAuthRepository(MainActivity instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectAppApiManager(MainActivity instance, AppApiManager appApiManager) {
    instance.appApiManager = appApiManager;
  }

  /**
   * authStorage and persistStorage are both Storage, so only the method name tells these two
   * setters apart. Passing the wrong value is not caught by the compiler.
   */
  public static void injectAuthStorage(MainActivity instance, Storage authStorage) {
    instance.authStorage = authStorage;
  }

  public static void injectPersistStorage(MainActivity instance, Storage persistStorage) {
    instance.persistStorage = persistStorage;
  }

  public static void injectBillingManager(MainActivity instance, FsBillingLib billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectPushRepository(MainActivity instance, PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }

  /**
   * Last write of injectMembers; once it returns, all sixteen setters have run.
   */
  public static void injectStatRepository(MainActivity instance, StatRepository statRepository) {
    instance.statRepository = statRepository;
  }
}
