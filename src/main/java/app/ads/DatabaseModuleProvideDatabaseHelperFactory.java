/*
 * Binds DatabaseHelper: get() takes MyApplication from applicationProvider and calls
 * DatabaseModule.provideDatabaseHelper, which opens the database file, then null-checks the helper
 * it returns.
 */
package app.ads;

import com.bs.common.app.MyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleProvideDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final DatabaseModule module;
  
  private final Provider<MyApplication> applicationProvider;
  
  public DatabaseModuleProvideDatabaseHelperFactory(DatabaseModule module, Provider<MyApplication> applicationProvider) {  
    this.module = module;
    this.applicationProvider = applicationProvider;
  }
  
  @Override public DatabaseHelper get() {  
    return provideDatabaseHelper();
  }
  
  public DatabaseHelper provideDatabaseHelper() {  
    // Every call reaches the module, which opens the database and builds a new DatabaseHelper each
    // time.
    return Preconditions.checkNotNull(module.provideDatabaseHelper(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<DatabaseHelper> create(DatabaseModule module, Provider<MyApplication> applicationProvider) {  
    return new DatabaseModuleProvideDatabaseHelperFactory(module, applicationProvider);
  }
}
