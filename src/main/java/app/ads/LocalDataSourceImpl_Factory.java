/*
 * Dagger factory that builds a new LocalDataSourceImpl on each get(). It asks the provider for an
 * AppDaoSession every time, so whether the session is shared depends on how that provider is
 * scoped.
 */
package app.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataSourceImpl_Factory implements Factory<LocalDataSourceImpl> {
  private final Provider<AppDaoSession> provider;

  public LocalDataSourceImpl_Factory(Provider<AppDaoSession> provider) {  
    this.provider = provider;
  }

  @Override
  public LocalDataSourceImpl get() {  
    return new LocalDataSourceImpl(provider.get());
  }

  public static Factory<LocalDataSourceImpl> create(Provider<AppDaoSession> provider) {  
    return new LocalDataSourceImpl_Factory(provider);
  }
}
