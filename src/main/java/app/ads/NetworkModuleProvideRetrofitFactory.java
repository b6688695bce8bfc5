/*
 * Factory<Retrofit>: get() obtains a Retrofit.Builder and then an OkHttpClient from its two
 * providers and passes both to the NetworkModule provider method called below. That method sets
 * the base URL, the client, RxJava2 call adaptation and Gson conversion before building.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModuleProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  
  private final Provider<Retrofit.Builder> builderProvider;
  
  private final Provider<OkHttpClient> clientProvider;
  
  public NetworkModuleProvideRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }
  
  @Override public Retrofit get() {  
    return provideRetrofit();
  }
  
  public Retrofit provideRetrofit() {  
    // A null from the module becomes a NullPointerException with the fixed message; otherwise the
    // built Retrofit is returned without further checks.
    return Preconditions.checkNotNull(module.provideThreatbookRetrofit(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    return new NetworkModuleProvideRetrofitFactory(module, builderProvider, clientProvider);
  }
}
