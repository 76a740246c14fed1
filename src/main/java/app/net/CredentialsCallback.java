package app.net;

import auth.AuthError;

import authapi.AuthException;

import authcallback.AuthCallback;

import com.auth0.android.result.Credentials;

import io.reactivex.s_2;

import kotlinsupport.Intrinsics;

public final class CredentialsCallback implements AuthCallback {
    final s_2 source;

    /**
     * Forwards the auth client's result to the given source, either as a success or as an error.
     */
    CredentialsCallback(s_2 source) {
        this.source = source;
    }

    @Override
    public void onFailure(AuthError error) {
        // Assumes every AuthError is an AuthException; any other subtype throws ClassCastException
        // here.
        onFailure((AuthException) error);
    }

    public void onFailure(AuthException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        source.a(error);
    }

    public void onSuccess(Credentials result) {
        Intrinsics.checkNotNullParameter(result, "result");
        source.onSuccess(result);
    }

    @Override
    public void onSuccess(Object result) {
        // The untyped overload casts to Credentials; any other result type throws
        // ClassCastException.
        onSuccess((Credentials) result);
    }
}
