/*
 * Binds MediaDao: get() pulls the AppDaoSession from databaseProvider, passes it to
 * DatabaseModule.provideWifiDao and returns the new MediaDao after a null check.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleProvideWifiDaoFactory implements Factory<MediaDao> {
  private final DatabaseModule module;
  
  private final Provider<AppDaoSession> databaseProvider;
  
  public DatabaseModuleProvideWifiDaoFactory(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    this.module = module;
    this.databaseProvider = databaseProvider;
  }
  
  @Override public MediaDao get() {  
    return provideWifiDao();
  }
  
  public MediaDao provideWifiDao() {  
    return Preconditions.checkNotNull(module.provideWifiDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Creating the factory touches neither the module nor the provider; all of the work happens in
   * get().
   */
  public static Factory<MediaDao> create(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    return new DatabaseModuleProvideWifiDaoFactory(module, databaseProvider);
  }
}
