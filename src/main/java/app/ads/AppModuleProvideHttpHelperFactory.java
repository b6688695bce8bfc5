/*
 * Binds HttpHelper to the RetrofitHttpHelper implementation: get() fetches one from
 * retrofitHelperProvider, hands it to AppModule.provideHttpHelper, which returns it unchanged, and
 * null-checks the result.
 */
package app.ads;

import com.bs.antivirus.model.http.HttpHelper;
import com.bs.antivirus.model.http.RetrofitHttpHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleProvideHttpHelperFactory implements Factory<HttpHelper> {
  private final AppModule module;
  
  /**
   * Source of the concrete helper; it is asked again on each get().
   */
  private final Provider<RetrofitHttpHelper> retrofitHelperProvider;
  
  public AppModuleProvideHttpHelperFactory(AppModule module, Provider<RetrofitHttpHelper> retrofitHelperProvider) {  
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }
  
  @Override public HttpHelper get() {  
    return provideHttpHelper();
  }
  
  public HttpHelper provideHttpHelper() {  
    // A null from the module raises NullPointerException carrying the fixed message instead of
    // passing null on to HttpHelper consumers.
    return Preconditions.checkNotNull(module.provideHttpHelper(retrofitHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<HttpHelper> create(AppModule module, Provider<RetrofitHttpHelper> retrofitHelperProvider) {  
    return new AppModuleProvideHttpHelperFactory(module, retrofitHelperProvider);
  }
}
