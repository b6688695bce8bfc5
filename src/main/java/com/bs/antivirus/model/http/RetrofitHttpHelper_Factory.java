/*
 * Lets Dagger build RetrofitHttpHelper by holding one provider for each of the five API services
 * it needs. Each call to get asks every provider for its current value and passes the results, in
 * constructor order, into a new helper. Whether those values are shared or fresh depends on how
 * each provider is bound elsewhere, not on this factory.
 */
package com.bs.antivirus.model.http;

import com.bs.antivirus.model.http.api.AntivirusApi;
import com.bs.antivirus.model.http.api.CountryApi;
import com.bs.antivirus.model.http.api.LocalHostApi;
import com.bs.antivirus.model.http.api.SafeBroswerApi;
import com.bs.antivirus.model.http.api.WifiApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are final and set once in the constructor, so an instance always builds helpers
 * from the same five sources.
 */
public final class RetrofitHttpHelper_Factory implements Factory<RetrofitHttpHelper> {
  /**
   * Each provider matches one constructor parameter of RetrofitHttpHelper, in the same order.
   */
  private final Provider<AntivirusApi> antivirusApiProvider;

  private final Provider<LocalHostApi> localHostApiProvider;

  private final Provider<WifiApi> wifiApiProvider;

  private final Provider<SafeBroswerApi> safeBroswerApiProvider;

  private final Provider<CountryApi> countryApiProvider;

  public RetrofitHttpHelper_Factory(
      Provider<AntivirusApi> antivirusApiProvider,
      Provider<LocalHostApi> localHostApiProvider,
      Provider<WifiApi> wifiApiProvider,
      Provider<SafeBroswerApi> safeBroswerApiProvider,
      Provider<CountryApi> countryApiProvider) {
    this.antivirusApiProvider = antivirusApiProvider;
    this.localHostApiProvider = localHostApiProvider;
    this.wifiApiProvider = wifiApiProvider;
    this.safeBroswerApiProvider = safeBroswerApiProvider;
    this.countryApiProvider = countryApiProvider;
  }

  /**
   * Builds a new helper on every call; this factory keeps no instance between calls.
   */
  @Override
  public RetrofitHttpHelper get() {
    // The providers are called in the order antivirus, local host, wifi, safe browser, country,
    // matching the helper's parameter list, so any reorder of that constructor must be mirrored
    // here.
    return new RetrofitHttpHelper(
        antivirusApiProvider.get(),
        localHostApiProvider.get(),
        wifiApiProvider.get(),
        safeBroswerApiProvider.get(),
        countryApiProvider.get());
  }

  /**
   * Static entry point that only wraps the five providers in a new factory; nothing is fetched
   * from them until get runs.
   */
  public static Factory<RetrofitHttpHelper> create(
      Provider<AntivirusApi> antivirusApiProvider,
      Provider<LocalHostApi> localHostApiProvider,
      Provider<WifiApi> wifiApiProvider,
      Provider<SafeBroswerApi> safeBroswerApiProvider,
      Provider<CountryApi> countryApiProvider) {
    return new RetrofitHttpHelper_Factory(
        antivirusApiProvider,
        localHostApiProvider,
        wifiApiProvider,
        safeBroswerApiProvider,
        countryApiProvider);
  }
}
