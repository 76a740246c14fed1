package app.di;

import app.inject.Factory;
import app.inject.Preconditions2;
import app.inject.Provider;

import json.JsonMapper;

import okhttp3.OkHttpClient;

import rest.RestClient;

/**
 * Builds the RestClient for the API URL, not the dashboard URL. Each get() builds a new client and
 * reads the current environment again.
 */
public final class RetrofitFactory2 implements Factory<RestClient> {
  private final AppModule2 module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<JsonMapper> gsonProvider;

  public RetrofitFactory2(AppModule2 module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<JsonMapper> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RestClient get() {
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory2 create(AppModule2 module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<JsonMapper> gsonProvider) {
    return new RetrofitFactory2(module, okHttpClientProvider, gsonProvider);
  }

  public static RestClient provideRetrofit(AppModule2 instance, OkHttpClient okHttpClient,
      JsonMapper gson) {
    // A null from the module fails here instead of reaching repositories.
    return Preconditions2.checkNotNull(instance.provideRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
