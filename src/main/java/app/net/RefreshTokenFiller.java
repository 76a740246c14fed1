package app.net;

import com.auth0.android.result.Credentials;

import functions.Function1;

import kotlinsupport.Intrinsics;
import kotlinsupport.Lambda;

// Puts the previous refresh token into credentials that come back without one.
final class RefreshTokenFiller extends Lambda implements Function1 {
    final String refreshToken;

    RefreshTokenFiller(String str) {
        super(1);
        this.refreshToken = str;
    }

    /**
     * Returns the input unchanged when it already has a refresh token; otherwise it returns a copy
     * with the stored refreshToken put in fourth position.
     */
    public final Credentials fillRefreshToken(Credentials it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (it.d() == null)
                ? (new Credentials(
                        it.c(), it.a(), it.f(), this.refreshToken, it.b(), it.e()))
                : it;
    }

    @Override
    public Object invoke(Object value) {
        return fillRefreshToken((Credentials) value);
    }
}
