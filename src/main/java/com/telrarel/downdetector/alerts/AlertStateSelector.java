/*
 * Function used by switchMap in AlertSettingsViewModel. invoke casts its argument to a Listing and
 * returns that Listing's paged-list LiveData through getState.
 */
package com.telrarel.downdetector.alerts;

import androidx.lifecycle.LiveData;

import app.companies.Listing;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AlertStateSelector extends Lambda implements Function1 {
    public static final AlertStateSelector INSTANCE = new AlertStateSelector();

    AlertStateSelector() {
        super(1);
    }

    public final LiveData getState(Listing listing) {
        return listing.getPagedList();
    }

    @Override
    public Object invoke(Object obj) {
        return getState((Listing) obj);
    }
}
