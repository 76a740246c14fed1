/*
 * Runs the alerts fragment inside a plain AppCompatActivity on the app's graph, against a backend
 * replacement shared by the class. The state the fragment reads is seeded directly: preferences
 * for the alerts subscription and the favourites, and the companies cache in the Room database.
 * Loads finish asynchronously, so tests use waitFor, which idles the main looper and polls for up
 * to 20 seconds. The RecyclerView is then laid out at a fixed size so rows exist and can be
 * clicked. The answers of the date range and company choice screens are delivered by calling
 * onActivityResult directly with the intents those screens build. The last test uses the adapter
 * alone to check that a row's click follows the item it now shows after a list update.
 */
package com.telrarel.downdetector.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.telrarel.downdetector.App;
import com.telrarel.downdetector.api.models.Alert;
import com.telrarel.downdetector.api.models.CompanyOverview;
import com.telrarel.downdetector.company.CompanyDetailsActivity;
import com.telrarel.downdetector.daterange.DateRange;
import com.telrarel.downdetector.daterange.DateRangeActivity;
import com.telrarel.downdetector.db.DownDetectorDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.threeten.bp.ZonedDateTime;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dashboard.CompanyAlertAdapter;
import app.data.crash.Result;
import server.BackendEnvironment;
import server.BackendServer;

/**
 * The alerts tab lists the events of the favourite companies that the backend replacement
 * reports for the chosen range (the last 24 hours at first), a row opens its company, and the
 * answers of the date range and company choice screens change the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsFragmentTest {
    /**
     * Shared by the whole class: set in startServer and stopped in stopServer.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendEnvironment.start("127.0.0.1:1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheFavouritesAlertsAndOpensTheCompany() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Logged out, with an alerts subscription and one favourite that the companies list has cached.
        context.getSharedPreferences("com.telrarel.downdetector.prefs.name.alerts", 0).edit()
                .putInt("com.telrarel.downdetector.prefs.alerts.subscription.state", 0).commit();
        // The favourite id is stored as the string "101", matching the cached overview below and
        // the id expected in the started intent.
        context.getSharedPreferences("com.telrarel.downdetector.prefs.name.company", 0).edit()
                .putStringSet("com.telrarel.downdetector.prefs.company.favourite.%s", Collections.singleton("101")).commit();
        // Room refuses queries on the main thread unless allowMainThreadQueries is set; the handle
        // is closed once the overview is written.
        DownDetectorDb db = Room.databaseBuilder(context, DownDetectorDb.class, "downdetector.db").allowMainThreadQueries().build();
        db.companyDao().saveOverviews(Collections.singletonList(new CompanyOverview(101, "Nordnet Telecom", Collections.emptyList(), "danger", null, true, -1, 0)));
        db.close();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertsFragment fragment = new AlertsFragment();
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(com.telrarel.downdetector.R.id.alertList);
        CompanyAlertAdapter adapter = (CompanyAlertAdapter) list.getAdapter();
        // The alerts arrive asynchronously, so the test waits until the adapter has at least one
        // row.
        waitFor(() -> adapter.getItemCount() > 0);

        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out before a holder is looked up.
        layout(list);
        CompanyAlertAdapter.AlertViewHolder row = (CompanyAlertAdapter.AlertViewHolder) list.findViewHolderForAdapterPosition(0);
        // Runs the row's pending bindings so its texts are set before they are searched.
        androidx.databinding.DataBindingUtil.getBinding(row.itemView).executePendingBindings();
        assertTrue(contains(row.itemView, "Nordnet Telecom"));
        row.itemView.performClick();
        // The shadow records started intents instead of launching activities, so the click's
        // intent can be inspected here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the expected id 101.
        assertEquals(101, started.getIntExtra("com.telrarel.downdetector.intent.extra.company.id", -1));

        // The date range screen's answer: a range without events empties the list.
        ZonedDateTime now = ZonedDateTime.now();
        // A custom range from 10 to 9 days ago holds no events, so the list must become empty.
        fragment.onActivityResult(1, android.app.Activity.RESULT_OK, DateRangeActivity.DateRangeArgs.buildIntent(context,
                new DateRange.CustomRange(now.minusDays(10), now.minusDays(9)), Collections.singleton(101)));
        waitFor(() -> adapter.getItemCount() == 0);
        // Back to the last 24 hours, then the company choice's answer: no company, no alerts.
        fragment.onActivityResult(1, android.app.Activity.RESULT_OK, DateRangeActivity.DateRangeArgs.buildIntent(context,
                DateRange.Last24Hours.INSTANCE, Collections.singleton(101)));
        // Returning to the last 24 hours brings the single alert back, which shows that the empty
        // list came from the range.
        waitFor(() -> adapter.getItemCount() == 1);
        // An empty array of selected companies is the company choice's answer; with no company
        // chosen the list empties and the no-alerts title is shown.
        fragment.onActivityResult(2, 20, new Intent().putExtra("com.telrarel.downdetector.intent.extra.alert.selected.companies.result", new int[0]));
        waitFor(() -> adapter.getItemCount() == 0);
        assertTrue(contains(fragment.requireView(), context.getString(com.telrarel.downdetector.R.string.noAlertsTitle)));
    }

    @Test
    public void withNoFavouritesTheScreenIsNotLeftLoading() throws Exception {
        // Only the subscription state is seeded; no favourites are stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.telrarel.downdetector.prefs.name.alerts", 0).edit()
                .putInt("com.telrarel.downdetector.prefs.alerts.subscription.state", 0).commit();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertsFragment fragment = new AlertsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // With the fragment's store, get returns the instance already stored under the class's
        // default key, or creates one there with the app's factory.
        AlertsViewModel viewModel = new ViewModelProvider(fragment.getViewModelStore(), App.Companion.getComponent().getViewModelFactory())
                .get(AlertsViewModel.class);
        waitFor(() -> viewModel.getSelectedCompanies().getValue() != null);
        // Once the selected companies are known, even an empty set, the loading state must be
        // Success rather than left loading.
        assertEquals(Result.Success.INSTANCE, viewModel.getLoadingState().getValue());
    }

    @Test
    public void aRowThatTheListMovedOpensItsOwnCompany() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> opened = new ArrayList<>();
        // The click callback records each opened company's id, so the test can check which row
        // opened which company.
        CompanyAlertAdapter adapter = new CompanyAlertAdapter(activity, company -> opened.add(company.getId()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator the removal is applied at the next layout, without the old
        // holder being kept for an animation.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        ZonedDateTime now = ZonedDateTime.now();
        // The same Alert object goes into both lists, so the update keeps it and only the first
        // row is removed.
        Alert second = new Alert(now.minusHours(1), 102, new CompanyOverview(102, "PaySwift", Collections.emptyList(), "ok", null, true, -1, 1));
        adapter.submitList(Arrays.asList(new Alert(now, 101, new CompanyOverview(101, "Nordnet Telecom", Collections.emptyList(), "danger", null, true, -1, 0)), second));
        layout(list);
        // the first row goes: the second moves up without being bound again
        adapter.submitList(Collections.singletonList(second));
        // The new list may be applied after submitList returns, so the test waits for the count.
        waitFor(() -> adapter.getItemCount() == 1);
        layout(list);
        // Position 0 is now the holder that showed position 1, so its click must report 102 and
        // not the 101 it started with.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Collections.singletonList(102), opened);
    }

    /**
     * Measures exactly 480 by 800 pixels and lays the list out at that size, so rows are created
     * without a window layout pass.
     */
    private static void layout(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; contentEquals
     * compares any CharSequence, including styled text, and a substring does not match.
     */
    private static boolean contains(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Idles the main looper and sleeps 20 ms per round until the condition holds or 20 seconds
     * pass; the final assertion fails with "timed out" if it still does not hold.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
