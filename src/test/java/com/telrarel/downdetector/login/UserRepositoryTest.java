package com.telrarel.downdetector.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.auth0.android.result.Credentials;
import com.telrarel.downdetector.api.models.TeamCompany;
import com.telrarel.downdetector.api.models.UserTeam;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import app.net.AccessTokenInterceptor;
import app.settings.SettingsRepository;
import config.Environment;
import config.EnvironmentProvider;
import io.reactivex.subjects.BehaviorSubject;
import login.UserApi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;
import session.UserSession;

/**
 * The team's companies come page after page, as long as the answer names the next page in its
 * "x-page-next" header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserRepositoryTest {
    private final BackendServer server = new BackendServer(0).start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void fetchesEveryPageOfTheTeamsCompanies() throws Exception {
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        EnvironmentProvider.setEnvironment(new Environment(url + "api/", url + "dashboard/", url + "ip/", "client", "127.0.0.1:1", "db"));
        Context context = RuntimeEnvironment.getApplication();
        Credentials alice = new Credentials("alice@example.com", "access", "Bearer", null, new Date(), null);
        BehaviorSubject<Optional<Credentials>> credentials = BehaviorSubject.createDefault(Optional.of(alice));
        Retrofit dashboard = new Retrofit.Builder().baseUrl(url + "dashboard/")
                .client(new OkHttpClient.Builder().addInterceptor(new AccessTokenInterceptor(credentials)).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        UserRepository users = new UserRepository(dashboard.create(UserApi.class), credentials, new SettingsRepository(context), context);

        UserTeam operations = new UserTeam(1, "Operations");
        users.fetchAllCompanies(new UserSession("auth0|alice", Collections.singletonList(operations), operations)).subscribe();
        long until = System.currentTimeMillis() + 30_000;
        while (users.getTeamCompaniesSubject().getValue().size() < 3 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        List<TeamCompany> companies = users.getTeamCompaniesSubject().getValue();
        assertEquals(3, companies.size());
        assertEquals(9001 + 9002 + 9003, companies.get(0).getId() + companies.get(1).getId() + companies.get(2).getId());
    }
}
