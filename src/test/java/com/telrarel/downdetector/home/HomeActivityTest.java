package com.telrarel.downdetector.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrarel.downdetector.App;
import com.telrarel.downdetector.R;
import com.telrarel.downdetector.api.models.UserTeam;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui.binding.IncludeAppbarBinding;
import app.ui.binding.DrawerActivityBinding;
import server.BackendEnvironment;
import server.BackendServer;
import session.UserSession;

/**
 * The home screen on the backend replacement's data (site "3": four companies), one test per job
 * of HomeActivity and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Shared by every test: started in startBackend and stopped in stopBackend, so all tests hit
     * the same backend and its four companies.
     */
    private static BackendServer server;
    private Context context;

    @BeforeClass
    public static void startBackend() {
        server = BackendEnvironment.start("127.0.0.1:8443");
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void setUp() {
        // The application that Robolectric creates for each test, used for shared preferences,
        // string resources and to reach App's user repository.
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunStartsOnboardingAndItsCancelFinishesHome() {
        // The activity is built directly rather than through launch, so the onboarding flag is
        // never set and the activity starts onboarding by itself.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(5);

        // Onboarding must be started for a result with request code 200. Feeding RESULT_CANCELED
        // back into the activity must then finish home.
        ShadowActivity.IntentForResult onboarding = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(200, onboarding.requestCode);
        assertEquals("com.telrarel.downdetector.onboarding.OnboardingActivity", onboarding.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(onboarding.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void companiesTabListsTheBackendsCompaniesInTheSettingsOrderAndARowOpensDetails() {
        // The sort preference is written before launch so that the list loads already ordered by
        // reports. commit is synchronous, so the value is stored before the activity reads it.
        context.getSharedPreferences("com.telrarel.downdetector.prefs.name.settings", Context.MODE_PRIVATE)
                .edit().putString("com.telrarel.downdetector.prefs.settings.order_by", "reports").commit();
        HomeActivity home = launch();
        RecyclerView list = home.findViewById(R.id.companyList);
        // All four rows are awaited because they attach only after the backend has answered.
        waitFor(() -> list.getChildCount() == 4);
        // Most reports first: the company with the outage leads.
        assertEquals("Nordnet Telecom", names(list).get(0));

        // A row click must start the details activity. started idles once before taking the
        // intent.
        list.getChildAt(0).performClick();
        Intent details = started(home);
        assertEquals("com.telrarel.downdetector.company.CompanyDetailsActivity", details.getComponent().getClassName());
    }

    @Test
    public void searchNarrowsTheListAndCancelShowsItWhole() {
        HomeActivity home = launch();
        RecyclerView list = home.findViewById(R.id.companyList);
        // No order preference is written here, so the rows are expected in alphabetical order.
        waitFor(() -> names(list).equals(Arrays.asList("Cloudberry Mail", "Nordnet Telecom", "PaySwift", "Streamly")));

        // Typing into the app bar's search field filters the list. The filtered result is polled
        // for because the filtering does not happen at once.
        home.getBinding().includeAppBar.search.setText("pay");
        waitFor(() -> names(list).equals(Collections.singletonList("PaySwift")));

        // Cancel must both clear the search text and bring back all four rows.
        home.getBinding().includeAppBar.cancelButton.performClick();
        idle(2);
        assertEquals("", home.getBinding().includeAppBar.search.getText().toString());
        waitFor(() -> names(list).size() == 4);
    }

    @Test
    public void theTitleStartsSearchModeAndCancelEndsIt() {
        IncludeAppbarBinding bar = launch().getBinding().includeAppBar;
        // Outside search mode, the cancel button and the clear icon are hidden.
        assertEquals(View.GONE, bar.cancelButton.getVisibility());
        assertEquals(View.GONE, bar.clearIcon.getVisibility());

        bar.title.performClick();
        idle(2);
        assertEquals(View.GONE, bar.title.getVisibility());
        assertEquals(View.GONE, bar.menuButton.getVisibility());
        assertEquals(View.VISIBLE, bar.cancelButton.getVisibility());
        // In search mode the search field is narrowed to 80% of its constraint width and the
        // cancel button is shown. Leaving search mode restores the width to 100%.
        assertEquals(0.8f, ((ConstraintLayout.LayoutParams) bar.search.getLayoutParams()).matchConstraintPercentWidth, 0f);
        bar.search.setText("pay");
        idle(1);
        // The clear icon appears only once the field holds text.
        assertEquals(View.VISIBLE, bar.clearIcon.getVisibility());

        bar.cancelButton.performClick();
        idle(2);
        assertEquals(View.VISIBLE, bar.title.getVisibility());
        assertEquals(View.VISIBLE, bar.menuButton.getVisibility());
        assertEquals(View.GONE, bar.cancelButton.getVisibility());
        assertEquals(View.GONE, bar.clearIcon.getVisibility());
        assertEquals(1f, ((ConstraintLayout.LayoutParams) bar.search.getLayoutParams()).matchConstraintPercentWidth, 0f);
    }

    @Test
    public void theStarMarksAFavouriteThatTheOverviewTabShows() {
        HomeActivity home = launch();
        RecyclerView companies = home.findViewById(R.id.companyList);
        waitFor(() -> names(companies).size() == 4);
        // The star is located by the row's index among the visible names. This needs every row to
        // be attached, which the four-row wait above ensures.
        companies.getChildAt(names(companies).indexOf("PaySwift")).findViewById(R.id.actionIcon).performClick();
        idle(5);

        // Switching the bottom navigation replaces the list, so the RecyclerView is looked up
        // again by the same id.
        home.getBinding().bottomNav.setSelectedItemId(R.id.navigation_overview);
        idle(5);
        RecyclerView favourites = home.findViewById(R.id.companyList);
        waitFor(() -> names(favourites).equals(Collections.singletonList("PaySwift")));
    }

    @Test
    public void theAlertsTabItemAndSecureFlagFollowTheLogin() {
        HomeActivity home = launch();
        // While signed out, the alerts item is hidden and FLAG_SECURE is clear on the window. Both
        // must change once a session arrives.
        assertFalse(home.getBinding().bottomNav.getMenu().findItem(R.id.navigation_alerts).isVisible());
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        logIn();
        assertTrue(home.getBinding().bottomNav.getMenu().findItem(R.id.navigation_alerts).isVisible());
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void eachDrawerRowDoesItsOwnAction() {
        HomeActivity home = launch();
        DrawerActivityBinding binding = home.getBinding();

        // Each click is followed by started, which takes exactly one intent off the queue. Every
        // row must therefore start exactly one activity, or a later assertion reads the wrong
        // intent.
        binding.sideNavContent.navSettings.getRoot().performClick();
        assertEquals("com.telrarel.downdetector.settings.SettingsActivity", started(home).getComponent().getClassName());
        binding.sideNavContent.navSupport.getRoot().performClick();
        assertEquals("mailto:support@localhost", started(home).getData().toString());
        binding.sideNavContent.navFeedback.getRoot().performClick();
        assertEquals("mailto:feedback@localhost", started(home).getData().toString());
        binding.sideNavContent.navHelp.getRoot().performClick();
        Intent faq = started(home);
        assertEquals("com.telrarel.downdetector.settings.FaqActivity", faq.getComponent().getClassName());
        assertEquals(context.getString(R.string.faq_url), faq.getData().toString());
        binding.sideNavContent.navAbout.getRoot().performClick();
        assertEquals(context.getString(R.string.about_url), started(home).getData().toString());
        binding.sideNavContent.navLegal.getRoot().performClick();
        assertEquals(context.getString(R.string.legal_url), started(home).getData().toString());
        binding.sideNavContent.navShare.getRoot().performClick();
        assertEquals(context.getString(R.string.share_url), started(home).getData().toString());
        binding.sideNavContent.navRate.getRoot().performClick();
        assertEquals(context.getString(R.string.rate_url), started(home).getData().toString());

        // The menu button opens the drawer. settle moves the drawer's slide along, because
        // Robolectric draws no frames that would run it.
        binding.includeAppBar.menuButton.performClick();
        settle(binding);
        assertTrue(binding.drawerLayout.isDrawerOpen(3));
        // The home row only closes the drawer. The null check proves it started nothing.
        binding.sideNavContent.navHome.getRoot().performClick();
        settle(binding);
        assertFalse(binding.drawerLayout.isDrawerOpen(3));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withNoMailAppTheSupportRowSaysSo() {
        HomeActivity home = launch();
        // With checkActivities(true), Robolectric throws for intents that no activity resolves.
        // The support row's mail intent then cannot be handled, and its error toast is expected
        // instead.
        shadowOf((android.app.Application) context).checkActivities(true);
        home.getBinding().sideNavContent.navSupport.getRoot().performClick();
        assertEquals(context.getString(R.string.intent_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDrawersTeamSpinnerSwitchesTheTeam() {
        HomeActivity home = launch();
        logIn();
        // Spinner position 1 is the second team given in logIn. The current team is read back from
        // the repository's current user value.
        home.getBinding().sideNavContent.includeHeader.teamSpinner.setSelection(1);
        idle(5);
        assertEquals("Support desk", ((App) context).userRepository.getCurrentUserSubject().getValue().get().getCurrentTeam().getName());
    }

    @Test
    public void theBannerOpensTheStoreAndLogoutIsConfirmed() {
        HomeActivity home = launch();
        home.getBinding().includeAppBar.speedtestBanner.mButton.performClick();
        // Only the start of the store link is checked, so the rest of the link does not affect the
        // test.
        assertTrue(started(home).getData().toString().startsWith("https://play.google.com/store/apps/details"));

        logIn();
        // Logout asks for confirmation first. Only the dialog's title is checked, and no button is
        // pressed.
        home.getBinding().sideNavContent.navLogout.getRoot().performClick();
        idle(2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(context.getString(R.string.confirm_dialog_title), title.getText().toString());
    }

    @Test
    public void theBlockedDialogShowsWhenTheSettingClosesTheServiceAndFinishesHome() {
        // Bootstrap.init reads this system property, so init runs again after the property is set.
        // It runs once more in finally after the property is cleared, so later tests start
        // unblocked.
        System.setProperty("environment.appBlocked", "true");
        try {
            bootstrap.Bootstrap.init(context); // the settings are read at start
            HomeActivity home = launch();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            assertEquals(context.getString(R.string.blocked_dialog_title), title.getText().toString());
            // Confirming the blocked dialog must finish the activity.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(1);
            assertTrue(home.isFinishing());
        } finally {
            System.clearProperty("environment.appBlocked");
            bootstrap.Bootstrap.init(context);
        }
    }

    private HomeActivity launch() {
        // Onboarding is marked as seen before the activity is built, so HomeActivity does not
        // start onboarding.
        context.getSharedPreferences("com.telrarel.downdetector.prefs.name.onboarding", Context.MODE_PRIVATE)
                .edit().putBoolean("did_see_onboarding", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two idle steps let the first posted work and data loading begin before the test looks at
        // any views.
        idle(2);
        return home;
    }

    /** A signed-in user of teams 1 and 2, team 1 chosen, as the sign-in leaves it. */
    private void logIn() {
        // Team 1 is the current team, so selecting spinner position 1 in the drawer test switches
        // to team 2.
        List<UserTeam> teams = Arrays.asList(new UserTeam(1, "Operations"), new UserTeam(2, "Support desk"));
        ((App) context).userRepository.getCurrentUserSubject()
                .onNext(Optional.of(new UserSession("auth0|alice", teams, teams.get(0))));
        // Five steps give the activity's subscribers time to react to the new session.
        idle(5);
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames that would run it). */
    private static void settle(DrawerActivityBinding binding) {
        // Twenty 50 ms steps give about one second of looper time. computeScroll is called on each
        // step to move the drawer's scroller along.
        for (int i = 0; i < 20; i++) {
            idle(1);
            binding.drawerLayout.computeScroll();
        }
    }

    private static Intent started(Activity activity) {
        idle(1);
        // getNextStartedActivity removes the intent from the queue, so back-to-back calls see
        // back-to-back starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row's name is read from its chartLabel text. Only attached children are
            // counted, so rows that are not laid out are missed.
            names.add(((TextView) row.findViewById(R.id.chartLabel)).getText().toString());
        }
        return names;
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 100 steps of 50 ms, about five seconds of real and looper time. The condition is
        // then asserted once more, so a timeout fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            // Background work (network, database) runs in real time; the main looper's clock is
            // moved on with it, so posted and animated work runs too.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
