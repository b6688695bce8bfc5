package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Factory for the shared Retrofit.Builder.
 */
public final class NetworkModuleProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;
  
  public NetworkModuleProvideRetrofitBuilderFactory(NetworkModule module) {  
    this.module = module;
  }
  
  @Override public Retrofit.Builder get() {  
    return provideRetrofitBuilder();
  }
  
  public Retrofit.Builder provideRetrofitBuilder() {  
    // The module is called on each get(). A null result fails here with a NullPointerException
    // instead of reaching a caller.
    return Preconditions.checkNotNull(module.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Retrofit.Builder> create(NetworkModule module) {  
    return new NetworkModuleProvideRetrofitBuilderFactory(module);
  }
}
