/*
 * Adapts HttpModule.provideDashboardRetrofit to the Factory interface. get() casts the client and
 * the Gson from two raw providers and passes them to the static method, which null-checks the
 * module's Retrofit. The module reads the dashboard base URL from EnvironmentProvider inside that
 * call, so each get() uses the environment that is current at that moment.
 */
package app.di;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a Retrofit from the client and the provideGson result. Reuse of one instance comes only
 * from the component's DoubleCheck wrapper.
 */
public final class DashboardRetrofitFactory implements Factory {
   private final HttpModule module;

   private final Provider clientProvider;

   /**
    * Yields the Gson used for the converter, whatever the field's name suggests; get() casts its
    * value to that type.
    */
   private final Provider storeProvider;

   public DashboardRetrofitFactory(HttpModule module, Provider clientProvider,
       Provider storeProvider) {
      this.module = module;
      this.clientProvider = clientProvider;
      this.storeProvider = storeProvider;
   }

   public static DashboardRetrofitFactory create(HttpModule module,
       Provider clientProvider, Provider storeProvider) {
      return new DashboardRetrofitFactory(module, clientProvider, storeProvider);
   }

   public static Retrofit provideDashboardRetrofit(HttpModule module, OkHttpClient client,
       com.google.gson.Gson store) {
      // A null from provideDashboardRetrofit throws NullPointerException here, with the message
      // below.
      return Preconditions.checkNotNull(module.provideDashboardRetrofit(client, store), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Retrofit get() {
      return provideDashboardRetrofit(module, (OkHttpClient) clientProvider.get(), (com.google.gson.Gson) storeProvider.get());
   }
}
