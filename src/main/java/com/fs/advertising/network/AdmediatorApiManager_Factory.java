/*
 * Dagger factory for AdmediatorApiManager. Each get() builds a new manager, while create() always
 * returns one shared factory, made when the holder class is first loaded.
 */
package com.fs.advertising.network;

import dagger.internal.Factory;

public final class AdmediatorApiManager_Factory implements Factory<AdmediatorApiManager> {
  @Override
  public AdmediatorApiManager get() {
    return newInstance();
  }

  public static AdmediatorApiManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdmediatorApiManager newInstance() {
    return new AdmediatorApiManager();
  }

  private static final class InstanceHolder {
    private static final AdmediatorApiManager_Factory INSTANCE = new AdmediatorApiManager_Factory();
  }
}
