/*
 * Builds the application-wide graph: HTTP clients and API services, a database session with its
 * DAOs, preferences helpers, and the repository that joins them. The Builder supplies three
 * modules, creating default NetworkModule and DatabaseModule instances when none were set and
 * requiring an AppModule. initialize() chains providers in dependency order, and nearly all are
 * wrapped in DoubleCheck, so each object is created lazily on first get() and then reused for the
 * life of this component. The six getter methods are the only way out of the graph; activity and
 * fragment components call them through the ApplicationComponent interface.
 */
package app.ads;

import com.bs.antivirus.model.http.HttpHelper;
import com.bs.antivirus.model.http.RetrofitHttpHelper;
import com.bs.antivirus.model.http.RetrofitHttpHelper_Factory;
import com.bs.antivirus.model.http.api.AntivirusApi;
import com.bs.antivirus.model.http.api.CountryApi;
import com.bs.antivirus.model.http.api.LocalHostApi;
import com.bs.antivirus.model.http.api.SafeBroswerApi;
import com.bs.antivirus.model.http.api.WifiApi;
import com.bs.antivirus.model.prefs.SharePreferencesHelper_Factory;
import com.bs.common.app.MyApplication;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements ApplicationComponent {
  /**
   * Memoized and shared by all five Retrofit providers below, so they all start from the same
   * builder instance.
   */
  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  /**
   * One OkHttpClient per component, built from the memoized client builder and passed to every
   * Retrofit provider.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> antivirusRetrofitProvider;

  private Provider<AntivirusApi> antivirusApiProvider;

  private Provider<Retrofit> localHostRetrofitProvider;

  private Provider<LocalHostApi> localHostApiProvider;

  private Provider<Retrofit> wifiRetrofitProvider;

  private Provider<WifiApi> wifiApiProvider;

  private Provider<Retrofit> safeBrowserRetrofitProvider;

  private Provider<SafeBroswerApi> safeBrowserApiProvider;

  private Provider<Retrofit> countryRetrofitProvider;

  private Provider<CountryApi> countryApiProvider;

  private Provider<RetrofitHttpHelper> retrofitHttpHelperProvider;

  private Provider<HttpHelper> httpHelperProvider;

  private Provider<MyApplication> applicationProvider;

  private Provider<DatabaseHelper> preferencesProvider;

  private Provider<AppDaoSession> preferencesHelperProvider;

  private Provider<LocalDataSourceImpl> sessionProvider;

  private Provider<LocalDataSource> sharedPreferencesHelperProvider;

  private Provider<SecurityPreferences> sharePreferencesHelperProvider;

  private Provider<AntivirusRepository> dataProvider;

  private Provider<BlockNumberRepository> componentProvider;

  private Provider<BlockHistoryRepository> repositoryProvider;

  private Provider<WifiMsgModel> settingsProvider;

  private Provider<MediaDao> scannerProvider;

  private Provider<PhotoDataManager> cacheProvider;

  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Every network provider takes builder.dataModule, which holds the NetworkModule, defaulted in
    // build() when not set.
    this.retrofitBuilderProvider =
        DoubleCheck.provider(
            NetworkModuleProvideRetrofitBuilderFactory.create(builder.dataModule));
    this.okHttpClientBuilderProvider =
        DoubleCheck.provider(
            NetworkModuleProvideOkHttpClientBuilderFactory.create(builder.dataModule));
    this.okHttpClientProvider =
        DoubleCheck.provider(
            NetworkModuleProvideOkHttpClientFactory.create(
                builder.dataModule, okHttpClientBuilderProvider));
    // Five Retrofit providers follow, each from its own module factory but all fed the same
    // Retrofit.Builder and OkHttpClient providers; each Retrofit then backs exactly one API
    // provider.
    this.antivirusRetrofitProvider =
        DoubleCheck.provider(
            NetworkModuleProvideRetrofitFactory.create(
                builder.dataModule, retrofitBuilderProvider, okHttpClientProvider));
    this.antivirusApiProvider =
        DoubleCheck.provider(
            NetworkModuleProvideAntivirusApiFactory.create(
                builder.dataModule, antivirusRetrofitProvider));
    this.localHostRetrofitProvider =
        DoubleCheck.provider(
            NetworkModuleProvideCallShowRetrofitFactory.create(
                builder.dataModule, retrofitBuilderProvider, okHttpClientProvider));
    this.localHostApiProvider =
        DoubleCheck.provider(
            NetworkModuleProvideLocalHostApiFactory.create(
                builder.dataModule, localHostRetrofitProvider));
    this.wifiRetrofitProvider =
        DoubleCheck.provider(
            NetworkModuleProvideBackendRetrofitFactory.create(
                builder.dataModule, retrofitBuilderProvider, okHttpClientProvider));
    this.wifiApiProvider =
        DoubleCheck.provider(
            NetworkModuleProvideWifiApiFactory.create(builder.dataModule, wifiRetrofitProvider));
    this.safeBrowserRetrofitProvider =
        DoubleCheck.provider(
            NetworkModuleProvideSafeBrowsingRetrofitFactory.create(
                builder.dataModule, retrofitBuilderProvider, okHttpClientProvider));
    this.safeBrowserApiProvider =
        DoubleCheck.provider(
            NetworkModuleProvideSafeBrowserApiFactory.create(
                builder.dataModule, safeBrowserRetrofitProvider));
    this.countryRetrofitProvider =
        DoubleCheck.provider(
            NetworkModuleProvideIpApiRetrofitFactory.create(
                builder.dataModule, retrofitBuilderProvider, okHttpClientProvider));
    this.countryApiProvider =
        DoubleCheck.provider(
            NetworkModuleProvideCountryApiFactory.create(
                builder.dataModule, countryRetrofitProvider));
    // Not memoized itself, but its only consumer here is the memoized httpHelperProvider, so in
    // practice it runs once when that helper is first requested.
    this.retrofitHttpHelperProvider =
        RetrofitHttpHelper_Factory.create(
            antivirusApiProvider,
            localHostApiProvider,
            wifiApiProvider,
            safeBrowserApiProvider,
            countryApiProvider);
    this.httpHelperProvider =
        DoubleCheck.provider(
            AppModuleProvideHttpHelperFactory.create(
                builder.appModule, retrofitHttpHelperProvider));
    // Root of the database chain: Application, then DatabaseHelper, then AppDaoSession, with each
    // step memoized.
    this.applicationProvider =
        DoubleCheck.provider(AppModuleProvideApplicationFactory.create(builder.appModule));
    this.preferencesProvider =
        DoubleCheck.provider(
            DatabaseModuleProvideDatabaseHelperFactory.create(
                builder.networkModule, applicationProvider));
    // This session provider feeds the LocalDataSourceImpl factory and all five DAO providers, so
    // all of them share one session.
    this.preferencesHelperProvider =
        DoubleCheck.provider(
            DatabaseModuleProvideDatabaseFactory.create(
                builder.networkModule, preferencesProvider));
    // Left unscoped; the memoized provider on the next line wraps its result, so only one
    // LocalDataSource is created through it.
    this.sessionProvider =
        LocalDataSourceImpl_Factory.create(preferencesHelperProvider);
    this.sharedPreferencesHelperProvider =
        DoubleCheck.provider(
            AppModuleProvideDataSourceFactory.create(builder.appModule, sessionProvider));
    // The preferences helper factory takes no inputs, so this provider depends only on the
    // AppModule.
    this.sharePreferencesHelperProvider =
            DoubleCheck.provider(
                    AppModuleProvideLocalDataSourceFactory.create(
                            builder.appModule, SharePreferencesHelper_Factory.create()));
    // Joins the memoized HTTP helper, local data source and preferences helper; first access to
    // getCacheRepository() pulls the network and database chains into being.
    this.dataProvider =
        DoubleCheck.provider(
            AppModuleProvideRepositoryFactory.create(
                builder.appModule,
                httpHelperProvider,
                sharedPreferencesHelperProvider,
                sharePreferencesHelperProvider));
    // Five memoized DAO-style providers follow, each created from the shared session by a
    // DatabaseModule factory.
    this.componentProvider =
        DoubleCheck.provider(
            DatabaseModuleProvideWhitelistDaoFactory.create(
                builder.networkModule, preferencesHelperProvider));
    this.repositoryProvider =
        DoubleCheck.provider(
            DatabaseModuleProvideBlockDaoFactory.create(
                builder.networkModule, preferencesHelperProvider));
    this.settingsProvider =
        DoubleCheck.provider(
            DatabaseModuleProvideScanDaoFactory.create(
                builder.networkModule, preferencesHelperProvider));
    this.scannerProvider =
        DoubleCheck.provider(
            DatabaseModuleProvideWifiDaoFactory.create(
                builder.networkModule, preferencesHelperProvider));
    this.cacheProvider =
        DoubleCheck.provider(
            DatabaseModuleProvideRecordDaoFactory.create(
                builder.networkModule, preferencesHelperProvider));
  }

  /**
   * Each getter returns a DoubleCheck-memoized value, so repeated calls on one AppComponentImpl
   * return the same object.
   */
  @Override
  public AntivirusRepository getCacheRepository() {
    return dataProvider.get();
  }

  @Override
  public BlockNumberRepository getAccountManager() {
    return componentProvider.get();
  }

  @Override
  public BlockHistoryRepository getSettingsStore() {
    return repositoryProvider.get();
  }

  @Override
  public WifiMsgModel getFileRepository() {
    return settingsProvider.get();
  }

  @Override
  public MediaDao getUpdateChecker() {
    return scannerProvider.get();
  }

  @Override
  public PhotoDataManager getFileService() {
    return cacheProvider.get();
  }

  public static final class Builder {
    /**
     * Holds the NetworkModule; set by dataModule(...) and read by every network factory.
     */
    private NetworkModule dataModule;

    private AppModule appModule;

    /**
     * Holds the DatabaseModule; set by networkModule(...) and read by the database factories.
     */
    private DatabaseModule networkModule;

    private Builder() {}

    /**
     * NetworkModule and DatabaseModule fall back to new instances, while a missing AppModule
     * throws IllegalStateException, since no default is created for it.
     */
    public ApplicationComponent build() {
      if (dataModule == null) {
        this.dataModule = new NetworkModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new DatabaseModule();
      }
      return new AppComponentImpl(this);
    }

    /**
     * checkNotNull rejects null at once with a NullPointerException; each setter returns the
     * builder for chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(DatabaseModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder dataModule(NetworkModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
