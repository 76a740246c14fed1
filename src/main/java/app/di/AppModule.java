/*
 * Supplies the Android Context and Resources to the graph from the App given at construction.
 * Every parameter and return value is null-checked with Kotlin intrinsics. provideResources reads
 * from whatever context it is passed, not from the stored application.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import com.telrarel.downdetector.App;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dependencies relying on context.
 */
public final class AppModule {

   private final App application;

   public AppModule(App application) {
      Intrinsics.checkNotNullParameter(application, "application");
      this.application = application;
   }

   public final Context provideApplicationContext() {
      Context applicationContext = application.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      return applicationContext;
   }

   public final Resources provideResources(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Resources resResources = context.getResources();
      Intrinsics.checkNotNullExpressionValue(resResources, "getResources(...)");
      return resResources;
   }
}
