package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Factory for the shared OkHttpClient.Builder.
 */
public final class NetworkModuleProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;
  
  public NetworkModuleProvideOkHttpClientBuilderFactory(NetworkModule module) {  
    this.module = module;
  }
  
  @Override public OkHttpClient.Builder get() {  
    return provideOkHttpClientBuilder();
  }
  
  /**
   * Returns whatever the module hands back on each get(). A null fails here with a
   * NullPointerException, and sharing depends on the module's scoping.
   */
  public OkHttpClient.Builder provideOkHttpClientBuilder() {  
    return Preconditions.checkNotNull(module.provideOkHttpClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {  
    return new NetworkModuleProvideOkHttpClientBuilderFactory(module);
  }
}
