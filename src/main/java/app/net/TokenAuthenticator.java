/*
 * Answers OkHttp authentication challenges by renewing credentials with an Auth0 refresh token and
 * retrying the failed request with the new ID token as bearer. authenticate counts earlier
 * responses to bound retries, then blocks on refreshCredentials. That method reads the current
 * Optional of Credentials from the subject, calls renewAuth, keeps the old refresh token when none
 * comes back and stores the result. A failed renewal is logged and an empty Optional is pushed, so
 * readers of the subject then see no credentials.
 */
package app.net;

import logging.Logger;

import com.auth0.android.Auth0;

import com.auth0.android.authentication.AuthenticationAPIClient;

import com.auth0.android.result.Credentials;

import config.Environment;
import config.EnvironmentProvider;

import kotlin.jvm.functions.Function1;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Optional;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import kotlin.jvm.optionals.OptionalsKt;

import util.RxUtils;

public final class TokenAuthenticator implements Authenticator {
    /**
     * Read for the refresh token before each renewal and written after it: the new credentials on
     * success, an empty Optional on failure.
     */
    private final io.reactivex.subjects.BehaviorSubject credentialsSubject;

    public TokenAuthenticator(io.reactivex.subjects.BehaviorSubject authCredentials) {
        Intrinsics.checkNotNullParameter(authCredentials, "authCredentials");
        credentialsSubject = authCredentials;
    }

    /**
     * Static accessor that lets the local Lambda classes in refreshCredentials reach the private
     * subject.
     */
    public static final io.reactivex.subjects.BehaviorSubject getCredentialsSubject(
            TokenAuthenticator tokenAuthenticator) {
        return tokenAuthenticator.credentialsSubject;
    }

    /**
     * Builds a lazy Single; nothing is sent until blockingGet in authenticate subscribes. The
     * steps run as renew, fill refresh token, store on success and reset on error, so the subject
     * only receives filled credentials.
     */
    private final Single refreshCredentials() {
        Environment environment = EnvironmentProvider.getEnvironment();
        Optional optional = (Optional) credentialsSubject.getValue();
        Credentials credentials = null;
        if (optional != null) {
            credentials = (Credentials) OptionalsKt.getOrNull(optional);
        }
        // No stored value, an empty Optional or credentials without a refresh token all lead to
        // the error Single below.
        String refreshToken = credentials != null ? credentials.getRefreshToken() : null;
        if (refreshToken != null) {
            Single source = Single.create(emitter -> performRefresh(environment, refreshToken, emitter));
            Function1 mapper = new RefreshTokenFiller(refreshToken);
            Single mapped = source.map(value -> mapCredentials(mapper, value));
            final class CredentialsStorer extends Lambda implements Function1 {
                CredentialsStorer() {
                    super(1);
                }

                public final void store(Credentials credentials) {
                    getCredentialsSubject(TokenAuthenticator.this).onNext(Optional.of(credentials));
                }

                @Override
                public Object invoke(Object value) {
                    store((Credentials) value);
                    return Unit.INSTANCE;
                }
            }
            Function1 consumer = new CredentialsStorer();
            Single stored = mapped.doOnSuccess(value -> consumeCredentials(consumer, value));
            final class CredentialsResetter extends Lambda implements Function1 {
                CredentialsResetter() {
                    super(1);
                }

                public final void reset(Throwable it) {
                    Logger.error(
                            it,
                            "The token has been reset from the authenticator, as a result of an"
                                + " unsuccessful token refresh.");
                    // Clears the credentials for every reader of the subject; the error itself
                    // still reaches the subscriber after doOnError.
                    getCredentialsSubject(TokenAuthenticator.this).onNext(Optional.empty());
                }

                @Override
                public Object invoke(Object value) {
                    reset((Throwable) value);
                    return Unit.INSTANCE;
                }
            }
            Function1 resetter = new CredentialsResetter();
            Single guarded = stored.doOnError(error -> consumeError(resetter, error));
            Intrinsics.checkNotNullExpressionValue(guarded, "doOnError(...)");
            // Schedulers are applied only to this chain; the error Single below is returned
            // without them.
            return RxUtils.applySchedulers(guarded);
        }
        Single error = Single.error(new Throwable("User is not logged in!"));
        Intrinsics.checkNotNullExpressionValue(error, "error(...)");
        return error;
    }

    /**
     * Runs on subscription and builds a new Auth0 client from the current environment's client ID
     * and domain each time; the callback completes the Single with the renewal result.
     */
    private static final void performRefresh(
            Environment env, String refreshToken, SingleEmitter source) {
        Intrinsics.checkNotNullParameter(env, "$env");
        Intrinsics.checkNotNullParameter(refreshToken, "$refreshToken");
        Intrinsics.checkNotNullParameter(source, "source");
        Auth0 authConfig =
                new Auth0(env.getClientId(), env.getDomain());
        AuthenticationAPIClient client = new AuthenticationAPIClient(authConfig);
        client.renewAuth(refreshToken)
                .addParameter(
                        "scope",
                        "openid profile email address phone offline_access")
                .start(new CredentialsCallback(source));
    }

    private static final Credentials mapCredentials(Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Credentials) mapper.invoke(value);
    }

    private static final void consumeCredentials(Function1 consumer, Object value) {
        Intrinsics.checkNotNullParameter(consumer, "$tmp0");
        consumer.invoke(value);
    }

    private static final void consumeError(Function1 errorHandler, Object value) {
        Intrinsics.checkNotNullParameter(errorHandler, "$tmp0");
        errorHandler.invoke(value);
    }

    // Counts this response together with all responses before it.
    private final int countResponses(Response mResponse) {
        int mNumRetries = 1;
        Response prior = mResponse;

        // Walks back one priorResponse link per pass; for a response with two earlier ones behind
        // it the count goes 1, 2, 3 and 3 is returned when the last link has no prior response.
        do {
            prior = prior.priorResponse();
            if (prior == null) {
                return mNumRetries;
            }
            ++mNumRetries;
            prior = mResponse.priorResponse();
            Intrinsics.checkNotNull(prior);
            mResponse = prior;
        } while (true);
    }

    @Override
    public Request authenticate(Route route, Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        int numRetries = countResponses(response);
        // With three earlier responses in the chain the count is 4, and returning null tells
        // OkHttp to stop retrying and hand back the failed response.
        if (numRetries >= 4) {
            return null;
        } else {
            Request request = null;

            try {
                // blockingGet holds the calling thread until renewal ends and throws if the Single
                // fails, including when no refresh token is stored.
                Credentials credentials = (Credentials) refreshCredentials().blockingGet();
                Request.Builder builder =
                        response.request().newBuilder().removeHeader("Authorization");
                StringBuilder header = new StringBuilder();
                header.append("Bearer ");
                header.append(credentials.getIdToken());
                request =
                        builder.addHeader(
                                        "Authorization",
                                        header.toString())
                                .build();
            } catch (Exception e) {
                // Any failure leaves request null, so OkHttp gives up on this challenge; if the
                // renewal call itself failed, the subject was already emptied.
                Logger.warn(
                        e,
                        "Unable to refresh token.");
            }

            return request;
        }
    }
}
