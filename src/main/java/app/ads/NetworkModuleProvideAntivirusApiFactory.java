package app.ads;

import com.bs.antivirus.model.http.api.AntivirusApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory creating the AntivirusApi proxy from the Retrofit it is given.
 */
public final class NetworkModuleProvideAntivirusApiFactory implements Factory<AntivirusApi> {
  private final NetworkModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public NetworkModuleProvideAntivirusApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override public AntivirusApi get() {  
    // Calls the module again on every get, with whatever Retrofit the provider returns at that
    // moment.
    return provideAntivirusApi();
  }
  
  public AntivirusApi provideAntivirusApi() {  
    // A null from the module throws NullPointerException here, not later at the point of use.
    return Preconditions.checkNotNull(module.provideAntivirusApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<AntivirusApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new NetworkModuleProvideAntivirusApiFactory(module, retrofitProvider);
  }
}
