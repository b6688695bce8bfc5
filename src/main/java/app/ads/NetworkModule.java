/*
 * Assembles the HTTP stack behind the app's API interfaces. It builds one OkHttpClient with a disk
 * cache, connectivity-dependent cache headers and a host-redirect hook. Several Retrofit instances
 * share that client, each with its own base URL, and the API proxies are created from them. @Named
 * qualifiers decide which Retrofit each API uses. The Retrofit and OkHttp builders are singletons,
 * so every Retrofit provider here receives the same builder instance.
 */
package app.ads;

import com.bs.antivirus.model.http.api.AntivirusApi;
import com.bs.antivirus.model.http.api.CountryApi;
import com.bs.antivirus.model.http.api.LocalHostApi;
import com.bs.antivirus.model.http.api.SafeBroswerApi;
import com.bs.antivirus.model.http.api.WifiApi;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {

    @Singleton
    @Provides
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    OkHttpClient.Builder provideOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }

    @Singleton
    @Provides
    @Named("threatbook")
    Retrofit provideThreatbookRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "https://s.threatbook.cn");
    }

    @Singleton
    @Provides
    Retrofit provideBackendRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "http://backend.appvendor.example");
    }

    @Singleton
    @Provides
    @Named("callshow")
    Retrofit provideCallShowRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "http://callshow.appvendor.example");
    }


    @Singleton
    @Provides
    @Named("safebrowsing")
    Retrofit provideSafeBrowsingRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "https://safebrowsing.googleapis.com");
    }

    @Singleton
    @Provides
    @Named("ipapi")
    Retrofit provideIpApiRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return createRetrofit(builder, okHttpClient, "http://ip-api.com");
    }

    @Singleton
    @Provides
    AntivirusApi provideAntivirusApi(@Named("threatbook") Retrofit retrofit) {
        // Each API provider names the Retrofit for its server; unqualified ones get the
        // backend Retrofit.
        return retrofit.create(AntivirusApi.class);
    }

    @Singleton
    @Provides
    LocalHostApi provideLocalHostApi(@Named("callshow") Retrofit retrofit) {
        return retrofit.create(LocalHostApi.class);
    }

    @Singleton
    @Provides
    WifiApi provideWifiApi(Retrofit retrofit) {
        return retrofit.create(WifiApi.class);
    }
    @Singleton
    @Provides
    SafeBroswerApi provideSafeBrowserApi(@Named("safebrowsing") Retrofit retrofit) {
        return retrofit.create(SafeBroswerApi.class);
    }
    @Singleton
    @Provides
    CountryApi provideCountryApi(@Named("ipapi") Retrofit retrofit) {
        return retrofit.create(CountryApi.class);
    }


    @Singleton // 通用的OkHttpClient
    @Provides
    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        File cacheFile = new File(AppConfig3.netCachePath);
        // 1024 * 1024 * 50 = 52,428,800 bytes; beyond that OkHttp evicts the least recently used
        // entries.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50); //50Mb 缓存的大小

        // 云端响应头拦截器，用来配置缓存策略
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Offline, FORCE_CACHE makes OkHttp answer only from the cache and return a 504
                // response when no entry is stored, instead of attempting the network.
                if (!NetworkUtils2.isNetworkConnected()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);
                if (NetworkUtils2.isNetworkConnected()) {
                    int maxAge = 0; // read from cache for 0 second
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {

                    // 60 * 60 * 24 * 28 = 2,419,200 seconds.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };
        // As a network interceptor it rewrites the headers before OkHttp stores the response. As
        // an application interceptor it also runs for responses served from the cache, and it
        // applies FORCE_CACHE before the cache is consulted.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(cacheInterceptor);
        // Runs after the cache interceptor and before the cache, so the cache key is the rewritten
        // URL; redirect() reads the system property on each request, so a change takes effect
        // without rebuilding the client.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(redirect(chain.request().url())).build()));
        builder.cache(cache);
        // Connecting may take 5 seconds, and each read or write may sit idle for 20 seconds;
        // retryOnConnectionFailure lets OkHttp quietly retry some failed connections.
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    /**
     * The one setting for the servers the app calls: the system property "antivirus.server" (for
     * example http://127.0.0.1:8089) sends every request there, path and query kept; unset, each
     * request goes to its own host.
     */
    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty("antivirus.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException if the property is not an http or https URL.
        // Only the scheme, host and port are taken, so any path on the property is ignored, and
        // when no port is given the scheme default is used: 80 for http, 443 for https.
        HttpUrl base = HttpUrl.get(server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * Sets the given base URL and the shared client on the builder, adds RxJava2 call adaptation
     * and Gson JSON conversion, then builds.
     */
    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient, String baseUrl) {
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }


}
