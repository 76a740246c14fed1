/*
 * Error callback for the alerts-count subscription: one shared, stateless instance logs whatever
 * Throwable it receives with a fixed message.
 */
package com.telrarel.downdetector.daterange;

import kotlin.Unit;

import logging.Logger;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AlertsCountErrorLogger extends Lambda implements Function1 {
    public static final AlertsCountErrorLogger INSTANCE = new AlertsCountErrorLogger();

    AlertsCountErrorLogger() {
        super(1);
    }
    public final void logError(Throwable it) {
        Logger.error(it, "Unable to determine alerts count for date range.");
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a Throwable fails this cast with a ClassCastException; Unit is
        // returned because Function1 must produce a value.
        logError((Throwable) o);
        return Unit.INSTANCE;
    }
}
