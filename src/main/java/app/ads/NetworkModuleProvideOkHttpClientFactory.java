/*
 * Factory for OkHttpClient: get() takes an OkHttpClient.Builder from builderProvider and returns
 * the client that NetworkModule.provideOkHttpClient configures on it, after a null check.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModuleProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  
  private final Provider<OkHttpClient.Builder> builderProvider;
  
  public NetworkModuleProvideOkHttpClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {  
    this.module = module;
    this.builderProvider = builderProvider;
  }
  
  @Override public OkHttpClient get() {  
    return provideOkHttpClient();
  }
  
  public OkHttpClient provideOkHttpClient() {  
    // Each call runs the module again, which creates a new Cache object and new interceptors and
    // builds a client from whatever builder the provider returns.
    return Preconditions.checkNotNull(module.provideOkHttpClient(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<OkHttpClient> create(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {  
    return new NetworkModuleProvideOkHttpClientFactory(module, builderProvider);
  }
}
