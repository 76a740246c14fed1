package com.telrarel.downdetector.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.result.Credentials;
import com.telrarel.downdetector.App;
import com.telrarel.downdetector.api.models.TeamCompany;
import com.telrarel.downdetector.api.models.UserTeam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import authserver.AuthServer;
import config.Environment;
import config.EnvironmentProvider;
import server.BackendEnvironment;
import server.BackendServer;

/**
 * The team's companies come page after page, as long as the answer names the next page in its
 * "x-page-next" header; alice's first team on the backend replacement has three companies, two a page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {
    private static BackendServer backend;
    private static AuthServer auth;

    @BeforeClass
    public static void servers() {
        auth = new AuthServer(0).start().trustInJvm();
        backend = BackendEnvironment.start(auth.getDomain());
    }

    @AfterClass
    public static void stop() {
        backend.stop();
        auth.stop();
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Test
    public void theSignInHandsEveryPageOnOnceAndARefetchOfTheSameAddsNothing() throws Exception {
        UserRepository users = ((App) RuntimeEnvironment.getApplication()).userRepository;
        // Observed as the companies list observes it (SearchViewModel), past the value restored at start.
        List<List<Integer>> seen = new ArrayList<>();
        users.getTeamCompaniesSubject().distinctUntilChanged().skip(1).subscribe(companies -> seen.add(ids(companies)));
        Environment env = EnvironmentProvider.Companion.getEnvironment();
        Credentials alice = new AuthenticationAPIClient(new Auth0(env.getClientId(), env.getDomain()))
                .login("alice@example.com", "alice-password", env.getConnection()).execute();

        users.completeLogin(alice.getAccessToken(), alice).subscribe(); // as LoginViewModel does
        waitFor(seen, 1);
        List<List<Integer>> fetched = new ArrayList<>();
        users.fetchAllCompanies(users.getCurrentUserSubject().getValue().get()).subscribe(companies -> fetched.add(ids(companies)));
        waitFor(fetched, 1);

        List<Integer> all = Arrays.asList(9001, 9002, 9003);
        assertEquals(Collections.singletonList(all), fetched);
        assertEquals(Collections.singletonList(all), seen);
    }

    private static List<Integer> ids(List<TeamCompany> companies) {
        List<Integer> ids = new ArrayList<>();
        for (TeamCompany company : companies) {
            ids.add(company.getId());
        }
        return ids;
    }

    private static void waitFor(List<?> list, int size) throws InterruptedException {
        long until = System.currentTimeMillis() + 30_000;
        while (list.size() < size && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Pages that would follow the first answer arrive too.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
