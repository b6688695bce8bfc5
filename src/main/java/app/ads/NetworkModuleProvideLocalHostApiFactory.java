package app.ads;

import com.bs.antivirus.model.http.api.LocalHostApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory creating the LocalHostApi proxy from the Retrofit it is given.
 */
public final class NetworkModuleProvideLocalHostApiFactory implements Factory<LocalHostApi> {
  private final NetworkModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public NetworkModuleProvideLocalHostApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override public LocalHostApi get() {  
    return provideLocalHostApi();
  }
  
  /**
   * The Retrofit is asked from the provider on every call, so the proxy follows whatever instance
   * that provider returns. A null from the module fails here with a NullPointerException.
   */
  public LocalHostApi provideLocalHostApi() {  
    return Preconditions.checkNotNull(module.provideLocalHostApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<LocalHostApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new NetworkModuleProvideLocalHostApiFactory(module, retrofitProvider);
  }
}
