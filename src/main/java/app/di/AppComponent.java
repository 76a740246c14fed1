/*
 * Declares the injection points of the application's object graph: one named method per receiving
 * type fills that object's fields, and getViewModelFactory returns the shared view-model factory.
 * The default inject overloads let callers write inject(x) for the supported types. Java chooses
 * the overload from x's static type at compile time, and each overload forwards to the matching
 * named method that the implementing component defines.
 */
package app.di;

import com.telrarel.downdetector.App;
import com.telrarel.downdetector.company.CompanyDetailsActivity;
import com.telrarel.downdetector.company.map.CompanyHeatMapFragment;
import com.telrarel.downdetector.country.LocaleChangedReceiver;
import com.telrarel.downdetector.fcm.FirebaseMessagingService;
import com.telrarel.downdetector.home.HomeActivity;
import com.telrarel.downdetector.settings.SettingsActivity;

import app.company.details.CompanyChartFragment;
import app.company.details.CompanyStatsFragment;
import app.companies.CompanyListHolder;
import app.di.deps.AppViewModelFactory;

/**
 * Injection entry points of the application graph.
 */
public interface AppComponent {

   void injectCompanyDetails(CompanyDetailsActivity activity);

   void injectFirebaseMessagingService(FirebaseMessagingService activity);

   void injectCompanyStats(CompanyStatsFragment fragment);

   void injectCompanyChart(CompanyChartFragment fragment);

   void injectSettingsActivity(SettingsActivity settingsActivity);

   void injectHomeActivity(HomeActivity activity);

   void injectCompanyMap(CompanyHeatMapFragment heatMapFragment);

   /**
    * App has no inject overload below, so it is filled only by calling injectApp directly.
    */
   void injectApp(App app);

   void injectLocaleReceiver(LocaleChangedReceiver localeChangedReceiver);

   /**
    * This returns an object instead of filling a target. In AppComponentImpl the result is
    * memoized, so every call returns the same factory.
    */
   AppViewModelFactory getViewModelFactory();

   void injectCompanyListHolder(CompanyListHolder companyListHolder);

   /**
    * The one form the callers use: inject(x) fills x through its inject method above.
    */
   default void inject(CompanyDetailsActivity activity) {
      injectCompanyDetails(activity);
   }

   default void inject(FirebaseMessagingService service) {
      injectFirebaseMessagingService(service);
   }

   default void inject(CompanyStatsFragment fragment) {
      injectCompanyStats(fragment);
   }

   default void inject(CompanyChartFragment fragment) {
      injectCompanyChart(fragment);
   }

   default void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
   }

   default void inject(HomeActivity activity) {
      injectHomeActivity(activity);
   }

   default void inject(CompanyHeatMapFragment fragment) {
      injectCompanyMap(fragment);
   }

   default void inject(LocaleChangedReceiver receiver) {
      injectLocaleReceiver(receiver);
   }

   /**
    * Each overload only forwards. A new receiving type needs its own named method and its own
    * overload here before inject(x) can resolve to it.
    */
   default void inject(CompanyListHolder companyListHolder) {
      injectCompanyListHolder(companyListHolder);
   }
}
