/*
 * Assigns the given CompanyItemCallback straight to the fragment's helper field with no check, so
 * whatever is passed, null included, replaces the earlier value.
 */
package app.company.map;

import app.common.CompanyItemCallback;
import com.telrarel.downdetector.company.map.CompanyHeatMapFragment;

/**
 * Static setter for the member that the heat map fragment has injected.
 */
public abstract class CompanyMapInjector {
    public static void injectItemCallback(final CompanyHeatMapFragment fragment, final CompanyItemCallback itemCallback) {
        fragment.helper = itemCallback;
    }
}
