package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory for the Safe Browsing Retrofit instance.
 */
public final class NetworkModuleProvideSafeBrowsingRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  
  private final Provider<Retrofit.Builder> builderProvider;
  
  private final Provider<OkHttpClient> clientProvider;
  
  public NetworkModuleProvideSafeBrowsingRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }
  
  @Override public Retrofit get() {  
    return provideSafeBrowsingRetrofit();
  }
  
  public Retrofit provideSafeBrowsingRetrofit() {  
    // Both dependencies are asked on every call, builder first, then client. A null from the
    // module fails here with a NullPointerException, not at the first request.
    return Preconditions.checkNotNull(module.provideSafeBrowsingRetrofit(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    return new NetworkModuleProvideSafeBrowsingRetrofitFactory(module, builderProvider, clientProvider);
  }
}
