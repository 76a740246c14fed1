/*
 * Error callback for the favourites and login subscription in AlertsViewModel: it logs the
 * throwable with a fixed message and returns Unit. Once this runs, that subscription receives no
 * further pairs.
 */
package com.telrarel.downdetector.alerts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class FavoritesErrorLogger extends Lambda implements Function1 {
    public static final FavoritesErrorLogger INSTANCE = new FavoritesErrorLogger();

    FavoritesErrorLogger() {
        super(1);
    }

    public final void logError(Throwable error) {
        Logger.error(error, "Unable to get latest favorites or login status for alerts.");
    }

    @Override
    public Object invoke(Object obj) {
        logError((Throwable) obj);
        return Unit.INSTANCE;
    }
}
