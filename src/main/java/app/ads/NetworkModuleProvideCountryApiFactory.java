/*
 * Factory for CountryApi: get() takes a Retrofit from retrofitProvider, lets
 * NetworkModule.provideCountryApi create the interface proxy from it, and throws
 * NullPointerException with the fixed message if that proxy is null.
 */
package app.ads;

import com.bs.antivirus.model.http.api.CountryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModuleProvideCountryApiFactory implements Factory<CountryApi> {
  private final NetworkModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public NetworkModuleProvideCountryApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override public CountryApi get() {  
    return provideCountryApi();
  }
  
  public CountryApi provideCountryApi() {  
    // The Retrofit supplied by the provider given to create decides which base URL the API calls
    // go to.
    return Preconditions.checkNotNull(module.provideCountryApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<CountryApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new NetworkModuleProvideCountryApiFactory(module, retrofitProvider);
  }
}
