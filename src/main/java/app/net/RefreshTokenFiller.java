/*
 * Function1 used in a Single.map step after token renewal, built with the refresh token that was
 * just sent. invoke casts its argument and delegates to fillRefreshToken.
 */
package app.net;

import com.auth0.android.result.Credentials;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Puts the previous refresh token into credentials that come back without one.
final class RefreshTokenFiller extends Lambda implements Function1 {
    final String refreshToken;

    RefreshTokenFiller(String str) {
        super(1);
        this.refreshToken = str;
    }

    public final Credentials fillRefreshToken(Credentials it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // All other fields are copied unchanged, and credentials that already carry a refresh
        // token are returned as the same instance, so a token sent back by the server is kept over
        // the old one.
        return (it.getRefreshToken() == null)
                ? (new Credentials(
                        it.getIdToken(), it.getAccessToken(), it.getType(), this.refreshToken, it.getExpiresAt(), it.getScope()))
                : it;
    }

    @Override
    public Object invoke(Object value) {
        return fillRefreshToken((Credentials) value);
    }
}
