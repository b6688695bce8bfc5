package app.ads;

import com.bs.antivirus.model.http.api.WifiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory creating the WifiApi proxy from the Retrofit it is given.
 */
public final class NetworkModuleProvideWifiApiFactory implements Factory<WifiApi> {
  private final NetworkModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public NetworkModuleProvideWifiApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override public WifiApi get() {  
    return provideWifiApi();
  }
  
  public WifiApi provideWifiApi() {  
    // The Retrofit comes from the provider on every call, so the proxy follows the instance it
    // returns. A null from the module fails here.
    return Preconditions.checkNotNull(module.provideWifiApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<WifiApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new NetworkModuleProvideWifiApiFactory(module, retrofitProvider);
  }
}
