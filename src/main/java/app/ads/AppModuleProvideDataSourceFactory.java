/*
 * Binds LocalDataSource: each get() takes a LocalDataSourceImpl from the supplied provider, passes
 * it through AppModule.provideDataSource, which returns it as is, and rejects a null result with
 * NullPointerException.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleProvideDataSourceFactory implements Factory<LocalDataSource> {
  private final AppModule module;
  
  private final Provider<LocalDataSourceImpl> sourceProvider;
  
  public AppModuleProvideDataSourceFactory(AppModule module, Provider<LocalDataSourceImpl> sourceProvider) {  
    this.module = module;
    this.sourceProvider = sourceProvider;
  }
  
  @Override public LocalDataSource get() {  
    return provideDataSource();
  }
  
  public LocalDataSource provideDataSource() {  
    // sourceProvider.get() runs on every call, so whether callers share one instance depends on
    // the provider passed to the constructor.
    return Preconditions.checkNotNull(module.provideDataSource(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<LocalDataSource> create(AppModule module, Provider<LocalDataSourceImpl> sourceProvider) {  
    return new AppModuleProvideDataSourceFactory(module, sourceProvider);
  }
}
