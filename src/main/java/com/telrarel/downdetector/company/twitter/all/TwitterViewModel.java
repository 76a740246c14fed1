/*
 * Keeps a single one-shot UI state for the Twitter screen. reset posts the Cleared singleton
 * inside a new OneShot on each call, so observers see a fresh value every time. getState returns
 * the MutableLiveData itself.
 */
package com.telrarel.downdetector.company.twitter.all;

import app.data.crash.OneShot;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import base.BaseViewModel;

public final class TwitterViewModel extends BaseViewModel {
    private final MutableLiveData state = new MutableLiveData();

    public final void reset() {
        // setValue requires the main thread, so reset must be called from it.
        this.state.setValue(new OneShot(UiState.Cleared.INSTANCE));
    }

    public final MutableLiveData<OneShot<UiState>> getState() {
        return this.state;
    }

    public static abstract class UiState {
        private UiState() {
        }

        public UiState(DefaultConstructorMarker marker) {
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
