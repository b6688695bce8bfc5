/*
 * Binds AppDaoSession: get() asks databaseHelperProvider for the DatabaseHelper and returns the
 * session that DatabaseModule.provideDatabase reads from it, after a null check.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleProvideDatabaseFactory implements Factory<AppDaoSession> {
  private final DatabaseModule module;
  
  private final Provider<DatabaseHelper> databaseHelperProvider;
  
  public DatabaseModuleProvideDatabaseFactory(DatabaseModule module, Provider<DatabaseHelper> databaseHelperProvider) {  
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }
  
  @Override public AppDaoSession get() {  
    return provideDatabase();
  }
  
  public AppDaoSession provideDatabase() {  
    // If the helper's getDaoSession returns null, this throws NullPointerException with the fixed
    // message, so the failure shows up at injection time rather than at the first query.
    return Preconditions.checkNotNull(module.provideDatabase(databaseHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<AppDaoSession> create(DatabaseModule module, Provider<DatabaseHelper> databaseHelperProvider) {  
    return new DatabaseModuleProvideDatabaseFactory(module, databaseHelperProvider);
  }
}
