/*
 * Adds a bearer Authorization header to each outgoing OkHttp request when credentials are present.
 * The latest value of a BehaviorSubject holding an Optional of Credentials is read on every
 * request, so a new value pushed to the subject applies from the next call on.
 */
package app.net;

import com.auth0.android.result.Credentials;

import java.util.Optional;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.optionals.OptionalsKt;

public final class AccessTokenInterceptor implements Interceptor {
    private final io.reactivex.subjects.BehaviorSubject tokenSubject;

    public AccessTokenInterceptor(io.reactivex.subjects.BehaviorSubject authToken) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        tokenSubject = authToken;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        // getValue is null before the subject has emitted, and the Optional may be empty; either
        // way credentials stay null and the request goes out unchanged.
        Optional optional = (Optional) tokenSubject.getValue();
        Credentials credentials = null;
        if (optional != null) {
            credentials = (Credentials) OptionalsKt.getOrNull(optional);
        }
        // The ID token, not the access token, is the bearer value, and header() replaces any
        // Authorization value the request already carries.
        Response response =
                (credentials == null)
                        ? chain.proceed(request)
                        : chain.proceed(
                                request.newBuilder()
                                        .header(
                                                "Authorization",
                                                "Bearer " + credentials.getIdToken())
                                        .build());
        return response;
    }
}
