/*
 * Builds AntivirusRepository from three dependencies: get() pulls an HttpHelper, a LocalDataSource
 * and a SecurityPreferences from their providers, passes them to AppModule.provideRepository, and
 * null-checks the new repository. Each call reaches the module, which constructs a new repository
 * every time.
 */
package app.ads;

import com.bs.antivirus.model.http.HttpHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleProvideRepositoryFactory implements Factory<AntivirusRepository> {
  private final AppModule module;
  
  private final Provider<HttpHelper> helperProvider;
  
  private final Provider<LocalDataSource> dataSourceProvider;
  
  private final Provider<SecurityPreferences> localDataSourceProvider;
  
  public AppModuleProvideRepositoryFactory(AppModule module, Provider<HttpHelper> helperProvider, Provider<LocalDataSource> dataSourceProvider, Provider<SecurityPreferences> localDataSourceProvider) {  
    this.module = module;
    this.helperProvider = helperProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }
  
  @Override public AntivirusRepository get() {  
    return provideRepository();
  }
  
  public AntivirusRepository provideRepository() {  
    // Java evaluates the arguments left to right, so the HTTP helper is resolved before the data
    // source and the preferences; an exception from an earlier provider means the later ones are
    // never called.
    return Preconditions.checkNotNull(module.provideRepository(helperProvider.get(), dataSourceProvider.get(), localDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<AntivirusRepository> create(AppModule module, Provider<HttpHelper> helperProvider, Provider<LocalDataSource> dataSourceProvider, Provider<SecurityPreferences> localDataSourceProvider) {  
    return new AppModuleProvideRepositoryFactory(module, helperProvider, dataSourceProvider, localDataSourceProvider);
  }
}
