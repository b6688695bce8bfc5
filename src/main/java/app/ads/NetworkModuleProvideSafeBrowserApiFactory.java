package app.ads;

import com.bs.antivirus.model.http.api.SafeBroswerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory creating the SafeBroswerApi proxy from the Retrofit it is given.
 */
public final class NetworkModuleProvideSafeBrowserApiFactory implements Factory<SafeBroswerApi> {
  private final NetworkModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public NetworkModuleProvideSafeBrowserApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override public SafeBroswerApi get() {  
    return provideSafeBrowserApi();
  }
  
  public SafeBroswerApi provideSafeBrowserApi() {  
    // The Retrofit is asked from the provider on every call, so the proxy follows whatever
    // instance it returns. A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(module.provideSafeBrowserApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<SafeBroswerApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new NetworkModuleProvideSafeBrowserApiFactory(module, retrofitProvider);
  }
}
