/*
 * Drives the company details screen through Robolectric against a local BackendServer that every
 * test in the class shares. The server starts on first use, each test points the app's environment
 * at it, and each test then opens the screen for a company and checks its parts. Requests run on
 * other threads, so checks poll through waitFor, which idles the main looper between tries. The
 * views and showsText helpers search the view tree. indicatorCount asks the server directly for
 * report counts, so a sent report can be checked by the numbers before and after.
 */
package com.telrarel.downdetector.company;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.telrarel.downdetector.R;
import com.telrarel.downdetector.api.models.GeoDataExtract;
import com.telrarel.downdetector.company.map.CompanyHeatMapFragment;
import com.telrarel.downdetector.company.map.CompanyMapViewModel;
import com.telrarel.downdetector.company.map.FullscreenHeatMapActivity;
import com.telrarel.downdetector.company.twitter.all.AllTweetsActivity;

import app.company.ContactFragment;
import app.company.comments.CompanyCommentsFragment;
import com.telrarel.downdetector.App;
import com.telrarel.downdetector.api.models.UserTeam;
import com.telrarel.downdetector.company.comments.all.AllCommentsActivity;
import io.reactivex.subjects.BehaviorSubject;
import session.UserSession;
import java.util.Optional;
import app.companydetail.CompanyViewModel;
import app.company.details.CompanyChartFragment;
import app.company.details.CompanyStatsFragment;
import app.companypage.CompanyWebFragment;
import config.Environment;
import config.EnvironmentProvider;
import feed.FeedFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * The company details screen, opened by its intent, with its fragments, against the backend
 * stand-in (company 101 "Nordnet Telecom" has an outage, a current message, reports, tweets and a
 * full contact; 104 "Cloudberry Mail" has only a website). The user is logged out unless a test
 * signs one in.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsActivityTest {
    /**
     * Created lazily by url() and shared by all tests; stop() ends it after the class.
     */
    private static BackendServer server;

    /**
     * Starts the server on the first call, built with port 0, and reads its port back through
     * getPort, so every later call returns the same base URL ending in a slash.
     */
    private static String url() {
        if (server == null) {
            server = new BackendServer(0).start();
        }
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        if (server != null) server.stop();
        // Cleared so a later url() call would start a new server instead of reusing a stopped one.
        server = null;
    }

    @Before
    public void pointAtServer() {
        // The api, dashboard and ip URLs are set both as system properties and in the provider's
        // environment, each the server's base plus api/, dashboard/ or ip/, before any screen is
        // built.
        String url = url();
        System.setProperty("environment.apiUrl", url + "api/");
        System.setProperty("environment.dashboardUrl", url + "dashboard/");
        System.setProperty("environment.ipApiUrl", url + "ip/");
        EnvironmentProvider.setEnvironment(new Environment(url + "api/", url + "dashboard/", url + "ip/", "client", "127.0.0.1:1", "db"));
    }

    /** Runs the main looper until the condition holds (the requests run on other threads). */
    private static void waitFor(BooleanSupplier condition) {
        // Each pass idles the main looper first, so work posted back from other threads runs
        // before the check. The check comes before the deadline test, so a condition that holds on
        // the last pass still passes. Passes are about 20 ms apart for up to 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Signs a user in. App's start looks for a stored sign-in in the background (there is none
     * here, which signs out whoever is signed in), so the session is set again until it has stayed
     * for a second.
     */
    private static void signIn(UserSession session) {
        BehaviorSubject<Optional<UserSession>> users = ((App) RuntimeEnvironment.getApplication()).userRepository.getCurrentUserSubject();
        // Held in an array so the lambda can change it. Each time the session is found cleared, it
        // is set again and the one-second count restarts, so the wait ends only after the session
        // has stayed present across polls for more than 1000 ms.
        long[] since = {System.currentTimeMillis()};
        users.onNext(Optional.of(session));
        waitFor(() -> {
            if (!users.getValue().isPresent()) {
                users.onNext(Optional.of(session));
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1000;
        });
    }

    private static CompanyDetailsActivity start(int companyId) {
        // The third argument is passed as null; setup() takes the activity to resumed, and the
        // activity is returned only once a fragment sits in the contact container.
        Intent intent = CompanyDetailsActivity.Factory.createIntent(RuntimeEnvironment.getApplication(), companyId, null);
        CompanyDetailsActivity activity = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
        waitFor(() -> fragment(activity, R.id.contact_container) != null);
        return activity;
    }

    private static Fragment fragment(CompanyDetailsActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Collects matches depth first, checking the root before its children, so get(0) is the first
     * match in tree order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(views(group.getChildAt(i), type));
        }
        return found;
    }

    /**
     * Matches a substring of any TextView's text under the root, so labels with extra words still
     * count; views whose text is null are skipped.
     */
    private static boolean showsText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText() != null && view.getText().toString().contains(text)) return true;
        }
        return false;
    }

    /** The backend's count of reports of one problem type for the last 24 hours. */
    private static int indicatorCount(int companyId, String name) throws Exception {
        // Reads the indicators JSON with a regular expression instead of a parser. It finds the
        // first brace-delimited object holding "name":"<name>" with no brace inside, then reads
        // its "count" digits. For {"name":"Internet","count":4} it gives 4, and a missing object
        // or count gives 0. Pattern.quote keeps the name literal.
        HttpURLConnection c = (HttpURLConnection) new URL(url() + "companies/" + companyId + "/indicators").openConnection();
        c.setRequestProperty("Authorization", "Bearer test");
        try (InputStream in = c.getInputStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\\{[^}]*\"name\":\"" + Pattern.quote(name) + "\"[^}]*\\}").matcher(json);
            if (!m.find()) return 0;
            Matcher count = Pattern.compile("\"count\":(\\d+)").matcher(m.group());
            return count.find() ? Integer.parseInt(count.group(1)) : 0;
        }
    }

    @Test
    public void showsTheCompanyWithEachPartOnce() {
        CompanyDetailsActivity activity = start(101);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> showsText(root, "Nordnet Telecom"));
        // the overview comes twice (cache, network): each part is added once
        waitFor(() -> showsText(root, "around New York"));
        assertTrue(fragment(activity, R.id.company_info_container) instanceof CompanyStatsFragment);
        assertTrue(fragment(activity, R.id.heat_map_container) instanceof CompanyHeatMapFragment);
        assertTrue(fragment(activity, R.id.report_type_chart_container) instanceof CompanyChartFragment);
        assertTrue(fragment(activity, R.id.feed_container) instanceof FeedFragment);
        assertTrue(fragment(activity, R.id.contact_container) instanceof ContactFragment);
        // Six fragments in all: the five checked above and one more. Adding any part a second time
        // when the overview arrives again would raise this count.
        assertEquals(6, activity.getSupportFragmentManager().getFragments().size());
        // the favourite star
        CompanyViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(), activity.getViewModelFactory()).get(CompanyViewModel.class);
        // The view model from the activity's own store and factory is the instance the screen
        // already uses; the star starts off and one tap on icon2 turns it on.
        assertEquals(Boolean.FALSE, viewModel.getIsFavorite().getValue());
        activity.getBinding().mBanner.icon2.performClick();
        assertEquals(Boolean.TRUE, viewModel.getIsFavorite().getValue());
    }

    @Test
    public void reportsAProblemAndSaysSo() throws Exception {
        CompanyDetailsActivity activity = start(101);
        // Read from the server before reporting, so the check afterwards expects one more than
        // this, whatever earlier tests sent.
        int before = indicatorCount(101, "Internet");
        activity.getBinding().mButton.performClick();
        // Idled so the dialog opened by the click is shown before it is fetched as the latest.
        shadowOf(Looper.getMainLooper()).idle();
        // first level: "Internet" has the parts Wi-Fi and Cable
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // Radio buttons are picked by position: index 0 of the first dialog is the first problem,
        // and index 1 of the next dialog is the second part.
        RadioGroup group = views(first.getWindow().getDecorView(), RadioGroup.class).get(0);
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        assertEquals("Internet", ((RadioButton) group.getChildAt(0)).getText().toString());
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup parts = views(second.getWindow().getDecorView(), RadioGroup.class).get(0);
        assertEquals("Cable", ((RadioButton) parts.getChildAt(1)).getText().toString());
        ((RadioButton) parts.getChildAt(1)).setChecked(true);
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String sent = activity.getString(R.string.report_sent);
        // The toast with the sent text is the sign the report finished, after which the server
        // count is read again.
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, indicatorCount(101, "Internet"));

        // "Phone", the third problem, with its part picker confirmed without a choice: its first part
        int phones = indicatorCount(101, "Phone");
        // Cleared so the toast from the first report can't satisfy the next wait at once.
        ShadowToast.reset();
        activity.getBinding().mButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioButton phone = (RadioButton) views(first.getWindow().getDecorView(), RadioGroup.class).get(0).getChildAt(2);
        phone.setChecked(true);
        assertEquals("Phone", phone.getText().toString());
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(phones + 1, indicatorCount(101, "Phone"));
    }

    @Test
    public void drawsTheReportsOverTime() {
        CompanyDetailsActivity activity = start(101);
        View chartFragment = fragment(activity, R.id.company_info_container).requireView();
        LineChart chart = views(chartFragment, LineChart.class).get(0);
        waitFor(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() > 0);
        // the hour picker, confirmed on the current hour, chooses the last hour: one point a minute
        activity.getBinding().mTimeButtons.findViewById(R.id.thirdButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hour picker is a framework android.app.AlertDialog, not the androidx one the report
        // dialogs use, so it is cast and its button is read through that class.
        android.app.AlertDialog hourPicker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        hourPicker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            int n = chart.getData().getDataSetByIndex(0).getEntryCount();
            // One point a minute over the last hour gives about 60; one either way is allowed for
            // where the minute edges fall.
            return n >= 59 && n <= 61;
        });
    }

    @Test
    public void drawsTheProblemTypes() {
        CompanyDetailsActivity activity = start(101);
        PieChart chart = views(fragment(activity, R.id.report_type_chart_container).requireView(), PieChart.class).get(0);
        waitFor(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() > 0);
        // logged out: no locations and providers charts
        assertNull(fragment(activity, R.id.report_locations_chart_container));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the tiles as the screen would, one over another
    public void loadsTheHeatMap() {
        CompanyDetailsActivity activity = start(101);
        CompanyHeatMapFragment map = (CompanyHeatMapFragment) fragment(activity, R.id.heat_map_container);
        // a tap on the map, once its points are in, opens the full-screen map with them
        View image = ((ViewGroup) map.requireView()).getChildAt(1);
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            // The tap is repeated on each poll because a tap made before the points arrive starts
            // nothing. getNextStartedActivity takes the intent off the queue, so it is read only
            // once.
            image.performClick();
            opened[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return opened[0] != null;
        });
        GeoDataExtract data = opened[0].getParcelableExtra("heatmap_geo_data");
        assertFalse(data.isEmpty());
        // The full-screen activity is built from the very intent the tap started, so its map gets
        // the same extract.
        ActivityController<FullscreenHeatMapActivity> full = Robolectric.buildActivity(FullscreenHeatMapActivity.class, opened[0]).setup();
        CompanyHeatMapFragment fullMap = (CompanyHeatMapFragment) full.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // the same data handed over again is drawn as before, not over the earlier heat map
        int[] drawn = drawnHeat(fullMap);
        // The view model comes from the map fragment's own store with the app component's factory,
        // so setGeoData reaches the instance that map draws from; the pixels must then match the
        // snapshot taken before.
        new ViewModelProvider(fullMap.getViewModelStore(), App.Companion.getComponent().getViewModelFactory())
                .get(CompanyMapViewModel.class).setGeoData(data);
        assertArrayEquals(drawn, drawnHeat(fullMap));
        // a recreated screen keeps one map
        full.recreate();
        // Counts the fragments held by the container id after recreate; exactly one means the
        // restored fragment wasn't joined by a second one.
        assertEquals(1, full.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
    }

    /** The map's pixels once it draws the heat-map tiles of the company's points. */
    private static int[] drawnHeat(CompanyHeatMapFragment map) {
        // A one-slot array so the snapshot callback can hand its result out of the lambda.
        int[][] pixels = {null};
        waitFor(() -> {
            map.captureSnapshot(bitmap -> {
                int[] all = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(all, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // A bitmap whose pixels all equal the first one is taken as not drawn yet and
                // yields null, so the wait asks for another snapshot.
                pixels[0] = java.util.Arrays.stream(all).anyMatch(p -> p != all[0]) ? all : null;
                return kotlin.Unit.INSTANCE;
            });
            // Idled after asking, so a callback posted to the main looper runs before the check.
            shadowOf(Looper.getMainLooper()).idle();
            return pixels[0] != null;
        });
        return pixels[0];
    }

    @Test
    public void drawsTheHeatMapAndSharesAScreenshotWithIt() {
        CompanyDetailsActivity activity = start(101);
        // The map's heat is drawn before the share action is tapped, so the screenshot that action
        // takes has content.
        CompanyHeatMapFragment map = (CompanyHeatMapFragment) fragment(activity, R.id.heat_map_container);
        // the map draws the heat-map tiles of the company's points once they are in
        drawnHeat(map);
        // the app bar's action shares a screenshot that takes in the map's snapshot
        activity.getBinding().mBanner.icon3.performClick();
        Intent[] shared = new Intent[1];
        // Assigns and tests in one expression, polling until the share intent has been started.
        waitFor(() -> (shared[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        assertTrue(shared[0].getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void showsTheWebCommentsPageWhenLoggedOut() {
        CompanyDetailsActivity activity = start(101);
        waitFor(() -> fragment(activity, R.id.company_page_container) instanceof CompanyWebFragment);
        WebView web = views(fragment(activity, R.id.company_page_container).requireView(), WebView.class).get(0);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call. Its data is the
        // HTML checked here, and it is also the assertion message, so a failure shows the page.
        String loaded = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(loaded, loaded.contains("101-v"));
    }

    @Test
    public void listsTheTweetsAndOpensThem() {
        CompanyDetailsActivity activity = start(101);
        Fragment feed = fragment(activity, R.id.feed_container);
        RecyclerView list = views(feed.requireView(), RecyclerView.class).get(0);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measured and laid out by hand at 1000 by 4000 so the RecyclerView has child views to
        // click; before layout it has none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://twitter.com/"));
        // "show more" opens all of them, where a tap opens one too
        ((ViewGroup) feed.requireView()).getChildAt(2).performClick();
        // The click on child 2 of the feed fragment's root, the show-more view, started this
        // activity; the all-tweets list is laid out by hand in the same way before its first row
        // is tapped.
        Intent all = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllTweetsActivity.class.getName(), all.getComponent().getClassName());
        AllTweetsActivity allTweets = Robolectric.buildActivity(AllTweetsActivity.class, all).setup().get();
        RecyclerView allList = allTweets.findViewById(R.id.recycler_view);
        allList.measure(0, 0);
        allList.layout(0, 0, 1000, 4000);
        assertTrue(allList.getAdapter().getItemCount() >= list.getAdapter().getItemCount());
        allList.getChildAt(0).performClick();
        Intent tweet = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(tweet.getDataString(), tweet.getDataString().startsWith("https://twitter.com/"));
    }

    @Test
    public void opensTheContactRowsAndIgnoresAnEmptyOne() {
        CompanyDetailsActivity activity = start(101);
        View contact = fragment(activity, R.id.contact_container).requireView();
        waitFor(() -> showsText(contact, "+1 212 555 0101"));
        contact.findViewById(R.id.secondTab).performClick();
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel://+1 212 555 0101", opened.getDataString());

        CompanyDetailsActivity other = start(104);
        View empty = fragment(other, R.id.contact_container).requireView();
        waitFor(() -> showsText(empty, "https://cloudberry.example"));
        empty.findViewById(R.id.secondTab).performClick();
        // getNextStartedActivity already took the first intent, so null here means that tapping
        // the row of company 104, which has no phone, started nothing.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedInShowsLocationsProvidersAndTheComments() {
        UserTeam team = new UserTeam(1, "Operations");
        // Signed in before the screen is built, so the screen opens for a signed-in user.
        signIn(new UserSession("alice@example.com", List.of(team), team));
        CompanyDetailsActivity activity = start(101);
        waitFor(() -> fragment(activity, R.id.company_page_container) instanceof CompanyCommentsFragment);
        PieChart locations = views(fragment(activity, R.id.report_locations_chart_container).requireView(), PieChart.class).get(0);
        PieChart providers = views(fragment(activity, R.id.reports_by_provider_chart_container).requireView(), PieChart.class).get(0);
        waitFor(() -> locations.getData() != null && locations.getData().getDataSetByIndex(0).getEntryCount() > 0
                && providers.getData() != null && providers.getData().getDataSetByIndex(0).getEntryCount() > 0);
        // the comments preview: at most four, and "show more" opens them all
        View comments = fragment(activity, R.id.company_page_container).requireView();
        RecyclerView list = comments.findViewById(R.id.itemList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() <= 4);
        ((ViewGroup) comments).getChildAt(2).performClick();
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllCommentsActivity.class.getName(), opened.getComponent().getClassName());

        // the parts' views go (as on the way to the back stack): none of them still observes the company
        Fragment contact = fragment(activity, R.id.contact_container);
        // The contact fragment was taken just before this, so its own view model store can still
        // be queried once its view is gone. commitNow applies the detach at once, so the checks
        // below see it.
        androidx.fragment.app.FragmentTransaction detach = activity.getSupportFragmentManager().beginTransaction();
        activity.getSupportFragmentManager().getFragments().forEach(detach::detach);
        detach.commitNow();
        CompanyViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(), activity.getViewModelFactory()).get(CompanyViewModel.class);
        assertFalse(viewModel.getBoundsLiveData().hasObservers());
        // The contact view model is fetched from the contact fragment's own store, the one it
        // used, with the activity's factory.
        assertFalse(new ViewModelProvider(contact.getViewModelStore(), activity.getViewModelFactory())
                .get(app.company.ContactViewModel.class).getEvents().hasObservers());
    }
}
