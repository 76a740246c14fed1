/*
 * One request goes through an OkHttp client whose interceptor and authenticator share one
 * credentials subject. The subject starts with tokens the local dashboard rejects and the real
 * refresh token from a login at the local sign-in server. The test expects the retried request to
 * succeed and the subject to hold new tokens with the same refresh token.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.result.Credentials;
import com.sun.net.httpserver.HttpServer;

import authserver.AuthServer;
import config.Environment;
import config.EnvironmentProvider;
import io.reactivex.subjects.BehaviorSubject;

import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A 401 from the dashboard API renews the credentials with the refresh token at the sign-in
 * stand-in and retries the request with the new token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TokenAuthenticatorTest {
    private final AuthServer auth = new AuthServer(0).start().trustInJvm();
    private HttpServer dashboard;

    @After
    public void stop() {
        auth.stop();
        dashboard.stop(0);
    }

    @Test
    public void refreshesOn401AndRetries() throws Exception {
        // Only the sign-in domain must answer; the environment's other URLs point at port 1 on
        // localhost.
        String nowhere = "http://127.0.0.1:1/";
        EnvironmentProvider.setEnvironment(new Environment(nowhere, nowhere, nowhere, "client", auth.getDomain(), "Username-Password-Authentication"));
        // The offline_access scope makes the login return a refresh token, which renewal needs.
        Credentials signedIn = new AuthenticationAPIClient(new Auth0("client", auth.getDomain()))
                .login("alice@example.com", "alice-password", "Username-Password-Authentication").setScope("openid offline_access").execute();
        // Both tokens are "expired", so the header reads "Bearer expired" whichever one the
        // interceptor sends, while the refresh token and expiry are real.
        Credentials expired = new Credentials("expired", "expired", "Bearer", signedIn.getRefreshToken(), signedIn.getExpiresAt(), null);
        BehaviorSubject<Optional<Credentials>> subject = BehaviorSubject.createDefault(Optional.of(expired));

        dashboard = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dashboard.createContext("/", exchange -> {
            boolean stale = "Bearer expired".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            // A 401 makes OkHttp call the authenticator and send the request it returns; -1 means
            // an empty body.
            exchange.sendResponseHeaders(stale ? 401 : 200, -1);
            exchange.close();
        });
        dashboard.start();
        OkHttpClient client = new OkHttpClient.Builder().authenticator(new TokenAuthenticator(subject))
                .addInterceptor(new AccessTokenInterceptor(subject)).build();
        Request request = new Request.Builder().url("http://127.0.0.1:" + dashboard.getAddress().getPort() + "/teams/1/events").build();

        ExecutorService background = Executors.newSingleThreadExecutor();
        // The call runs off the test thread because the main looper is pumped from here, every 10
        // ms, until the call has finished.
        Future<Response> call = background.submit(() -> client.newCall(request).execute());
        // The refresh hands its result over on the main thread.
        while (!call.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        background.shutdown();

        assertEquals(200, call.get().code());
        Credentials renewed = subject.getValue().get();
        assertNotEquals("expired", renewed.getIdToken());
        assertEquals(signedIn.getRefreshToken(), renewed.getRefreshToken());
    }
}
