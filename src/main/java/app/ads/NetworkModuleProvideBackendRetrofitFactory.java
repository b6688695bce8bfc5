package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory for the backend Retrofit instance.
 */
public final class NetworkModuleProvideBackendRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  
  private final Provider<Retrofit.Builder> builderProvider;
  
  private final Provider<OkHttpClient> clientProvider;
  
  public NetworkModuleProvideBackendRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }
  
  @Override public Retrofit get() {  
    // Nothing is cached: every get asks the module for a new Retrofit.
    return provideBackendRetrofit();
  }
  
  public Retrofit provideBackendRetrofit() {  
    // Builder and client are taken from their providers on each call; a null from the module
    // throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideBackendRetrofit(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    return new NetworkModuleProvideBackendRetrofitFactory(module, builderProvider, clientProvider);
  }
}
