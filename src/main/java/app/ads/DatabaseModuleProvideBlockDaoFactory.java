/*
 * Binds BlockHistoryRepository: get() takes the AppDaoSession from databaseProvider, passes it to
 * DatabaseModule.provideBlockDao, and throws NullPointerException with a fixed message if the
 * module returns null.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleProvideBlockDaoFactory implements Factory<BlockHistoryRepository> {
  private final DatabaseModule module;
  
  private final Provider<AppDaoSession> databaseProvider;
  
  public DatabaseModuleProvideBlockDaoFactory(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    this.module = module;
    this.databaseProvider = databaseProvider;
  }
  
  @Override public BlockHistoryRepository get() {  
    return provideBlockDao();
  }
  
  public BlockHistoryRepository provideBlockDao() {  
    // Each call goes through the module, which constructs a new BlockHistoryRepository.
    return Preconditions.checkNotNull(module.provideBlockDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<BlockHistoryRepository> create(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    return new DatabaseModuleProvideBlockDaoFactory(module, databaseProvider);
  }
}
