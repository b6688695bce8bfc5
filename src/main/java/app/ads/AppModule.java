/*
 * Dagger module for app-wide singletons: it returns the application instance passed to its
 * constructor and maps interfaces to concrete implementations that Dagger builds from their own
 * bindings. The repository is assembled from the HttpHelper, LocalDataSource and
 * SecurityPreferences bindings declared in this same module.
 */
package app.ads;

import com.bs.antivirus.model.http.HttpHelper;
import com.bs.antivirus.model.http.RetrofitHttpHelper;
import com.bs.common.app.MyApplication;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {
    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    MyApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    AntivirusRepository provideRepository(HttpHelper httpHelper, LocalDataSource localDataSource, SecurityPreferences securityPreferences) {
        return new AntivirusRepository(httpHelper, localDataSource, securityPreferences);
    }

    @Provides
    @Singleton
    HttpHelper provideHttpHelper(RetrofitHttpHelper httpHelper) {
        return httpHelper;
    }
    @Provides
    @Singleton
    LocalDataSource provideDataSource(LocalDataSourceImpl dataSource) {
        return dataSource;
    }
    @Provides
    @Singleton
    SecurityPreferences provideLocalDataSource(SecurityPreferencesImpl localDataSource) {
        return localDataSource;
    }
}
