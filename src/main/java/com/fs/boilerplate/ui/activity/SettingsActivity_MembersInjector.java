/*
 * Sets SettingsActivity's five injected fields from providers given at construction. injectMembers
 * calls get() once on each provider and passes the result to a static setter that writes one
 * package-visible field. The static setters can also be called on their own.
 */
package com.fs.boilerplate.ui.activity;

import android.content.Context;

import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.storage.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can serve many activities. Every injectMembers call asks each provider again, so
 * whether activities share an object depends on the provider bindings.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Context> contextProvider;

  private final Provider<RoutingRepository> routingManagerProvider;

  private final Provider<AuthRepository> authManagerProvider;

  private final Provider<AppApiManager> appApiManagerProvider;

  private final Provider<Storage> persistStorageProvider;

  public SettingsActivity_MembersInjector(Provider<Context> contextProvider,
      Provider<RoutingRepository> routingManagerProvider,
      Provider<AuthRepository> authManagerProvider, Provider<AppApiManager> appApiManagerProvider,
      Provider<Storage> persistStorageProvider) {
    this.contextProvider = contextProvider;
    this.routingManagerProvider = routingManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.appApiManagerProvider = appApiManagerProvider;
    this.persistStorageProvider = persistStorageProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<Context> contextProvider,
      Provider<RoutingRepository> routingManagerProvider,
      Provider<AuthRepository> authManagerProvider, Provider<AppApiManager> appApiManagerProvider,
      Provider<Storage> persistStorageProvider) {
    return new SettingsActivity_MembersInjector(contextProvider, routingManagerProvider, authManagerProvider, appApiManagerProvider, persistStorageProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Assignments run in sequence; if a get() throws, the earlier fields stay set and the later
    // ones keep their previous values.
    injectContext(instance, contextProvider.get());
    injectRoutingManager(instance, routingManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectAppApiManager(instance, appApiManagerProvider.get());
    injectPersistStorage(instance, persistStorageProvider.get());
  }

  public static void injectContext(SettingsActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectRoutingManager(SettingsActivity instance,
      RoutingRepository routingManager) {
    instance.routingManager = routingManager;
  }

  public static void injectAuthManager(SettingsActivity instance, AuthRepository authManager) {
    instance.authManager = authManager;
  }

  public static void injectAppApiManager(SettingsActivity instance, AppApiManager appApiManager) {
    instance.appApiManager = appApiManager;
  }

  /**
   * Plain field write with no null check; a null instance throws NullPointerException.
   */
  public static void injectPersistStorage(SettingsActivity instance, Storage persistStorage) {
    instance.persistStorage = persistStorage;
  }
}
