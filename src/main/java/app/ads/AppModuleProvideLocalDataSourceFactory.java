/*
 * Binds SecurityPreferences: get() obtains a SecurityPreferencesImpl from localSourceProvider,
 * routes it through AppModule.provideLocalDataSource and returns it after a null check.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleProvideLocalDataSourceFactory implements Factory<SecurityPreferences> {
  private final AppModule module;
  
  private final Provider<SecurityPreferencesImpl> localSourceProvider;
  
  public AppModuleProvideLocalDataSourceFactory(AppModule module, Provider<SecurityPreferencesImpl> localSourceProvider) {  
    this.module = module;
    this.localSourceProvider = localSourceProvider;
  }
  
  @Override public SecurityPreferences get() {  
    return provideLocalDataSource();
  }
  
  public SecurityPreferences provideLocalDataSource() {  
    // The provider is queried on each call; a null result from the module becomes a
    // NullPointerException with the fixed message.
    return Preconditions.checkNotNull(module.provideLocalDataSource(localSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<SecurityPreferences> create(AppModule module, Provider<SecurityPreferencesImpl> localSourceProvider) {  
    return new AppModuleProvideLocalDataSourceFactory(module, localSourceProvider);
  }
}
