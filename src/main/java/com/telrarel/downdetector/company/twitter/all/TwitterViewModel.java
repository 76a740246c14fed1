package com.telrarel.downdetector.company.twitter.all;

import app.data.crash.OneShot;

import androidx.lifecycle.A_2;

import kotlinsupport.g_2;

import base.BaseViewModel;

/**
 * Screen state for the Twitter list. Cleared is its only UiState, and reset() is the only place it
 * is sent.
 */
public final class TwitterViewModel extends BaseViewModel {
    private final A_2 state = new A_2();

    public final void reset() {
        // Each call wraps the shared Cleared instance in a new OneShot.
        this.state.o(new OneShot(UiState.Cleared.INSTANCE));
    }

    public final A_2 getState() {
        return this.state;
    }

    public static abstract class UiState {
        private UiState() {
        }

        public UiState(g_2 marker) {
            this();
        }

        public static final class Cleared extends UiState {
            public static final Cleared INSTANCE = new Cleared();

            private Cleared() {
                super(null);
            }
        }
    }
}
