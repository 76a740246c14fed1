package com.telrarel.downdetector.company.map;

import kotlinsupport.g_2;

/**
 * The map screen's result state. Failure is a single shared instance.
 */
public abstract class ResultState {
    private ResultState() {
    }

    public ResultState(g_2 marker) {
        this();
    }

    public static final class Failure extends ResultState {
        public static final Failure INSTANCE = new Failure();

        private Failure() {
            super(null);
        }
    }
}
