/*
 * Bridges the Auth0 callback API to an RxJava Single: a Credentials result goes to the emitter's
 * onSuccess and an authentication error to its onError. The untyped overrides cast their argument
 * and forward to the typed methods, which do the null check and emit.
 */
package app.net;

import com.auth0.android.Auth0Exception;

import com.auth0.android.authentication.AuthenticationException;

import com.auth0.android.callback.Callback;

import com.auth0.android.result.Credentials;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

public final class CredentialsCallback implements Callback {
    /**
     * Emitter of the Single built in TokenAuthenticator's renewal step; it gets one terminal
     * signal per renewal.
     */
    final SingleEmitter source;

    CredentialsCallback(SingleEmitter source) {
        this.source = source;
    }

    @Override
    public void onFailure(Auth0Exception error) {
        // Assumes every Auth0Exception is an AuthenticationException; any other subtype throws
        // ClassCastException here.
        onFailure((AuthenticationException) error);
    }

    public void onFailure(AuthenticationException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        source.onError(error);
    }

    public void onSuccess(Credentials result) {
        Intrinsics.checkNotNullParameter(result, "result");
        source.onSuccess(result);
    }

    @Override
    public void onSuccess(Object result) {
        onSuccess((Credentials) result);
    }
}
