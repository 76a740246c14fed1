/*
 * Adapts HttpModule.provideRetrofit to Dagger's Factory interface. get() takes a client and a Gson
 * from its two providers and passes them, with the module, to the static provideRetrofit, which
 * returns the module's Retrofit after a null check. Nothing is stored between calls, so whether
 * callers share one Retrofit depends on how the component wraps this factory and its providers.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit for the API URL, not the dashboard URL. Each get() builds a new client and
 * reads the current environment again.
 */
public final class ApiRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiRetrofitFactory(HttpModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved on every call, the client first. Their own scoping decides
    // whether the same client and Gson come back each time.
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ApiRetrofitFactory create(HttpModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ApiRetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(HttpModule instance, OkHttpClient okHttpClient,
      Gson gson) {
    // A null from the module fails here instead of reaching repositories.
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
