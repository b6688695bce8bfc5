/*
 * Binds WifiMsgModel: get() fetches the AppDaoSession, passes it to DatabaseModule.provideScanDao,
 * and rejects a null result with NullPointerException.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleProvideScanDaoFactory implements Factory<WifiMsgModel> {
  private final DatabaseModule module;
  
  private final Provider<AppDaoSession> databaseProvider;
  
  public DatabaseModuleProvideScanDaoFactory(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    this.module = module;
    this.databaseProvider = databaseProvider;
  }
  
  @Override public WifiMsgModel get() {  
    return provideScanDao();
  }
  
  public WifiMsgModel provideScanDao() {  
    // The module builds a new WifiMsgModel on each call, so repeated get() calls on this factory
    // yield distinct objects over whatever session the provider returns.
    return Preconditions.checkNotNull(module.provideScanDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<WifiMsgModel> create(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    return new DatabaseModuleProvideScanDaoFactory(module, databaseProvider);
  }
}
