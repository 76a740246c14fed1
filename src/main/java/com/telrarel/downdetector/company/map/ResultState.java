/*
 * Result states for the map screen. Failure is a singleton that the heatmap error handler posts to
 * the screen LiveData.
 */
package com.telrarel.downdetector.company.map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ResultState {
    private ResultState() {
    }

    public ResultState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Failure extends ResultState {
        public static final Failure INSTANCE = new Failure();

        private Failure() {
            super(null);
        }
    }
}
