/*
 * Binds PhotoDataManager: get() gets the AppDaoSession from databaseProvider, hands it to
 * DatabaseModule.provideRecordDao and returns the result, throwing NullPointerException with a
 * fixed message if it is null.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleProvideRecordDaoFactory implements Factory<PhotoDataManager> {
  private final DatabaseModule module;
  
  private final Provider<AppDaoSession> databaseProvider;
  
  public DatabaseModuleProvideRecordDaoFactory(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    this.module = module;
    this.databaseProvider = databaseProvider;
  }
  
  @Override public PhotoDataManager get() {  
    return provideRecordDao();
  }
  
  public PhotoDataManager provideRecordDao() {  
    return Preconditions.checkNotNull(module.provideRecordDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Only stores the arguments; no session is requested until get() is first called.
   */
  public static Factory<PhotoDataManager> create(DatabaseModule module, Provider<AppDaoSession> databaseProvider) {  
    return new DatabaseModuleProvideRecordDaoFactory(module, databaseProvider);
  }
}
