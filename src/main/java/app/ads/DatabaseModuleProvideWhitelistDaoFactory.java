/*
 * Binds BlockNumberRepository: each get() obtains the AppDaoSession from databaseProvider and
 * returns the repository that DatabaseModule.provideWhitelistDao builds on it, after a null check.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleProvideWhitelistDaoFactory implements Factory<BlockNumberRepository> {
  private final DatabaseModule module;
  
  private final Provider<AppDaoSession> databaseProvider;
  
  public DatabaseModuleProvideWhitelistDaoFactory(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    this.module = module;
    this.databaseProvider = databaseProvider;
  }
  
  @Override public BlockNumberRepository get() {  
    return provideWhitelistDao();
  }
  
  public BlockNumberRepository provideWhitelistDao() {  
    // The provider runs before the module, so its own failures surface first; a null from the
    // module becomes a NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(module.provideWhitelistDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<BlockNumberRepository> create(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    return new DatabaseModuleProvideWhitelistDaoFactory(module, databaseProvider);
  }
}
