/*
 * Robolectric tests of LoginActivity as the real App wires it, run against a local auth server on
 * a free port and a backend started for that server's domain. Both servers are shared by the whole
 * class. The auth server is trusted through JVM trust-store system properties, which stop clears
 * afterwards. Tests sign in through the screen itself, then watch the user repository and the
 * search view model's overview repository for the companies of the first team. waitFor pumps the
 * main looper and sleeps 20 ms in real time until the condition holds or 20 seconds pass.
 */
package com.telrarel.downdetector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telrarel.downdetector.App;
import com.telrarel.downdetector.R;
import com.telrarel.downdetector.api.models.TeamCompany;
import com.telrarel.downdetector.home.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.companies.OverviewRepository;
import app.companies.SearchViewModel;
import app.data.crash.Result;
import authserver.AuthServer;
import server.BackendEnvironment;
import server.BackendServer;

/**
 * The password sign-in screen as the app starts it (App, its graph and view-model factory), against the
 * sign-in stand-in and the backend replacement, and the team's companies that the sign-in loads.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static BackendServer backend;
    private static AuthServer auth;

    @BeforeClass
    public static void servers() {
        // Port 0 picks a free port. trustInJvm sets the trust-store properties that stop clears
        // later, so the app's TLS connections accept this server.
        auth = new AuthServer(0).start().trustInJvm();
        // The backend is given the auth server's domain, so the auth server has to start first.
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
    public void wrongCredentialsShowTheDialogAndRightOnesOpenHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("alice@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("not-her-password");
        // With the wrong password, the sign-in is rejected and the wrong-credentials dialog
        // appears. The dialog is dismissed so the second attempt starts without it.
        activity.findViewById(R.id.loginButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.login_error_wrong_credentials_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.dismiss();

        ((EditText) activity.findViewById(R.id.password)).setText("alice-password");
        activity.findViewById(R.id.loginButton).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // after the wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the sign-in screen is not left underneath home.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void theKeyboardHidesTheDescriptionAndClosingItShowsItAgain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View description = activity.findViewById(R.id.description);
        // A 2000 px bottom system-window inset is treated as an open keyboard, and zero insets as
        // a closed one.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 0, 0, 2000)).build());
        assertEquals(View.GONE, description.getVisibility());
        root.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 0, 0, 0)).build());
        assertEquals(View.VISIBLE, description.getVisibility());
    }

    @Test
    public void theSignInHandsTheTeamsCompaniesOnOnceEveryPageIsIn() {
        UserRepository users = ((App) RuntimeEnvironment.getApplication()).userRepository;
        // Observed as the companies list observes it (SearchViewModel), past the value restored at start.
        List<List<Integer>> seen = new ArrayList<>();
        // distinctUntilChanged drops repeated lists and skip(1) drops the first emission, so seen
        // receives only the later, distinct lists.
        users.getTeamCompaniesSubject().distinctUntilChanged().skip(1).subscribe(companies -> seen.add(ids(companies)));
        signInAsAlice();
        waitFor(() -> !seen.isEmpty());
        // A refetch, as each team listing makes one, finds the same companies and restarts no list.
        List<List<Integer>> fetched = new ArrayList<>();
        // fetchAllCompanies runs again for the signed-in user. Because of distinctUntilChanged, an
        // identical result must not add a second entry to seen.
        users.fetchAllCompanies(users.getCurrentUserSubject().getValue().get()).subscribe(companies -> fetched.add(ids(companies)));
        waitFor(() -> !fetched.isEmpty());

        // alice's first team on the backend replacement: three companies, two a page
        List<Integer> all = Arrays.asList(9001, 9002, 9003);
        // Each list holds exactly one entry. This shows that the paged fetch emits once with all
        // pages combined, and that the refetch adds nothing to the observed stream.
        assertEquals(Collections.singletonList(all), fetched);
        assertEquals(Collections.singletonList(all), seen);
    }

    @Test
    public void theTeamsCompaniesAreListedOnceForTheSameCompaniesAndOrder() {
        UserRepository users = ((App) RuntimeEnvironment.getApplication()).userRepository;
        signInAsAlice();
        waitFor(() -> users.getCurrentUserSubject().getValue().isPresent());
        // The overview repository is taken from a SearchViewModel that App's view-model factory
        // builds.
        OverviewRepository overviews = SearchViewModel.getCompanyOverviewRepository(
                (SearchViewModel) App.Companion.getComponent().getViewModelFactory().create(SearchViewModel.class));
        // 9002 has a threshold and an empty box on the backend replacement; the list names 9001 twice.
        List<TeamCompany> team = Arrays.asList(new TeamCompany(9001, 101, null, null), new TeamCompany(9001, 101, null, null),
                new TeamCompany(9002, 102, 2, Collections.emptyList()), new TeamCompany(9003, 103, null, null));
        List<Object> states = new ArrayList<>();
        // Empty query and sort by name. The refresh-state LiveData is observed forever because
        // there is no lifecycle owner here.
        overviews.searchTeamOverviews("", team, "name").getRefreshState().observeForever(states::add);
        waitFor(() -> states.size() > 1);
        // Index 1 is checked, not 0: the first observed state is left unchecked.
        assertEquals(Result.Loading.INSTANCE, states.get(1));
        // Four entries yield three dashboards, because the duplicated 9001 counts once. The result
        // is read with blockingGet, subscribed on the io scheduler.
        assertEquals(3, overviews.getCompanyDashboardsByIds(new HashSet<>(Arrays.asList(9001, 9002, 9003)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().size());

        // The same companies in the same order: nothing is cleared or fetched again.
        List<Object> again = new ArrayList<>();
        // A second identical call must emit no state at all once the main looper has run, so again
        // stays empty.
        overviews.searchTeamOverviews("", team, "name").getRefreshState().observeForever(again::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), again);
    }

    private static void signInAsAlice() {
        // Builds a new LoginActivity and clicks sign in without waiting, so callers poll the user
        // repository or their own subscription.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("alice@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("alice-password");
        activity.findViewById(R.id.loginButton).performClick();
    }

    private static List<Integer> ids(List<TeamCompany> companies) {
        List<Integer> ids = new ArrayList<>();
        for (TeamCompany company : companies) {
            ids.add(company.getId());
        }
        return ids;
    }

    private static void waitFor(BooleanSupplier condition) {
        // A deadline of 20 seconds of wall time. Each round runs all pending main-looper work and
        // sleeps 20 ms so that background threads can make progress.
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
