/*
 * Assigns dependencies into an existing HomeActivity. The AppBanner goes to the field
 * bannerLoader, and the CompanyItemCallback goes to the field loadingController.
 */
package app.home;

import app.common.AppBanner;
import app.common.CompanyItemCallback;
import com.telrarel.downdetector.home.HomeActivity;

/**
 * Static setters that write straight into the injected fields of HomeActivity.
 */
public abstract class HomeActivityInjector {
    public static void injectBanner(final HomeActivity activity, final AppBanner banner) {
        activity.bannerLoader = banner;
    }

    public static void injectItemCallback(final HomeActivity activity, final CompanyItemCallback itemCallback) {
        activity.loadingController = itemCallback;
    }
}
